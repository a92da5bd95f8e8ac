/*
 * Checks the option scene's per-seat character choice and how it reaches the sevens game. Arrow
 * taps store the chosen index under "Player1" and swap the seat's background image. The stored
 * choice then shows as that seat's portrait in SevensScene. Calling newNo directly tests
 * wrap-around for both character counts, and Character is checked for its fallback on an id it
 * lacks.
 */
package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionSceneTest {
	@Test
	public void aSeatsArrowsStoreItsCharacterAndTheGamesUseIt() {
		Game game = Game.fromMenu("button_option.png");
		assertTrue(game.scene() instanceof OptionScene);
		assertEquals(70, game.first("charabg1.png").getX(), 0);
		assertEquals(490, game.first("charabg4.png").getX(), 0);

		List<Sprite> right = game.find("button_yajirushi_right.png");
		List<Sprite> left = game.find("button_yajirushi_left.png");
		// Index 0 of each arrow list is taken as the first seat's arrow; the Player1 key in the
		// assertion confirms it.
		game.tap(right.get(0));
		assertEquals(1, pref().getInt("Player1", -1));
		assertEquals("charabg2.png", Game.image(seat(game, 0)));
		game.tap(left.get(0));
		// Starting from 1, the first left tap gives 0 and the second wraps to 5, the last of six;
		// the image name is the index plus one, charabg6.png.
		game.tap(left.get(0));
		assertEquals(5, pref().getInt("Player1", -1));
		assertEquals("charabg6.png", Game.image(seat(game, 0)));
		game.back();
		game.tap("btn_sevens.png");
		game.run(1.5);
		assertTrue(game.scene() instanceof SevensScene);
		// Player1's chosen portrait is expected at x 699 (±1) and y 0 in the sevens scene.
		assertEquals(800 - 101, game.first("charabg6.png").getX(), 1);
		assertEquals(0, game.first("charabg6.png").getY(), 0);
	}

	@Test
	public void arrowsWrapOverTheCharactersOfTheStoredVersion() {
		Game game = Game.fromMenu("button_option.png");
		OptionScene scene = (OptionScene) game.scene();
		Player[] players = Game.field(scene, "Player");
		// With six characters, going below 0 wraps to 5 and going past 5 wraps to 0.
		scene.newNo(0, players[0], "Player1", 0, -1, 70, 80);
		assertEquals(5, pref().getInt("Player1", -1));
		scene.newNo(0, players[0], "Player1", 5, 1, 70, 80);
		assertEquals(0, pref().getInt("Player1", -1));

		pref().edit().putInt("CHARACTER_VER", 161119).commit();
		// The scene is rebuilt after the version is stored; with version 161119 the wrap point
		// becomes 11, for twelve characters.
		scene = new OptionScene(game.activity);
		scene.newNo(0, players[0], "Player1", 0, -1, 70, 80);
		assertEquals(11, pref().getInt("Player1", -1));
		scene.newNo(0, players[0], "Player1", 11, 1, 70, 80);
		assertEquals(0, pref().getInt("Player1", -1));
	}

	@Test
	public void anUnknownIdGivesTheFirstCharacter() {
		Character chara = new Character(0);
		assertEquals(6, chara.getChara().size());
		assertEquals(8, new Character(161119).getChara(8).getId());
		// Id 8 exists only in the 161119 set; the six-character set answers it with its first
		// entry, id 0 with charabg1.png.
		Characters unknown = chara.getChara(8);
		assertEquals(0, unknown.getId());
		assertEquals("charabg1.png", unknown.getImg(0));
	}

	/**
	 * Finds the seat sprite by its tag and fails the test with an AssertionError when no child
	 * carries it.
	 */
	private static Sprite seat(Game game, int tag) {
		for (int i = 0; i < game.scene().getChildCount(); i++) {
			if (game.scene().getChildByIndex(i).getTag() == tag) return (Sprite) game.scene().getChildByIndex(i);
		}
		throw new AssertionError("no seat " + tag);
	}

	private static SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("net.daldelor.osomatsutrump_preferences", 0);
	}
}
