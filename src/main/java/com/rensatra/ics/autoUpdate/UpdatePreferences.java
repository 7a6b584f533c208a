/*
 * Keeps the state of one pending app update in the default SharedPreferences: its version,
 * message, checksum, DownloadManager id and a download-complete flag. saveUpdateInfo writes the
 * first four together, markDownloadComplete sets the flag later, and the getters read them back,
 * falling back to null, -1, false or an empty string when nothing is stored. clearUpdateState
 * first removes the downloaded file from DownloadManager, then drops the version, id, flag and
 * message keys.
 */
package com.rensatra.ics.autoUpdate;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rensatra.ics.ui.ICSApplication;

/**
 * Class which stores updating data and download status via
 * {@link SharedPreferences}
 */
public class UpdatePreferences {

	private static final String KEY_UPDATE_MESSAGE = "KEY_UPDATE_MESSAGE";
	private static final String KEY_NEWEST_UPDATE_VERSION = "KEY_NEWEST_UPDATE_VERSION";
	private static final String KEY_UPDATE_CHECKSUM = "KEY_UPDATE_CHECKSUM";
	private static final String KEY_UPDATE_DOWNLOAD_ID = "KEY_UPDATE_DOWNLOAD_ID";
	private static final String KEY_UPDATE_DOWNLOAD_STATUS = "KEY_UPDATE_DOWNLOAD_STATUS";
	
	public static void clearUpdateState(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

		// remove downloaded APK
		long downloadedPackageId = sp.getLong(KEY_UPDATE_DOWNLOAD_ID, -1);
		// -1 is the default getLong returns when no id was saved, so DownloadManager is only asked
		// to remove an entry that was recorded earlier.
		if (downloadedPackageId != -1) {
			DownloadManager dm = (DownloadManager) ICSApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
			dm.remove(downloadedPackageId);
		}

		// The id must be read above before this edit removes it, or the downloaded entry could no
		// longer be found. commit() writes synchronously and blocks the caller until the file is
		// written.
		sp.edit().remove(KEY_NEWEST_UPDATE_VERSION)
				.remove(KEY_UPDATE_DOWNLOAD_ID)
				.remove(KEY_UPDATE_DOWNLOAD_STATUS)
				.remove(KEY_UPDATE_MESSAGE)
				.commit();
	}
	
	/**
	 * All four values go into one editor and one commit. The download-complete flag is left as it
	 * is.
	 */
	public static void saveUpdateInfo(Context context, String version, String message, String checksum,
			long downloadId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit()
				.putString(KEY_NEWEST_UPDATE_VERSION, version)
				.putString(KEY_UPDATE_MESSAGE, message)
				.putString(KEY_UPDATE_CHECKSUM, checksum)
				.putLong(KEY_UPDATE_DOWNLOAD_ID, downloadId)
				.commit();
	}
	
	public static String getNewestVersion(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(KEY_NEWEST_UPDATE_VERSION, null);
	}
	
	public static String getUpdateChecksum(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(KEY_UPDATE_CHECKSUM, null);
	}
	
	public static long getDownloadId(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getLong(KEY_UPDATE_DOWNLOAD_ID, -1);
	}

	/**
	 * Reads false until markDownloadComplete has run, and false again once clearUpdateState
	 * removes the key.
	 */
	public static boolean isDownloadComplete(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_UPDATE_DOWNLOAD_STATUS, false);
	}

	public static void markDownloadComplete(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_UPDATE_DOWNLOAD_STATUS, true).commit();
	}

	/**
	 * Same as getNewestVersion: the version of the saved update.
	 */
	public static String getVersionName(Context context) {
		return getNewestVersion(context);
	}

	/**
	 * The change log (update message) of the saved update.
	 */
	public static String getChangelog(Context context) {
		// Unlike the other getters, this returns an empty string rather than null when no message
		// is stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_UPDATE_MESSAGE, "");
	}
}
