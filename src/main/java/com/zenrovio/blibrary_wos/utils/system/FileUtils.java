/*
 * Copies a file on a background thread and posts the result to the activity's UI thread, and finds
 * the size of a file or directory tree or empties one. getSize and deleteFile synchronize on the
 * FileUtils class, so those two calls run one at a time across threads, but the copy thread does
 * not take that lock. closeQuietly releases the copy streams and prints close failures instead of
 * throwing them.
 */
package com.zenrovio.blibrary_wos.utils.system;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类，包括异步复制文件、递归获取文件大小和删除文件等方法
 */
public class FileUtils {

    /**
     * Both methods are called through Activity.runOnUiThread, so implementations can touch views.
     */
    public interface FileCopyCallback {
    	/**
    	 * 复制结果回调为成功时
    	 * @param file	复制后的文件
    	 */
        void onSuccess(File file);
        /**
         * 复制结果回到为失败时
         * @param e 失败原因
         */
        void onError(Throwable e);
    }

    /**
     * 复制文件
     * @param activity 用于回调到主线程的Activity
     * @param from 复制原文件
     * @param to   新文件地址
     * @param callback  回调
     */
    public static void copyFileAsync(final Activity activity, final File from, final File to, final FileCopyCallback callback) {
        // Each call starts its own new thread; with a null callback the copy still runs and its
        // outcome is dropped.
        new Thread(){
            @Override
            public void run() {
                BufferedInputStream inputStream = null;
                BufferedOutputStream outputStream = null;
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(from));
                    // FileOutputStream creates or truncates the target; a missing parent directory
                    // throws FileNotFoundException, which reaches onError.
                    outputStream = new BufferedOutputStream(new FileOutputStream(to));

                    byte[] buf = new byte[8192];
                    int len = 0;
                    // read returns -1 only at end of stream, so every chunk, including a short
                    // last one, is written with its real length.
                    while ((len = inputStream.read(buf))> -1) {
                        outputStream.write(buf, 0, len);
                    }
                    // A failed final write reports an error, not success.
                    outputStream.flush();
                    // onSuccess is posted before the streams close in finally; a later close
                    // failure is only printed and does not change the result already posted.
                    if(callback != null){
                    	activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(to);
							}
						});
                    }
                } catch (final IOException e) {
                    if(callback != null){
                    	activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onError(e);
							}
						});
                    }
                } finally {
                	// Either stream may still be null if opening failed, which closeQuietly
                	// ignores.
                	closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }
            }
        }.start();
    }

    /**
     * 关流
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is a no-op, and an IOException from close is printed, not thrown.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件或者文件夹大小 文件夹使用递归，耗时操作建议另开线程
     *
     * @return 字节大小
     */
    public static long getSize(File fileOrDirectory) {
        synchronized (FileUtils.class) {
            long size = 0;
            // A null or missing path gives 0, the same as an empty file.
            if (fileOrDirectory != null && fileOrDirectory.exists()) {
                if (fileOrDirectory.isDirectory()) {
                    size = getDirSize(fileOrDirectory);
                } else {
                    size = fileOrDirectory.length();
                }
            }
            return size;
        }
    }

    private static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable directory or an I/O error, so such a subtree
        // adds 0.
        if (files == null) {
            // 无法读取的文件夹
            return size;
        }
        // Sizes add up recursively: a directory with a 10-byte file and a subdirectory holding a
        // 5-byte file gives 15.
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirSize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * 删除文件或者文件夹（文件夹只删除其中的内容）
     *
     * @return 是否删除成功
     */
    public static boolean deleteFile(File fileOrDirectory) {
        synchronized (FileUtils.class) {
            boolean isSuccess = false;
            if (fileOrDirectory == null || !fileOrDirectory.exists()) {
                // 找不到文件，删除失败
                return isSuccess;
            }
            // For a directory, success means every entry inside was deleted; the directory itself
            // stays, and a failure partway leaves the entries already deleted gone.
            if (fileOrDirectory.isDirectory()) {
                try {
                    deleteDir(fileOrDirectory);
                    isSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // A plain file is deleted itself, and the result comes straight from File.delete.
                isSuccess = fileOrDirectory.delete();
            }
            return isSuccess;
        }
    }

    // 递归删除文件夹中的所有内容，不删除文件夹本身
    static void deleteDir(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied before its own delete, because File.delete fails on a
                // non-empty directory.
                deleteDir(file);
            }
            // Stops at the first entry that cannot be deleted, and the exception names that entry.
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }
}
