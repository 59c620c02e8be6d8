package org.andengine.audio.music;

import android.util.Log;

/**
 * Stand-in for AndEngine's Music (no audio device is here): play, pause and looping change its
 * state and write a log line naming the asset.
 */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
		Log.i("AndEngine", "Music play " + this.mAssetPath);
	}

	public void pause() {
		this.mPlaying = false;
		Log.i("AndEngine", "Music pause " + this.mAssetPath);
	}

	public void setLooping(final boolean pLooping) {
		// Logs only; AndEngine sets the player looping.
		Log.i("AndEngine", "Music looping " + pLooping + " " + this.mAssetPath);
	}
}
