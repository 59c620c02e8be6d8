package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's FillResolutionPolicy: the camera fills the whole render view, which is
 * how the engine stand-in maps touches.
 */
public class FillResolutionPolicy {
}
