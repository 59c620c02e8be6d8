/*
 * Runs a number-comparison round in which two balloons, labelled with two different random numbers
 * from 1 to 20, bob up and down and the player taps the smaller one. onInitialize stacks a
 * background layer, a content layer and a top layer on the shared scene, then CreateBalloons
 * builds a pair whose endless bob is a chain of MoveModifiers that hand off between the Move1 and
 * Move2 methods. A correct tap stops the bob, launches both balloons with PhysicsHandlers and
 * registers an update handler. Once both balloons are off screen, that handler either builds the
 * next pair or, when the correct-pick counter equals Const.gift_level, covers the scene with the
 * gift screen. A wrong tap parks the tapped balloon and leaves only the other one touchable.
 */
package com.talvovex.ui;

import com.talvovex.common.Const;
import com.talvovex.common.Shared;
import com.talvovex.extendedcomponents.ExtendedSprite;
import com.talvovex.resources.MediaManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackInOut;

public class UiGamePlayMode4 implements IUi {

	/**
	 * Duration in seconds of each leg of balloon 1's bob; time2 is the same for balloon 2.
	 * CreateBalloons sets them to 5 and 4 and may swap them, so the two balloons never move in
	 * step.
	 */
	private int time1 = 0;
	private int time2 = 0;
	private int textNumber1 = 0;
	private int textNumber2 = 0;
	/**
	 * Each of these is 1 or 2 and counts how many swaps are done. Two swaps cancel out, so each
	 * pair is swapped with even odds.
	 */
	private int swapTextNumber = 0;
	private int swapTime = 0;
	private boolean setY = false;
	/**
	 * Numbers read back from the two sprites' user data when a touch arrives.
	 */
	private int balloon1;
	private int balloon2;
	private ExtendedSprite spriteBackground;
	private ExtendedSprite spriteBalloon1 ;
	private ExtendedSprite spriteBalloon2;
	private Text text1;
	private Text text2;
	private Entity entityBackground;
	private Entity entityContent;

	private Sprite tryAgain;
	/**
	 * Created at the end of CreateBalloons, after the touch handlers that use them are defined.
	 * They move a balloon only once a correct pick registers them on it.
	 */
	private PhysicsHandler physics1;
	private PhysicsHandler physics2;
	private boolean isGift=false;
	/**
	 * Counts correct picks over the life of this instance and is not reset here. A new
	 * UiGamePlayMode4 starts again at zero.
	 */
	private int gift = 0;
	private int randomCheer = 0;
	private Sprite cheer;
	private ButtonSprite home;
	@Override
	public void onInitialize() {
		// The layers are attached in the order background, content, top, so anything on entityTop
		// draws above the balloons and the home button.
		entityBackground = new Entity();
		Shared.scene.attachChild(entityBackground);
		entityContent = new Entity();
		Shared.scene.attachChild(entityContent);
		entityTop = new Entity();
		Shared.scene.attachChild(entityTop);
		CreateBackground();
		CreateBalloons();
		CreateHome();
	}
	
	public void CreateBackground(){
		spriteBackground = new ExtendedSprite(0, 0, Shared.resourceManager
				.getTextureBackground()[5], Shared.buffer) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
			
		};
		entityBackground.attachChild(spriteBackground);
		
	}

	public void CreateBalloons() {
		// CreateBalloons is called again for every new pair, so these reset the durations before
		// the random swap below.
		time1 = 5;
		time2 = 4;
		// Draws textNumber2 until it differs from textNumber1, because two equal labels would
		// leave no smaller balloon to pick. For example, 7 then 7 redraws, and 7 then 12 ends the
		// loop.
		textNumber1 = Const.r.nextInt(20) + 1;
		for (int i = 0; i < 1;) {
			textNumber2 = Const.r.nextInt(20) + 1;
			if (textNumber1 == textNumber2) {
			} else
				i++;
		}
		// Example: textNumber1 7, textNumber2 12 and swapTextNumber 1 give one swap, so balloon 1
		// shows 12 and balloon 2 shows 7. With swapTime 2 the times swap twice, and time1 stays 5.
		swapTextNumber = Const.r.nextInt(2) + 1;
		swapTime = Const.r.nextInt(2) + 1;
		for (int i = 0; i < swapTextNumber; i++) {
			int temp = textNumber1;
			textNumber1 = textNumber2;
			textNumber2 = temp;

		}
		for (int i = 0; i < swapTime; i++) {
			int temp = time1;
			time1 = time2;
			time2 = temp;
		}
		spriteBalloon1 = new ExtendedSprite(0 , 0,
				Shared.resourceManager.getTextureItemNumber()[1], Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the down action is handled, so one tap is judged once and not again on
				// release.
				if (pSceneTouchEvent.isActionDown()) 
				{
					// The user data holds the Integer set further down, so it is parsed back
					// through its string form.
					balloon1 = Integer.parseInt(spriteBalloon1.getUserData().toString());
					balloon2 = Integer.parseInt(spriteBalloon2.getUserData().toString());
		
					if (balloon1 < balloon2) {
						MediaManager.playSound(MediaManager.numbers[balloon1]);
						Cheer();
						
						// Clearing the bob modifiers hands vertical motion over to the physics
						// handlers. Unregistering both touch areas stops a second tap during the
						// flight.
						spriteBalloon1.clearEntityModifiers();
						Shared.scene.unregisterTouchArea(spriteBalloon1);
						spriteBalloon2.clearEntityModifiers();
						Shared.scene.unregisterTouchArea(spriteBalloon2);

						// Both balloons fly off together. The sign and size of the motion come
						// from Const.AccelerationY and Const.VelocityY.
						physics1.setAccelerationY(-Const.AccelerationY);
						physics1.setVelocityY(Const.VelocityY);
						spriteBalloon1.registerUpdateHandler(physics1);
						physics2.setAccelerationY(-Const.AccelerationY);
						physics2.setVelocityY(Const.VelocityY);
						spriteBalloon2.registerUpdateHandler(physics2);

						setY = true;
						
						gift=gift+1;
						if (gift==Const.gift_level){
							isGift = true;
						}
						// A new handler is registered on every correct pick and unregisters
						// itself once it has acted.
						Shared.scene.registerUpdateHandler(new IUpdateHandler() {


					        public void reset() {
					        }

					        public void onUpdate(final float pSecondsElapsed) {
								float y1 = spriteBalloon1.getY();
								float y2 = spriteBalloon2.getY();
								// The round ends only when both balloons are at or beyond three of
								// their own heights past y = 0, so both have fully left the top
								// edge.
								if (y1<=spriteBalloon1.getHeight()*-3 && y2<=spriteBalloon2.getHeight()*-3){
									Shared.scene.unregisterUpdateHandler(this);
									if (isGift){
										// Checked again: the gift screen shows only on the fifth
										// correct pick.
										if (gift==Const.gift_level){
											MediaManager.playSound(MediaManager.yesEffectSound);
											createEntityTop();
											createGift();
											BackUiGamePlayMode4();
											// Cleared after the first qualifying frame so the gift
											// screen, sound and back-key handler are set up once.
											isGift=false;
										}
									}
									else {
										// Stops the physics and hides the finished pair. The
										// sprites stay attached to entityContent while a new pair
										// is built beside them.
										spriteBalloon1.unregisterUpdateHandler(physics1);
										spriteBalloon2.unregisterUpdateHandler(physics2);
										spriteBalloon1.setVisible(false);
										spriteBalloon2.setVisible(false);
										Shared.scene.unregisterTouchArea(spriteBalloon2);
										Shared.scene.unregisterTouchArea(spriteBalloon1);
										// setY makes sure the next pair of balloons is built
										// once.
										if (setY){
											CreateBalloons();
											setY = false;
										}
									}
								}
							}
						});
					} else {
						// Wrong pick: only the tapped balloon is frozen and made untouchable. The
						// remaining balloon holds the smaller number, so the next tap on it takes
						// the correct branch.
						TryAgain();
						spriteBalloon1.clearEntityModifiers();
						Shared.scene.unregisterTouchArea(spriteBalloon1);
						// Parks the balloon at its bob x and at the bottom of the camera. With its
						// modifiers cleared, it stays there.
						spriteBalloon1.setPosition(spriteBalloon1.getWidth()/2, Const.CAMERA_HEIGHT - spriteBalloon1.getHeight());
					}
				}
				// Returning true consumes the touch even when it is not a down action.
				return true;
			}
			
		};

		// The first leg drops balloon 1 from y = -300 to 180 over time1 seconds at a fixed x. Its
		// listener then starts the endless bob.
		spriteBalloon1.registerEntityModifier(new MoveModifier(time1,
				spriteBalloon1.getWidth()/2, spriteBalloon1.getWidth()/2 , -300, 180,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Move1Balloon1();

					}
				}, EaseBackInOut.getInstance()) );

		text1 = new Text(0, 0, Shared.resourceManager.getFont(), ""+textNumber1, Shared.buffer);
		text1.setColor(Const.WHITE);
		// Centres the label inside the balloon in both axes.
		text1.setPosition(spriteBalloon1.getWidth()/2 - text1.getWidth()/2, spriteBalloon1.getHeight()/2 - text1.getHeight()/2);
		spriteBalloon1.attachChild(text1);
		spriteBalloon1.setUserData(textNumber1);
		entityContent.attachChild(spriteBalloon1);
		Shared.scene.registerTouchArea(spriteBalloon1);

		spriteBalloon2 = new ExtendedSprite(0 , 0,
				Shared.resourceManager.getTextureItemNumber()[2], Shared.buffer) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
				{
						balloon1 = Integer.parseInt(spriteBalloon1.getUserData().toString());
						balloon2 = Integer.parseInt(spriteBalloon2.getUserData().toString());
				
						// Mirrors balloon 1's handler with the comparison reversed, so the correct
						// pick is whichever balloon holds the smaller number.
						if (balloon2 < balloon1) {
							MediaManager.playSound(MediaManager.numbers[balloon2]);
							Cheer();
							spriteBalloon1.clearEntityModifiers();
							Shared.scene.unregisterTouchArea(spriteBalloon1);
							spriteBalloon2.clearEntityModifiers();
							Shared.scene.unregisterTouchArea(spriteBalloon2);
	
							physics1.setAccelerationY(-Const.AccelerationY);
							physics1.setVelocityY(Const.VelocityY);
							spriteBalloon1.registerUpdateHandler(physics1);
							physics2.setAccelerationY(-Const.AccelerationY);
							physics2.setVelocityY(Const.VelocityY);
							spriteBalloon2.registerUpdateHandler(physics2);
	
							setY = true;
							
							gift=gift+1;
							if (gift==Const.gift_level){
								isGift = true;
							}
							Shared.scene.registerUpdateHandler(new IUpdateHandler() {
	
	
						        public void reset() {
						        }
	
						        public void onUpdate(final float pSecondsElapsed) {
									float y1 = spriteBalloon1.getY();
									float y2 = spriteBalloon2.getY();
									if (y1<=spriteBalloon1.getHeight()*-3 && y2<=spriteBalloon2.getHeight()*-3){
										Shared.scene.unregisterUpdateHandler(this);
										if (isGift){
											if (gift==Const.gift_level){
												MediaManager.playSound(MediaManager.yesEffectSound);
												createEntityTop();
												createGift();
												BackUiGamePlayMode4();
												isGift=false;
											}
										}
										else {
											spriteBalloon1.unregisterUpdateHandler(physics1);
											spriteBalloon2.unregisterUpdateHandler(physics2);
											spriteBalloon1.setVisible(false);
											spriteBalloon2.setVisible(false);
											Shared.scene.unregisterTouchArea(spriteBalloon2);
											Shared.scene.unregisterTouchArea(spriteBalloon1);
											if (setY){
												CreateBalloons();
												setY = false;
											}
										}
									}
								}
							});
						} else {
							TryAgain();
							spriteBalloon2.clearEntityModifiers();
							Shared.scene.unregisterTouchArea(spriteBalloon2);
							// Parks balloon 2 at its bob x, 1.5 widths in from the right edge, and
							// at the bottom of the camera.
							spriteBalloon2.setPosition(Const.CAMERA_WIDTH - 1.5f*spriteBalloon2.getWidth(), Const.CAMERA_HEIGHT - spriteBalloon2.getHeight());
						}
					}
				return true;
			}
		};
		// Same entry leg as balloon 1, but at x = CAMERA_WIDTH - 1.5 * width and over time2
		// seconds.
		spriteBalloon2.registerEntityModifier(new MoveModifier(time2,
				Const.CAMERA_WIDTH-1.5f*spriteBalloon2.getWidth(), Const.CAMERA_WIDTH-1.5f*spriteBalloon2.getWidth(), -300, 180,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Move1Balloon2();

					}
				}, EaseBackInOut.getInstance()));
		
		text2 = new Text(0, 0, Shared.resourceManager.getFont(), ""+textNumber2, Shared.buffer);
		text2.setColor(Const.WHITE);
		// text2 is centred horizontally only; its y is fixed at 50 within the balloon.
		text2.setPosition((spriteBalloon2.getWidth()-text2.getWidth())/2, 50);
		spriteBalloon2.attachChild(text2);
		spriteBalloon2.setUserData(textNumber2);
		entityContent.attachChild(spriteBalloon2);
		Shared.scene.registerTouchArea(spriteBalloon2);
		// These must be assigned before any correct tap, because both touch handlers use physics1
		// and physics2.
		physics1 = new PhysicsHandler(spriteBalloon1);
		physics2 = new PhysicsHandler(spriteBalloon2);
	}
	
	/**
	 * Moves balloon 1 from y 180 up to 0. When it finishes, it calls Move2Balloon1, which goes
	 * back down and calls this method again, so the loop ends only when clearEntityModifiers is
	 * called.
	 */
	public void Move1Balloon1(){
		spriteBalloon1.registerEntityModifier(new MoveModifier(time1,
				spriteBalloon1.getWidth()/2, spriteBalloon1.getWidth()/2 ,180, 0,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Move2Balloon1();

					}
				}, EaseBackInOut.getInstance()) );
	}

	/**
	 * The return leg, from y 0 to 180 over time1 seconds.
	 */
	public void Move2Balloon1(){
		
		spriteBalloon1.registerEntityModifier(new MoveModifier(time1,
				spriteBalloon1.getWidth()/2, spriteBalloon1.getWidth()/2 ,0 ,
						180,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Move1Balloon1();

					}
				}, EaseBackInOut.getInstance()) );
	}
	
	/**
	 * The same two-leg loop as balloon 1, at balloon 2's x and with duration time2.
	 */
	public void Move1Balloon2(){
		spriteBalloon2.registerEntityModifier(new MoveModifier(time2,
				Const.CAMERA_WIDTH-1.5f*spriteBalloon2.getWidth(), Const.CAMERA_WIDTH-1.5f*spriteBalloon2.getWidth() ,180,0,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Move2Balloon2();

					}
				}, EaseBackInOut.getInstance()));
	}
	
	public void Move2Balloon2(){
		spriteBalloon2.registerEntityModifier(new MoveModifier(time2,
				Const.CAMERA_WIDTH-1.5f*spriteBalloon2.getWidth(), Const.CAMERA_WIDTH-1.5f*spriteBalloon2.getWidth()  , 0,180,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Move1Balloon2();

					}
				}, EaseBackInOut.getInstance()));
	}
	
	/**
	 * Created in onInitialize as the third and topmost layer. It stays empty until the gift screen
	 * fills it.
	 */
	private Entity entityTop;
	private ExtendedSprite spriteEntityTop;
	private ExtendedSprite spriteGift;

	/**
	 * Covers the scene with a full-size sprite that takes every touch and, on release, switches to
	 * a new UiGamePlayMode4. The Runnable passed to ChangeUi switches to UiMenu.
	 */
	public void createEntityTop(){
		spriteEntityTop = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[3],
				Shared.buffer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){
					Shared.uiManager.ChangeUi(new UiGamePlayMode4(),new Runnable(){
						@Override
						public void run() {
							Shared.uiManager.ChangeUi(new UiMenu(),null);
						}
						
					});
				}
				return true;
				}
		};
		entityTop.attachChild(spriteEntityTop);
		Shared.scene.registerTouchArea(spriteEntityTop);
		// With front-to-back traversal, the last registered area, this cover, is tested first. Its
		// true return keeps touches from reaching the home button underneath.
		Shared.scene.setOnAreaTouchTraversalFrontToBack();
	}

	public void createGift(){
		// nextInt picks an index from 0 to GIFT_NUMBER - 1 into the gift textures. The gift sprite
		// is centred on the camera.
		int giftIndex = Const.r.nextInt(Const.GIFT_NUMBER);
		spriteGift = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureGiftNumber()[giftIndex], Shared.buffer);
		spriteGift.setPosition(Const.CAMERA_WIDTH/2 - spriteGift.getWidth()/2, Const.CAMERA_HEIGHT/2 - spriteGift.getHeight()/2);
		entityTop.attachChild(spriteGift);
	}
	
	public void BackUiGamePlayMode4(){
		// Replaces the shared back-key action so that, once the gift is shown, back restarts this
		// mode the same way a tap on the cover does.
		Shared.onBackKeyPress = new Runnable() {
			
			@Override
			public void run() {
				
				Shared.uiManager.ChangeUi(new UiGamePlayMode4(), new Runnable() {
					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});
			}
			
		};
	}
	
	public void Cheer(){
		// Picks one of the text textures 0 to 5. TryAgain uses index 6.
		randomCheer = Const.r.nextInt(6);			
		cheer = new Sprite(0, 50, Shared.resourceManager
				.getTextureText()[randomCheer], Shared.buffer);
		// Slides in from x = 0 to centre in 0.5 s, holds for 1 s, then slides to x = CAMERA_WIDTH,
		// just past the right edge, in 0.5 s, for about 2 s in all.
		cheer.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(
				0.5f, cheer.getX(), (Const.CAMERA_WIDTH - cheer.getWidth()) / 2,
				EaseBackInOut.getInstance()), new DelayModifier(1f),
				new MoveXModifier(0.5f, (Const.CAMERA_WIDTH - cheer.getWidth()) / 2, Const.CAMERA_WIDTH,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// The detach is posted to the update thread rather than done
								// inside the modifier callback, which runs while the entity's
								// modifiers are being processed. It acts on the sprite held in the
								// cheer field.
								Shared.gameActivity.runOnUpdateThread(new Runnable() {

									@Override
									public void run() {
										cheer.detachSelf();
										cheer.clearEntityModifiers();
									}
								});

							}
						}, EaseBackInOut.getInstance())));
		entityContent.attachChild(cheer);
	}
	

	public void TryAgain () {
		// Same 2-second slide-in, hold and slide-out as Cheer, using text texture 6.
		tryAgain = new Sprite(0, 50, Shared.resourceManager
				.getTextureText()[6], Shared.buffer);
		tryAgain.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(
				0.5f, tryAgain.getX(), (Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2,
				EaseBackInOut.getInstance()), new DelayModifier(1f),
				new MoveXModifier(0.5f, (Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2, Const.CAMERA_WIDTH,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								Shared.gameActivity.runOnUpdateThread(new Runnable() {

									@Override
									public void run() {
										tryAgain.detachSelf();
										tryAgain.clearEntityModifiers();
									}
								});

							}
						}, EaseBackInOut.getInstance())));
		entityContent.attachChild(tryAgain);
	}
	
	public void CreateHome(){
		// The home button sits at the scene origin on the content layer, so the gift cover on
		// entityTop draws over it.
		home = new ButtonSprite(0, 0, Shared.resourceManager.getTiledHome(),
				Shared.buffer);
		home.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				MediaManager.playSound(MediaManager.touchSound);
				// Clicking leaves for UiLevel. The Runnable given to ChangeUi switches to UiMenu.
				Shared.uiManager.ChangeUi(new UiLevel(), new Runnable() {
					
					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});
				
			}
		});
		Shared.scene.registerTouchArea(home);
		entityContent.attachChild(home);
	}

}
