/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity;

public interface IEntity {
	int TAG_INVALID = Integer.MIN_VALUE;

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	int getTag();

	IEntity getParent();

	boolean detachSelf();
}
