/*
 * Callbacks for a skin APK download: finished, failed, and progress updates.
 */
package com.pelvolix.mlds.common.base.model.skin;

/**
 * 皮肤APK下载的回调
 */
public interface LoadSkinAPKImpl {
	void completeLoadSkinApk();

	void errorLoadSkinApk();

	void loadingSkinApk(int progress);
}
