/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();

	float getDuration();
}
