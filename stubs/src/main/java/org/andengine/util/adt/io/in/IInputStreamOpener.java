package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's IInputStreamOpener.
 */
public interface IInputStreamOpener {
	public InputStream open() throws IOException;
}
