// Stand-in for the TYR channel SDK's login request handed to the login plug-in; it carries
// nothing the plug-in reads.
package com.tygrm.sdk.bean;

public class TYRLoginResult {
}
