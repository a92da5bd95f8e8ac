/*
 * Tests the sevens game through SevensScene and SevensBoard. One test plays a whole game from the
 * menu by tapping like a player and checks the final podium layout. The others call the scene
 * directly to check which cards may be laid, what a fourth pass does, and how ranks are given. The
 * last builds a board alone and checks when the game counts as over.
 */
package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SevensSceneTest {
	@Test
	public void playsAWholeGameFromTheMenuAndContinues() {
		Game game = Game.fromMenu("btn_sevens.png");
		SevensScene scene = (SevensScene) game.scene();
		game.run(2.5);

		// sevensOf counts the sevens lying below y 400; the hand must hold 13 cards less that
		// count.
		assertEquals(13 - sevensOf(game), game.hand().size());
		// A pass button at full alpha is read as the player's turn. Hand cards are tapped until
		// one is laid and the alpha drops, and if none can be laid, pass is tapped. At most 400
		// half-second rounds run.
		for (int turn = 0; turn < 400 && game.find("continue.png").isEmpty(); turn++) {
			Sprite pass = game.first("btn_pass.png");
			if (pass.getAlpha() == 1) {
				for (ButtonSprite card : game.hand()) {
					game.tap(card);
					if (pass.getAlpha() != 1) break;
				}
				if (pass.getAlpha() == 1) game.tap(pass);
			}
			game.run(0.5);
		}
		assertFalse("the game ends", game.find("continue.png").isEmpty());
		game.run(8);

		Set<String> podium = new HashSet<String>();
		for (int i = 1; i <= 4; i++) {
			Sprite portrait = game.first("charabg" + i + ".png");
			podium.add(portrait.getX() + "," + portrait.getY());
		}
		// A set compares only the layout: one portrait at (320, 80) and three at y 200, 250 apart.
		// It does not check who took which place.
		assertEquals(Set.of("320.0,80.0", "30.0,200.0", "280.0,200.0", "530.0,200.0"), podium);
		assertEquals(0, game.first("endboard.png").getY(), 0);
		game.continueAfterTheEnd(scene);
	}

	private static int sevensOf(Game game) {
		int sevens = 0;
		for (String mark : new String[] {"s", "h", "c", "d"}) {
			if (game.first(mark + "07.png").getY() > 400) sevens++;
		}
		return sevens;
	}

	@Test
	public void isSetTakesCardsThatExtendARunFromTheSeven() {
		Game game = new Game();
		SevensScene scene = new SevensScene(game.activity);
		SevensBoard board = Game.field(scene, "Board");
		// Only the seven of mark 0 is laid, so only 6 and 8 touch it. 5, 9, 1 and 13 are refused.
		board.setBoard(0, 7, 1);

		assertTrue(scene.isSet(card(0, 6)));
		assertTrue(scene.isSet(card(0, 8)));
		assertFalse(scene.isSet(card(0, 5)));
		assertFalse(scene.isSet(card(0, 9)));
		assertFalse(scene.isSet(card(0, 1)));
		assertFalse(scene.isSet(card(0, 13)));
		for (int num = 2; num <= 6; num++) board.setBoard(0, num, 1);
		for (int num = 8; num <= 11; num++) board.setBoard(0, num, 1);
		// After 2–6 and 8–11 are laid, 1 joins next to 2 and 12 next to 11, but 13 is still
		// refused because 12 is missing. Mark 1 has no seven, so its 5 is refused.
		assertTrue(scene.isSet(card(0, 1)));
		assertTrue(scene.isSet(card(0, 12)));
		assertFalse(scene.isSet(card(0, 13)));
		assertFalse(scene.isSet(card(1, 5)));
	}

	@Test
	public void aFourthPassDropsThePlayerAndRanksCountFromBothEnds() {
		Game game = Game.fromMenu("btn_sevens.png");
		game.run(2.5);
		SevensScene scene = (SevensScene) game.scene();
		Player[] players = Game.field(scene, "Player");
		ButtonSprite[][] life = Game.field(scene, "life");
		SevensBoard board = Game.field(scene, "Board");

		Card kept = players[1].getCards(0);
		// Each of the first three passes clears one life icon, index pass − 1, without ending that
		// player's game.
		for (int pass = 1; pass <= 3; pass++) {
			scene.pass(players[1]);
			assertEquals(0, life[1][pass - 1].getAlpha(), 0);
			assertFalse(players[1].isGameover());
		}
		scene.pass(players[1]);
		assertTrue(players[1].isGameover());
		assertEquals(4, players[1].getRank());
		assertEquals(0, players[1].getCards().size());
		// The player who drops out lays their cards on the board: the card held first now reads 1
		// there, and the hand is empty.
		assertEquals(1, board.getBoard(kept.getMark(), kept.getNum()));

		scene.gameOver(players[2]);
		// Players who drop out are ranked from the bottom (4, then 3), and players who finish are
		// ranked from the top (1, then 2).
		assertEquals(3, players[2].getRank());
		scene.gameClear(players[3]);
		scene.gameClear(players[0]);
		assertEquals(1, players[3].getRank());
		assertEquals(2, players[0].getRank());
	}

	@Test
	public void theGameIsSetOnlyOnceAllFiftyTwoPlacesAreFilled() {
		SevensBoard board = new SevensBoard(4);
		for (int mark = 0; mark < 4; mark++) {
			for (int num = 1; num <= 13; num++) board.setBoard(mark, num, 1);
		}
		assertTrue(board.isGameSet());
		// Emptying only mark 3's 13 unsets the game, so all 4 × 13 = 52 places must be filled.
		board.setBoard(3, 13, 0);
		assertFalse(board.isGameSet());
	}

	private static Card card(int mark, int num) {
		return Game.cards(mark, num).get(0);
	}
}
