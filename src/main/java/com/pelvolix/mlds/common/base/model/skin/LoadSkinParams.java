/*
 * Read-only holder for a skin APK download: the context, the download URL, the file name to save
 * as, and the callback for progress and result, all set once in the constructor.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.content.Context;

/**
 * 下载皮肤APK的参数：下载地址、保存的文件名与回调
 */
public class LoadSkinParams {
	private Context context;
	private String loadUrl;
	private String apkName;
	private LoadSkinAPKImpl loadSkinAPKImpl;

	public LoadSkinParams(Context context, String loadUrl, String apkName, LoadSkinAPKImpl loadSkinAPKImpl) {
		this.context = context;
		this.loadUrl = loadUrl;
		this.apkName = apkName;
		this.loadSkinAPKImpl = loadSkinAPKImpl;
	}

	public Context getContext() {
		return context;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public String getApkName() {
		return apkName;
	}

	public LoadSkinAPKImpl getLoadSkinAPKImpl() {
		return loadSkinAPKImpl;
	}
}
