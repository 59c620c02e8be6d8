package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera: the scene rectangle that the render view shows.
 */
public class Camera {
	private final float mX, mY, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/**
	 * Turns a point of a view of the given size into scene coordinates, the camera filling the view.
	 */
	public float[] convertViewToSceneCoordinates(final float pViewX, final float pViewY, final int pViewWidth, final int pViewHeight) {
		return new float[] { this.mX + pViewX * this.mWidth / pViewWidth, this.mY + pViewY * this.mHeight / pViewHeight };
	}
}
