/*
 * Application subclass of the SDK's TYRApplication; it calls MiYuGame.init before the superclass
 * onCreate, and attachBaseContext only delegates.
 */
package com.app.yjy.game;

import android.content.Context;

import com.tygrm.sdk.TYRApplication;

public class MiYuGameApplication extends TYRApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
    	MiYuGame.init(this);
        super.onCreate();
    }


}
