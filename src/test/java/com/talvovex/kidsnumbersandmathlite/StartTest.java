/*
 * Checks the splash and menu start-up, asset loading failures and music at launch. Each test
 * starts the activity itself, so it can inspect the scene before any frames run or change
 * preferences before the start.
 */
package com.talvovex.kidsnumbersandmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.resources.MediaManager;
import com.talvovex.resources.ResourceFactory;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {

	/**
	 * Left empty so the base class does not launch before each test.
	 */
	@Override
	public void startGame() {
	}

	@Test
	public void splashShowsThenTheMenuWithItsButtonsRegistered() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("splash", screen());
		// The splash sprite is the second entity in parent-first order, and it fills the 720x480
		// camera.
		final Sprite splash = (Sprite) entities().get(1);
		assertEquals(720, splash.getWidth(), 0);
		assertEquals(480, splash.getHeight(), 0);

		run(100);
		assertEquals("UiMenu", screen());
		// After 100 ms the menu is up with six touch areas registered.
		assertEquals(6, Shared.scene.getTouchAreas().size());
		assertTrue(registered(one(res().getTiledTextureStartMenu())));
		assertTrue(registered(one(res().getTiledTextureInfoMenu())));
		assertEquals(12, res().getTextureGiftNumber().length);
		assertEquals(59, res().getFont().getLineHeight(), 0);
		assertFalse(MediaManager.bgMusic.isPlaying());
		assertTrue(MediaManager.numbers[20] != null);
	}

	@Test
	public void missingArtFailsTheLoad() {
		launch();
		// A missing asset path raises a RuntimeException naming the path, for both plain and tiled
		// regions.
		assertTrue(assertThrows(RuntimeException.class, () -> ResourceFactory.createTextureRegion("gfx/missing.png")).getMessage().contains("gfx/missing.png"));
		assertTrue(assertThrows(RuntimeException.class, () -> ResourceFactory.createTiledTextureRegion("gfx/missing.png", 1, 2)).getMessage().contains("gfx/missing.png"));
	}

	@Test
	public void musicPlaysAtStartWhenItsSwitchIsOn() {
		// The music switch is saved before launch, so start-up reads it as on and starts looping
		// the music.
		RuntimeEnvironment.getApplication().getSharedPreferences(Const.TALVOVEX_KID_JIGSAW, 0).edit()
				.putBoolean(Const.MUSIC_KEY, true).commit();
		launch();
		assertTrue(MediaManager.bgMusic.isPlaying());
		assertTrue(audio().contains("Music looping true mfx/bgmusic.ogg"));
	}
}
