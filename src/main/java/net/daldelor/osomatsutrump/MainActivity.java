package net.daldelor.osomatsutrump;

import android.view.KeyEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The launcher activity: an 800x480 landscape game view with the ad area below it, starting on
 * the main menu.
 */
public class MainActivity extends MultiSceneActivity {
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderview;
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		MainScene mainScene = new MainScene(this);
		appendScene(mainScene);
		return mainScene;
	}

	/**
	 * The current scene sees each key first. A key that it takes brings back a new main menu,
	 * which then is the only scene kept; what it leaves gets Android's default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (((KeyListenScene) getEngine().getScene()).dispatchKeyEvent(e)) {
			ResourceUtil.getInstance(this).resetAllTexture();
			getSceneArray().clear();
			getEngine().setScene(onCreateScene());
			return true;
		}
		return super.dispatchKeyEvent(e);
	}
}
