// Stand-in for the TYR channel SDK's TYRUtils: turns a map into JSON text.
package com.tygrm.sdk;

import org.json.JSONObject;

import java.util.Map;

public class TYRUtils {

	public static String map2Jsonzy(Map<String, ?> map) {
		return new JSONObject(map).toString();
	}
}
