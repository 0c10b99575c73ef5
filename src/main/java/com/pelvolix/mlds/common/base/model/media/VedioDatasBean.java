/*
 * Carries the media bean and a flag that tells VitamioPlayerLayout to play a local file instead of
 * the network URL. VitamioPlayerActivity fills the flag from the intent extra "isCarchLoad".
 */
package com.pelvolix.mlds.common.base.model.media;

/**
 * 交给 VitamioPlayerLayout 播放的数据：媒体信息，以及是否播放本地（离线/预览）文件
 */
public class VedioDatasBean {
	private MediaPlayBean mediaPlayBean;
	private boolean carchLoad;

	public MediaPlayBean getMediaPlayBean() { return mediaPlayBean; }
	public void setMediaPlayBean(MediaPlayBean mediaPlayBean) { this.mediaPlayBean = mediaPlayBean; }
	public boolean isCarchLoad() { return carchLoad; }
	public void setCarchLoad(boolean carchLoad) { this.carchLoad = carchLoad; }
}
