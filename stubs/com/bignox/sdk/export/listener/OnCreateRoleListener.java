// Stand-in for the Nox platform's create-role listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

public interface OnCreateRoleListener {

	void finish(NoxEvent<KSUserRoleEntity> noxEvent);
}
