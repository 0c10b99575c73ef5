/*
 * Maps a URL to a short media-type code, judging first by its extension and then, in the
 * two-argument form, by the item type.
 */
package com.pelvolix.mlds.common.base.model.media;

import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 根据地址的扩展名判断媒体类型：mp4 视频，mp3 音频，p PDF，epub，h HTML5 课件，f Flash（不支持），"" 未知
 */
public class MediaTypeJudge {

	public static String getUrlType(String url) {
		if (StringUtils.isEmpty(url)) return "";
		String name = url;
		int q = name.indexOf('?');
		// The query string is dropped first, so "a/video.MP4?t=1" is judged by "MP4" and returns
		// "mp4".
		if (q >= 0) name = name.substring(0, q);
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot < name.lastIndexOf('/')) return "";
		String ext = name.substring(dot + 1).toLowerCase();
		switch (ext) {
		case "mp4": case "flv": case "avi": case "mov": case "wmv": case "3gp": case "m3u8": case "mkv":
			return "mp4";
		case "mp3": case "wma": case "wav": case "aac": case "m4a":
			return "mp3";
		case "pdf":
			return "p";
		case "epub":
			return "epub";
		case "html": case "htm": case "shtml":
			return "h";
		case "swf":
			return "f";
		default:
			return "";
		}
	}

	/**
	 * 扩展名无法判断时按小节类型判断：video/1 为视频，audio/2 为音频
	 */
	public static String getUrlType(String url, String itemType) {
		String type = getUrlType(url);
		// A recognised extension always wins. The item type is used only when the extension gives
		// "", and a null item type returns "".
		if (!StringUtils.isEmpty(type) || itemType == null) return type;
		if ("video".equalsIgnoreCase(itemType) || "1".equals(itemType)) return "mp4";
		if ("audio".equalsIgnoreCase(itemType) || "2".equals(itemType)) return "mp3";
		return type;
	}
}
