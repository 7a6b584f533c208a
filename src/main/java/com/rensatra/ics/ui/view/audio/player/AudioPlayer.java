/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every caller, so
 * starting a new file cuts off the current one. play creates or resets that player, and pause and
 * resume toggle the shared paused flag. stop halts playback but keeps the player, and the reset in
 * the next play makes it usable again. release frees it, so the next play builds a new one.
 */
package com.rensatra.ics.ui.view.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 录音播放器
 */
public class AudioPlayer {
	private static MediaPlayer player;
	private static boolean paused;

	/**
	 * 开始播放
	 */
	public static void play(String filepath, MediaPlayer.OnCompletionListener listener) {
		if (player == null) {
			player = new MediaPlayer();
			// 为播放器添加错误监听
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// 重置播放器
					player.reset();
					return false;
				}
			});
		} else {
			// 重置播放器
			player.reset();
		}
		try {
			// 设置播放类型
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(listener);
			// 寻找指定的音频文件
			player.setDataSource(filepath);
			// 把文件装载到流
			player.prepare();
			// 进行播放
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停播放
	 */
	public static void pause() {
		if (player != null && player.isPlaying()) {
			// 暂停播放
			player.pause();
			paused = true;
		}
	}

	/**
	 * 停止播放; the player is kept, and the next play starts afresh.
	 */
	public static void stop() {
		if (player != null && (player.isPlaying() || paused)) {
			player.stop();
			paused = false;
		}
	}

	/**
	 * 释放播放器
	 */
	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * 恢复播放
	 */
	public static void resume() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}

}
