/*
 * Exercises the menu through taps and the back key, checking each switch three ways: the Config
 * flag, the button's tile index and the effect on sound or MediaManager.bgMusic. Music state is
 * also read from the shared preferences and across relaunch(), which destroys the activity and
 * starts a fresh one, so only saved state carries over. Store buttons are checked through the view
 * intents they start. Level buttons are tapped by their computed grid position, so locked slots,
 * which show no sprite, can still be hit.
 */
package com.talvovex.kidsnumbersandmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvovex.common.Config;
import com.talvovex.common.Const;
import com.talvovex.resources.MediaManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The menu's switches, the info dialog, the store links, navigation and pause. */
public class MenuTest extends GameTestBase {

	/**
	 * A menu switch's tile index shows its state; one() fails unless exactly one visible sprite
	 * shows the region.
	 */
	private static TiledSprite button(final ITextureRegion pRegion) {
		return (TiledSprite) one(pRegion);
	}

	private void relaunch() {
		// The old activity is paused, stopped and destroyed before launch() builds a new one and
		// clears the log.
		controller.pause().stop().destroy();
		launch();
	}

	@Test
	public void soundSwitchFlipsPersistsAndGatesClickSounds() {
		// Sound starts on, and one tap turns it off and shows tile 1.
		tap(button(res().getTiledTextureSoundMenu()));
		assertFalse(Config.isSoundOn());
		assertEquals(1, button(res().getTiledTextureSoundMenu()).getCurrentTileIndex());
		tap(button(res().getTiledTextureInfoMenu()));
		// With sound off, a button tap plays no touch sound.
		assertFalse(audio().contains("Sound play mfx/touch.ogg"));

		relaunch();
		assertFalse(Config.isSoundOn());
		assertEquals(1, button(res().getTiledTextureSoundMenu()).getCurrentTileIndex());
		// Music on with sound off: each tile shows its own switch when the menu is built again.
		tap(button(res().getTiledTextureMusicMenu()));
		tap(button(res().getTiledTextureStartMenu()));
		tap(button(res().getTiledHome()));
		assertEquals(1, button(res().getTiledTextureSoundMenu()).getCurrentTileIndex());
		assertEquals(0, button(res().getTiledTextureMusicMenu()).getCurrentTileIndex());

		tap(button(res().getTiledTextureSoundMenu()));
		assertTrue(Config.isSoundOn());
		assertEquals(0, button(res().getTiledTextureSoundMenu()).getCurrentTileIndex());
		tap(button(res().getTiledTextureInfoMenu()));
		assertTrue(audio().contains("Sound play mfx/touch.ogg"));
	}

	@Test
	public void musicSwitchPlaysAndPausesAndPersists() {
		final TiledSprite music = button(res().getTiledTextureMusicMenu());
		// Music starts off at tile 1; tile 0 means on, the same as for the sound switch.
		assertEquals(1, music.getCurrentTileIndex());
		tap(music);
		assertTrue(Config.isMusicOn());
		assertEquals(0, music.getCurrentTileIndex());
		assertTrue(MediaManager.bgMusic.isPlaying());
		assertTrue(audio().contains("Music looping true mfx/bgmusic.ogg"));

		// The switch is saved as a boolean in the shared preferences; the false default only
		// applies if nothing was written.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(Const.TALVOVEX_KID_JIGSAW, 0).getBoolean(Const.MUSIC_KEY, false));
		tap(button(res().getTiledTextureMusicMenu()));
		assertFalse(Config.isMusicOn());
		assertEquals(1, button(res().getTiledTextureMusicMenu()).getCurrentTileIndex());
		assertFalse(MediaManager.bgMusic.isPlaying());
	}

	@Test
	public void infoDialogBlocksTheMenuUntilTappedAway() {
		tap(button(res().getTiledTextureInfoMenu()));
		final Sprite dialog = one(res().getTextureInfoDialog());
		// The dialog scales up from below 1 to full size within 600 ms, centred on the 720-wide
		// camera.
		assertTrue(dialog.getScaleX() < 1);
		run(600);
		assertEquals(1, dialog.getScaleX(), 0.001f);
		assertEquals(360 - dialog.getWidth() / 2, dialog.getX(), 0);

		// This point is over the sound switch, as the later tap shows; while the dialog is open
		// the tap leaves sound on.
		tapAt(510, 435);
		assertTrue(Config.isSoundOn());

		tap(dialog);
		// The dialog stays visible through its closing animation and hides only after it.
		assertTrue(dialog.isVisible());
		run(600);
		assertFalse(dialog.isVisible());
		tapAt(510, 435);
		assertFalse(Config.isSoundOn());
	}

	@Test
	public void rateMoreAndFullVersionOpenTheStorePages() {
		tap(button(res().getTiledTextureVoteGame()));
		assertView(Const.VOTEGAME);
		tap(button(res().getTiledTextureMoreGames()));
		assertView(Const.MOREGAMES);
		// The full-version button is on the level screen, so the test goes there first.
		tap(button(res().getTiledTextureStartMenu()));
		tap(button(res().getTiledFullVersion()));
		assertView(Const.FULLVERSION);
	}

	private void assertView(final String pAddress) {
		// getNextStartedActivity takes the next queued intent, so each check consumes one started
		// view intent.
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(pAddress, intent.getDataString());
	}

	@Test
	public void startHomeAndBackMoveBetweenScreens() {
		tap(button(res().getTiledTextureStartMenu()));
		assertEquals("UiLevel", screen());
		tap(button(res().getTiledHome()));
		assertEquals("UiMenu", screen());
		tap(button(res().getTiledTextureStartMenu()));
		// Back on the level screen returns to the menu; back on the menu finishes the activity.
		back();
		assertEquals("UiMenu", screen());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelScreenOpensTheLiteModesAndKeepsTheOthersLocked() {
		tap(button(res().getTiledTextureStartMenu()));
		// A null slot is locked: its tap leaves the level screen showing, and no sprite shows that
		// slot's region.
		final String[] modes = { "UiGamePlayMode1", "UiGamePlayMode2", "UiGamePlayMode3", null, "UiGamePlayMode5", null, null, null };
		for (int i = 0; i < 8; i++) {
			final Sprite level = one(res().getTiledTextureMenuDifficult()[0]);
			// Buttons sit in two columns of four, at x 50 and 453, in rows from y 65 spaced by a
			// button's height plus 30, all sized like slot 0's. Slot 5 is in the right column's
			// second row, at y 65 + (h + 30). Each tap goes to the button's centre.
			final float x = i < 4 ? 50 : 453;
			final float y = 65 + (i % 4) * (level.getHeight() + 30);
			tapAt(x + level.getWidth() / 2, y + level.getHeight() / 2);
			if (modes[i] == null) {
				assertEquals("UiLevel", screen());
				assertTrue(shown(res().getTiledTextureMenuDifficult()[i]).isEmpty());
			} else {
				assertEquals(modes[i], screen());
				back();
				assertEquals("UiLevel", screen());
			}
		}
		// Slots 8 to 11 are shown but not registered for touch.
		for (int i = 8; i < 12; i++) {
			assertFalse(registered(one(res().getTiledTextureMenuDifficult()[i])));
		}
	}

	@Test
	public void pauseStopsPlayingMusicAndResumeRestartsIt() {
		tap(button(res().getTiledTextureMusicMenu()));
		controller.pause();
		// Pausing stops playback but keeps the music switch on, so resuming restarts the music.
		assertFalse(MediaManager.bgMusic.isPlaying());
		assertTrue(Config.isMusicOn());
		controller.resume();
		assertTrue(Config.isMusicOn());
		assertTrue(MediaManager.bgMusic.isPlaying());

		// The app is closed while paused: the next start keeps the music on and plays it.
		relaunch();
		assertTrue(Config.isMusicOn());
		assertTrue(MediaManager.bgMusic.isPlaying());

		// With the switch turned off, resuming does not restart the music.
		tap(button(res().getTiledTextureMusicMenu()));
		controller.pause();
		controller.resume();
		assertFalse(Config.isMusicOn());
		assertFalse(MediaManager.bgMusic.isPlaying());
	}
}
