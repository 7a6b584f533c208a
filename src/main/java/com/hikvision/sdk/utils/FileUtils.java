/*
 * Helpers for Android external storage: checking its mount state, measuring free space, and
 * returning the CaptureMedia directory, which serves both videos and pictures.
 */
package com.hikvision.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	
	/**
	 * 判断sd卡是否可用
	 */
	public static boolean isSDCardUsable() {
		// Usable only when the state is mounted; each later check reads the state again and rules
		// out the checking, no-filesystem, removed, unmounted and shared states.
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		boolean sdCardCanUse = !(Environment.getExternalStorageState().equals(
				Environment.MEDIA_CHECKING) || Environment
				.getExternalStorageState().equals(Environment.MEDIA_NOFS));
		boolean sdCardNotRemove = !(Environment.getExternalStorageState()
				.equals(Environment.MEDIA_REMOVED) || Environment
				.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED));
		boolean sdCardNotShared = !(Environment.getExternalStorageState()
				.equals(Environment.MEDIA_SHARED));
		return sdCardExist && sdCardCanUse && sdCardNotRemove
				&& sdCardNotShared;
	}
	
	/**
	 * 获取sdcard剩余空间
	 */
	public static long getSDCardRemainSize() {
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = fs.getBlockSize();
		long blocks = fs.getAvailableBlocks();
		// Computed in long so large cards do not overflow; e.g. 1,000,000 free blocks of 4096
		// bytes give 4,096,000,000 bytes, above the int limit.
		long remainSize = blocks * blockSize;
		return remainSize;
	}
	
	public static File getSDCardPath() {
		return Environment.getExternalStorageDirectory();
	}
	
	/**
	 * 获取视频录像文件目录
	 * 
	 * @return
	 */
	public static File getVideoDirPath() {
		File dir = null;
		try {
			// Same path as getPictureDirPath, so both kinds of file share one directory.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "CaptureMedia";
			dir = new File(path);
			if (!dir.exists()) {
				// The result of mkdir is not checked, so the returned File may not exist if
				// creation failed.
				dir.mkdir();
				dir.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dir;
	}
	
	/**
	 * 获取图片文件目录
	 * 
	 * @return
	 */
	public static File getPictureDirPath() {
		File dir = null;
		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "CaptureMedia";
			dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
				dir.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dir;
	}
	
}
