// Stand-in for the Facebook SDK's CallbackManager: routes an activity result to the callback
// registered for its request code (see CallbackManagerImpl).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManagerImpl();
		}
	}
}
