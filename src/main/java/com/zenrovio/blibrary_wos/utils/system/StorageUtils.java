/*
 * Static helpers that report whether external storage is mounted, its path, and the free bytes on
 * it or on the data partition, using StatFs block counts.
 */
package com.zenrovio.blibrary_wos.utils.system;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间的相关参数获取，包括是否装载存储、存储路径、存储可用空间大小
 */
public class StorageUtils {
	private StorageUtils(){
		// Throwing here stops instances from being made even through reflection.
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	/**
	 * 判断是否装载存储
	 */
	public static boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * 获取存储路径
	 */
	public static String getExternalStoragePath() {
		// The trailing separator is part of the prefix that getAvailableSize compares file paths
		// against.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
	/**
	 * 获取存储可用空间大小
	 */
	@SuppressWarnings("deprecation")
	public static long getExternalAvailableSize() {
		if (isExternalStorageMounted()) {
			StatFs stat = new StatFs(getExternalStoragePath());
			// Four blocks are subtracted before multiplying. With 4096-byte blocks and 1004
			// available, the result is 1000 * 4096 = 4096000 bytes.
			long availableBlocks = stat.getAvailableBlocks() - 4;
			return stat.getBlockSize() * availableBlocks;
		}
		return 0L;
	}
	/**
	 * 获取某一路径可用空间大小
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableSize(String filePath) {
		String path;
		// Any path outside the external storage prefix is measured on the data directory's
		// filesystem.
		if (filePath.startsWith(getExternalStoragePath())) {
			path = getExternalStoragePath();
		} else {
			path = Environment.getDataDirectory().getAbsolutePath();
		}
		StatFs stat = new StatFs(path);
		long availableBlocks = stat.getAvailableBlocks() - 4;
		return stat.getBlockSize() * availableBlocks;
	}
	/**
	 * 获取系统存储路径
	 */
	public static String getRootDirectoryPath() {
		return Environment.getRootDirectory().getAbsolutePath();
	}
}
