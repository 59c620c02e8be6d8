package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's PhysicsHandler: each frame the acceleration changes the velocity and
 * the velocity moves the entity.
 */
public class PhysicsHandler implements IUpdateHandler {
	private final IEntity mEntity;
	/**
	 * Only the y axis is kept here, whereas AndEngine's PhysicsHandler also has x velocity, x
	 * acceleration and angular velocity.
	 */
	private float mVelocityY, mAccelerationY;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mEntity.setPosition(this.mEntity.getX(), this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mVelocityY = 0;
		this.mAccelerationY = 0;
	}
}
