package com.melneren.pilesolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardStack;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class AndroidLauncherTest extends LaunchedGame {

    @Test
    public void startsWithBannerAndDealsAGame() {
        int played = PileSolitaire.GAMES_PLAYED;
        launch();

        ViewGroup content = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(graphics.getView(), content.getChildAt(0));
        assertTrue(content.getChildAt(1) instanceof AdView);
        assertTrue(PileSolitaire.AD_LOADED);

        int full = 0, empty = 0;
        Set<Card> seen = new HashSet<>();
        for (CardStack s : stacks()) {
            for (Card c : cards(s))
                assertTrue(c.isShowFace());
            seen.addAll(cards(s));
            if (cards(s).size() == 4) full++;
            if (s.isEmpty()) empty++;
        }
        assertEquals(13, full);
        assertEquals(2, empty);
        assertEquals(52, seen.size());
        assertEquals(played + 1, PileSolitaire.GAMES_PLAYED);
        assertEquals(played + 1, Gdx.app.getPreferences("pileSolitaireGamesWon").getInteger("GAMES_PLAYED"));
    }
}
