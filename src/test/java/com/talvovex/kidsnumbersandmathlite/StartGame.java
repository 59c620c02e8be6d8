/*
 * Runs its single test from main through JUnitCore, prints the trace of each failure and exits
 * with 0 or 1. The test lets the engine run two seconds after the base class's launch, then prints
 * the screen, each registered touch area with its position, size and, for tiled sprites, tile
 * index, and the sound and music state. name() labels an area by finding the ResourceManager
 * getter that returns the area's texture region.
 */
package com.talvovex.kidsnumbersandmathlite;

import com.talvovex.common.Config;
import com.talvovex.common.Shared;
import com.talvovex.resources.MediaManager;
import com.talvovex.resources.ResourceManager;

import java.lang.reflect.Method;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: launches MainActivity under Robolectric, lets the engine run two seconds and
 * prints what the screen holds. Named so that surefire does not run it as a test.
 */
public class StartGame extends GameTestBase {

	public static void main(final String[] pArgs) {
		final Result result = JUnitCore.runClasses(StartGame.class);
		for (final Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric leaves a non-daemon thread running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		run(2000);
		System.out.println("Screen: " + screen() + " (720x480 camera)");
		System.out.println("Controls answering touch:");
		for (final Shape area : Shared.scene.getTouchAreas()) {
			System.out.println(String.format("  %-28s at (%.0f, %.0f), %.0fx%.0f%s", name(area), area.getX(), area.getY(),
					area.getWidth(), area.getHeight(), area instanceof TiledSprite ? ", tile " + ((TiledSprite) area).getCurrentTileIndex() : ""));
		}
		System.out.println("Sound on: " + Config.isSoundOn() + ", music on: " + Config.isMusicOn() + ", music playing: " + MediaManager.bgMusic.isPlaying());
	}

	/** The ResourceManager getter whose region the control shows. */
	private static String name(final Shape pArea) throws Exception {
		if (pArea instanceof Sprite) {
			for (final Method getter : ResourceManager.class.getMethods()) {
				// Only no-argument getters are invoked. An array result is searched element by
				// element, so a match at index 3 of getTiledTextureMenuDifficult() prints
				// "TiledTextureMenuDifficult[3]".
				if (getter.getName().startsWith("get") && getter.getParameterCount() == 0) {
					final Object value = getter.invoke(Shared.resourceManager);
					final Object[] values = value instanceof Object[] ? (Object[]) value : new Object[] { value };
					for (int i = 0; i < values.length; i++) {
						if (values[i] == ((Sprite) pArea).getTextureRegion()) {
							return getter.getName().substring(3) + (value instanceof Object[] ? "[" + i + "]" : "");
						}
					}
				}
			}
		}
		// A non-sprite area, or a sprite whose region no getter returns, falls back to its class
		// name, such as Rectangle.
		return pArea.getClass().getSimpleName();
	}
}
