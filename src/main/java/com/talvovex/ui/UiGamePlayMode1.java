/*
 * Shows one number from 0 to 20 as digit sprites on a fixed background. Back and next buttons step
 * currentNumber down or up and wrap at both ends, and a home button leaves the screen.
 * onInitialize builds everything once; after that the two button touch handlers drive every
 * change. Each handler updates currentNumber, picks a helper by the new value's range, and plays
 * the spoken number. The helpers hide the previous digit sprites and attach new ones to
 * entityContent, keeping the latest sprite for each digit in spriteNumber, indexed by digit value.
 * One-digit values are centred on x 360, while two-digit values put the tens digit just left of
 * 360 and the units digit just right of it, each dropping in with a short eased move.
 */
package com.talvovex.ui;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.extendedcomponents.ExtendedSprite;
import com.talvovex.extendedcomponents.ExtendedTiledSprite;
import com.talvovex.resources.MediaManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseBackOut;

public class UiGamePlayMode1 implements IUi{
	

	/**
	 * Holds the background, both arrow buttons and the home button; it is attached to the scene
	 * before entityContent, so it is drawn underneath the digits.
	 */
	private Entity entityBackground;
	/**
	 * Holds only digit sprites, so entityContent.detachChildren() clears the shown number while
	 * the buttons stay on entityBackground.
	 */
	private Entity entityContent;
	private ButtonSprite home;
	private ExtendedSprite spriteBackground;
	private ExtendedTiledSprite tiledSpriteMode1BackButton;
	private ExtendedTiledSprite tiledSpriteMode1NextButton;
	/**
	 * Latest sprite for each digit, indexed by digit value 0 to 9, so Const.MODE1_NUMBER must be
	 * at least 10. Overwriting a slot does not detach the old sprite; hidden ones stay children of
	 * entityContent until it is cleared on reaching 10.
	 */
	private ExtendedSprite [] spriteNumber = new ExtendedSprite[Const.MODE1_NUMBER];
	/**
	 * Second sprite for 11, whose two equal digits would otherwise share one spriteNumber slot; it
	 * stays null until 11 is first shown.
	 */
	private ExtendedSprite spriteCopy;
	/**
	 * Value on screen, kept within 0 to 20 between touches; it starts at 0 to match the sprite
	 * that CreateNumber0 draws in onInitialize.
	 */
	private int currentNumber = 0;
	/**
	 * Duration of every drop-in MoveModifier, in seconds.
	 */
	private float time = 0.25f;

	@Override
	public void onInitialize() {
		// Create entity background
		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);
		
		// Create entity content
		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);
		
		// The background goes first so the buttons attached to entityBackground afterwards are
		// drawn above it.
		CreateBackground();	
		
		// create button Back
		// create button Next
		CreateNextBackButton();
		
		// create sprite number
		CreateNumber0();
		
		// Create Home
		CreateHome();
	}

	public void CreateBackground (){
		// Create background
		spriteBackground = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureBackground()[1], Shared.buffer) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				// Dithering is switched on in the GL state just before this sprite draws, which
				// smooths colour banding in the background texture.
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
		entityBackground.attachChild(spriteBackground);
	}
	
	
	public void CreateNextBackButton (){
		tiledSpriteMode1BackButton = new ExtendedTiledSprite(0,
				240.0f,
				Shared.resourceManager.getTiledTextureMode1BackButton(),
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// A press shows tile 1 as the pressed look; the release does the work and puts
				// tile 0 back.
				if (pSceneTouchEvent.isActionDown()) {
					tiledSpriteMode1BackButton.setCurrentTileIndex(1);
					
				} else if (pSceneTouchEvent.isActionUp()) {
					
					// Decrement first, then branch on the new value; from 0 this gives -1, which
					// the wrap branch handles.
					currentNumber--;

					// New values 0 to 9 go to Mode1BackLevelMin9, which covers both the step from
					// 10 to 9 and single-digit steps.
					if (currentNumber >= 0 && currentNumber < 10) {
						tiledSpriteMode1BackButton.setCurrentTileIndex(0);
						Mode1BackLevelMin9(currentNumber);
					} else if (currentNumber == 10) {
						
						// Stepping from 11 to 10 clears every digit sprite on the engine's update
						// thread. currentNumber is read when the runnable runs, giving px=1 and
						// py=0 for 10, and the tile is reset there too.
						Shared.gameActivity.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								entityContent.detachChildren();
								tiledSpriteMode1BackButton.setCurrentTileIndex(0);
								int px = currentNumber / 10;
								int py = currentNumber % 10;
								int x = (currentNumber +1) / 10;
								Mode1BackLevel10(x, px, py);
								
							}
						});
						
						
					} else if (currentNumber > 10 && currentNumber <= 20) {

						tiledSpriteMode1BackButton.setCurrentTileIndex(0);
						// x and y are the digits of the previous number, currentNumber + 1, which are
						// hidden. px and py are the digits of the new number. For example, going
						// from 15 to 14 gives x=1, y=5, px=1, py=4.
						int x = (currentNumber +1) / 10;
						int y = (currentNumber +1) % 10;
						int px = currentNumber / 10;
						int py = currentNumber % 10;
						Mode1BackLevelMax9(x, y, px, py);
					}

					else if (currentNumber < 0) {
						// wrap around from 0 to 20
						tiledSpriteMode1BackButton.setCurrentTileIndex(0);
						// currentNumber is -1 here, so x is 0, the digit shown for 0.
						int x = currentNumber +1;
						// Hides the 0 sprite left from the previous value.
						spriteNumber[x].setVisible(false);
						currentNumber = 20;
						// CreateNumber20 speaks the number itself.
						CreateNumber20();
						// Returns early so the shared playback below does not speak 20 a second
						// time.
						return true;
					}

					// Runs after every other branch, and each leaves currentNumber in 0 to 20.
					MediaManager.playSoundKidsNumbers(MediaManager.numbers[currentNumber]);
				}
				// Every touch event on the button is reported as handled.
				return true;
			}
		};
		tiledSpriteMode1BackButton.setCurrentTileIndex(0);
		entityBackground.attachChild(tiledSpriteMode1BackButton);
		// Registering the touch area is what lets onAreaTouched receive events at all.
		Shared.scene.registerTouchArea(tiledSpriteMode1BackButton);
		

		tiledSpriteMode1NextButton = new ExtendedTiledSprite(
				599,
				235.0f,
				Shared.resourceManager.getTiledTextureMode1NextButton(),
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					tiledSpriteMode1NextButton.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					// Increment first; from 20 this gives 21, which the wrap branch handles.
					currentNumber++;
					// New values 1 to 9; 0 cannot reach this branch because the value only rises
					// from at least 0.
					if (currentNumber < 10) {
						tiledSpriteMode1NextButton.setCurrentTileIndex(0);
						Mode1NextLevelMin9(currentNumber);
					}
					else if ( currentNumber == 10 ) {
						// Same update-thread clearing as the back button's 10 case;
						// Mode1NextLevel10 receives 10, 1 and 0 and then draws the pair.
						Shared.gameActivity.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								entityContent.detachChildren();
								tiledSpriteMode1NextButton.setCurrentTileIndex(0);
								int px = currentNumber / 10;
								int py = currentNumber % 10;
								Mode1NextLevel10(currentNumber, px, py);
							}
						});
						
					}
					else if (currentNumber > 10 && currentNumber <= 20) {
						tiledSpriteMode1NextButton.setCurrentTileIndex(0);
						// x and y are the digits of the previous number, currentNumber - 1, which are
						// hidden. For example, going from 14 to 15 gives x=1, y=4, px=1, py=5.
						int x = (currentNumber -1) / 10;
						int y = (currentNumber -1) % 10;
						int px = currentNumber / 10;
						int py = currentNumber % 10;
						Mode1NextLevelMax9( x, y, px, py);
					} else if (currentNumber > 20) {
						// wrap around from 20 to 0
						tiledSpriteMode1NextButton.setCurrentTileIndex(0);
						// currentNumber is 21 here, so the digits of 20 are hidden: x=2 and y=0.
						int x = (currentNumber -1) / 10;
						int y = (currentNumber -1) % 10;
						// 20 has two different digits, so spriteCopy is not involved and both
						// slots are simply hidden.
						spriteNumber[x].setVisible(false);
						spriteNumber[y].setVisible(false);
						currentNumber = 0;
						// CreateNumber0 speaks the number itself.
						CreateNumber0();
						return true;
					}
					// Speaks the new value; for 10 this runs at touch time, before the queued
					// redraw.
					MediaManager.playSoundKidsNumbers(MediaManager.numbers[currentNumber]);
				}
				return true;
			}
		};
		tiledSpriteMode1NextButton.setCurrentTileIndex(0);
		entityBackground.attachChild(tiledSpriteMode1NextButton);
		Shared.scene.registerTouchArea(tiledSpriteMode1NextButton);
	}
	
	/**
	 * Builds a new 0 sprite centred on x 360 and speaks 0; it runs at start and when wrapping from
	 * 20. Example: a sprite 100 wide and 160 high stays at x 310 and drops from y 80 to y 160,
	 * ending centred on y 240.
	 */
	public void CreateNumber0(){
		spriteNumber[0] = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureNumber()[0], Shared.buffer);
		spriteNumber[0].registerEntityModifier(new MoveModifier(time, 360.0f-(spriteNumber[0].getWidth()/2),360.0f-(spriteNumber[0].getWidth()/2), 240.0f-(spriteNumber[0].getHeight()), 240.0f-(spriteNumber[0].getHeight()/2), EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[0]);
		
		MediaManager.playSoundKidsNumbers(MediaManager.numbers[0]);
		
	}
	
	/**
	 * Draws 20 as a pair: the tens sprite's right edge sits at 360 (x = 360 - width) and the units
	 * sprite's left edge at 360. Both drop in like single digits, then 20 is spoken.
	 */
	public void CreateNumber20(){
		spriteNumber[2] = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureNumber()[2], Shared.buffer);
		spriteNumber[2].registerEntityModifier(new MoveModifier(time, 360.0f-(spriteNumber[2].getWidth()),360.0f-(spriteNumber[2].getWidth()), 240.0f-(spriteNumber[2].getHeight()), 240.0f-(spriteNumber[2].getHeight()/2), EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[2]);
		
		spriteNumber[0] = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureNumber()[0], Shared.buffer);
		spriteNumber[0].registerEntityModifier(new MoveModifier(time, 360.0f,360.0f, 240.0f-(spriteNumber[0].getHeight()), 240.0f-(spriteNumber[0].getHeight()/2), EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[0]);
		
		MediaManager.playSoundKidsNumbers(MediaManager.numbers[20]);
		
	}
	/**
	 * Used for 1 to 9 when stepping up. It hides the sprite of number - 1 and drops in a centred
	 * sprite for number, overwriting that digit's slot.
	 */
	public void Mode1NextLevelMin9(int number){
		spriteNumber[number - 1].setVisible(false);
		
		spriteNumber[number] = new ExtendedSprite(0, 0,
				Shared.resourceManager.getTextureNumber()[number],
				Shared.buffer);
		spriteNumber[number].registerEntityModifier(new MoveModifier(time,
				360.0f
						- (spriteNumber[number].getWidth() / 2),
				360.0f
						- (spriteNumber[number].getWidth() / 2),
				240.0f
						- (spriteNumber[number].getHeight()),
				240.0f
						- (spriteNumber[number].getHeight() / 2),
				EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[number]);
	}
	

	/**
	 * The next button calls this with 10, 1 and 0 after entityContent was cleared; it lays out the
	 * tens and units digits the same way as CreateNumber20.
	 */
	public void Mode1NextLevel10(int number, int px, int py){
		spriteNumber[number - 1].setVisible(false);
		
		spriteNumber[px] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[px], Shared.buffer);
		spriteNumber[px].registerEntityModifier(new MoveModifier(time,
				360.0f
						- (spriteNumber[px].getWidth()),
				360.0f
						- (spriteNumber[px].getWidth()),
				240.0f
						- (spriteNumber[px].getHeight()),
				240.0f
						- (spriteNumber[px].getHeight() / 2),
				EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[px]);
		
		spriteNumber[py] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[py], Shared.buffer);
		spriteNumber[py].registerEntityModifier(new MoveModifier(time,
				360.0f,
				360.0f,
				240.0f
						- (spriteNumber[py].getHeight()),
				240.0f
						- (spriteNumber[py].getHeight() / 2),
				EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[py]);
	}
	
	/**
	 * Steps up within 11 to 20. It first hides the previous pair (x, y), then draws the new pair
	 * (px, py). Example: 14 to 15 hides slots 1 and 4, then builds new sprites in slots 1 and 5.
	 */
	public void Mode1NextLevelMax9(int x, int y, int px, int py){
		// Equal previous digits mean the units sprite lives in spriteCopy rather than in a second
		// spriteNumber slot; from 11 to 12 this hides spriteNumber[1] and spriteCopy.
		if(x == y){
			spriteNumber[x].setVisible(false);
			spriteCopy.setVisible(false);
			
		}else{
			spriteNumber[x].setVisible(false);
			spriteNumber[y].setVisible(false);
			
		}
		if(px == py){
			// both digits equal: the second one needs its own sprite
			spriteNumber[px] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[px], Shared.buffer);
			spriteNumber[px].registerEntityModifier(new MoveModifier(time,
					360.0f
							- (spriteNumber[px].getWidth()),
					360.0f
							- (spriteNumber[px].getWidth()),
					240.0f
							- (spriteNumber[px].getHeight()),
					240.0f
							- (spriteNumber[px].getHeight() / 2),
					EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[px]);
			// Built from deepCopy() of the digit's texture region instead of reusing
			// spriteNumber[px]'s region, and placed at x 360 as the units digit.
			spriteCopy = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureNumber()[px].deepCopy(), Shared.buffer);
			spriteCopy.registerEntityModifier(new MoveModifier(time, 360.0f, 360.0f, 240.0f - spriteCopy.getHeight(), 240.0f - spriteCopy.getHeight() / 2, EaseBackOut.getInstance()));
			entityContent.attachChild(spriteCopy);
			
		}else{
			spriteNumber[px] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[px], Shared.buffer);
			spriteNumber[px].registerEntityModifier(new MoveModifier(time,
					360.0f
							- (spriteNumber[px].getWidth()),
					360.0f
							- (spriteNumber[px].getWidth()),
					240.0f
							- (spriteNumber[px].getHeight()),
					240.0f
							- (spriteNumber[px].getHeight() / 2),
					EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[px]);
			
			spriteNumber[py] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[py], Shared.buffer);
			spriteNumber[py].registerEntityModifier(new MoveModifier(time,
					360.0f,
					360.0f,
					240.0f
							- (spriteNumber[py].getHeight()),
					240.0f
							- (spriteNumber[py].getHeight() / 2),
					EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[py]);
		}
	}
	/**
	 * For 9 the previous value was 10, so digits 1 and 0 (x=1, y=0) are hidden before a centred 9
	 * is drawn. For 0 to 8 only the sprite of number + 1 is hidden.
	 */
	public void Mode1BackLevelMin9(int number){
		if(number == 9){
			int x = (number +1) / 10;
			int y = (number +1) % 10;
			spriteNumber[x].setVisible(false);
			spriteNumber[y].setVisible(false);
			
			spriteNumber[number] = new ExtendedSprite(0,0,Shared.resourceManager.getTextureNumber()[number], Shared.buffer);
			spriteNumber[number].registerEntityModifier(new MoveModifier(time, 360.0f - (spriteNumber[number].getWidth() / 2), 360.0f - (spriteNumber[number].getWidth() / 2), 240.0f - (spriteNumber[number].getHeight()), 240.0f - (spriteNumber[number].getHeight() / 2), EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[number]);
			
		}else{
			spriteNumber[number + 1].setVisible(false);
			spriteNumber[number] = new ExtendedSprite(0,0,Shared.resourceManager.getTextureNumber()[number], Shared.buffer);
			spriteNumber[number].registerEntityModifier(new MoveModifier(time, 360.0f - (spriteNumber[number].getWidth() / 2), 360.0f - (spriteNumber[number].getWidth() / 2), 240.0f - (spriteNumber[number].getHeight()), 240.0f - (spriteNumber[number].getHeight() / 2), EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[number]);
		}
	}
	
	/**
	 * The back button calls this with 1, 1 and 0 after clearing entityContent; it draws 10 with
	 * the tens digit left of 360 and the units digit right of it.
	 */
	public void Mode1BackLevel10(int x, int px, int py){
		spriteNumber[px] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[px], Shared.buffer);
		spriteNumber[px].registerEntityModifier(new MoveModifier(time,
				360.0f
						- (spriteNumber[px].getWidth()),
				360.0f
						- (spriteNumber[px].getWidth()),
				240.0f
						- (spriteNumber[px].getHeight()),
				240.0f
						- (spriteNumber[px].getHeight() / 2),
				EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[px]);
		
		spriteNumber[py] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[py], Shared.buffer);
		spriteNumber[py].registerEntityModifier(new MoveModifier(time,
				360.0f,
				360.0f,
				240.0f
						- (spriteNumber[py].getHeight()),
				240.0f
						- (spriteNumber[py].getHeight() / 2),
				EaseBackOut.getInstance()));
		entityContent.attachChild(spriteNumber[py]);
	}
	
		/**
		 * Stepping down within 11 to 20, where x and y are the digits of currentNumber + 1.
		 * Example: 12 to 11 hides slots 1 and 2, then draws 1 in spriteNumber[1] and its copy in
		 * spriteCopy.
		 */
		public void Mode1BackLevelMax9(int x, int y, int px, int py){
		if(x == y){
			spriteNumber[x].setVisible(false);
			spriteCopy.setVisible(false);
			
		}else{
			spriteNumber[x].setVisible(false);
			spriteNumber[y].setVisible(false);
			
		}
		if(px == py){
			// both digits equal: the second one needs its own sprite
			spriteNumber[px] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[px], Shared.buffer);
			spriteNumber[px].registerEntityModifier(new MoveModifier(time,
					360.0f
							- (spriteNumber[px].getWidth()),
					360.0f
							- (spriteNumber[px].getWidth()),
					240.0f
							- (spriteNumber[px].getHeight()),
					240.0f
							- (spriteNumber[px].getHeight() / 2),
					EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[px]);
			spriteCopy = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureNumber()[px].deepCopy(), Shared.buffer);
			spriteCopy.registerEntityModifier(new MoveModifier(time, 360.0f, 360.0f, 240.0f - spriteCopy.getHeight(), 240.0f - spriteCopy.getHeight() / 2, EaseBackOut.getInstance()));
			entityContent.attachChild(spriteCopy);
			
		}else{
			spriteNumber[px] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[px], Shared.buffer);
			spriteNumber[px].registerEntityModifier(new MoveModifier(time,
					360.0f
							- (spriteNumber[px].getWidth()),
					360.0f
							- (spriteNumber[px].getWidth()),
					240.0f
							- (spriteNumber[px].getHeight()),
					240.0f
							- (spriteNumber[px].getHeight() / 2),
					EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[px]);
			
			spriteNumber[py] = new ExtendedSprite (0,0,Shared.resourceManager.getTextureNumber()[py], Shared.buffer);
			spriteNumber[py].registerEntityModifier(new MoveModifier(time,
					360.0f,
					360.0f,
					240.0f
							- (spriteNumber[py].getHeight()),
					240.0f
							- (spriteNumber[py].getHeight() / 2),
					EaseBackOut.getInstance()));
			entityContent.attachChild(spriteNumber[py]);
		}
	}
	
	public void CreateHome (){
		home = new ButtonSprite(0, 0, Shared.resourceManager.getTiledHome(),
				Shared.buffer);
		// A tap plays the touch sound and hands the UI manager a UiLevel plus a runnable that
		// changes to UiMenu.
		home.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				Shared.uiManager.ChangeUi(new UiLevel(), new Runnable() {
					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});

			}
		});
		// Without this registration the scene never forwards touches to the button, so onClick
		// would not fire.
		Shared.scene.registerTouchArea(home);
		entityBackground.attachChild(home);
	}
	
}
