package com.zenrovio.blibrary_wos.utils.system;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 媒体库工具，将文件存入媒体库以及获取的方法
 */
public class MediaUtils {
	/**
	 * 根据文件路径存图片到媒体库
	 * 
	 * @param path 图片文件路径
	 * @param title 标题
	 */
	public static void saveImageFromPath(Context context, String path, String title)
			throws FileNotFoundException {
		// Adds a copy of the file to the media store and throws FileNotFoundException when the
		// path cannot be read.
		MediaStore.Images.Media.insertImage(context.getContentResolver(),
				path, title, null);
	}

	/**
	 * 存图片到媒体库
	 * 
	 * @param bitmap 图片
	 * @param title 标题
	 * @param descrption 描述
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, String title,
			String descrption) {
		MediaStore.Images.Media.insertImage(context.getContentResolver(),
				bitmap, title, descrption);
	}

	/** 
	 * 根据Uri获取文件路径, 特别是uri.getPath()为"/external/..."这种路径的时候 
	 *  
	 * @return 文件路径，获取不到时为null
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		String path = null;
		// DATA is the column that holds the file path of a media row.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, null);
		if (cursor != null) {
			boolean hasRow = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(projection[0]);
			// No row or no path column gives null, like a "null" path.
			String uriPath = hasRow && columnIndex > -1 ? cursor.getString(columnIndex) : null;
			cursor.close();
			// 判断是否为null或"null"
			if (!(uriPath == null || uriPath.equals("null"))) {
				path = uriPath;
			}
		} else {// 从文件中获取   
			// With no cursor, the URI path is tried as a plain file path. Null is returned if no
			// file exists there.
			File file = new File(uri.getPath());
			if (file.exists()) {
				path = file.getAbsolutePath();
			}
		}
		return path;
	}

}
