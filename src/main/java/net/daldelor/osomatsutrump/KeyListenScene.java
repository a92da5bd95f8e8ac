package net.daldelor.osomatsutrump;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;

/**
 * A scene of this game: it knows its activity and is handed the key events first.
 */
public abstract class KeyListenScene extends Scene {
	private MainActivity baseActivity;

	public KeyListenScene(MainActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
		prepareSoundAndMusic();
	}

	public MainActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	/**
	 * Returns true when the scene has handled the key; the activity then leaves it alone.
	 */
	public abstract boolean dispatchKeyEvent(KeyEvent e);
}
