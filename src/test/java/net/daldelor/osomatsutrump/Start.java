package net.daldelor.osomatsutrump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: MainActivity under Robolectric. It lets the engine run, taps the images
 * named in -Dtap (comma separated, three seconds apart), and prints what the scene shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Game game = new Game();
		game.run(1);
		for (String image : System.getProperty("tap", "").split(",")) {
			if (image.isEmpty()) continue;
			game.tap(image);
			game.run(3);
		}
		System.out.print(game.describe());
	}
}
