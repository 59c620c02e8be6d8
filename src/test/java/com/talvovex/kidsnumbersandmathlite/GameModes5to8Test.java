/*
 * Plays the equation modes by reading the formula back from the visible texts and computing the
 * answer that playAnswers from GameTestBase must find among the boxes. Each test also checks what
 * the equation implies on screen: item counts for addition, the take-away animation for
 * subtraction, and the term swap for a - b + c. The memory test groups tiles by user data and then
 * plays one miss and six matches per game. Modes the level screen keeps locked are opened with
 * startLocked.
 */
package com.talvovex.kidsnumbersandmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talvovex.ui.UiGamePlayMode6;
import com.talvovex.ui.UiGamePlayMode7;
import com.talvovex.ui.UiGamePlayMode8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Addition, subtraction, a - b + c and memory pairs, played by taps. */
public class GameModes5to8Test extends GameTestBase {

	/** The equation as it reads on screen, left to right, such as "7 - 3 + 9 = ?". */
	private static String equation() {
		// A text whose parent is a Rectangle is a number in an answer box, so skipping these
		// leaves only the equation's own parts.
		final List<Text> parts = new ArrayList<Text>();
		for (final Text text : texts()) {
			if (!(text.getParent() instanceof Rectangle)) {
				parts.add(text);
			}
		}
		// texts() returns texts in attach order, so sorting by x puts them in reading order.
		parts.sort((a, b) -> Float.compare(a.getX(), b.getX()));
		String equation = "";
		for (final Text part : parts) {
			equation += (equation.isEmpty() ? "" : " ") + part.getText();
		}
		return equation;
	}

	/** The value of the equation's left side, worked left to right. */
	private static int worked() {
		// For "7 - 3 + 9 = ?" the tokens are 7, -, 3, +, 9, =, ?; value starts at 7, the loop
		// subtracts 3 and then adds 9, and it stops before "= ?", giving 13. Any operator other
		// than "+" is taken as minus.
		final String[] tokens = equation().split(" ");
		assertEquals("= ?", tokens[tokens.length - 2] + " " + tokens[tokens.length - 1]);
		int value = Integer.parseInt(tokens[0]);
		for (int i = 1; i < tokens.length - 2; i += 2) {
			value += (tokens[i].equals("+") ? 1 : -1) * Integer.parseInt(tokens[i + 1]);
		}
		return value;
	}

	@Test
	public void additionCountsTheFruitOnBothTrees() {
		openLevel(4);
		assertEquals("UiGamePlayMode5", screen());
		final String[] sides = equation().split(" ");
		// The sprites showing item regions 5 and 6 must number exactly the first and second
		// addends.
		assertEquals(Integer.parseInt(sides[0]), shown(res().getTextureItemNumber()[5]).size());
		assertEquals(Integer.parseInt(sides[2]), shown(res().getTextureItemNumber()[6]).size());
		// The supplier checks the equation's form on every round, so a wrong operator fails the
		// test; right answers must lie from 2 to 20.
		playAnswers("UiGamePlayMode5", () -> {
			assertTrue(equation().matches("\\d+ \\+ \\d+ = \\?"));
			return worked();
		}, 2, 20);
	}

	@Test
	public void subtractionTakesItemsAwayBeforeAnswersTakeTaps() {
		startLocked(new UiGamePlayMode6());
		final String[] sides = equation().split(" ");
		final int a = Integer.parseInt(sides[0]);
		final int b = Integer.parseInt(sides[2]);
		// The second term never exceeds the first, so the answer is 0 or more.
		assertTrue(b <= a);
		assertEquals(a, shown(res().getTextureItemNumber()[7]).size());
		// No answer box takes taps before the take-away animation ends.
		assertTrue(answers().isEmpty());
		run(1500);
		// After 1.5 s, b of the a items have switched to region 8, leaving a - b in region 7.
		assertEquals(a - b, shown(res().getTextureItemNumber()[7]).size());
		assertEquals(b, shown(res().getTextureItemNumber()[8]).size());
		assertEquals(4, answers().size());
		playAnswers("UiGamePlayMode6", () -> {
			// Each new round replays the take-away before its answers register, so the supplier
			// waits before it reads the equation.
			run(1500);
			assertTrue(equation().matches("\\d+ - \\d+ = \\?"));
			return worked();
		}, 0, 9);
		tap(one(res().getTiledHome()));
		assertEquals("UiLevel", screen());
	}

	@Test
	public void aMinusBPlusCSwapsItsTermsOnABackgroundTap() {
		startLocked(new UiGamePlayMode7());
		final String before = equation();
		// The first term is 5 to 10.
		assertTrue(before.matches("(10|[5-9]) - \\d+ \\+ \\d+ = \\?"));
		final int value = worked();
		final Sprite background = one(res().getTextureBackground()[4]);
		// A tap near the top centre hits the background and starts the swap. The background leaves
		// the touch areas until the swap ends, so a second tap cannot start another one.
		tapAt(360, 20);
		assertFalse(registered(background));
		run(1600);
		final String[] terms = before.split(" ");
		// "7 - 3 + 9 = ?" becomes "7 + 9 - 3 = ?", and worked() still gives 13.
		assertEquals(terms[0] + " + " + terms[4] + " - " + terms[2] + " = ?", equation());
		assertEquals(value, worked());
		assertTrue(registered(background));
		// A second tap swaps the terms back to the original order.
		tapAt(360, 20);
		run(1600);
		assertEquals(before, equation());
		playAnswers("UiGamePlayMode7", GameModes5to8Test::worked, 1, 20);
	}

	private static List<AnimatedSprite> tiles() {
		final List<AnimatedSprite> tiles = new ArrayList<AnimatedSprite>();
		for (final Sprite tile : shown(res().getTiledTextureItem9())) {
			tiles.add((AnimatedSprite) tile);
		}
		return tiles;
	}

	/**
	 * A tile's first child is its number, and that child's visibility tells whether the tile is
	 * face up.
	 */
	private static boolean numberShown(final Shape pTile) {
		return pTile.getChildByIndex(0).isVisible();
	}

	@Test
	public void memoryPairsFlipMatchAndClearTheBoard() {
		startLocked(new UiGamePlayMode8());
		for (int game = 0; game < 2; game++) {
			// Six distinct user-data keys are expected; the loop below reads two tiles from each
			// group.
			final HashMap<Object, List<AnimatedSprite>> pairs = new HashMap<Object, List<AnimatedSprite>>();
			for (final AnimatedSprite tile : tiles()) {
				assertFalse(numberShown(tile));
				assertEquals(0, tile.getCurrentTileIndex());
				pairs.computeIfAbsent(tile.getUserData(), k -> new ArrayList<AnimatedSprite>()).add(tile);
			}
			assertEquals(6, pairs.size());
			final List<List<AnimatedSprite>> board = new ArrayList<List<AnimatedSprite>>(pairs.values());

			// A miss: both flip, the flipped one takes no second tap, then both turn back.
			final AnimatedSprite first = board.get(0).get(0);
			final AnimatedSprite other = board.get(1).get(0);
			tap(first);
			// A face-up tile shows frame 4, and a face-down tile shows frame 0.
			assertEquals(4, first.getCurrentTileIndex());
			assertTrue(numberShown(first));
			assertTrue(audio().contains("Sound play mfx/click.ogg"));
			// A second tap on the flipped tile must not count as the second pick; only the tap on
			// the other tile completes the miss.
			tap(first);
			tap(other);
			assertTrue(numberShown(other));
			run(1000);
			assertTrue(audio().contains("Sound play mfx/wrong.ogg"));
			assertEquals(0, first.getCurrentTileIndex());
			assertFalse(numberShown(first) || numberShown(other));
			// After a miss both tiles stay registered, so they can be picked again.
			assertTrue(registered(first) && registered(other));

			for (final List<AnimatedSprite> pair : board) {
				tap(pair.get(0));
				tap(pair.get(1));
				run(1000);
				assertTrue(audio().contains("Sound play mfx/right.ogg"));
				// A matched tile leaves frame 4, and half a second later both tiles of the pair
				// are detached from the scene.
				assertNotEquals(4, pair.get(1).getCurrentTileIndex());
				run(500);
				assertEquals(null, pair.get(0).getParent());
				assertEquals(null, pair.get(1).getParent());
			}
			// Once the board holds no tiles, the gift must be showing.
			assertTrue(tiles().isEmpty());
			leaveGift(game);
			assertEquals("UiGamePlayMode8", screen());
		}
		tap(one(res().getTiledHome()));
		assertEquals("UiLevel", screen());
	}
}
