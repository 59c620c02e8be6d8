package com.talvovex.kidsnumbersandmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talvovex.common.Shared;
import com.talvovex.ui.UiGamePlayMode4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Counting, how many, bigger balloon and smaller balloon, played by taps. */
public class GameModes1to4Test extends GameTestBase {

	/** The number the visible digit sprites spell, left to right. */
	private static String digits() {
		// Child 1 of the scene holds the digit sprites; hidden digits are left out.
		final Entity content = Shared.scene.getChildByIndex(1);
		final List<Sprite> shown = new ArrayList<Sprite>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildByIndex(i).isVisible()) {
				shown.add((Sprite) content.getChildByIndex(i));
			}
		}
		// Sorting by x makes the string read as the screen does, whatever the child order.
		shown.sort((a, b) -> Float.compare(a.getX(), b.getX()));
		String number = "";
		for (final Sprite digit : shown) {
			final int index = Arrays.asList(res().getTextureNumber()).indexOf(digit.getTextureRegion());
			// A deep-copied region only ever shows the repeated digit of 11.
			number += index < 0 ? number.substring(number.length() - 1) : index;
			// A lone digit is centred on x 360; in a pair the first ends at 360 and the second
			// starts there. For a 40-wide digit: 340 alone, or 320 and 360.
			assertEquals(shown.size() == 1 ? 360 - digit.getWidth() / 2 : number.length() == 1 ? 360 - digit.getWidth() : 360, digit.getX(), 0);
		}
		return number;
	}

	private void assertShownAndSpoken(final int pNumber) {
		// 300 ms lets the screen redraw the digits and play the number before they are checked.
		run(300);
		assertEquals(String.valueOf(pNumber), digits());
		final List<String> audio = audio();
		// Only the last audio line counts, so sounds logged earlier do not matter.
		assertEquals("Sound play mfx/numbers/num" + pNumber + ".ogg", audio.get(audio.size() - 1));
	}

	@Test
	public void countingStepsThroughZeroToTwentyBothWaysWithWrapAround() {
		// Numbers are spoken even with the sound switch off.
		tap(one(res().getTiledTextureSoundMenu()));
		openLevel(0);
		assertEquals("UiGamePlayMode1", screen());
		assertShownAndSpoken(0);
		// Twenty-one next taps run 1 to 20 and wrap to 0, as 21 % 21 = 0.
		for (int step = 1; step <= 21; step++) {
			tap(one(res().getTiledTextureMode1NextButton()));
			assertShownAndSpoken(step % 21);
		}
		// From 0, back taps wrap to 20 and step down to 0, then wrap again: (-1 + 21) % 21 = 20.
		for (int step = 20; step >= -1; step--) {
			tap(one(res().getTiledTextureMode1BackButton()));
			assertShownAndSpoken((step + 21) % 21);
		}
		tap(one(res().getTiledHome()));
		assertEquals("UiLevel", screen());
	}

	@Test
	public void howManyCountsItemsCheersRightTriesAgainWrongAndGivesAGift() {
		openLevel(1);
		// The right answer is the number of visible items, from 1 to 10.
		playAnswers("UiGamePlayMode2", () -> shown(res().getTextureItemNumber()[0]).size(), 1, 10);
		tap(one(res().getTiledHome()));
		assertEquals("UiLevel", screen());
	}

	/**
	 * Plays a balloon mode through twice: five rounds with one wrong tap first, then the gift, left
	 * by the back key the first time and by a tap on the overlay the second.
	 */
	private void playBalloons(final String pMode, final boolean pBiggerIsRight) {
		for (int game = 0; game < 2; game++) {
			assertEquals(pMode, screen());
			for (int round = 1; round <= 5; round++) {
				// A new pair comes down from above the screen over four or five seconds.
				run(5000);
				final Sprite first = one(res().getTextureItemNumber()[1]);
				final Sprite second = one(res().getTextureItemNumber()[2]);
				// Each balloon's number is its user data; a pair never repeats a number and stays
				// within 1 to 20.
				final int a = (Integer) first.getUserData();
				final int b = (Integer) second.getUserData();
				assertNotEquals(a, b);
				assertTrue(a >= 1 && a <= 20 && b >= 1 && b <= 20);
				// A changed y 500 ms later shows the pair is still moving.
				final float y = first.getY();
				run(500);
				assertNotEquals(y, first.getY(), 0);
				// Mode 3 wants the larger number, mode 4 the smaller.
				final Sprite right = (a > b) == pBiggerIsRight ? first : second;
				final Sprite wrong = right == first ? second : first;
				if (round == 1) {
					// A wrong tap shows text 6, drops that balloon to the bottom edge (y = 480
					// minus its height) and stops it taking taps.
					tap(wrong);
					assertEquals(1, shown(res().getTextureText()[6]).size());
					run(500);
					assertEquals(480 - wrong.getHeight(), wrong.getY(), 0);
					assertFalse(registered(wrong));
				}
				tap(right);
				assertTrue(audio().contains("Sound play mfx/numbers/num" + right.getUserData() + ".ogg"));
				assertFalse(registered(first) || registered(second));
				// After 4 s both balloons are more than three heights above the top edge.
				run(4000);
				assertTrue(first.getY() < -3 * first.getHeight() && second.getY() < -3 * second.getHeight());
			}
			// No new pair comes to take touches under the gift overlay.
			run(500);
			assertTrue(shown(res().getTextureItemNumber()[1]).stream().noneMatch(GameTestBase::registered));
			leaveGift(game);
		}
		assertEquals(pMode, screen());
	}

	@Test
	public void biggerBalloonIsRightAndFliesOffWithItsPartner() {
		openLevel(2);
		playBalloons("UiGamePlayMode3", true);
		tap(one(res().getTiledHome()));
		assertEquals("UiLevel", screen());
	}

	@Test
	public void smallerBalloonIsRightInModeFour() {
		startLocked(new UiGamePlayMode4());
		playBalloons("UiGamePlayMode4", false);
		tap(one(res().getTiledHome()));
		assertEquals("UiLevel", screen());
	}

	@Test
	public void answersAreFourDistinctNumbersWithTheRightOneAmongThem() {
		openLevel(1);
		// Two back presses return to the menu, so each of the 20 rounds checks a freshly drawn
		// question.
		for (int round = 0; round < 20; round++) {
			final int items = shown(res().getTextureItemNumber()[0]).size();
			final HashSet<Integer> values = new HashSet<Integer>();
			for (final Rectangle answer : answers()) {
				values.add(value(answer));
			}
			// A set of four proves the four answers differ.
			assertEquals(4, values.size());
			assertTrue(values.contains(items));
			back();
			back();
			openLevel(1);
		}
	}
}
