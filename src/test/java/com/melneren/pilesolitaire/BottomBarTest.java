/*
 * Drives the five bottom-bar buttons of a launched game by tapping them and reads the game's
 * private state by reflection to check each effect. Button 0 shows help and pauses the timer, 1
 * steps the card back, 2 deals anew, 3 makes a hint glow and 4 undoes a move.
 */
package com.melneren.pilesolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardStack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BottomBarTest extends LaunchedGame {

    /**
     * totalTime is the game screen's private elapsed time; comparing it across a wait shows
     * whether the timer runs.
     */
    float totalTime() {
        return get(game(), "totalTime");
    }

    @Test
    public void helpPausesTheTimerUntilTheNextTap() {
        launch();
        tapButton(0);
        HelpScreen help = get(game(), "helpScreen");
        assertTrue(help.isVisible());
        assertTrue(GameScreen.PAUSED);
        float time = totalTime();
        wait(0.3f);
        // With help showing, 0.3 s of real time plus a frame must leave the timer exactly
        // unchanged, hence the zero tolerance.
        assertEquals(time, totalTime(), 0);

        // Any tap closes help; this one lands near the top right, well away from the buttons at y
        // 75.
        tap(1060, 1800);
        assertFalse(help.isVisible());
        wait(0.3f);
        assertTrue(totalTime() > time);
    }

    @Test
    public void cardBackStepsThroughTheThirteenBacks() {
        launch();
        List<Card> all = new ArrayList<>();
        for (List<Card> value : byValue())
            all.addAll(value);
        for (int tap = 1; tap <= 13; tap++) {
            tapButton(1);
            for (Card c : all) {
                Sprite back = get(c, "back");
                // After n taps every back region starts n mod 13 card widths in: tap 1 gives one
                // width, tap 13 wraps to 0, so the cycle has exactly thirteen backs.
                assertEquals(tap % 13 * PileSolitaire.TEXTURE_CARD_WIDTH, back.getRegionX());
            }
        }
    }

    @Test
    public void newGameDealsAgainEvenInAShorterGame() {
        int played = PileSolitaire.GAMES_PLAYED;
        launch();
        // One move from pile 0 onto pile 13 sets the counter to 1, so the reset to 0 after a new
        // deal can be seen.
        drag(stacks().get(0).getLastCard(), stacks().get(13));
        assertEquals(1, moves());
        // A second of play lets the timer grow, so the reset shows as totalTime falling under 0.5
        // s.
        wait(1f);

        tapButton(2);
        // played + 2 counts the launch's deal and this new one, both in memory and in saved
        // preferences.
        assertEquals(played + 2, PileSolitaire.GAMES_PLAYED);
        assertEquals(played + 2, saved(PileSolitaire.GAMES_PLAYED_KEY));
        assertEquals(0, moves());
        assertTrue(totalTime() < 0.5f);
        assertDealt();

        // Half a second clears the 0.2 s gap between counted touches, so this second tap deals
        // again and counts a third game.
        wait(0.5f);
        tapButton(2);
        assertEquals(played + 3, PileSolitaire.GAMES_PLAYED);
    }

    Set<Card> glowing() {
        Set<Card> glowing = new HashSet<>();
        for (List<Card> value : byValue())
            for (Card c : value)
                if (get(c, "glowing")) glowing.add(c);
        return glowing;
    }

    @Test
    public void hintGlowsTheTopRunAndTheCardItFits() {
        launch();
        tapButton(3);
        assertTrue(glowing().isEmpty()); // every pile of the deal is full

        List<List<Card>> v = byValue();
        Card buried = v.get(0).get(0), top = v.get(0).get(1), fitsOn = v.get(0).get(2);
        // Pile 0 becomes ace, two, ace and pile 1 becomes three, ace; the hint must glow just the
        // two aces on top, leaving the buried ace under the two dark.
        arrange(List.of(buried, v.get(1).get(0), top), List.of(v.get(2).get(0), fitsOn));
        tapButton(3);
        assertEquals(Set.of(top, fitsOn), glowing());
        frame();
        // batch is the game's private SpriteBatch; after a frame its colour must be back to white.
        SpriteBatch batch = get(solitaire, "batch");
        assertEquals(Color.WHITE, batch.getColor()); // the glow leaves the background and the rest untinted
    }

    @Test
    public void undoSendsTheLastMoveBackAndCountsIt() {
        launch();
        tapButton(4);
        // With nothing to undo, the move counter stays at 0.
        assertEquals(0, moves());

        CardStack from = stacks().get(0);
        Card card = from.getLastCard();
        drag(card, stacks().get(13));
        assertEquals(card, stacks().get(13).getLastCard());
        tapButton(4);
        assertEquals(card, from.getLastCard());
        assertTrue(stacks().get(13).isEmpty());
        // A drag and its undo leave the counter at 2, so undo counts as a move instead of taking
        // one away.
        assertEquals(2, moves());
    }
}
