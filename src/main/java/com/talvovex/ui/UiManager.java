/*
 * Swaps screens on the update thread by clearing the scene's modifiers, handlers, touch areas and
 * children plus the engine's handlers, building the new screen, then storing its back-key action.
 */
package com.talvovex.ui;

import com.talvovex.common.Shared;

public class UiManager {
	public void ChangeUi(final IUi pUiComponents, final Runnable pOnBackKeyProcess) {
		Shared.gameActivity.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				Shared.scene.clearEntityModifiers();
				Shared.scene.clearUpdateHandlers();
				Shared.scene.clearTouchAreas();
				Shared.scene.detachChildren();
				Shared.engine.clearUpdateHandlers();
				pUiComponents.onInitialize();
				Shared.onBackKeyPress = pOnBackKeyProcess;
			}
		});
	}
}
