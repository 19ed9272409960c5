package com.melneren.pilesolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardStack;

import org.junit.Test;

import java.util.List;

public class PlayTest extends LaunchedGame {

    @Test
    public void movesTheTopRunOntoItsValueAndOntoAnEmptyPile() {
        launch();
        List<List<Card>> v = byValue();
        Card ace = v.get(0).get(0), run = v.get(0).get(1), top = v.get(0).get(2);
        // Pile 1 ends in two aces (run, top), which move together onto the ace of pile 0.
        arrange(List.of(v.get(1).get(0), ace), List.of(v.get(1).get(1), run, top));

        drag(run, stacks().get(0));
        assertEquals(List.of(v.get(1).get(0), ace, run, top), cards(stacks().get(0)));
        assertEquals(List.of(v.get(1).get(1)), cards(stacks().get(1)));
        assertEquals(1, moves());

        // Piles 13 and 14 are the deal's empty ones.
        drag(top, stacks().get(13));
        assertEquals(List.of(top), cards(stacks().get(13)));
        assertEquals(2, moves());
    }

    @Test
    public void refusedMovesGlideBack() {
        launch();
        List<List<Card>> v = byValue();
        Card ace = v.get(0).get(0), two = v.get(1).get(0);
        List<Card> pile = List.of(v.get(2).get(0), two, ace);
        // Pile 0: three, two, ace. Pile 1 holds four cards ending in an ace. Pile 2 is a lone two.
        arrange(pile, List.of(v.get(2).get(1), v.get(2).get(2), v.get(2).get(3), v.get(0).get(1)), List.of(v.get(1).get(1)));
        Rectangle home = ace.getCollisionRect();

        drag(ace, stacks().get(1)); // would hold 5
        drag(ace, stacks().get(2)); // a two on top
        // Straight up to y 1750, where no pile lies.
        drag(ace, 0, 1750 - home.y); // no pile
        assertEquals(home, ace.getCollisionRect());

        drag(two, stacks().get(13)); // below an ace: not picked up
        assertEquals(pile, cards(stacks().get(0)));
        assertTrue(stacks().get(13).isEmpty());
        assertEquals(0, moves());
    }

    @Test
    public void completedPileTurnsFaceDownAndEndsUndo() {
        launch();
        List<List<Card>> v = byValue();
        Card fourth = v.get(0).get(0), two = v.get(1).get(0), three = v.get(2).get(0);
        CardStack aces = stacks().get(2);
        // Pile 2 holds three aces; the fourth sits on a two in pile 0, under nothing.
        arrange(List.of(two, fourth), List.of(three), v.get(0).subList(1, 4));
        drag(three, stacks().get(14));

        drag(fourth, aces);
        assertTrue(aces.isCompleted());
        for (Card c : cards(aces))
            assertFalse(c.isShowFace());
        // The three's move and the completing move.
        assertEquals(2, moves());

        // Undo after a completion leaves the three on pile 14 and the count at 2.
        tapButton(4);
        assertEquals(three, stacks().get(14).getLastCard());
        // A completed pile gives up no cards and takes none.
        drag(aces.getLastCard(), stacks().get(13));
        drag(two, aces);
        assertTrue(stacks().get(13).isEmpty());
        assertEquals(4, cards(aces).size());
        assertEquals(two, stacks().get(0).getLastCard());
        assertEquals(2, moves());
    }

    /** Twelve completed piles are laid out, and the last king is dragged onto the other three. */
    @SuppressWarnings("unchecked")
    void win() {
        List<List<Card>> v = byValue();
        // Fourteen piles of the fifteen; pile 14 stays empty.
        List<Card>[] piles = new List[14];
        for (int i = 0; i < 12; i++)
            piles[i] = v.get(i);
        piles[12] = v.get(12).subList(0, 3);
        piles[13] = v.get(12).subList(3, 4);
        arrange(piles);
        // The one move of the game: its king completes the thirteenth pile.
        drag(v.get(12).get(3), stacks().get(12));
    }

    @Test
    public void thirteenthPileWins() {
        int won = PileSolitaire.GAMES_WON;
        launch();
        win();

        VictoryScreen victory = get(game(), "victoryScreen");
        assertTrue(victory.isVisible());
        assertEquals(1, (int) get(victory, "moves"));
        assertTrue((float) get(victory, "time") > 0);
        assertEquals(won + 1, PileSolitaire.GAMES_WON);
        assertEquals(won + 1, saved(PileSolitaire.GAMES_WON_KEY));
        // After a win the piles take no more drags.
        assertTrue(get(get(game(), "stacks"), "blocked"));

        tap(540, 960);
        assertFalse(victory.isVisible());
    }

    @Test
    public void statisticsAreReadBackAtTheNextStart() {
        launch();
        win();
        int played = PileSolitaire.GAMES_PLAYED, won = PileSolitaire.GAMES_WON;
        PileSolitaire.GAMES_PLAYED = 0; // a new process starts with none
        PileSolitaire.GAMES_WON = 0;

        launch();
        // The second launch deals again, so played rises by one; won is read back unchanged.
        assertEquals(played + 1, PileSolitaire.GAMES_PLAYED);
        assertEquals(won, PileSolitaire.GAMES_WON);
    }
}
