package com.talvovex.kidsnumbersandmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talvovex.common.Shared;
import com.talvovex.resources.ResourceManager;
import com.talvovex.ui.IUi;
import com.talvovex.ui.UiLevel;
import com.talvovex.ui.UiMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity under Robolectric and drives it as a user does: taps dispatched to the
 * activity at a control's place on screen, the back key, and time passing on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Kept so that subclasses can pause, resume or destroy the activity.
	 */
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		launch();
	}

	protected void launch() {
		// Clearing first makes audio() see only the sounds of this launch.
		ShadowLog.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// 100 ms moves the splash on to the menu.
		run(100);
	}

	/** Lets the engine run frames for the given time. */
	protected static void run(final long pMillis) {
		// Time passes only here: the looper runs the frames and delayed tasks due within the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	protected static ResourceManager res() {
		return Shared.resourceManager;
	}

	/** Touches down and up at a point of the 720x480 camera, then lets a few frames run. */
	protected void tapAt(final float pSceneX, final float pSceneY) {
		touchAt(pSceneX, pSceneY, MotionEvent.ACTION_UP);
	}

	/** Touches down at a point and ends the gesture with the given action: up, or cancel. */
	protected void touchAt(final float pSceneX, final float pSceneY, final int pLastAction) {
		final View view = activity.findViewById(R.id.rendersurfaceview);
		final int[] at = new int[2];
		view.getLocationInWindow(at);
		// The 720x480 camera is scaled onto the view. For a 1440x960 view at (0, 0), scene (360,
		// 20) maps to (720, 40).
		final float x = at[0] + pSceneX * view.getWidth() / 720f;
		final float y = at[1] + pSceneY * view.getHeight() / 480f;
		final long now = SystemClock.uptimeMillis();
		// Both events share one down time, and the last comes 50 ms after it; run(50) lets the
		// engine handle them.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, pLastAction, x, y, 0));
		run(50);
	}

	protected void tap(final Shape pShape) {
		touch(pShape, MotionEvent.ACTION_UP);
	}

	protected void touch(final Shape pShape, final int pLastAction) {
		// The centre is converted to scene coordinates, so shapes inside moved or scaled parents
		// are still hit.
		final float[] centre = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		touchAt(centre[0], centre[1], pLastAction);
	}

	protected void back() {
		// Only key down is sent; it is the only back event the activity needs here.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(100);
	}

	/** Opens a level button of the level screen from the menu. */
	protected void openLevel(final int pIndex) {
		// The menu's start button leads to the level screen, where the button is then tapped.
		tap(one(res().getTiledTextureStartMenu()));
		tap(one(res().getTiledTextureMenuDifficult()[pIndex]));
	}

	/** Starts a mode as the level screen does, for the modes the lite lock keeps off that screen. */
	protected static void startLocked(final IUi pMode) {
		// The chained callbacks give back its route: from the mode to a new UiLevel, then to a new
		// UiMenu, whose own back action is null.
		Shared.uiManager.ChangeUi(pMode, () -> Shared.uiManager.ChangeUi(new UiLevel(), () -> Shared.uiManager.ChangeUi(new UiMenu(), null)));
		run(100);
	}

	/** Every entity attached to the scene, parents before children. */
	protected static List<Entity> entities() {
		final List<Entity> all = new ArrayList<Entity>();
		// Depth first, with hidden entities included; callers filter by visibility.
		collect(Shared.scene, all);
		return all;
	}

	private static void collect(final Entity pEntity, final List<Entity> pAll) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			pAll.add(pEntity.getChildByIndex(i));
			collect(pEntity.getChildByIndex(i), pAll);
		}
	}

	/** The attached, visible sprites that show the given region. */
	protected static List<Sprite> shown(final ITextureRegion pRegion) {
		final List<Sprite> sprites = new ArrayList<Sprite>();
		for (final Entity entity : entities()) {
			// Regions are compared by identity. A visible sprite under a hidden parent still
			// counts.
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == pRegion && entity.isVisible()) {
				sprites.add((Sprite) entity);
			}
		}
		return sprites;
	}

	protected static Sprite one(final ITextureRegion pRegion) {
		final List<Sprite> sprites = shown(pRegion);
		// Fails unless exactly one visible sprite shows the region, so a tap never picks between
		// look-alikes.
		if (sprites.size() != 1) {
			throw new AssertionError(sprites.size() + " sprites show the region");
		}
		return sprites.get(0);
	}

	/** The attached, visible texts, in attach order. */
	protected static List<Text> texts() {
		final List<Text> texts = new ArrayList<Text>();
		for (final Entity entity : entities()) {
			// Both the text and its parent must be visible; higher ancestors are not checked.
			if (entity instanceof Text && entity.isVisible() && entity.getParent().isVisible()) {
				texts.add((Text) entity);
			}
		}
		return texts;
	}

	/** The answer boxes that take taps now, each holding a text with its value as user data. */
	protected static List<Rectangle> answers() {
		final List<Rectangle> answers = new ArrayList<Rectangle>();
		// Only Rectangles count, so sprite buttons that take taps are left out.
		for (final Shape area : Shared.scene.getTouchAreas()) {
			if (area instanceof Rectangle) {
				answers.add((Rectangle) area);
			}
		}
		return answers;
	}

	protected static int value(final Rectangle pAnswer) {
		// The box's first child is its label, holding the value as an Integer.
		return (Integer) pAnswer.getChildByIndex(0).getUserData();
	}

	/**
	 * Plays an answer mode through: a wrong answer, five right ones, the gift, back to a fresh game,
	 * five right ones again and a tap on the gift overlay to another fresh game.
	 */
	protected void playAnswers(final String pMode, final IntSupplier pRight, final int pLowest, final int pHighest) {
		for (int game = 0; game < 2; game++) {
			assertEquals(pMode, screen());
			assertFalse(giftShown());
			for (int round = 1; round <= 5; round++) {
				final int right = pRight.getAsInt();
				assertTrue(right >= pLowest && right <= pHighest);
				if (round == 1) {
					// A press on the right answer that the system cancels scores nothing.
					touch(answers().stream().filter(a -> value(a) == right).findFirst().get(), MotionEvent.ACTION_CANCEL);
					final Rectangle wrong = answers().stream().filter(a -> value(a) != right).findFirst().get();
					tap(wrong);
					assertEquals(1, shown(res().getTextureText()[6]).size());
					// 2100 ms lets the wrong mark clear; the question must not have changed.
					run(2100);
					assertEquals(right, pRight.getAsInt());
				}
				final Rectangle answer = answers().stream().filter(a -> value(a) == right).findFirst().get();
				tap(answer);
				assertTrue(audio().contains("Sound play mfx/numbers/num" + right + ".ogg"));
				// A right answer stops every answer taking taps at once, so it scores only once.
				assertTrue(answers().isEmpty());
				run(2100);
			}
			leaveGift(game);
		}
		assertEquals(pMode, screen());
	}

	/** Checks the gift, then leaves it by the back key in the first game, by its overlay in the second. */
	protected void leaveGift(final int pGame) {
		assertTrue(giftShown());
		assertTrue(audio().contains("Sound play mfx/yeseffect.ogg"));
		// Clearing the log keeps contains() checks in the next game from matching sounds of this
		// one.
		ShadowLog.clear();
		if (pGame == 0) {
			back();
		} else {
			// The last attached overlay is drawn on top, so it is the one that takes the tap.
			final List<Sprite> overlays = shown(res().getTextureBackground()[3]);
			tap(overlays.get(overlays.size() - 1));
		}
		assertFalse(giftShown());
	}

	protected static boolean giftShown() {
		// Any one of the gift regions being visible counts as the gift.
		for (final ITextureRegion gift : res().getTextureGiftNumber()) {
			if (!shown(gift).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	protected static boolean registered(final Shape pShape) {
		return Shared.scene.getTouchAreas().contains(pShape);
	}

	/** The screen that built what the scene shows, found from its anonymous touch or draw hooks. */
	protected static String screen() {
		// The first anonymous entity nested in an IUi class names the screen; with none yet, the
		// splash is still up.
		for (final Entity entity : entities()) {
			final Class<?> enclosing = entity.getClass().getEnclosingClass();
			if (entity.getClass().isAnonymousClass() && enclosing != null && IUi.class.isAssignableFrom(enclosing)) {
				return enclosing.getSimpleName();
			}
		}
		return "splash";
	}

	/** Log lines of the audio stand-in, such as "Sound play mfx/click.ogg". */
	protected static List<String> audio() {
		final List<String> lines = new ArrayList<String>();
		// Only info lines under the AndEngine tag are sound and music lines.
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngine")) {
			if (item.type == Log.INFO) {
				lines.add(item.msg);
			}
		}
		return lines;
	}
}
