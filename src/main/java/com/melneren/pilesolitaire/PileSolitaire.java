/*
 * Application entry point: loads the saved win and play counters, creates the shared SpriteBatch,
 * ShapeRenderer and textures, and hands them to GameScreen. Each frame it clears the screen,
 * updates the game, draws the full-screen background and then the game. The two counters are
 * public statics that GameScreen increments, and savePreferences writes both to the same
 * preferences store that loadPreferences reads.
 */
package com.melneren.pilesolitaire;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class PileSolitaire extends ApplicationAdapter {

    public static final String TITLE = "Pile Solitaire";

    public static final String GAMES_WON_KEY = "GAMES_WON";
    public static final String GAMES_PLAYED_KEY = "GAMES_PLAYED";

    public static final int TEXTURE_CARD_WIDTH = 315;
    public static final int TEXTURE_CARD_HEIGHT = 440;

    /**
     * Shared game-wide state: GameScreen increments the counters and reads AD_LOADED, and the
     * Android launcher sets that flag.
     */
    public static int GAMES_WON = 0;
    public static int GAMES_PLAYED = 0;
    public static boolean AD_LOADED = false;

    private GameScreen game;

    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;

    private Texture background;
    private Texture cardFaces;
    private Texture cardBacks;

    @Override
    public void create () {
        // Must run before GameScreen is built, because its constructor deals a game that
        // increments and saves GAMES_PLAYED.
        loadPreferences();

        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();

        background = new Texture("background.png");

        cardFaces = new Texture("cardFaces.png");
        cardBacks = new Texture("cardBacks.png");

        game = new GameScreen(cardFaces, cardBacks, background);

        Gdx.gl.glClearColor(1, 0, 0, 1);
    }

    private void loadPreferences() {
        Preferences pref = Gdx.app.getPreferences("pileSolitaireGamesWon");

        // A missing key leaves the counter at 0.
        if(pref.contains(GAMES_WON_KEY))
            GAMES_WON = pref.getInteger(GAMES_WON_KEY);
        if(pref.contains(GAMES_PLAYED_KEY))
            GAMES_PLAYED = pref.getInteger(GAMES_PLAYED_KEY);
    }

    public static void savePreferences() {
        Preferences pref = Gdx.app.getPreferences("pileSolitaireGamesWon");

        pref.putInteger(GAMES_PLAYED_KEY, GAMES_PLAYED);
        pref.putInteger(GAMES_WON_KEY, GAMES_WON);
        // Without flush, the put calls are not written to storage.
        pref.flush();
    }

    @Override
    public void render () {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Game state is updated before anything is drawn, so the frame shows the current state.
        game.update(Gdx.graphics.getDeltaTime());

        batch.begin();

        // Background
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        batch.end();

        game.render(batch, shapeRenderer);
    }

    @Override
    public void dispose () {
        batch.dispose();
        game.dispose();

        // These textures are owned here; GameScreen only borrows them.
        background.dispose();
        cardFaces.dispose();
        cardBacks.dispose();
    }
}
