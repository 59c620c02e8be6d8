/*
 * Loads one looping background track and a fixed set of sound effects from the mfx asset folder
 * into static fields, then plays them under the Config flags. loadSound and loadMusic need the
 * engine's sound and music managers. Every play or pause method ignores a null argument, so a
 * sound whose loading failed is simply silent.
 */
package com.talvovex.resources;

import android.content.Context;

import com.talvovex.common.Config;
import com.talvovex.common.Const;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

public class MediaManager {
	//music
	public static Music bgMusic;	
	//sound
	public static Sound touchSound;
	public static Sound yesEffectSound;
	public static Sound clickSound;
	public static Sound rightSound;
	public static Sound wrongSound;
	/**
	 * The array size matches the loop bound of 21 in loadSound, giving indexes 0 through 20.
	 */
	public static Sound []numbers = new Sound[21];

	public static void loadSound(SoundManager pSoundManager, Context pContext){
		SoundFactory.setAssetBasePath(Const.MFX_BASEPATH);
		try {
			touchSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, Const.TOUCH_SOUND_NAME);
			yesEffectSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, Const.YES_EFFECT_SOUND_NAME);
			clickSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, Const.CLICK_SOUND_NAME);
			rightSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, Const.RIGHT_SOUND_NAME);
			wrongSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, Const.WRONG_SOUND_NAME);
			// With i at 12, this loads "numbers/num12.ogg" under the mfx base path.
			for(int i = 0; i < 21; i++) {
				numbers[i] = SoundFactory.createSoundFromAsset(pSoundManager, pContext, Const.NUMBER_SOUND_NAME + i + ".ogg");
			}
		} catch (IOException e) {
			// All loads share one try block, so the first IOException leaves that sound and every
			// later one null.
			e.printStackTrace();
		}
	}
	
	public static void PlayBgMusic(Music pMusic) {
		// Play starts the track and looping makes it repeat; when the music setting is off, the
		// track is paused instead.
		if(Config.isMusicOn() && pMusic != null) {
			pMusic.play();
			pMusic.setLooping(true);
		} else if(Config.isMusicOn() == false && pMusic != null)
			pMusic.pause();		
	}
	
	public static void playSound(Sound pSound) {
		if(Config.isSoundOn() && pSound != null)
			pSound.play();
	}
	
	/**
	 * Unlike playSound, this ignores the sound setting and plays whenever the sound exists.
	 */
	public static void playSoundKidsNumbers(Sound pSound) {
		if(pSound != null)
			pSound.play();
	}
	
	public static void loadMusic(MusicManager pMusic, Context pContext){
		MusicFactory.setAssetBasePath(Const.MFX_BASEPATH);
		try {
			bgMusic = MusicFactory.createMusicFromAsset(pMusic, pContext, Const.BACKGROUND_MUSIC_NAME);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pauses only when the music setting is off, which is why MainActivity.onPause clears the flag
	 * before calling this.
	 */
	public static void PauseBgMusic(Music pMusic) {
		if(Config.isMusicOn() == false && pMusic != null && pMusic.isPlaying())
			pMusic.pause();
	}
}
