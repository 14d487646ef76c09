// Stand-in for the Nox platform's login listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {

	void finish(NoxEvent<KSUserEntity> noxEvent);
}
