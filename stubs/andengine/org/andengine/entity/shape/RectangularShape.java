/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/** An entity with a width and a height, scaled about its centre; a point inside it is touched. */
public abstract class RectangularShape extends Entity implements ITouchArea {
	private float mWidth, mHeight;

	protected RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidthScaled() {
		return mWidth * getScaleX();
	}

	public float getHeightScaled() {
		return mHeight * getScaleY();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float left = getX() + (mWidth - getWidthScaled()) / 2;
		final float top = getY() + (mHeight - getHeightScaled()) / 2;
		return pX >= left && pX <= left + getWidthScaled() && pY >= top && pY <= top + getHeightScaled();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
