/*
 * Plays the memory game under Robolectric through taps, openCard and setRanking, reading the
 * scene's private Player and Board fields with Game.field. The tests check the deal layout, pair
 * scoring and turn passing, the turn pointer, the end screen and tie-breaking in rankings. The
 * frame waits (2.5 s, 1.2 s) decide whether the deal and the pointer have appeared yet.
 */
package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemorySceneTest {
	@Test
	public void playsAWholeGameFromTheMenuAndContinues() {
		Game game = Game.fromMenu("btn_memory.png");
		MemoryScene scene = (MemoryScene) game.scene();
		// 2.5 seconds lets the deal finish before the cards are counted.
		game.run(2.5);

		List<Sprite> backs = game.find("back.png");
		assertEquals(52, backs.size());
		assertEquals(0, game.find("joker.png").size());
		// Cards 0 and 8 share a row and card 9 starts a lower one, so the rows hold nine.
		assertEquals(backs.get(8).getY(), backs.get(0).getY(), 0);
		assertTrue(backs.get(9).getY() > backs.get(8).getY());
		// At most 1000 rounds. Sprites at full alpha among the touch areas count as face down, and
		// the turn index shifts which two get tapped, so different pairs are tried. The
		// half-second wait lets the scene react between rounds.
		for (int turn = 0; turn < 1000 && game.find("continue.png").isEmpty(); turn++) {
			List<Sprite> faceDown = new ArrayList<Sprite>();
			for (Object area : scene.getTouchAreas()) {
				if (area instanceof Sprite && ((Sprite) area).getAlpha() == 1) faceDown.add((Sprite) area);
			}
			if (faceDown.size() >= 2) {
				game.tap(faceDown.get(turn % faceDown.size()));
				game.tap(faceDown.get((turn + 1) % faceDown.size()));
			}
			game.run(0.5);
		}
		assertFalse("the game ends", game.find("continue.png").isEmpty());
		game.run(8);

		// Each card taken adds one point (a pair gives 2, as below), so the four scores must sum
		// to all 52 cards. The set compares only the four positions, not which seat holds each.
		Player[] players = Game.field(scene, "Player");
		int total = 0;
		Set<String> podium = new HashSet<String>();
		for (int i = 0; i < 4; i++) {
			total += players[i].getScore();
			Sprite portrait = game.first("charabg" + (i + 1) + ".png");
			podium.add(portrait.getX() + "," + portrait.getY());
		}
		assertEquals(52, total);
		assertEquals(Set.of("300.0,74.0", "24.0,200.0", "260.0,200.0", "510.0,200.0"), podium);
		game.continueAfterTheEnd(scene);
	}

	@Test
	public void aPairScoresAndKeepsTheTurnAMissPassesItAndTakenCardsStayTaken() {
		Game game = Game.fromMenu("btn_memory.png");
		game.run(2.5);
		MemoryScene scene = (MemoryScene) game.scene();
		Player[] players = Game.field(scene, "Player");
		MemoryBoard board = Game.field(scene, "Board");
		// pair is the first later card with card 0's number; other is the first with a different
		// number.
		int first = 0, pair = -1, other = -1;
		for (int i = 1; i < board.getCards().size(); i++) {
			if (board.getCards(i).getNum() == board.getCards(first).getNum()) {
				if (pair == -1) pair = i;
			} else if (other == -1) {
				other = i;
			}
		}

		assertTrue(scene.openCard(players[0], first));
		// A card already face up cannot be opened again.
		assertFalse(scene.openCard(players[0], first));
		assertTrue(scene.openCard(players[0], pair));
		// A pair gives 2 points and keeps the turn at seat 0.
		assertEquals(2, players[0].getScore());
		assertEquals(0, board.getNowPlayer());
		// Cards taken in a pair stay closed to openCard.
		assertFalse(scene.openCard(players[0], first));
		assertFalse(scene.openCard(players[0], pair));

		// The first index after other that is neither pair nor of other's number; it is above
		// other, so never card 0. Opening other and miss is a miss, which passes the turn to seat
		// 1.
		int miss = other + 1;
		while (miss == pair || board.getCards(miss).getNum() == board.getCards(other).getNum()) miss++;
		assertTrue(scene.openCard(players[0], other));
		assertTrue(scene.openCard(players[0], miss));
		assertEquals(2, players[0].getScore());
		assertEquals(1, board.getNowPlayer());
	}

	@Test
	public void aMissBeforeThePointerShowsPassesTheTurnAndThePointerComesToTheNextSeat() {
		Game game = Game.fromMenu("btn_memory.png");
		game.run(1.2);
		MemoryScene scene = (MemoryScene) game.scene();
		Player[] players = Game.field(scene, "Player");
		MemoryBoard board = Game.field(scene, "Board");
		int other = 1;
		while (board.getCards(other).getNum() == board.getCards(0).getNum()) other++;

		// At 1.2 seconds the turn pointer is not shown yet.
		assertTrue(game.find("charabg.png").isEmpty());
		game.tap(board.getCards(0).getBack());
		game.tap(board.getCards(other).getBack());
		assertEquals(1, board.getNowPlayer());
		game.run(1.5);
		// Half a second later the pointer lines up with the portrait of seat 1, the seat that now
		// has the turn.
		assertEquals(players[1].getImg().getY(), game.first("charabg.png").getY(), 0);
	}

	@Test
	public void setRankingBreaksTiesInSeatOrder() {
		Game game = Game.fromMenu("btn_memory.png");
		game.run(2.5);
		MemoryScene scene = (MemoryScene) game.scene();
		Player[] players = Game.field(scene, "Player");

		// Equal scores rank in seat order: 10,10,4,4 gives 1,2,3,4. In 2,8,8,0, seats 1 and 2 take
		// 1 and 2, then seat 0 gets 3 and seat 3 gets 4.
		assertRanks(scene, players, new int[] {10, 10, 4, 4}, new int[] {1, 2, 3, 4});
		assertRanks(scene, players, new int[] {2, 8, 8, 0}, new int[] {3, 1, 2, 4});
	}

	private static void assertRanks(MemoryScene scene, Player[] players, int[] scores, int[] ranks) {
		for (int i = 0; i < 4; i++) players[i].setScore(scores[i]);
		scene.setRanking();
		for (int i = 0; i < 4; i++) assertEquals("seat " + i, ranks[i], players[i].getRank());
	}
}
