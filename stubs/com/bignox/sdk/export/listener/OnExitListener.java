// Stand-in for the Nox platform's exit listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnExitListener {

	void finish(NoxEvent<KSAppEntity> noxEvent);
}
