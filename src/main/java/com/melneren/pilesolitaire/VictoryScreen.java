/*
 * Shows a translucent end-of-game panel with the elapsed time, the move count and the global
 * games-played and games-won counters. show() stores the figures, makes the panel visible and sets
 * the shared GameScreen.PAUSED flag. After that, update() polls for a tap each frame and hides the
 * panel on one. render() draws nothing until show() has run, and it opens and closes the batch
 * itself. All offsets and font sizes are scaled by the GameScreen ratios, so the layout follows
 * the screen size. Neither hide() nor the tap handler touches PAUSED.
 */
package com.melneren.pilesolitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;

public class VictoryScreen extends InputAdapter {
    private Sprite background;
    private Vector2 center;
    private float time;
    private int moves;
    private boolean visible;
    private BitmapFont font;
    private BitmapFont smallText;
    private GlyphLayout layout;

    /**
     * The centre is derived from the panel bounds; for example x=0 and width=1080 give
     * center.x=540. Both fonts come from one generator, which is disposed once they are built
     * because the generated BitmapFonts no longer need it.
     */
    public VictoryScreen(float x, float y, float width, float height, TextureRegion image) {
        this.background = new Sprite(image);
        this.background.setPosition(x, y);
        this.background.setSize(width, height);
        // Partial alpha lets the game board show through the panel.
        this.background.setAlpha(0.7f);
        this.center = new Vector2((width / 2.0f) + x, (height / 2.0f) + y);
        this.visible = false;
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/amble/Amble-Regular.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font size is truncated to an int; with WIDTH_RATIO 0.5 this gives a 50 px title
        // font, and the small font gets 25 px.
        parameter.size = (int) (100.0f * GameScreen.WIDTH_RATIO);
        this.font = generator.generateFont(parameter);
        parameter.size = (int) (50.0f * GameScreen.WIDTH_RATIO);
        this.smallText = generator.generateFont(parameter);
        generator.dispose();
        this.layout = new GlyphLayout();
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * The figures are kept as given and only read back in render().
     */
    public void show(float time, int moves) {
        this.visible = true;
        this.time = time;
        this.moves = moves;
        GameScreen.PAUSED = true;
    }

    public void hide() {
        this.visible = false;
    }

    private void handleInput() {
        // justTouched is true only on the frame a touch begins, so a held finger closes the panel
        // once.
        if (Gdx.input.justTouched()) {
            this.visible = false;
        }
    }

    public void update(float elapsedTime) {
        handleInput();
    }

    /**
     * Every line is centred by first measuring it with layout.setText and then drawing it at
     * center.x minus half the measured width.
     */
    public void render(SpriteBatch batch) {
        if (this.visible) {
            batch.begin();
            this.background.draw(batch);
            String title = "Completed";
            this.layout.setText(this.font, title);
            // The first line sits 85% of the way up the panel; a panel at y=0 with height 1000
            // puts it at y=850.
            float beginy = this.background.getY() + ((this.background.getHeight() / 10.0f) * 8.5f);
            this.font.draw(batch, title, this.center.x - (this.layout.width / 2.0f), beginy);
            // Seconds are split into minutes and zero-padded seconds; 125.7 gives
            // (int)(125.7/60)=2 and (int)(5.7)=5, shown as "2:05".
            String timeText = "Time : " + ((int) (this.time / 60.0f)) + ":" + String.format("%02d", (int) (this.time % 60.0f));
            this.layout.setText(this.font, timeText);
            this.font.draw(batch, timeText, this.center.x - (this.layout.width / 2.0f), beginy - (200.0f * GameScreen.HEIGHT_RATIO));
            String movesText = "Moves : " + this.moves;
            this.layout.setText(this.font, movesText);
            this.font.draw(batch, movesText, this.center.x - (this.layout.width / 2.0f), beginy - (300.0f * GameScreen.HEIGHT_RATIO));
            String playedTitle = "Games played";
            this.layout.setText(this.font, playedTitle);
            this.font.draw(batch, playedTitle, this.center.x - (this.layout.width / 2.0f), this.center.y);
            String playedText = "" + PileSolitaire.GAMES_PLAYED;
            this.layout.setText(this.font, playedText);
            this.font.draw(batch, playedText, this.center.x - (this.layout.width / 2.0f), this.center.y - (GameScreen.HEIGHT_RATIO * 100.0f));
            String wonTitle = "Games won";
            this.layout.setText(this.font, wonTitle);
            this.font.draw(batch, wonTitle, this.center.x - (this.layout.width / 2.0f), this.center.y - (GameScreen.HEIGHT_RATIO * 220.0f));
            String wonText = "" + PileSolitaire.GAMES_WON;
            this.layout.setText(this.font, wonText);
            this.font.draw(batch, wonText, this.center.x - (this.layout.width / 2.0f), this.center.y - (GameScreen.HEIGHT_RATIO * 320.0f));
            String closeText = "Tap anywhere to close";
            // The hint is measured with the small font so that its centring matches the smaller
            // glyphs.
            this.layout.setText(this.smallText, closeText);
            this.smallText.draw(batch, closeText, this.center.x - (this.layout.width / 2.0f), this.background.getY() + (GameScreen.HEIGHT_RATIO * 200.0f));
            batch.end();
        }
    }
}
