// Stand-in for the TYR channel SDK's init request handed to the init plug-in; it carries nothing
// the plug-in reads.
package com.tygrm.sdk.bean;

public class TYRInitResult {
}
