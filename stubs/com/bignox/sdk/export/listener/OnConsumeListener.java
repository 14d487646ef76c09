// Stand-in for the Nox platform's consume listener.
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {

	void finish(NoxEvent<KSConsumeEntity> noxEvent);
}
