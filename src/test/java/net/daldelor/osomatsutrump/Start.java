package net.daldelor.osomatsutrump;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: MainActivity under Robolectric. It lets the engine run, taps the images
 * named in -Dtap (comma separated, three seconds apart; "back" presses the back key), and prints
 * what the scene shows. When a tap opened OAuthActivity, it plays the browser for it first and
 * prints the toast and CHARACTER_VER.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Game game = new Game();
		game.run(1);
		for (String image : System.getProperty("tap", "").split(",")) {
			if (image.isEmpty()) continue;
			if (image.equals("back")) game.back();
			else game.tap(image);
			game.run(3);
		}
		if (game.activity.isFinishing()) System.out.println("the app closed");
		if (shadowOf(game.activity).peekNextStartedActivity() != null) {
			game.authorize(null);
			for (int i = 0; i < 80; i++) {
				Thread.sleep(25);
				game.run(0.025);
			}
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			System.out.println("CHARACTER_VER: " + game.activity.getSharedPreferences(game.activity.getString(R.string.PREF_NAME), 0)
					.getInt("CHARACTER_VER", 0));
		}
		System.out.print(game.describe());
	}
}
