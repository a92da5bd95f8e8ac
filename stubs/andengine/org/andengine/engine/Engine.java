/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs a frame every 1/60 s on the main looper while started, updating the current scene, and
 * hands the game view's touches, mapped to the camera, to the scene.
 */
public class Engine implements View.OnTouchListener {
	private static final int FRAMES_PER_SECOND = 60;
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mStartTime;
	private long mFrames;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) return;
			// Each frame here passes a fixed 1/60 s however late it runs, whereas AndEngine runs
			// frames on its own update thread with the time it measured.
			onUpdate(1f / FRAMES_PER_SECOND);
			mFrames++;
			mHandler.postAtTime(this, mStartTime + (mFrames + 1) * 1000 / FRAMES_PER_SECOND);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public synchronized void start() {
		if (mRunning) return;
		mRunning = true;
		mStartTime = SystemClock.uptimeMillis();
		mFrames = 0;
		mHandler.postAtTime(mFrame, mStartTime + 1000 / FRAMES_PER_SECOND);
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (mScene == null) return false;
		final Camera camera = mEngineOptions.getCamera();
		// Touches are only scaled to the camera's size; the camera's x and y are ignored here,
		// whereas AndEngine's camera also offsets by its position.
		final float x = pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = pEvent.getY() * camera.getHeight() / pView.getHeight();
		return mScene.onSceneTouchEvent(new TouchEvent(x, y, pEvent.getActionMasked()));
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
