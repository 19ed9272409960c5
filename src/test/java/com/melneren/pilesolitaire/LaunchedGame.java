package com.melneren.pilesolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardStack;
import com.melneren.pilesolitaire.cards.CardStackManager;
import com.melneren.pilesolitaire.cards.MovementManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts AndroidLauncher as a phone would and does the GL thread's part: the surface appears,
 * then frames are drawn on real time. Touches go to the game view as a finger's MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

    /**
     * String methods report GLES 2.0; every other method returns null, so a call with a primitive
     * return type throws NullPointerException.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

    AndroidLauncher launcher;
    AndroidGraphics graphics;
    PileSolitaire solitaire;

    void launch() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        solitaire = (PileSolitaire) launcher.getApplicationListener();
        graphics.onSurfaceCreated(GL, null);
        // Portrait 1080 × 1920; touch() flips y with this height and tapButton() spreads buttons
        // over this width.
        graphics.onSurfaceChanged(GL, 1080, 1920);
        wait(0.25f); // the deal glides in
    }

    void frame() {
        graphics.onDrawFrame(GL);
    }

    /** Lets game time pass: a touch counts only 0.2 s after the last one, and cards glide 0.2 s. */
    void wait(float seconds) {
        try {
            // Real time, because the game times itself from the frame deltas.
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // One frame so the elapsed time reaches the game.
        frame();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        View view = graphics.getView();
        // Game y counts from the bottom, Android's from the top: y 75 becomes 1845.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1920 - y, 0));
        frame();
    }

    /** A tap at game coordinates (y from the bottom). */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void tapButton(int button) {
        // Five buttons 216 px wide, each tapped 100 px in: button 2 is at x 532, y 75.
        tap(1080 / 5f * button + 100, 75);
    }

    /** A finger down on the card's visible edge, moved by (dx, dy), then lifted; the cards glide. */
    void drag(Card card, float dx, float dy) {
        // First waits out the touch lockout and any glide still running.
        wait(0.25f);
        Rectangle r = card.getCollisionRect();
        // 16 px in from the left edge at half height, a point still showing when cards overlap.
        float x = r.x + 16, y = r.y + r.height / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        wait(0.25f);
    }

    /** Drags the card so that it lies right over the top of the pile. */
    void drag(Card card, CardStack to) {
        Vector2 from = card.getCollisionRect().getCenter(new Vector2());
        Vector2 onto = to.getTopRect().getCenter(new Vector2());
        drag(card, onto.x - from.x, onto.y - from.y);
    }

    /** The 52 cards of the deal, by value: index 0 holds the four aces. */
    List<List<Card>> byValue() {
        List<List<Card>> values = new ArrayList<>();
        for (int v = 0; v < 13; v++)
            values.add(new ArrayList<>());
        for (CardStack s : stacks())
            for (Card c : cards(s))
                values.get(c.getValue() - 1).add(c);
        return values;
    }

    /** Lays the cards out again, pile by pile from the first, as CardStack adds them, and lets them glide. */
    @SafeVarargs
    final void arrange(List<Card>... piles) {
        for (CardStack s : stacks())
            s.clear();
        for (int i = 0; i < piles.length; i++)
            stacks().get(i).addCard(new ArrayList<>(piles[i]));
        wait(0.25f);
    }

    int moves() {
        MovementManager movements = get(game(), "movements");
        return movements.getCounter();
    }

    GameScreen game() {
        return get(solitaire, "game");
    }

    ArrayList<CardStack> stacks() {
        CardStackManager manager = get(game(), "stacks");
        return manager.getStacks();
    }

    ArrayList<Card> cards(CardStack stack) {
        return get(stack, "cards");
    }

    /** A count as saved in the game's preferences. */
    int saved(String key) {
        // Both counts live in this preferences file; a key never written reads 0.
        return Gdx.app.getPreferences("pileSolitaireGamesWon").getInteger(key);
    }

    /** A fresh deal: 13 piles of 4 face-up cards, 2 empty piles, 52 different cards. */
    void assertDealt() {
        int full = 0, empty = 0;
        Set<Card> seen = new HashSet<>();
        for (CardStack s : stacks()) {
            for (Card c : cards(s))
                assertTrue(c.isShowFace());
            seen.addAll(cards(s));
            if (cards(s).size() == 4) full++;
            // 13 full piles × 4 = 52 cards, plus 2 empty piles.
            if (s.isEmpty()) empty++;
        }
        assertEquals(13, full);
        assertEquals(2, empty);
        assertEquals(52, seen.size());
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test rather than erroring.
            throw new AssertionError(e);
        }
    }
}
