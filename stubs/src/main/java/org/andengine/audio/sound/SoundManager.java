package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager: the engine hands it to SoundFactory; no audio device is
 * here, so it holds nothing.
 */
public class SoundManager {
}
