package net.daldelor.osomatsutrump;

import android.view.View;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * The base of the game's activity: the scenes shown so far, the shared resources and the native
 * views (the ad area) that sit beside the game view.
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {
	private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

	public ResourceUtil getResourceUtil() {
		return ResourceUtil.getInstance(this);
	}

	public ArrayList<KeyListenScene> getSceneArray() {
		return sceneArray;
	}

	public void appendScene(KeyListenScene scene) {
		sceneArray.add(scene);
	}

	public void goneNativeViewFromId(int id) {
		findViewById(id).setVisibility(View.GONE);
	}

	public void invisibleNativeViewFromId(int id) {
		findViewById(id).setVisibility(View.INVISIBLE);
	}

	public void visibleNativeViewFromId(int id) {
		findViewById(id).setVisibility(View.VISIBLE);
	}

	public void showAd() {
		visibleNativeViewFromId(R.id.adArea);
	}
}
