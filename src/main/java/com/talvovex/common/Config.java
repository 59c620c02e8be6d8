/*
 * Reads and writes the sound, music and home flags in a private SharedPreferences file through one
 * static preferences object and one shared editor. initConfig must run before any other method, or
 * both fields are still null; each setter commits synchronously before returning.
 */
package com.talvovex.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
	
	public static void initConfig(Context context){
		sharedPreferences = context.getSharedPreferences(Const.TALVOVEX_KID_JIGSAW, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
	public static boolean isSoundOn(){
		return sharedPreferences.getBoolean(Const.SOUND_KEY, true);
	}
	
	public static void setSoundOn(boolean pOn){
		editor.putBoolean(Const.SOUND_KEY, pOn);
		editor.commit();
	}
	
	public static void setMusicOn(boolean pOn){
		 editor.putBoolean(Const.MUSIC_KEY, pOn);
		 editor.commit();
	}
	
	public static boolean isMusicOn(){
		// Unlike the sound and home flags, this defaults to false, so music stays off until
		// something stores true.
		return sharedPreferences.getBoolean(Const.MUSIC_KEY, false);
	}
	
	public static void setHomeOn(boolean pOn){
		editor.putBoolean(Const.HOME_KEY, pOn);
		editor.commit();
	}
	
	public static boolean isHome(){
		return sharedPreferences.getBoolean(Const.HOME_KEY, true);
	}
}
