/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
