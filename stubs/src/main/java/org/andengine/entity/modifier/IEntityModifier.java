package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Stand-in for AndEngine's IEntityModifier: updated by its entity each frame until finished.
 */
public interface IEntityModifier extends IModifier<IEntity> {
	/**
	 * Advances by up to the given seconds and returns the seconds it used.
	 */
	public float onUpdate(float pSecondsElapsed, IEntity pItem);

	public static interface IEntityModifierListener {
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
