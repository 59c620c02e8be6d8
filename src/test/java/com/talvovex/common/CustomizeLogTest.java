/*
 * Drives CustomizeLog under Robolectric and reads its output back through ShadowLog. Each level
 * method must return -1 and write nothing while DEBUGGING is false. Once DEBUGGING is true, each
 * call logs at its matching Android priority, and a null, empty or whitespace-only tag is replaced
 * by Const.TESTING.
 */
package com.talvovex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomizeLogTest {

	@After
	public void debuggingOff() {
		// DEBUGGING is static, so it is reset after each test; otherwise later tests would start
		// with logging on.
		CustomizeLog.DEBUGGING = false;
	}

	@Test
	public void logsOnlyWhileDebuggingAndGivesBlankTagsTheTestingTag() {
		assertEquals(-1, CustomizeLog.w("Game", "hidden"));
		assertEquals(-1, CustomizeLog.d("Game", "hidden"));
		assertTrue(ShadowLog.getLogsForTag("Game").isEmpty());

		CustomizeLog.DEBUGGING = true;
		CustomizeLog.e(null, "e");
		CustomizeLog.i("", "i");
		CustomizeLog.v("  ", "v");
		CustomizeLog.w("\t", "w");
		CustomizeLog.d("Game", "d");
		// The four blank-tag calls land under Const.TESTING in call order, so entry i pairs with
		// the i-th priority and the i-th letter of "eivw".
		final int[] types = { Log.ERROR, Log.INFO, Log.VERBOSE, Log.WARN };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], ShadowLog.getLogsForTag(Const.TESTING).get(i).type);
			assertEquals("eivw".substring(i, i + 1), ShadowLog.getLogsForTag(Const.TESTING).get(i).msg);
		}
		assertEquals("d", ShadowLog.getLogsForTag("Game").get(0).msg);
	}
}
