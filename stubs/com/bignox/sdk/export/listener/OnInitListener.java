// Stand-in for the Nox platform's init listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {

	void finish(NoxEvent<KSAppEntity> noxEvent);
}
