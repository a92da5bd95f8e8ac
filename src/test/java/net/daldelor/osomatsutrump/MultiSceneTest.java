/*
 * Tests the multi game under Robolectric. They play a whole deal through taps, then check the
 * rules directly: what may be set on the board, which sets stop the turn, card order, pairs and
 * runs in MultiUtil, and finish order with scoring. Cards are built as mark and number pairs, and
 * mark 4 is the joker, as the tests that rank it over all show. The helper on replaces the scene's
 * board cards and selection through its private fields, so a rule can be checked without playing a
 * hand. The tests that play start from the menu; the others build a scene directly.
 */
package net.daldelor.osomatsutrump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiSceneTest {
	@Test
	public void playsAWholeDealFromTheMenuAndContinues() {
		Game game = Game.fromMenu("btn_multi.png");
		MultiScene scene = (MultiScene) game.scene();
		game.run(2.5);

		// The player is dealt 14 cards, seven to a row, since card 7 lies below card 6.
		assertEquals(14, game.hand().size());
		assertTrue(game.hand().get(7).getY() > game.hand().get(6).getY());
		// At most 600 rounds. While the pass button is visible it is the player's turn. Each card
		// is tried alone: select it and press set. A shrinking hand means it was taken; otherwise
		// a second tap deselects it. When nothing could be set, the player passes.
		for (int turn = 0; turn < 600 && game.find("continue.png").isEmpty(); turn++) {
			Sprite pass = game.first("btn_pass.png");
			Sprite set = game.first("btn_set.png");
			if (pass.getAlpha() == 1) {
				for (ButtonSprite card : game.hand()) {
					int before = game.hand().size();
					game.tap(card);
					game.tap(set);
					if (game.hand().size() < before) break;
					game.tap(card);
				}
				if (pass.getAlpha() == 1 && game.hand().size() > 0) game.tap(pass);
			}
			game.run(0.5);
		}
		assertFalse("the deal ends", game.find("continue.png").isEmpty());
		game.run(8);

		Player[] players = Game.field(scene, "Player");
		MultiBoard board = Game.field(scene, "Board");
		Text[] totals = Game.field(scene, "totalScore");
		float[][] podium = {{100, 30}, {50, 140}, {50, 250}, {50, 360}};
		Set<Integer> ranks = new HashSet<Integer>();
		// Ranks are distinct. Each seat's first score column equals its rank, its total reads
		// minus the rank, and its portrait sits at its rank's place in podium.
		for (int i = 0; i < 4; i++) {
			int rank = players[i].getRank();
			ranks.add(rank);
			assertEquals(rank, board.getScore()[i][0]);
			assertEquals("-" + rank, totals[i].getText().toString());
			assertEquals(podium[rank - 1][0], players[i].getImg().getX(), 0);
			assertEquals(podium[rank - 1][1], players[i].getImg().getY(), 0);
		}
		assertEquals(Set.of(1, 2, 3, 4), ranks);
		game.continueAfterTheEnd(scene);
		// The continued deal deals a full 14-card hand again.
		game.run(2.5);
		assertEquals(14, game.hand().size());
	}

	@Test
	public void setAcceptsOnlyWhatBeatsTheBoardAndEightsOrASpadeThreeOnAJokerStopTheTurn() {
		Game game = new Game();
		MultiScene scene = new MultiScene(game.activity);

		// On an empty board: a single, a pair, a pair with a joker, three of a number, and a run
		// of three in one mark are taken. Two different numbers and a run across marks are not.
		assertTrue(on(scene, Game.cards(), Game.cards(0, 9)).isAbleSubmitCard());
		assertTrue(on(scene, Game.cards(), Game.cards(0, 9, 1, 9)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(), Game.cards(0, 9, 1, 10)).isAbleSubmitCard());
		assertTrue(on(scene, Game.cards(), Game.cards(0, 9, 4, 0)).isAbleSubmitCard());
		assertTrue(on(scene, Game.cards(), Game.cards(0, 5, 1, 5, 2, 5)).isAbleSubmitCard());
		assertTrue(on(scene, Game.cards(), Game.cards(2, 5, 2, 6, 2, 7)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(), Game.cards(2, 5, 3, 6, 2, 7)).isAbleSubmitCard());

		// A single must beat the board's single: a 10 beats a 9, an 8 does not, and two cards on
		// one do not. On a joker only the mark 0 three is taken.
		assertTrue(on(scene, Game.cards(0, 9), Game.cards(1, 10)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(0, 9), Game.cards(1, 8)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(0, 9), Game.cards(1, 10, 2, 10)).isAbleSubmitCard());
		assertTrue(on(scene, Game.cards(4, 0), Game.cards(0, 3)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(4, 0), Game.cards(1, 3)).isAbleSubmitCard());

		// A pair needs a higher number and the same count: a 1 with a joker beats a 9 with a
		// joker. A 5 pair or mismatched numbers fail, and a 2 pair does not beat two jokers.
		assertTrue(on(scene, Game.cards(0, 9, 1, 9), Game.cards(2, 11, 3, 11)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(0, 9, 1, 9), Game.cards(2, 5, 3, 5)).isAbleSubmitCard());
		assertTrue(on(scene, Game.cards(0, 9, 4, 0), Game.cards(2, 1, 4, 1)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(0, 9, 1, 9), Game.cards(2, 11, 3, 12)).isAbleSubmitCard());
		assertFalse(on(scene, Game.cards(4, 0, 4, 1), Game.cards(2, 2, 3, 2)).isAbleSubmitCard());

		// An 8 stops the turn, alone or with a joker, and so does the mark 0 three on a joker. An
		// 8 with a 9, or a 7, does not.
		assertTrue(on(scene, Game.cards(), Game.cards(0, 8)).isTurnStop());
		assertTrue(on(scene, Game.cards(4, 1), Game.cards(0, 3)).isTurnStop());
		assertFalse(on(scene, Game.cards(4, 1), Game.cards(1, 3)).isTurnStop());
		assertTrue(on(scene, Game.cards(), Game.cards(0, 8, 4, 0)).isTurnStop());
		assertFalse(on(scene, Game.cards(), Game.cards(0, 8, 1, 9)).isTurnStop());
		assertFalse(on(scene, Game.cards(), Game.cards(0, 7)).isTurnStop());
	}

	@Test
	public void compareCardsRanksTwoOverAceOverKingAndTheJokerOverAll() {
		MultiScene scene = new MultiScene(new Game().activity);
		// A positive result means the first card is higher. Order runs 3 up to king, then ace,
		// then 2, then the joker. Marks never matter, and two jokers tie.
		assertEquals(1, scene.compareCards(Game.cards(0, 1).get(0), Game.cards(1, 13).get(0)));
		assertEquals(1, scene.compareCards(Game.cards(0, 2).get(0), Game.cards(1, 1).get(0)));
		assertEquals(-1, scene.compareCards(Game.cards(0, 13).get(0), Game.cards(1, 2).get(0)));
		assertEquals(-1, scene.compareCards(Game.cards(0, 3).get(0), Game.cards(1, 4).get(0)));
		assertEquals(0, scene.compareCards(Game.cards(0, 5).get(0), Game.cards(1, 5).get(0)));
		assertEquals(1, scene.compareCards(Game.cards(4, 0).get(0), Game.cards(0, 2).get(0)));
		assertEquals(-1, scene.compareCards(Game.cards(0, 2).get(0), Game.cards(4, 1).get(0)));
		assertEquals(0, scene.compareCards(Game.cards(4, 0).get(0), Game.cards(4, 1).get(0)));
	}

	@Test
	public void pairsAreOneNumberAndRunsOneSuitInARowThroughAceAndTwo() {
		// A pair may include a joker. A run must stay in one mark, may pass king, ace and 2 in a
		// row, and may use a joker at an end or in a gap. A mark change or a missing number fails.
		MultiUtil util = new MultiUtil();
		assertTrue(util.isCardsPair(Game.cards(0, 5, 1, 5, 4, 0)));
		assertFalse(util.isCardsPair(Game.cards(0, 5, 1, 6, 2, 5)));
		assertTrue(util.isCardsSteps(Game.cards(1, 12, 1, 13, 1, 1)));
		assertTrue(util.isCardsSteps(Game.cards(1, 13, 1, 1, 1, 2)));
		assertTrue(util.isCardsSteps(Game.cards(1, 4, 1, 5, 4, 0)));
		assertTrue(util.isCardsSteps(Game.cards(1, 4, 4, 0, 1, 6)));
		assertFalse(util.isCardsSteps(Game.cards(1, 4, 1, 5, 2, 6)));
		assertFalse(util.isCardsSteps(Game.cards(1, 4, 1, 5, 1, 7)));
	}

	@Test
	public void finishedSeatsAreRankedScoredAndPassTheTrickOn() {
		Game game = Game.fromMenu("btn_multi.png");
		game.run(2.5);
		MultiScene scene = (MultiScene) game.scene();
		Player[] players = Game.field(scene, "Player");
		MultiBoard board = Game.field(scene, "Board");
		Text[] totals = Game.field(scene, "totalScore");

		// Seat 1 finishes while it holds the last posted turn. From turn 5 the turn moves to seat
		// 2, and the trick passes on to that seat.
		board.setLastPostedTurn(1);
		scene.gameClear(players[1]);
		board.setTurn(5);
		scene.turnEnd();
		assertEquals(2, board.getNowPlayer());
		assertEquals(2, board.getLastPostedTurn() % 4);

		// Seats 3 and 0 finish second and third, which leaves seat 2 out as fourth. That last seat
		// is then marked out, scored 4 and shown as -4, and the game is set.
		scene.gameClear(players[3]);
		assertFalse(board.isGameSet());
		scene.gameClear(players[0]);
		assertTrue(players[2].isGameover());
		int[] ranks = {3, 1, 4, 2};
		for (int i = 0; i < 4; i++) {
			assertEquals(ranks[i], players[i].getRank());
			assertEquals(ranks[i], board.getScore()[i][0]);
		}
		assertEquals("-4", totals[2].getText().toString());
		assertTrue(board.isGameSet());
	}

	@Test
	public void aPairWithAJokerOnAPairWithAJokerGoesDownAndLocksNoSuit() {
		Game game = Game.fromMenu("btn_multi.png");
		game.run(2.5);
		MultiScene scene = (MultiScene) game.scene();
		Player[] players = Game.field(scene, "Player");
		MultiBoard board = Game.field(scene, "Board");
		// The first two cards in the hand are rewritten into a 9 and a joker, then set on a board
		// holding a 5 and a joker.
		List<Card> hand = players[0].getCards();
		hand.get(0).setMark(0);
		hand.get(0).setNum(9);
		hand.get(1).setMark(4);
		hand.get(1).setNum(0);

		List<Card> played = new LinkedList<Card>(hand.subList(0, 2));
		on(scene, Game.cards(0, 5, 4, 1), played);
		assertTrue(scene.isAbleSubmitCard());
		scene.setBoard(players[0]);
		// The set is taken and the board holds exactly those cards, and a joker pair does not lock
		// the board.
		assertFalse(board.isBoardLock());
		assertEquals(played, board.getBoardCard());
	}

	/** The scene with these cards on the board and these selected. */
	private static MultiScene on(MultiScene scene, List<Card> onBoard, List<Card> selected) {
		// The board gets a copy of the given cards, and the selection list is refilled in place,
		// since the scene keeps its own list object.
		MultiBoard board = Game.field(scene, "Board");
		List<Card> set = Game.field(scene, "setCard");
		board.setBoardCard(new LinkedList<Card>(onBoard));
		set.clear();
		set.addAll(selected);
		return scene;
	}
}
