package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: shapes name it when made; no vertex buffers
 * exist without a renderer.
 */
public class VertexBufferObjectManager {
}
