/*
 * Keeps the game's texture regions and bitmap font in one object so other code can fetch them
 * through getters. createAllTextureRegions fills the fields by calling ResourceFactory for each
 * asset and passing each result through the matching setter. Before that call, single-region
 * fields read as null and the array fields hold only null slots. The array getters return the
 * stored array itself, so changing an element changes what every other caller sees.
 * createAllTextureRegions should therefore run before any scene reads these getters.
 */
package com.talvovex.resources;

import com.talvovex.common.Const;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class ResourceManager {

	/**
	 * Starts as Const.BACKGROUND_NUMBER null slots. createAllTextureRegions replaces the whole
	 * array with the one ResourceFactory returns, so this first array only matters if it is read
	 * before loading.
	 */
	private ITextureRegion[] textureBackground = new ITextureRegion[Const.BACKGROUND_NUMBER];
	private ITextureRegion textureInfoDialog;
	private ITiledTextureRegion[] tiledTextureMenuDifficult = new ITiledTextureRegion[Const.MENU_DIFFICULT_NUMBER];
	private ITextureRegion[] textureNumber = new ITextureRegion[Const.MODE1_NUMBER];
	private ITextureRegion[] textureItemNumber = new ITextureRegion[Const.ITEM_NUMBER];
	/**
	 * This length-9 array is also replaced during loading, by the array ResourceFactory builds for
	 * Const.PATH_GIFT with Const.GIFT_NUMBER entries.
	 */
	private ITextureRegion[] textureGiftNumber = new ITextureRegion[9];
	private ITextureRegion[] textureText = new ITextureRegion[Const.TEXT];
	/**
	 * createAllTextureRegions assigns all of these except tiledTextureLoading,
	 * tiledTextureGameSetting, tiledTextureRegionMusic and tiledTextureRegionSound. Those four
	 * stay null unless their setters are called from elsewhere.
	 */
	private ITiledTextureRegion tiledTextureStartMenu,
			tiledTextureSoundMenu, tiledTextureMusicMenu, tiledTextureInfoMenu,
			tiledTextureMoreGames, tiledTextureVoteGame,
			tiledTextureMode1NextButton, tiledTextureMode1BackButton,
			tiledTextureLoading, tiledTextureGameSetting,
			tiledTextureRegionMusic, tiledTextureRegionSound,
			tiledTextureItem9, tiledHome,tiledFullVersion;

	/**
	 * Loaded from "font/bitmapFont.fnt" in createAllTextureRegions and null until then.
	 */
	private BitmapFont font;
	public ITiledTextureRegion getTiledFullVersion() {
		return tiledFullVersion;
	}

	public void setTiledFullVersion(ITiledTextureRegion tiledFullVersion) {
		this.tiledFullVersion = tiledFullVersion;
	}

	/**
	 * Returns the stored array rather than a copy, so replacing an element affects later readers.
	 */
	public ITextureRegion[] getTextureText() {
		return textureText;
	}

	/**
	 * Swaps in the caller's array as given, without checking its length against Const.TEXT. Later
	 * readers get exactly this reference.
	 */
	public void setTextureText(ITextureRegion[] textureText) {
		this.textureText = textureText;
	}

	public ITextureRegion[] getTextureGiftNumber() {
		return textureGiftNumber;
	}

	public void setTextureGiftNumber(ITextureRegion[] textureGiftNumber) {
		this.textureGiftNumber = textureGiftNumber;
	}

	public ITiledTextureRegion getTiledTextureMode1NextButton() {
		return tiledTextureMode1NextButton;
	}

	public void setTiledTextureMode1NextButton(
			ITiledTextureRegion tiledTextureMode1NextButton) {
		this.tiledTextureMode1NextButton = tiledTextureMode1NextButton;
	}

	public ITiledTextureRegion getTiledTextureMode1BackButton() {
		return tiledTextureMode1BackButton;
	}

	public void setTiledTextureMode1BackButton(
			ITiledTextureRegion tiledTextureMode1BackButton) {
		this.tiledTextureMode1BackButton = tiledTextureMode1BackButton;
	}

	public ITiledTextureRegion getTiledTextureLoading() {
		return tiledTextureLoading;
	}

	public void setTiledTextureLoading(
			ITiledTextureRegion tiledTextureLoading) {
		this.tiledTextureLoading = tiledTextureLoading;
	}

	public ITiledTextureRegion getTiledTextureGameSetting() {
		return tiledTextureGameSetting;
	}

	public void setTiledTextureGameSetting(
			ITiledTextureRegion tiledTextureGameSetting) {
		this.tiledTextureGameSetting = tiledTextureGameSetting;
	}

	public ITiledTextureRegion[] getTiledTextureMenuDifficult() {
		return tiledTextureMenuDifficult;
	}

	public void setTiledTextureMenuDifficult(
			ITiledTextureRegion[] tiledTextureMenuDifficult) {
		this.tiledTextureMenuDifficult = tiledTextureMenuDifficult;
	}

	public ITextureRegion[] getTextureBackground() {
		return textureBackground;
	}

	public void setTextureBackground(ITextureRegion[] textureBackground) {
		this.textureBackground = textureBackground;
	}

	public ITextureRegion getTextureInfoDialog() {
		return textureInfoDialog;
	}

	public void setTextureInfoDialog(ITextureRegion textureInfoDialog) {
		this.textureInfoDialog = textureInfoDialog;
	}

	public ITiledTextureRegion getTiledTextureInfoMenu() {
		return tiledTextureInfoMenu;
	}

	public void setTiledTextureInfoMenu(
			ITiledTextureRegion tiledTextureInfoMenu) {
		this.tiledTextureInfoMenu = tiledTextureInfoMenu;
	}

	public ITiledTextureRegion getTiledTextureRegionMusic() {
		return tiledTextureRegionMusic;
	}

	public void setTiledTextureRegionMusic(
			ITiledTextureRegion tiledTextureRegionMusic) {
		this.tiledTextureRegionMusic = tiledTextureRegionMusic;
	}

	public ITiledTextureRegion getTiledTextureRegionSound() {
		return tiledTextureRegionSound;
	}

	public void setTiledTextureRegionSound(
			ITiledTextureRegion tiledTextureRegionSound) {
		this.tiledTextureRegionSound = tiledTextureRegionSound;
	}

	public ITiledTextureRegion getTiledTextureMusicMenu() {
		return tiledTextureMusicMenu;
	}

	public void setTiledTextureMusicMenu(
			ITiledTextureRegion tiledTextureMusicMenu) {
		this.tiledTextureMusicMenu = tiledTextureMusicMenu;
	}

	public ITiledTextureRegion getTiledTextureSoundMenu() {
		return tiledTextureSoundMenu;
	}

	public void setTiledTextureSoundMenu(
			ITiledTextureRegion tiledTextureSoundMenu) {
		this.tiledTextureSoundMenu = tiledTextureSoundMenu;
	}

	public ITiledTextureRegion getTiledTextureStartMenu() {
		return tiledTextureStartMenu;
	}

	public void setTiledTextureStartMenu(
			ITiledTextureRegion tiledTextureStartMenu) {
		this.tiledTextureStartMenu = tiledTextureStartMenu;
	}

	public ITextureRegion[] getTextureNumber() {
		return textureNumber;
	}

	public void setTextureNumber(ITextureRegion[] textureNumber) {
		this.textureNumber = textureNumber;
	}

	public ITextureRegion[] getTextureItemNumber() {
		return textureItemNumber;
	}

	public void setTextureItemNumber(ITextureRegion[] textureItemNumber) {
		this.textureItemNumber = textureItemNumber;
	}

	public ITiledTextureRegion getTiledTextureVoteGame() {
		return tiledTextureVoteGame;
	}

	public void setTiledTextureVoteGame(
			ITiledTextureRegion tiledTextureVoteGame) {
		this.tiledTextureVoteGame = tiledTextureVoteGame;
	}

	public ITiledTextureRegion getTiledTextureMoreGames() {
		return tiledTextureMoreGames;
	}

	public void setTiledTextureMoreGames(
			ITiledTextureRegion tiledTextureMoreGames) {
		this.tiledTextureMoreGames = tiledTextureMoreGames;
	}

	public ITiledTextureRegion getTiledTextureItem9() {
		return tiledTextureItem9;
	}

	public void setTiledTextureItem9(ITiledTextureRegion tiledTextureItem9) {
		this.tiledTextureItem9 = tiledTextureItem9;
	}

	public BitmapFont getFont() {
		return font;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	public ITiledTextureRegion getTiledHome() {
		return tiledHome;
	}

	public void setTiledHome(ITiledTextureRegion tiledHome) {
		this.tiledHome = tiledHome;
	}

	/**
	 * Builds each resource with one ResourceFactory call and stores it through its setter, so any
	 * setter override applies here as well. A second call rebuilds every resource and replaces the
	 * earlier references.
	 */
	public void createAllTextureRegions() {

		// Loads Const.BACKGROUND_NUMBER regions from Const.PATH_BACKGROUND as one array.
		setTextureBackground(ResourceFactory.createTextureRegions(
				Const.PATH_BACKGROUND, Const.BACKGROUND_NUMBER));

		// The four menu buttons use the same trailing arguments, 1 and 2, as most tiled regions
		// here.
		setTiledTextureStartMenu(ResourceFactory.createTiledTextureRegion(
				Const.STARTMENU, 1, 2));

		setTiledTextureSoundMenu(ResourceFactory.createTiledTextureRegion(
				Const.SOUNDMENU, 1, 2));

		setTiledTextureMusicMenu(ResourceFactory.createTiledTextureRegion(
				Const.MUSICMENU, 1, 2));

		setTiledTextureInfoMenu(ResourceFactory.createTiledTextureRegion(
				Const.INFOMENU, 1, 2));

		setTextureInfoDialog(ResourceFactory
				.createTextureRegion(Const.INFO));

		// The plural factory method returns an array of Const.MENU_DIFFICULT_NUMBER tiled regions
		// built from Const.MENU_NAME, each with the arguments 1 and 2.
		setTiledTextureMenuDifficult(ResourceFactory.createTiledTextureRegions(
				Const.MENU_NAME, 1, 2, Const.MENU_DIFFICULT_NUMBER));

		// The array returned here replaces the one created with Const.MODE1_NUMBER slots when the
		// field was declared.
		setTextureNumber(ResourceFactory.createTextureRegions(
				Const.MODE1_NAME, Const.MODE1_NUMBER));

		setTiledTextureMode1BackButton(ResourceFactory.createTiledTextureRegion(
				Const.MODE1_BACKBUTTON, 1, 2));
		setTiledTextureMode1NextButton(ResourceFactory.createTiledTextureRegion(
				Const.MODE1_NEXTBUTTON, 1, 2));

		setTextureItemNumber(ResourceFactory.createTextureRegions(
				Const.PATH_ITEM, Const.ITEM_NUMBER));
		
		setTextureGiftNumber(ResourceFactory.createTextureRegions(
				Const.PATH_GIFT, Const.GIFT_NUMBER));

		// This path, and the later vote, more-games, item9, font, home and full-version paths, are
		// written as literals instead of Const values, so moving these assets means editing this
		// method.
		setTiledTextureVoteGame(ResourceFactory.createTiledTextureRegion(
				"gfx/buttons/vote_game.png", 1, 2));

		setTiledTextureMoreGames(ResourceFactory.createTiledTextureRegion(
				"gfx/buttons/more_games.png", 1, 2));

		// Passes 1 and 5 instead of the 1 and 2 used by the other tiled regions.
		setTiledTextureItem9(ResourceFactory.createTiledTextureRegion(
				"gfx/items/item9.png", 1, 5));
		
		setFont(ResourceFactory.createBitmapFont("font/bitmapFont.fnt"));
		
		// Builds Const.TEXT regions from Const.PATH_TEXT. Both the count and the path come from
		// Const, as with the backgrounds.
		setTextureText(ResourceFactory.createTextureRegions(Const.PATH_TEXT, Const.TEXT));
		
		setTiledHome(ResourceFactory.createTiledTextureRegion("gfx/buttons/home_btn.png", 1, 2));
		
		setTiledFullVersion(ResourceFactory.createTiledTextureRegion("gfx/buttons/fullversion_btn.png", 1, 2));
	}
}
