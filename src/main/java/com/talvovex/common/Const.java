/*
 * Holds the game's fixed values: camera size, asset folders and file-name prefixes, sound file
 * names, preference keys, colors, one shared Random and counts per game mode. Other classes build
 * asset paths from these prefixes, usually by appending an index and the PNG suffix, and Config
 * uses the key strings as its SharedPreferences keys. Nothing here is computed at run time except
 * the Random instance.
 */
package com.talvovex.common;

import java.util.Random;

import org.andengine.util.color.Color;

public class Const {
	public static final int AccelerationY = 200;
	/**
	 * MainActivity builds its camera from this width and the height below, giving a 720 by 480
	 * view.
	 */
	public static final int CAMERA_WIDTH = 720;
	//camera height
	public static final int CAMERA_HEIGHT = 480;
	public static final int VelocityY = 100;
	public static final int ITEM_MODE6_WIDTH = 65;
	//local file constants
	public static final String TALVOVEX_KID_JIGSAW = "TALVOVEX_KIDS_NUMBERS_AND_MATH_LITE";
	// sound definitions
	public static final String TOUCH_SOUND_NAME = "touch.ogg";	
	/**
	 * These sound names are relative, because MediaManager sets MFX_BASEPATH as the asset base
	 * path before it loads any of them.
	 */
	public static final String YES_EFFECT_SOUND_NAME = "yeseffect.ogg";
	public static final String BACKGROUND_MUSIC_NAME = "bgmusic.ogg";
	public static final String CLICK_SOUND_NAME = "click.ogg";
	public static final String RIGHT_SOUND_NAME = "right.ogg";
	public static final String WRONG_SOUND_NAME = "wrong.ogg";
	/**
	 * MediaManager appends an index and ".ogg" to this prefix, so index 7 loads "numbers/num7.ogg"
	 * from the mfx folder.
	 */
	public static final String NUMBER_SOUND_NAME = "numbers/num";
	//local key
	public static final String SOUND_KEY = "Sound";
	/**
	 * These keys are stored in the same preferences file as SOUND_KEY and read only through
	 * Config.
	 */
	public static final String MUSIC_KEY = "Music";
	public static final String HOME_KEY = "Home";
	/**
	 * CustomizeLog uses this as its tag whenever the given tag is null or blank.
	 */
	public static final String TESTING = "Kid Jigsaw Testing";
	//URL 
	public static final String FULLVERSION = "market://details?id=com.talvovex.kidsnumbersandmath";
	public static final String VOTEGAME = "https://market.android.com/details?id=com.talvovex.kidsnumbersandmathlite";
	public static final String MOREGAMES = "market://search?q=pub:samplestudio";
	public static final Color WHITE = Color.WHITE;
	public static final Color RED = Color.RED;
	//filepath constants
	public static final String GFX_BASEPATH = "gfx/";
	/**
	 * MediaManager passes this to both SoundFactory and MusicFactory, so every sound and music
	 * name is resolved under this folder.
	 */
	public static final String MFX_BASEPATH = "mfx/";
	public static final String FONT_BASEPATH = "font/";
	public static final int Number = 20;
	/**
	 * A single Random is created once and shared by everyone who reads Const.r.
	 */
	public static final Random r = new Random();
	//font size font/font.fnt
	public static final int TEXT_SIZE = 50;
	public static final int TEXT = 7;
	public static final int MENU_DIFFICULT_NUMBER = 12;
	/**
	 * Each PATH_ prefix is meant for ResourceFactory.createTextureRegions, which appends the index
	 * and ".png"; with PATH_ITEM and a count of 3 it loads item0.png, item1.png and item2.png.
	 */
	public static final String PATH_TEXT = "gfx/texts/text";
	public static final String PATH_ITEM = "gfx/items/item";
	public static final String PATH_BACKGROUND = "gfx/backgrounds/bg";
	public static final String PATH_GIFT = "gfx/gifts/gift";
	//mode1 constants
	public static final int MODE1_NUMBER = 10;
	public static final String MODE1_NAME = "gfx/numbers/number"; //png
	//mode2 constants
	public static final int MODE2_NUMBER = 10;
	//mode4 constants
	public static final int ANSWER_NUMBER = 4;
	public static final int ITEM_NUMBER = 9;
	public static final int ITEM_WIDTH = 65;
	//mode8 constants
	public static final int ITEM_MODE8_NUMBER = 12;
	/**
	 * The grid of 4 columns by 3 rows holds exactly the 12 items given by ITEM_MODE8_NUMBER.
	 */
	public static final int ITEM_MODE8_COLUMN = 4;
	public static final int ITEM_MODE8_ROW = 3;
	public static final int ITEM_MODE8_WIDTH_HIGHT = 128;
	public static final String ITEM10_MODE8 = "gfx/items/item10.png";
	public static final int BACKGROUND_NUMBER = 7; //png
	//for menu
	public static final int MENU_MARGIN = 10;
	public static final String MENU_NAME = "gfx/buttons/btn_level_0";
	public static final String MODE1_BACKBUTTON = "gfx/buttons/back_btn.png";
	public static final String MODE1_NEXTBUTTON = "gfx/buttons/next_btn.png";
	/**
	 * MainActivity loads this image as the splash sprite before the shared components exist.
	 */
	public static final String BACKGROUND = "gfx/backgrounds/bg.png";
	//for buttons
	public static final String STARTMENU = "gfx/buttons/start_btn.png";
	public static final String INFOMENU = "gfx/buttons/info_btn.png";
	public static final String SOUNDMENU = "gfx/buttons/sound_btn.png";
	public static final String MUSICMENU = "gfx/buttons/music_btn.png";
	//for dialogs
	public static final String INFO = "gfx/dialogs/info_dialog.png";
	//png
	public static final String PNG = ".png";
	//level need to be gift
	public static final int gift_level = 5;
	//fullversion
	public static final boolean isFullVersion = false;
	public static final int GIFT_NUMBER = 12;
}
