/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, LANDSCAPE_SENSOR, PORTRAIT_FIXED, PORTRAIT_SENSOR
}
