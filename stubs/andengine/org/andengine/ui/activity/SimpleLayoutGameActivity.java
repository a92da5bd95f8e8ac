/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

/** Takes its content from a layout that holds the game's RenderSurfaceView. */
public abstract class SimpleLayoutGameActivity extends BaseGameActivity {
	protected RenderSurfaceView mRenderSurfaceView;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
		mRenderSurfaceView.setRenderer(mEngine);
	}
}
