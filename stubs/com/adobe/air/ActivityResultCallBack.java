// Stand-in for the Adobe AIR runtime's activity-result listener, under the name the code uses.
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallBack {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
