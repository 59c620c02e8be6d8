/*
 * Static holder for the activity, handler, engine, vertex buffer manager, UI and resource managers
 * and root scene. MainActivity fills these fields at different lifecycle steps, so any read before
 * the matching step sees null.
 */
package com.talvovex.common;

import android.content.Context;
import android.os.Handler;

import com.talvovex.kidsnumbersandmathlite.MainActivity;
import com.talvovex.resources.ResourceManager;
import com.talvovex.ui.UiManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shared {
	/**
	 * When null, the back key finishes the activity; otherwise MainActivity posts this runnable to
	 * the handler.
	 */
	public static Runnable onBackKeyPress;
	public static Handler handler;
	public static Context gameContext;
	public static MainActivity gameActivity;
	public static Engine engine;
	public static VertexBufferObjectManager buffer;
	public static UiManager uiManager;
	public static ResourceManager resourceManager;
	public static Scene scene;
}
