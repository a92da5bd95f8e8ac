/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Clicks on an up inside it that follows a down inside it. */
public class ButtonSprite extends Sprite {
	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private OnClickListener mOnClickListener;
	private boolean mPressed;

	/**
	 * The pressed region is ignored; the engine's ButtonSprite shows it while held.
	 */
	public ButtonSprite(final float pX, final float pY, final TextureRegion pNormalTextureRegion,
			final TextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Unlike the engine's, a touch that leaves the button does not un-press it.
		if (pSceneTouchEvent.isActionDown()) {
			mPressed = true;
		} else if (pSceneTouchEvent.isActionCancel()) {
			mPressed = false;
		} else if (pSceneTouchEvent.isActionUp() && mPressed) {
			mPressed = false;
			if (mOnClickListener != null) mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}
}
