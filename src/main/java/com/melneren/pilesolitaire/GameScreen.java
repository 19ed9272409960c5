/*
 * Runs one game of pile solitaire: it deals the deck into the stacks, turns touches into card
 * picks and drags, and draws the board, the top bar with time and move count, and the five-button
 * bottom bar. Card touches are polled from Gdx.input each frame in handleInput. The bottom bar is
 * a scene2d Stage that receives input events. totalTime is the game clock. It advances only while
 * the static PAUSED flag, which HelpScreen also sets, is false, and it drives both tap debounce
 * checks. The victory and help overlays are updated and drawn after the board.
 */
package com.melneren.pilesolitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardDeck;
import com.melneren.pilesolitaire.cards.CardStack;
import com.melneren.pilesolitaire.cards.CardStackManager;
import com.melneren.pilesolitaire.cards.MovementManager;
import com.melneren.pilesolitaire.cards.Pip;
import com.melneren.pilesolitaire.cards.Suit;

import java.util.ArrayList;

public class GameScreen extends InputAdapter {

    // Constants
    public static float WIDTH_RATIO = Gdx.graphics.getWidth()/1080f;
    public static float HEIGHT_RATIO = Gdx.graphics.getHeight()/1920f;
    public static final float CARD_WIDTH = 157 * WIDTH_RATIO;
    public static final float CARD_HEIGHT = 220 * HEIGHT_RATIO;

    private static final float AD_HEIGHT = 150 * HEIGHT_RATIO;
    /**
     * Baseline for the time and moves texts: 35 scaled pixels below the top, minus the space kept
     * for the ad banner.
     */
    private static final float TOP_TEXT_POSITION_Y = Gdx.graphics.getHeight() - 35 * HEIGHT_RATIO - AD_HEIGHT;
    private static final float TOP_BAR_HEIGHT = 100 * HEIGHT_RATIO;
    private static final float BOTTOM_BAR_HEIGHT = 150 * HEIGHT_RATIO;

    /**
     * Shared static flag. While it is true the game clock stops, and HelpScreen sets and clears
     * it.
     */
    public static boolean PAUSED = false;

    private float totalTime;

    /**
     * Minimum gap in seconds of game time between accepted new-game taps; lastNewGame is the game
     * time of the previous tap.
     */
    private final float newGameThreshold = 0.25f;
    private float lastNewGame;

    /**
     * Minimum gap in seconds of game time before a new press on the cards is accepted; lastTouch
     * is the game time of the last touched frame checked.
     */
    private final float touchThreshold = 0.2f;
    private float lastTouch;

    /**
     * Cards returned by undo. They are drawn after the stacks so they appear above them while they
     * move back.
     */
    private ArrayList<Card> cardsToRenderLast;
    /**
     * True from an accepted press until the finger lifts; while it is set, frames drag the picked
     * cards instead of starting a new pick.
     */
    private boolean pressed;

    private CardDeck deck;
    private MovementManager movements;
    private CardStackManager stacks;
    private CardPicker cardPicker;

    private BitmapFont smallText;

    private Stage stage;
    private ImageButton bottomBar;

    private VictoryScreen victoryScreen;
    private HelpScreen helpScreen;

    public GameScreen(Texture cardFaces, Texture cardBacks, Texture background) {
        // These start values are overwritten by the newGame call at the end of the constructor.
        lastNewGame = newGameThreshold;
        lastTouch = touchThreshold;
        cardsToRenderLast = new ArrayList<Card>();
        pressed = false;

        deck = new CardDeck(cardFaces, cardBacks);
        movements = new MovementManager();
        stacks = new CardStackManager(this, movements);
        cardPicker = new CardPicker(stacks, movements);

        // Text
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/amble/Amble-Regular.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Fonts
        parameter.size = (int)(50 * WIDTH_RATIO);
        smallText = generator.generateFont(parameter);

        generator.dispose();

        // Stage represents a bottom bar, since it needs to keep track of touch events
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        Texture bottomBarTexture = new Texture("bottomBar.png");
        Sprite sprite = new Sprite(bottomBarTexture);
        sprite.setSize(sprite.getWidth() * WIDTH_RATIO, sprite.getHeight() * HEIGHT_RATIO);
        bottomBar = new ImageButton(new SpriteDrawable(sprite));
        bottomBar.setPosition(0, 0);

        stage.addActor(bottomBar);
        Gdx.input.setInputProcessor(stage);

        bottomBar.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                // Splits the bar into five equal columns by the touch-up x, in the bar's own
                // coordinates. Example: width 1080 and x 500 gives 500 / 216 = 2.31, so column 2,
                // new game. An x equal to the full width gives 5, which matches no case.
                int but = (int)(x / (bottomBar.getWidth() / 5f));
                switch(but) {
                    case 0: help(); break;
                    case 1: deck.changeBackFace(); break;
                    case 2: {
                        float now = totalTime;
                        // lastNewGame is updated on every tap, so a burst of taps starts only one
                        // game. newGame also resets both totalTime and lastNewGame to 0, so the
                        // next new game needs 0.25 s of unpaused time.
                        if(now - lastNewGame >= newGameThreshold) {
                            newGame();
                        }
                        lastNewGame = totalTime;
                        break;
                    }
                    case 3: getHint(); break;
                    case 4: {
                        cardsToRenderLast.clear();
                        // Cards undone here are drawn on top of the board until the next pick
                        // clears the list.
                        cardsToRenderLast.addAll(movements.undo());
                        break;
                    }
                }
            }
        });

        float vWidth = Gdx.graphics.getWidth() * 0.8f;
        float vHeight = Gdx.graphics.getHeight() * 0.8f;

        victoryScreen = new VictoryScreen(Gdx.graphics.getWidth()/2 - vWidth/2, Gdx.graphics.getHeight()/2 - vHeight/2,
                vWidth, vHeight, deck.getBackFace(5));
        helpScreen = new HelpScreen(background);

        newGame();
    }

    private void help() {
        helpScreen.show();
    }

    /**
     * Scans stacks in order. For the first stack whose pickable cards can go onto some other
     * non-empty stack, it glows those cards and the last card of every such target. Empty targets
     * are skipped, so hints never point at an empty pile. If no pair is found, nothing glows.
     */
    private void getHint() {
        ArrayList<CardStack> allStacks = stacks.getStacks();
        ArrayList<Card> toGlow = new ArrayList<Card>();

        for(int i = 0; i < allStacks.size(); i++) {
            ArrayList<Card> pickable = allStacks.get(i).getPickableCards();
            boolean foundPair = false;

            if(pickable.size() > 0) {
                for (int y = 0; y < allStacks.size(); y++) {
                    if (i != y && !allStacks.get(y).isEmpty() && allStacks.get(y).canAdd(pickable)) {
                        toGlow.addAll(pickable);
                        Card c = allStacks.get(y).getLastCard();
                        if (c != null)
                            toGlow.add(c);
                        foundPair = true;
                    }
                }
            }

            if(foundPair)
                break;
        }

        for(int i = 0; i < toGlow.size(); i++) {
            toGlow.get(i).glow();
        }
    }

    private void handleInput() {
        // Touch y counts from the top of the screen, but drawing counts from the bottom, so it is
        // flipped.
        Vector2 input = new Vector2(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
        if(pressed) {
            if(Gdx.input.isTouched()) {
                cardPicker.drag(input);
            } else {
                cardPicker.release(input);
                pressed = false;
            }
        } else {
            if(Gdx.input.isTouched()) {
                float now = totalTime;

                // A press is accepted only if at least touchThreshold seconds of game time have
                // passed since lastTouch. lastTouch is updated on every touched frame outside a
                // drag, so a finger held down after a rejected press stays rejected until it
                // lifts.
                if(now - lastTouch >= touchThreshold) {
                    pressed = true;
                    stacks.handleInput(input, cardPicker);

                    if(cardPicker.hasCard()) {
                        // Avoid rendering last moved cards
                        cardsToRenderLast.clear();
                    }
                }
                lastTouch = now;
            }
        }
    }

    public void update(float elapsedTime) {
        if(!PAUSED) {
            totalTime += elapsedTime;
        }

        cardPicker.update();
        deck.update(elapsedTime);

        stage.act(elapsedTime);

        // Card input is ignored while the victory screen shows; the help screen is updated every
        // frame regardless.
        if(!victoryScreen.isVisible())
            handleInput();
        else
            victoryScreen.update(elapsedTime);

        helpScreen.update(elapsedTime);
    }

    /**
     * Counts a win, saves both counters, and shows the victory screen with the elapsed game time
     * and move count.
     */
    public void gameComleted() {
        PileSolitaire.GAMES_WON++;
        PileSolitaire.savePreferences();

        victoryScreen.show(totalTime, movements.getCounter());
    }

    private void newGame() {
        // Counted on every deal, including the first one from the constructor, and saved at once.
        PileSolitaire.GAMES_PLAYED++;
        PileSolitaire.savePreferences();

        PAUSED = false;

        totalTime = 0;
        lastTouch = 0;
        lastNewGame = 0;
        movements.clearCounter();
        movements.clear();
        cardsToRenderLast.clear();

        deck.refill();
        deck.shuffle();
        stacks.clearAll();
        stacks.unblock();

        // Distribute the cards to the stacks
        ArrayList<CardStack> cardStacks = stacks.getStacks();

        // Deals in rounds: each round gives card i to stack i, for one round per suit. With 4
        // suits and 13 pips, each of the first 13 stacks ends with 4 face-up cards. The stack list
        // must hold at least as many stacks as there are pips.
        for(int y = 0; y < Suit.values().length; y++) {
            for (int i = 0; i < Pip.values().length; i++) {

                Card c = deck.pickCard();
                c.showFace(true);
                CardStack s = cardStacks.get(i);
                s.addCard(c);
            }
        }
    }

    public void render(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        // Shadow
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glEnable(GL20.GL_BLEND);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, 0.4f);

        stacks.render(shapeRenderer);

        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        stacks.render(batch);

        // Draw order puts the stacks first, then undone cards, then picked cards, so dragged cards
        // are always on top.
        for(Card c : cardsToRenderLast) {
            c.render(batch);
        }
        cardPicker.render(batch);

        stage.draw();

        renderUI(shapeRenderer);

        batch.begin();

        // Minutes and zero-padded seconds, e.g. a totalTime of 125.7 shows 2:05. Without a loaded
        // ad, both texts move up by AD_HEIGHT into the space kept for the banner.
        smallText.draw(batch, "Time : " + (int)(totalTime / 60) + ":" + String.format("%02d", (int)(totalTime % 60)),
                20 * WIDTH_RATIO, TOP_TEXT_POSITION_Y + (!PileSolitaire.AD_LOADED ? AD_HEIGHT : 0));
        smallText.draw(batch, "Moves : " + movements.getCounter(), 780 * WIDTH_RATIO,
                TOP_TEXT_POSITION_Y + (!PileSolitaire.AD_LOADED ? AD_HEIGHT : 0));

        batch.end();

        victoryScreen.render(batch);
        helpScreen.render(batch);
    }

    private void renderUI(ShapeRenderer shapeRenderer) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, 0.75f);

        // When an ad is loaded the bar starts AD_HEIGHT lower and its height reaches the top edge
        // behind the banner. Without one, the extra AD_HEIGHT draws past the top of the screen.
        shapeRenderer.rect(0, Gdx.graphics.getHeight() - TOP_BAR_HEIGHT - (PileSolitaire.AD_LOADED ? AD_HEIGHT : 0),
                Gdx.graphics.getWidth(), TOP_BAR_HEIGHT + AD_HEIGHT);

        shapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    /**
     * Frees only the resources this screen created; the textures passed in are disposed by
     * PileSolitaire.
     */
    public void dispose() {
        smallText.dispose();

        deck.dispose();
    }
}
