/*
 * Runs a compare-the-numbers round. Two balloons, each showing a distinct random number from 1 to
 * 20, drop in and bob up and down in separate columns, and the player must tap the one with the
 * larger number. onInitialize builds three stacked layers, then the background, the first balloon
 * pair and the home button. Each CreateBalloons call replaces the balloon fields, their texts and
 * their physics handlers. A correct tap cheers, sends both balloons up, counts toward the gift and
 * registers a per-frame watcher that builds the next pair or, at the gift level, shows the gift
 * overlay; a wrong tap shows a try-again banner and parks the tapped balloon.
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
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackInOut;

/**
 * Screen object for this game mode; onInitialize must run first, since every other method attaches
 * to the layers and reads the Shared scene it sets up.
 */
public class UiGamePlayMode3 implements IUi {

    /**
     * Three layers attached to the scene in this order, so later layers draw over earlier ones:
     * background, then balloons, banners and home button, then the gift overlay.
     */
    private Entity entityBackground;
    private Entity entityContent;
    private Entity entityTop;
    
    // Create a component 
    private ExtendedSprite spriteBackground;
    private ButtonSprite home;
    private Text text1;
    private Text text2;
    /**
     * Both balloon fields are reassigned by every CreateBalloons call; touch handlers and watchers
     * read the fields, not captured copies, so they act on whichever pair is current.
     */
    private ExtendedSprite spriteBalloon1;
    private ExtendedSprite spriteBalloon2;
    private ExtendedSprite spriteGift;
    private ExtendedSprite spriteEntityTop;
    private Sprite cheer;
    private Sprite tryAgain;
    
    //PhysicsHandler
    private PhysicsHandler physics1;
    private PhysicsHandler physics2;
        
    //value
    private int time1 = 0;
    private int time2 = 0;
    /**
     * The two displayed numbers, kept distinct and also stored as each balloon's user data for the
     * touch handlers to compare.
     */
    private int textNumber1 = 0;
    private int textNumber2 = 0;
    /**
     * Each is 1 or 2 and only its parity matters: one swap exchanges the pair, two swaps restore
     * it.
     */
    private int swapTextNumber = 0;
    private int swapTime = 0;
    private boolean setY = false;
    private boolean isGift = false;
    /**
     * Counts correct answers for this screen instance; it is never reset here, so only a new
     * UiGamePlayMode3 starts it from zero again.
     */
    private int gift = 0;
    /**
     * Numbers read back from the balloons' user data on each touch-down.
     */
    private int balloon1;
    private int balloon2;
    /**
     * Index into the text textures, drawn from 0 to 5; slot 6 is the try-again banner.
     */
    private int randomCheer = 0;
    @Override
    public void onInitialize() {
    	
        // Attachment order sets draw order, so the layers must exist before any Create method
        // attaches to them.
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

    public void CreateBackground() {
        spriteBackground = new ExtendedSprite(
    			0, 
    			0,  
    			Shared.resourceManager.getTextureBackground()[5], 
        		Shared.buffer) 
        {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                // The background is drawn with dithering on.
                pGLState.enableDither();
                // Dithering is switched on before the normal draw, so it applies to this sprite's
                // pixels.
                super.preDraw(pGLState, pCamera);
            }
        };
        entityBackground.attachChild(spriteBackground);
    }   
    public void CreateBalloons(){
    	//Balloon times, randomly swapped below
		 time1 = 5;
		 time2 = 4;
    	 //Random Balloon text and swap
     	textNumber1 = (Const.r.nextInt(20) + 1); //random 1->20 number
     	int i = 0;
     	// i works as a found flag: textNumber2 is redrawn until it differs, so the pair can never
     	// tie and one answer is always correct.
     	while ( i < 1){
     		textNumber2 = (Const.r.nextInt(20) + 1); //random 1->20 number, different from textNumber1
     		if (textNumber1 != textNumber2) i++;
     	}
     	 
     	// With 1 the numbers trade balloons and with 2 they end where they began, so each balloon
     	// holds the larger number half the time; swapTime does the same for the speeds.
     	swapTextNumber = Const.r.nextInt(2)+1;
 		swapTime = Const.r.nextInt(2)+1; 
 		for(i = 0; i < swapTextNumber; i++){
    		 int temp1 = textNumber1;
        	 textNumber1 = textNumber2;
        	 textNumber2 = temp1;
    	 }
 		 
    	 for(int j = 0; j < swapTime; j++){
    		 int temp2 = time1;
        	 time1 = time2;
        	 time2 = temp2;
    	 }
    	 
    	 
    	
    		
    		
    	//Create Balloon1
        spriteBalloon1 = new ExtendedSprite(
    			 0,
    			 0,
    			Shared.resourceManager.getTextureItemNumber()[1], 
        		Shared.buffer) 
        {
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
        			float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		// Only the finger-down edge is judged, so a drag or release on the balloon does
        		// nothing.
        		if(pSceneTouchEvent.isActionDown()) {
        			// User data holds the boxed textNumber, so toString then valueOf yields the
        			// same int again.
        			balloon1 = Integer.valueOf(spriteBalloon1.getUserData().toString());
        			balloon2 = Integer.valueOf(spriteBalloon2.getUserData().toString());
        			// Correct when this balloon has the larger number; for example 17 against 9
        			// makes balloon 1 the right answer.
        			if(balloon1 > balloon2 ){
    	 				//Play sound
    					MediaManager.playSound(MediaManager.numbers[balloon1]);
    					
    					//Play Cheer text
    					Cheer();
    					
    					//stop spriteBalloon1
    					spriteBalloon1.clearEntityModifiers();
    					// Both touch areas are dropped so neither balloon can be tapped again
    					// while they fly away.
    					Shared.scene.unregisterTouchArea(spriteBalloon1);
    					
    					//stop spriteBalloon2
    					spriteBalloon2.clearEntityModifiers(); 
    					Shared.scene.unregisterTouchArea(spriteBalloon2);
    					
    					//register physics 1, fly up
    					physics1.setAccelerationY(-Const.AccelerationY);
    					physics1.setVelocityY(Const.VelocityY);
    					spriteBalloon1.registerUpdateHandler(physics1);
    					
    					//register physics 2, fly up
    					physics2.setAccelerationY(-Const.AccelerationY);
    					physics2.setVelocityY(Const.VelocityY);
    					spriteBalloon2.registerUpdateHandler(physics2);
    					
    					// setY guards against rebuilding more than once. Only the watcher's first
    					// frame that sees both balloons off-screen calls CreateBalloons.
    					setY = true;
    					// When this tap brings the count to exactly gift_level, the watcher shows
    					// the gift instead of a new pair.
    					gift++;
    					if(gift == Const.gift_level) isGift = true ;
    					        					
    					// A new watcher is registered on every correct answer and unregisters
    					// itself once it has acted, so no watcher outlives its round.
    					Shared.scene.registerUpdateHandler(new IUpdateHandler(){

							@Override
							public void reset() {
								
							}

							@Override
							public void onUpdate(float pSecondsElapsed) {
								float y1 = spriteBalloon1.getY();
								float y2 = spriteBalloon2.getY();
								// Fires only when both balloons have passed the limit; with a 100
								// px tall balloon that means y at or below -300.
								if (y1 <= (spriteBalloon1.getHeight() * -3) && y2 <= (spriteBalloon2.getHeight() * -3)){
									// Unregistering before acting keeps this watcher from running
									// its branch a second time.
									Shared.scene.unregisterUpdateHandler(this);
									// In the gift branch the physics stay attached and no new pair
									// is made, so play ends with the overlay until it is tapped or
									// back is pressed.
									if (isGift){
	            						if ( gift == Const.gift_level){
	            							MediaManager.playSound(MediaManager.yesEffectSound);
	            							createEntityTop();
	            							createGift();
	            							BackUiGamePlayMode3();
	            							isGift = false;
	            						
	            						}
            							
	            					}
	            					else{ 
		    						//unregister physic
		            				spriteBalloon1.unregisterUpdateHandler(physics1);
		            				spriteBalloon2.unregisterUpdateHandler(physics2);
		            				
		            				//hide balloons
		    		    			spriteBalloon1.setVisible(false);
		    		    				
		    		    			spriteBalloon2.setVisible(false);
		    						Shared.scene.unregisterTouchArea(spriteBalloon2);
		    						Shared.scene.unregisterTouchArea(spriteBalloon1);
		    							
		    						// Create a new pair of balloons
		    						if(setY) {
		           						// CreateBalloons reassigns spriteBalloon1 and
		           						// spriteBalloon2 for the next pair's own watcher.
		           						CreateBalloons();
		           						setY = false;
		           					}
		    							
		    						}
			   							
		           				}
								
							}
    						
        						
    					});
    						
    					
						}
					else { 
						
						//Show TryAgain text
						TryAgain();
							
						//stop spriteBalloon1
						spriteBalloon1.clearEntityModifiers();
						// The tapped balloon's touch area is removed here as well as its
						// modifiers.
						Shared.scene.unregisterTouchArea(spriteBalloon1);
							
						//reset position balloon
						spriteBalloon1.setPosition(spriteBalloon1.getWidth()/2, Const.CAMERA_HEIGHT - spriteBalloon1.getHeight());
	   										
   					}
        		}
        			
        		// Returning true marks the touch as handled for every action, not only touch-down.
        		return true;
        		};
        };			    	            
     // Move balloon1   	 
        spriteBalloon1.registerEntityModifier(
	            new MoveModifier(
	            		time1, 
	            		spriteBalloon1.getWidth()/2, 
	            		spriteBalloon1.getWidth()/2, 
	            		-300, 
	            		180, 
	            		new IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								
							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Hands off to the endless up and down loop between Move1Balloon1
								// and Move2Balloon1.
								Move1Balloon1();
								
							}
							
						}, 
	            
	            		
	            		EaseBackInOut.getInstance()
	            		)	
	            );         
            
        // add text balloon1
        text1 = new Text(
        		0, 
        		0, 
        		Shared.resourceManager.getFont(), 
                "" + textNumber1,
                Shared.buffer);
        text1.setColor(Const.WHITE);
        // Centres the number inside the balloon on both axes, measuring from the text's own size.
        text1.setPosition(spriteBalloon1.getWidth()/2 - text1.getWidth()/2, spriteBalloon1.getHeight()/2 - text1.getHeight()/2);
        spriteBalloon1.attachChild(text1);
        // The touch handlers read this value, so it must match the number on the balloon.
        spriteBalloon1.setUserData(textNumber1);
        //attachChild balloon1
        entityContent.attachChild(spriteBalloon1);
        // Without this the scene would not route touches to the balloon's onAreaTouched.
        Shared.scene.registerTouchArea(spriteBalloon1);
    	
        //Create Balloon2
        spriteBalloon2 = new ExtendedSprite(
        		0, 
        		0,   
        		Shared.resourceManager.getTextureItemNumber()[2], 
        		Shared.buffer) 
        {
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
        			float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown()) {
        			balloon1 = Integer.valueOf(spriteBalloon1.getUserData().toString());
        			balloon2 = Integer.valueOf(spriteBalloon2.getUserData().toString());
        			// Mirror of balloon 1's handler: correct when balloon 2 holds the larger
        			// number, and it then plays that number's sound.
        			if(balloon2 > balloon1 ){
    	    					//Play sound
    	    					MediaManager.playSound(MediaManager.numbers[balloon2]);
    	    					
    	    					//Play Cheer text
    	    					Cheer();
    	    					
    	    					//stop spriteBalloon1
    	    					spriteBalloon1.clearEntityModifiers();
    	    					Shared.scene.unregisterTouchArea(spriteBalloon1);
    	    					
    	    					//stop spriteBalloon2
    	    					spriteBalloon2.clearEntityModifiers();
    	    					
    	    					Shared.scene.unregisterTouchArea(spriteBalloon2);
    	    					
    	    					
    	    					
    	    					
    	    					//register physics 1, fly up
    	    					physics1.setAccelerationY(-Const.AccelerationY);
    	    					physics1.setVelocityY(Const.VelocityY);
    	    					spriteBalloon1.registerUpdateHandler(physics1);
    	    					
    	    					//register physics 2, fly up
    	    					physics2.setAccelerationY(-Const.AccelerationY);
    	    					physics2.setVelocityY(Const.VelocityY);
    	    					spriteBalloon2.registerUpdateHandler(physics2);
    	    					
    	    					// Same one-rebuild guard as balloon 1; either handler's watcher
    	    					// may clear it.
    	    					setY = true;
    	    					gift++;
    	    					if(gift == Const.gift_level) isGift = true ;
    	    					        					
    	    					// Same watcher as balloon 1: it waits until both balloons are
    	    					// three heights above the screen, then shows the gift or builds
    	    					// the next pair.
    	    					Shared.scene.registerUpdateHandler(new IUpdateHandler(){

    								@Override
    								public void reset() {
    									
    								}

    								@Override
    								public void onUpdate(float pSecondsElapsed) {
    									float y1 = spriteBalloon1.getY();
    									float y2 = spriteBalloon2.getY();
    									if (y1 <= (spriteBalloon1.getHeight() * -3) && y2 <= (spriteBalloon2.getHeight() * -3)){
    										Shared.scene.unregisterUpdateHandler(this);
    										if (isGift){
    		            						if ( gift == Const.gift_level){
    		            							MediaManager.playSound(MediaManager.yesEffectSound);
    		            							createEntityTop();
    		            							createGift();
    		            							BackUiGamePlayMode3();
    		            							isGift = false;
    		            						
    		            						}
    									
    	            					}
    	            					else{ 
    	    						//unregister physic
    	            				spriteBalloon1.unregisterUpdateHandler(physics1);
    	            				spriteBalloon2.unregisterUpdateHandler(physics2);
    	            				
    	            				//hide balloons
    	    		    			spriteBalloon1.setVisible(false);
    	    	
    	    		    			spriteBalloon2.setVisible(false);
    	    						Shared.scene.unregisterTouchArea(spriteBalloon2);
    	    						Shared.scene.unregisterTouchArea(spriteBalloon1);
    	    							
    	    						// Create a new pair of balloons
    	    						if(setY) {
    	           						// Reassigns both balloon fields, so the next taps and
    	           						// watchers act on the new pair.
    	           						CreateBalloons();
    	           						setY = false;
    	           					}
    	    							
    	    						}
    										}
    		   							
    		           				}
    						
    	        						
    					});
    	    		}
    	   				else { 
    	   					//Show TryAgain text
    	   					
    						
    	   					TryAgain();
    	   						
    	   					//stop spriteBalloon2
    	   					
    	   					spriteBalloon2.clearEntityModifiers();
    	   					Shared.scene.unregisterTouchArea(spriteBalloon2);
    	   						
    	   					//reset position balloon
    	   					spriteBalloon2.setPosition(Const.CAMERA_WIDTH-spriteBalloon2.getWidth()*1.5f, Const.CAMERA_HEIGHT-spriteBalloon2.getHeight());
    	   					
    	   					
    	   				}
    		}
    		return true;
    	};
        };
        
     // Move balloon2   	 
        spriteBalloon2.registerEntityModifier(
	            new MoveModifier(
	            		time2, 
	            		Const.CAMERA_WIDTH - spriteBalloon2.getWidth()*1.5f, 
	            		Const.CAMERA_WIDTH - spriteBalloon2.getWidth()*1.5f, 
	            		-300, 
	            		180, 
	            		new IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								
							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								Move1Balloon2();            			
							}
							
						}, 

	            		EaseBackInOut.getInstance()
	        		)	
	            );        
            
         // add text balloon2
        text2 = new Text(
        		0, 
        		0, 
        		Shared.resourceManager.getFont(), 
                "" + textNumber2,
                Shared.buffer);
        text2.setColor(Const.WHITE);
        // Centred horizontally but at a fixed 50 px from the balloon's top, unlike text1's full
        // centring.
        text2.setPosition((spriteBalloon2.getWidth() - text2.getWidth())/2, 50);
        spriteBalloon2.attachChild(text2);
        spriteBalloon2.setUserData(textNumber2);
        //attachChild balloon2
        entityContent.attachChild(spriteBalloon2);
        Shared.scene.registerTouchArea(spriteBalloon2);
        //PhysicsHandler
        physics1 = new PhysicsHandler(spriteBalloon1);
        physics2 = new PhysicsHandler(spriteBalloon2);
      
    }

    /**
     * Moves balloon 1 from y 180 up to 0 over time1 seconds, then chains Move2Balloon1; the pair
     * repeats until clearEntityModifiers stops them.
     */
    public void Move1Balloon1() {
    	spriteBalloon1.registerEntityModifier(			
             new MoveModifier(
            		 time1, 
            		 spriteBalloon1.getWidth()/2, 
            		 spriteBalloon1.getWidth()/2, 
            		 180,
            		 0,
            		 new IEntityModifierListener() {
     					
     					@Override
     					public void onModifierStarted(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						
     					}
     					
     					@Override
     					public void onModifierFinished(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						Move2Balloon1();
     						
     					}
     				},
            		 
            		
     			
            		 EaseBackInOut.getInstance()
            		)
             );      
    }
    
    /**
     * Return leg from y 0 back to 180, handing back to Move1Balloon1 so the bobbing never ends on
     * its own.
     */
    public void Move2Balloon1() {
    	spriteBalloon1.registerEntityModifier(
		 
             new MoveModifier(
            		 time1, 
            		 spriteBalloon1.getWidth()/2, 
            		 spriteBalloon1.getWidth()/2, 
            		 0,
            		 180,
            		 new IEntityModifierListener() {
     					
     					@Override
     					public void onModifierStarted(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						
     					}
     					
     					@Override
     					public void onModifierFinished(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						Move1Balloon1();
     						
     					}
     				},
            		 
            		
     			
            		 EaseBackInOut.getInstance()
            		)
             );   
    }
    
    /**
     * Balloon 2's upward leg in its right-hand column, timed by time2, which chains to
     * Move2Balloon2.
     */
    public void Move1Balloon2() {
    	spriteBalloon2.registerEntityModifier(
             new MoveModifier(
            		 time2, 
            		Const.CAMERA_WIDTH - spriteBalloon2.getWidth()*1.5f, 
            		 Const.CAMERA_WIDTH - spriteBalloon2.getWidth()*1.5f, 
            		 180,
            		 0,
            		 new IEntityModifierListener() {
     					
     					@Override
     					public void onModifierStarted(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						
     					}
     					
     					@Override
     					public void onModifierFinished(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						Move2Balloon2();            			
     					}
     				},
            		 
            		
     			
            		 EaseBackInOut.getInstance()
            		)
             );   
    }

    /**
     * Balloon 2's downward leg, chaining back to Move1Balloon2.
     */
    public void Move2Balloon2() {            			
    	spriteBalloon2.registerEntityModifier(
             new MoveModifier(
            		 time2, 
            		Const.CAMERA_WIDTH - spriteBalloon2.getWidth()*1.5f, 
            		 Const.CAMERA_WIDTH - spriteBalloon2.getWidth()*1.5f, 
            		 0,
            		 180,
            		 new IEntityModifierListener() {
     					@Override
         				public void onModifierStarted(
         						IModifier<IEntity> pModifier,
         						IEntity pItem) {
         				}

     					@Override
     					public void onModifierFinished(
     							IModifier<IEntity> pModifier,
     							IEntity pItem) {
     						Move1Balloon2();            			
     					}
     				},
            		 
            		
     			
            		 EaseBackInOut.getInstance()
            		)
             );      
    }
    
    /**
     * Covers the view with background texture 3 on the top layer; tapping it starts a fresh
     * instance of this mode, which also begins a new gift count.
     */
    public void createEntityTop() {
    	spriteEntityTop = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureBackground()[3], Shared.buffer){
    		@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
    			// Acts on release, not on press, so the tap that lifts off cannot be judged twice.
    			if(pSceneTouchEvent.isActionUp()) {
					// The Runnable passed with the new screen leads on to UiMenu.
					Shared.uiManager.ChangeUi(new UiGamePlayMode3(), new Runnable() {
						@Override
						public void run() {
							Shared.uiManager.ChangeUi(new UiMenu(), null);
						}
					});
    		}
    		return true;
				}
    	};
    	entityTop.attachChild(spriteEntityTop);
    	
    	Shared.scene.registerTouchArea(spriteEntityTop);
    	// Touch checks run front to back, so the overlay, registered last, is tested before the
    	// touch areas beneath it.
    	Shared.scene.setOnAreaTouchTraversalFrontToBack();
    }
    
    public void createGift() {
    	// Picks one of the 12 gift textures at random.
    	int giftIndex = Const.r.nextInt(Const.GIFT_NUMBER);
    	
    	spriteGift = new ExtendedSprite(0, 0, Shared.resourceManager.getTextureGiftNumber()[giftIndex], Shared.buffer) ;
    	// Centres the gift; for example, an 800x480 camera and a 200x200 gift put it at 300, 140.
    	spriteGift.setPosition((Const.CAMERA_WIDTH - spriteGift.getWidth())/2,(Const.CAMERA_HEIGHT - spriteGift.getHeight())/2);
    	entityTop.attachChild(spriteGift);
    }
    
    /**
     * Replaces the shared back-key action so back now restarts this mode, with the same UiMenu
     * follow-up as the overlay tap.
     */
    public void BackUiGamePlayMode3(){
    	Shared.onBackKeyPress = new Runnable() {
			@Override
			public void run() {
				Shared.uiManager.ChangeUi(new UiGamePlayMode3(), new Runnable() {
					@Override
					public void run() {
						Shared.uiManager.ChangeUi(new UiMenu(), null);
					}
				});
			}
		};
    }
    
    public void Cheer() {
    	randomCheer = Const.r.nextInt(6);
    	// Starts at the left edge, 50 px from the top, on the content layer.
    	cheer = new Sprite(0, 50, Shared.resourceManager.getTextureText()[randomCheer], Shared.buffer); 
		
		// Slides to centre in 0.5 s, holds for 1 s, then slides off to the right edge in 0.5 s: 2
		// s in all.
		cheer.registerEntityModifier(
				new SequenceEntityModifier(
						
						new MoveXModifier(
								0.5f, 
								cheer.getX(),
								(Const.CAMERA_WIDTH-cheer.getWidth())/2, 
								EaseBackInOut.getInstance()),
		
						new DelayModifier(1),
		
						new MoveXModifier(0.5f, 
		     				(Const.CAMERA_WIDTH - cheer.getWidth()) / 2, 
		     				Const.CAMERA_WIDTH, 
		     				new IEntityModifierListener() {
						
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
	    				
							}
	
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier, IEntity pItem) {
									// The detach is queued for the update thread instead of
									// running inside the modifier's own callback.
									Shared.gameActivity.runOnUpdateThread(new Runnable(){
	
									@Override
									public void run() {
										cheer.detachSelf();
										cheer.clearEntityModifiers();
		    							
									}
		    					
		    						});
		    				}
							}, EaseBackInOut.getInstance()
		    		)
		    	)
		    );
		
		entityContent.attachChild(cheer);
		
	}
	
	public void TryAgain() {
		
		// Always uses text texture 6, the one slot Cheer never picks.
		tryAgain = new Sprite(0, 50, Shared.resourceManager.getTextureText()[6], Shared.buffer); 
		
		// Same 2 s sequence as Cheer: in to centre, hold, out to the right, then detach.
		tryAgain.registerEntityModifier(
				new SequenceEntityModifier(
						new MoveXModifier(
								0.5f, 
								tryAgain.getX(),
								(Const.CAMERA_WIDTH-tryAgain.getWidth())/2, 
								EaseBackInOut.getInstance()),
		
						new DelayModifier(1),
		
						new MoveXModifier(0.5f, 
								(Const.CAMERA_WIDTH - tryAgain.getWidth()) / 2, 
		     				Const.CAMERA_WIDTH, 
		     				new IEntityModifierListener() {
						
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
							
								}
	
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									Shared.gameActivity.runOnUpdateThread(new Runnable(){
	
									@Override
									public void run() {
										tryAgain.detachSelf();
										tryAgain.clearEntityModifiers();
		    							
									}
		    					
		    						});
		    				}
							}, EaseBackInOut.getInstance()
		    		)
		    	)
		    );
		
		entityContent.attachChild(tryAgain);
	}
    public void CreateHome() {
        // Create button
        home = new ButtonSprite(0, 0, Shared.resourceManager.getTiledHome(), Shared.buffer);
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	MediaManager.playSound(MediaManager.touchSound);
                // Goes to the level screen, passing a Runnable that itself changes to UiMenu.
                Shared.uiManager.ChangeUi(new UiLevel(), new Runnable() {
                    @Override
                    public void run() {
                        Shared.uiManager.ChangeUi(new UiMenu(), null);
                    }
                });
            }
        });

        // ButtonSprite only gets click events once its touch area is registered.
        Shared.scene.registerTouchArea(home);
        entityContent.attachChild(home);
    }
}
