// Stand-in for the TYR channel SDK's Application base class; the stand-in needs no process-wide
// set-up, so it adds nothing to android.app.Application.
package com.tygrm.sdk;

import android.app.Application;

public class TYRApplication extends Application {
}
