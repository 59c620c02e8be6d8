package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity: what modifiers and handlers move.
 */
public interface IEntity {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setScale(float pScale);

	public boolean detachSelf();

	public void clearEntityModifiers();
}
