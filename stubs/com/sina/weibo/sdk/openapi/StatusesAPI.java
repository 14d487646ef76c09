// Stand-in for the Weibo SDK's StatusesAPI: empty; SDKData looks it up by name to tell the Chinese build.
package com.sina.weibo.sdk.openapi;

public class StatusesAPI {
}
