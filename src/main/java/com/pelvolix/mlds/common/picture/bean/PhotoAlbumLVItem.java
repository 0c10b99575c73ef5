/*
 * Holds one entry of the album list: a folder path or a display label, how many images it has, and
 * the path of the image used as its cover.
 */
package com.pelvolix.mlds.common.picture.bean;

/**
 * 相册列表的一项：文件夹路径、图片张数和第一张（最新）图片的路径
 */
public class PhotoAlbumLVItem {
	private String pathName;
	private int fileCount;
	private String firstImagePath;

	public PhotoAlbumLVItem(String pathName, int fileCount, String firstImagePath) {
		this.pathName = pathName;
		this.fileCount = fileCount;
		this.firstImagePath = firstImagePath;
	}

	public String getPathName() {
		return pathName;
	}

	public int getFileCount() {
		return fileCount;
	}

	/**
	 * This is the only setter, so the grouping loop can raise the count as more images from the
	 * same folder turn up.
	 */
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}
}
