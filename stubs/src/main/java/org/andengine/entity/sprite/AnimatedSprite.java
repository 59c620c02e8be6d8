package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: shows the given tiles in turn, each for its duration in
 * milliseconds, for the given number of passes, telling its listener as it goes.
 */
public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount, mLoopsDone, mFrameIndex;
	private long mAnimationMillis;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mLoopsDone = 0;
		this.mFrameIndex = 0;
		this.mAnimationMillis = 0;
		this.mAnimationRunning = true;
		this.mAnimationListener = pAnimationListener;
		this.setCurrentTileIndex(pFrames[0]);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.mAnimationMillis += Math.round(pSecondsElapsed * 1000);
			while (this.mAnimationRunning && this.mAnimationMillis >= this.mFrameDurations[this.mFrameIndex]) {
				this.mAnimationMillis -= this.mFrameDurations[this.mFrameIndex];
				this.nextFrame();
			}
		}
		super.onUpdate(pSecondsElapsed);
	}

	private void nextFrame() {
		final IAnimationListener listener = this.mAnimationListener;
		final int oldFrameIndex = this.mFrameIndex;
		this.mFrameIndex++;
		if (this.mFrameIndex == this.mFrames.length) {
			this.mLoopsDone++;
			if (listener != null) {
				listener.onAnimationLoopFinished(this, this.mLoopCount - this.mLoopsDone, this.mLoopCount);
			}
			// A negative pLoopCount stops this stub after one pass, unlike AndEngine, where
			// LOOP_CONTINUOUSLY (-1) repeats the animation forever.
			if (this.mLoopsDone >= this.mLoopCount) {
				this.mAnimationRunning = false;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			this.mFrameIndex = 0;
		}
		this.setCurrentTileIndex(this.mFrames[this.mFrameIndex]);
		if (listener != null) {
			listener.onAnimationFrameChanged(this, oldFrameIndex, this.mFrameIndex);
		}
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		public void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
