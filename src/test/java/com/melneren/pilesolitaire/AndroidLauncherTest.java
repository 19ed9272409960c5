/*
 * Checks a first launch: the game view and a banner share the activity's layout, the banner's load
 * callback has run, and exactly one game is dealt and counted both in memory and in saved
 * preferences.
 */
package com.melneren.pilesolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AndroidLauncherTest extends LaunchedGame {

    @Test
    public void startsWithBannerAndDealsAGame() {
        int played = PileSolitaire.GAMES_PLAYED;
        launch();

        // The first child of android.R.id.content is the activity's own layout; the game view must
        // come first in it and the banner second.
        ViewGroup content = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(graphics.getView(), content.getChildAt(0));
        assertTrue(content.getChildAt(1) instanceof AdView);
        assertTrue(PileSolitaire.AD_LOADED);

        assertDealt();
        assertEquals(played + 1, PileSolitaire.GAMES_PLAYED);
        assertEquals(played + 1, saved(PileSolitaire.GAMES_PLAYED_KEY));
    }
}
