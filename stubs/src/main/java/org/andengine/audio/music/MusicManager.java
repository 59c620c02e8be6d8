package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager: the engine hands it to MusicFactory; no audio device is
 * here, so it holds nothing.
 */
public class MusicManager {
}
