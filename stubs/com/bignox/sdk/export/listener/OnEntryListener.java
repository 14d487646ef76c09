// Stand-in for the Nox platform's enter-game listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

public interface OnEntryListener {

	void finish(NoxEvent<KSUserRoleEntity> noxEvent);
}
