/*
 * Plays game audio from files under the assets folder sound/. Background music uses one looping
 * MediaPlayer, set by mediaPlayer. One-shot effects use a second, non-looping MediaPlayer, set by
 * play. pause() and resume() act only on the music player. Volumes are stored as 0–1 floats made
 * from 0–100 settings progress, and the game data's mute flag forces zero volume when a sound
 * starts. pause(int) and stop(int) pass IDs straight to the SoundPool.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.daldatec.game.activity.MainActivity;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

public class SoundManager {
	private int mMaxVolume;
	public int mSoundNum;
	public float mSoundPoolVolume;
	public float mMediaPlayerVolume;
	private String curBgMusicName;
	private MediaPlayer mMediaPlayer, mMediaPlayer1;
	private HashMap<String, Integer> mSoundPoolID;
	private SoundPool mSoundPool;
	public AudioManager mAudioManager;

	public SoundManager() {
		mSoundPoolID = new HashMap<String, Integer>();
		// Up to 5 simultaneous streams on the music stream type.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		mAudioManager = (AudioManager) MainActivity.getActivity()
				.getSystemService(Context.AUDIO_SERVICE);
		int volume = MainActivity.getActivity().gData.getYxprogress();
		setSoundPoolVolume(volume);
	}

	public void play(String fileName, int uLoop) {
		if (mMediaPlayer1 == null) {
			mMediaPlayer1 = new MediaPlayer();
			mMediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		// reset returns a reused player to its idle state, which setDataSource requires.
		mMediaPlayer1.reset();
		AssetFileDescriptor afd;
		try {
			final String aPath = "sound/" + fileName;
			afd = MainActivity.getActivity().getAssets().openFd(aPath);
		} catch (IOException e) {
			return;
		}
		try {
			FileDescriptor afd1 = afd.getFileDescriptor();
			mMediaPlayer1.setDataSource(afd1, afd.getStartOffset(),
					afd.getLength());
		} catch (IllegalArgumentException e) {
			return;
		} catch (IllegalStateException e) {
			return;
		} catch (IOException e) {
			return;
		} finally {
			// The descriptor is closed on every path once setDataSource has returned, which does
			// not affect the player.
			try {
				afd.close();
			} catch (IOException e2) {
			}
		}
		try {
			mMediaPlayer1.prepare();
		} catch (IllegalStateException e) {
			return;
		} catch (IOException e) {
			return;
		}
		// A stored volume of 0 is treated as not yet loaded: it is read again from settings, and
		// setSoundPoolVolume applies it to this player.
		if (mSoundPoolVolume == 0) {
			int volume = MainActivity.getActivity().gData.getYxprogress();
			setSoundPoolVolume(volume);
		} else
			mMediaPlayer1.setVolume(mSoundPoolVolume, mSoundPoolVolume);

		// Checked after the volume is set, so mute wins for this playback.
		if (MainActivity.getActivity().gData.isMute) {
			mMediaPlayer1.setVolume(0f, 0f);
		}

		mMediaPlayer1.start();
		mMediaPlayer1.setLooping(false);
	}

	public void pause(int soundID) {
		mSoundPool.pause(soundID);
	}

	public void stop(int soundID) {
		mSoundPool.stop(soundID);
	}

	public void mediaPlayer(final String path) {
		// A name equal to the current track returns at once, so the music does not restart. The
		// name is recorded before loading, so a failed load also makes a repeat call with that
		// name return early.
		if (curBgMusicName == null || !curBgMusicName.equals(path))
			curBgMusicName = path;
		else
			return;
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		mMediaPlayer.reset();
		AssetFileDescriptor afd;
		try {
			final String aPath = "sound/" + path;
			afd = MainActivity.getActivity().getAssets().openFd(aPath);
		} catch (IOException e) {
			return;
		}
		try {
			FileDescriptor afd1 = afd.getFileDescriptor();
			mMediaPlayer.setDataSource(afd1, afd.getStartOffset(),
					afd.getLength());
		} catch (IllegalArgumentException e) {
			return;
		} catch (IllegalStateException e) {
			return;
		} catch (IOException e) {
			return;
		} finally {
			try {
				afd.close();
			} catch (IOException e2) {
			}
		}
		try {
			mMediaPlayer.prepare();
		} catch (IllegalStateException e) {
			return;
		} catch (IOException e) {
			return;
		}
		// Same reload-on-zero rule as in play, using the music setting.
		if (mMediaPlayerVolume == 0) {
			int volume = MainActivity.getActivity().gData.getYYprogress();
			setMediaPlayerVolume(volume);
		} else
			mMediaPlayer.setVolume(mMediaPlayerVolume, mMediaPlayerVolume);

		if (MainActivity.getActivity().gData.isMute) {
			mMediaPlayer.setVolume(0f, 0f);
		}

		mMediaPlayer.start();
		mMediaPlayer.setLooping(true);
	}

	public void setMediaPlayerVolume(int iProgress) {
		// e.g. progress 75 gives 0.75 on both channels, applied at once if the player exists.
		this.mMediaPlayerVolume = iProgress / 100.0f;
		if (mMediaPlayer != null)
			mMediaPlayer.setVolume(mMediaPlayerVolume, mMediaPlayerVolume);
	}

	public int getMediaPlayerMaxVolume() {
		return mMaxVolume;
	}

	public void setSoundPoolVolume(int iProgress) {
		this.mSoundPoolVolume = iProgress / 100.0f;
		if (mMediaPlayer1 != null)
			mMediaPlayer1.setVolume(mSoundPoolVolume, mSoundPoolVolume);
	}

	public int getSoundPoolMaxVolume() {
		return mMaxVolume;
	}

	public void pause() {
		if (mMediaPlayer != null)
			mMediaPlayer.pause();
	}

	public void resume() {
		if (mMediaPlayer != null)
			mMediaPlayer.start();
	}
}
