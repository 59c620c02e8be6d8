package com.talvovex.kidsnumbersandmathlite;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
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
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		launch();
	}

	protected void launch() {
		ShadowLog.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(100);
	}

	/** Lets the engine run frames for the given time. */
	protected static void run(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	protected static ResourceManager res() {
		return Shared.resourceManager;
	}

	/** Touches down and up at a point of the 720x480 camera, then lets a few frames run. */
	protected void tapAt(final float pSceneX, final float pSceneY) {
		final View view = activity.findViewById(R.id.rendersurfaceview);
		final int[] at = new int[2];
		view.getLocationInWindow(at);
		final float x = at[0] + pSceneX * view.getWidth() / 720f;
		final float y = at[1] + pSceneY * view.getHeight() / 480f;
		final long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		run(50);
	}

	protected void tap(final Shape pShape) {
		final float[] centre = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		tapAt(centre[0], centre[1]);
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(100);
	}

	/** Every entity attached to the scene, parents before children. */
	protected static List<Entity> entities() {
		final List<Entity> all = new ArrayList<Entity>();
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
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == pRegion && entity.isVisible()) {
				sprites.add((Sprite) entity);
			}
		}
		return sprites;
	}

	protected static Sprite one(final ITextureRegion pRegion) {
		final List<Sprite> sprites = shown(pRegion);
		if (sprites.size() != 1) {
			throw new AssertionError(sprites.size() + " sprites show the region");
		}
		return sprites.get(0);
	}

	/** The attached, visible texts, in attach order. */
	protected static List<Text> texts() {
		final List<Text> texts = new ArrayList<Text>();
		for (final Entity entity : entities()) {
			if (entity instanceof Text && entity.isVisible() && entity.getParent().isVisible()) {
				texts.add((Text) entity);
			}
		}
		return texts;
	}

	protected static boolean registered(final Shape pShape) {
		return Shared.scene.getTouchAreas().contains(pShape);
	}

	/** The screen that built what the scene shows, found from its anonymous touch or draw hooks. */
	protected static String screen() {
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
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngine")) {
			if (item.type == Log.INFO) {
				lines.add(item.msg);
			}
		}
		return lines;
	}
}
