/*
 * Reads image file paths from the media store, newest first, and builds an album list and a list
 * of images to show. When the constructor is asked for albums, it queries once. It adds an "all
 * images" entry first, then groups the paths by parent folder into one entry per folder.
 * updateView queries again and replaces the shown list with the images of one folder or of every
 * folder. Both getters return the live lists, so callers see any later change.
 */
package com.pelvolix.mlds.common.picture.controller;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelvolix.mlds.common.picture.bean.PhotoAlbumLVItem;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片选择：从媒体库读出图片（新的在前），按文件夹分组成相册列表
 */
public class SelectPictuerController {
	private Context context;
	/** 相册列表，第一项为全部图片 */
	private List<PhotoAlbumLVItem> photoAlbumLVItems = new ArrayList<PhotoAlbumLVItem>();
	/** 当前显示的图片路径 */
	private List<String> list = new ArrayList<String>();

	public SelectPictuerController(Context context, boolean isAlbum) {
		this.context = context;
		if (isAlbum) {
			loadAlbums();
		}
	}

	private void loadAlbums() {
		List<String> all = queryImages(null);
		// The cover of the "all" entry is the newest image. With no images it gets an empty path
		// and a count of 0.
		photoAlbumLVItems.add(new PhotoAlbumLVItem(ResourceUtils.getString(R.string.photo_img), all.size(),
				all.isEmpty() ? "" : all.get(0)));
		// LinkedHashMap keeps folders in the order their first path appears. Because the query is
		// newest first, albums end up ordered by their most recent image, and the first path seen
		// for a folder is its newest and becomes its cover.
		Map<String, PhotoAlbumLVItem> folders = new LinkedHashMap<String, PhotoAlbumLVItem>();
		for (String path : all) {
			String folder = new File(path).getParent();
			PhotoAlbumLVItem item = folders.get(folder);
			if (item == null) {
				folders.put(folder, new PhotoAlbumLVItem(folder, 1, path));
			} else {
				item.setFileCount(item.getFileCount() + 1);
			}
		}
		photoAlbumLVItems.addAll(folders.values());
	}

	/**
	 * @param code 100 显示 folderPath 文件夹中的图片，200 显示全部图片
	 */
	public void updateView(int code, String folderPath) {
		list.clear();
		// Any code other than 100 shows every image, so folderPath is only used when code is 100.
		list.addAll(queryImages(code == 100 ? folderPath : null));
	}

	/** 媒体库中的图片路径，folderPath 不为 null 时只取该文件夹的 */
	private List<String> queryImages(String folderPath) {
		List<String> paths = new ArrayList<String>();
		// Sorting by DATE_ADDED descending gives the newest-first order that loadAlbums relies on.
		// Folder filtering happens in Java after all rows are read.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor == null) {
			return paths;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Rows with no file path are skipped. The folder test is an exact string match against
			// File.getParent, which has no trailing separator, so a folderPath ending in "/"
			// matches nothing.
			if (path != null && (folderPath == null || folderPath.equals(new File(path).getParent()))) {
				paths.add(path);
			}
		}
		cursor.close();
		return paths;
	}

	public List<PhotoAlbumLVItem> getPhotoAlbumLVItems() {
		return photoAlbumLVItems;
	}

	public List<String> getList() {
		return list;
	}
}
