/*
 * Starts the real activity under Robolectric and checks four things: the first menu and the seat
 * preferences it writes, that stored seats are kept, the back-key path, and the texture cache
 * reset. Each test builds its own Game, so no scene or resource state carries over between them.
 */
package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.Arrays;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsOnTheMainMenuWithItsButtonsAndTheSeatDefaults() {
		Game game = new Game();
		game.run(1);

		assertTrue(game.scene() instanceof MainScene);
		assertEquals(800, game.first("main_bg.png").getWidth(), 0);
		for (String button : new String[] {"btn_sevens.png", "btn_memory.png", "btn_twitter.png", "button_option.png"}) {
			assertTrue(button, game.scene().getTouchAreas().contains(game.first(button)));
		}
		// A default of -1 would mean the key is missing, so these four asserts show the start
		// writes seats 0 to 3.
		SharedPreferences pref = game.activity.getSharedPreferences(game.activity.getString(R.string.PREF_NAME), 0);
		assertEquals(0, pref.getInt("Player1", -1));
		assertEquals(1, pref.getInt("Opponent1", -1));
		assertEquals(2, pref.getInt("Opponent2", -1));
		assertEquals(3, pref.getInt("Opponent3", -1));
		assertEquals(View.GONE, game.activity.findViewById(R.id.adArea).getVisibility());
	}

	@Test
	public void storedSeatsSurviveTheStart() {
		// Written before the activity exists. The test expects the named preferences to keep the
		// 7, while the untouched Opponent3 still gets its default of 3.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putInt("Opponent2", 7).commit();
		Game game = new Game();
		SharedPreferences pref = game.activity.getSharedPreferences(game.activity.getString(R.string.PREF_NAME), 0);
		assertEquals(7, pref.getInt("Opponent2", -1));
		assertEquals(3, pref.getInt("Opponent3", -1));
	}

	@Test
	public void backInTheOptionsOrAGameBringsBackANewMainMenuAndBackThereCloses() {
		Game game = null;
		// A fresh Game for each button; the last one stays for the final back press.
		for (String button : new String[] {"button_option.png", "btn_memory.png"}) {
			game = Game.fromMenu(button);
			KeyListenScene menu = game.activity.getSceneArray().get(0);
			// The scene takes the key, so the activity resets all textures, empties the scene
			// array and installs a new MainScene.
			game.back();
			assertFalse(game.activity.isFinishing());
			assertTrue(game.scene() instanceof MainScene);
			assertNotSame(menu, game.scene());
			assertEquals(Arrays.asList(game.scene()), game.activity.getSceneArray());
			// The reset unloaded the old menu's textures, so this loaded background proves the new
			// menu loaded its image anew.
			assertTrue(game.first("main_bg.png").getTextureRegion().getTexture().isLoadedToHardware());
		}

		// The menu does not take the key, so Android's default back handling finishes the
		// activity.
		game.back();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void resetAllTextureMakesTheNextSpriteLoadAnew() {
		Game game = new Game();
		ResourceUtil resources = game.activity.getResourceUtil();
		Sprite first = resources.getSprite("life.png");
		Sprite second = resources.getSprite("life.png");
		assertNotSame(first, second);
		assertSame(first.getTextureRegion(), second.getTextureRegion());

		resources.resetAllTexture();
		Sprite third = resources.getSprite("life.png");
		assertNotSame(first.getTextureRegion(), third.getTextureRegion());
		// The old region's atlas was unloaded by the reset, even though the first sprite still
		// holds it.
		assertFalse(first.getTextureRegion().getTexture().isLoadedToHardware());
		assertTrue(third.getTextureRegion().getTexture().isLoadedToHardware());
		// The reloaded sprite has the image's own width, 48.
		assertEquals(48, third.getWidth(), 0);
	}
}
