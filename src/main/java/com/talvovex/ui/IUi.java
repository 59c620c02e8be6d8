/*
 * Declares one initialization callback that implementing UI classes must provide.
 */
package com.talvovex.ui;

public interface IUi {
	public void onInitialize();
}
