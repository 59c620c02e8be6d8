package com.talvovex.common;

import android.util.Log;

/**
 * This class replaces the <code>Log</code> in order to control <b>logging
 * mode</b>.</br>
 * For example you can turn it on/off easily by changing a variable.
 * 
 */
public class CustomizeLog {

	/** Set <code>TRUE</code> if you want to enable <b>logging mode</b>. */
	public static boolean DEBUGGING = false;

	/**
	 * Every method returns -1 without logging while DEBUGGING is false.
	 */
	public static int d(String tag, String msg) {
		return DEBUGGING ? Log.d(tag, msg) : -1;
	}

	/**
	 * A null or blank tag is replaced by Const.TESTING; d does not do this.
	 */
	public static int e(String tag, String msg) {
		return DEBUGGING ? Log.e(
				tag == null || tag.trim().equals("") ? Const.TESTING : tag, msg)
				: -1;
	}

	public static int i(String tag, String msg) {
		return DEBUGGING ? Log.i(
				tag == null || tag.trim().equals("") ? Const.TESTING : tag, msg)
				: -1;
	}

	public static int v(String tag, String msg) {
		return DEBUGGING ? Log.v(
				tag == null || tag.trim().equals("") ? Const.TESTING : tag, msg)
				: -1;
	}

	public static int w(String tag, String msg) {
		return DEBUGGING ? Log.w(
				tag == null || tag.trim().equals("") ? Const.TESTING : tag, msg)
				: -1;
	}

}
