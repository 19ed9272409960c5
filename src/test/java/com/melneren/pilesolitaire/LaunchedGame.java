package com.melneren.pilesolitaire;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardStack;
import com.melneren.pilesolitaire.cards.CardStackManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts AndroidLauncher as a phone would and does the GL thread's part: the surface appears,
 * then frames are drawn on real time. Touches go to the game view as a finger's MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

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
        graphics.onSurfaceChanged(GL, 1080, 1920);
        frame();
    }

    void frame() {
        graphics.onDrawFrame(GL);
    }

    /** Lets game time pass: a touch counts only 0.2 s after the last one, and cards glide 0.2 s. */
    void wait(float seconds) {
        try {
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        frame();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        View view = graphics.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1920 - y, 0));
        frame();
    }

    /** A tap at game coordinates (y from the bottom). */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        wait(0.25f);
    }

    void tapButton(int button) {
        tap(1080 / 5f * button + 100, 75);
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

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
