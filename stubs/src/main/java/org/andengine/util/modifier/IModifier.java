package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: a change applied to an item over time.
 */
public interface IModifier<T> {
	public boolean isFinished();
}
