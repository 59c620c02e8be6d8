package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: textures name it when made; nothing is uploaded here.
 */
public class TextureManager {
}
