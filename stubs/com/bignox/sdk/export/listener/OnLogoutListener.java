// Stand-in for the Nox platform's logout listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {

	void finish(NoxEvent<KSUserEntity> noxEvent);
}
