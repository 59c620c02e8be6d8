package org.andengine.audio.sound;

import android.util.Log;

/**
 * Stand-in for AndEngine's Sound (no registry serves AndEngine, and no audio device is here):
 * playing writes a log line naming the asset.
 */
public class Sound {
	private final String mAssetPath;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		Log.i("AndEngine", "Sound play " + this.mAssetPath);
	}
}
