/*
 * Full-screen help overlay that draws a fixed set of rule texts over the game background. show
 * makes it visible and sets GameScreen.PAUSED to stop the game clock. A new tap, polled each frame
 * in update, hides it and clears PAUSED. Texts are laid out top-down: each block's y comes from
 * the previous y minus a measured layout height and a scaled gap.
 */
package com.melneren.pilesolitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class HelpScreen extends InputAdapter {

    private Texture background;

    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Centre of the overlay; only its y is used, as the start for the text column.
     */
    private Vector2 center;

    private boolean visible;

    /**
     * Headings use 100 scaled pixels, body text 50, both from the same font file.
     */
    private BitmapFont font;
    private BitmapFont smallText;
    private GlyphLayout layout;

    public HelpScreen(Texture background) {
        this.background = background;
        x = 0;
        y = 0;
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();

        center = new Vector2(x + width/2, y + height/2);

        visible = false;

        // Text
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/amble/Amble-Regular.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Fonts
        parameter.size = (int)(100 * GameScreen.WIDTH_RATIO);
        font = generator.generateFont(parameter);

        parameter.size = (int)(50 * GameScreen.WIDTH_RATIO);
        smallText = generator.generateFont(parameter);

        generator.dispose();

        layout = new GlyphLayout();
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        visible = true;
        GameScreen.PAUSED = true;
    }

    /**
     * Leaves PAUSED alone; handleInput clears it together with hiding.
     */
    public void hide() {
        visible = false;
    }

    private void handleInput() {
        // Checked even while hidden, so any new tap anywhere also sets PAUSED to false.
        if(Gdx.input.justTouched()) {
            hide();
            GameScreen.PAUSED = false;
        }
    }

    public void update(float elapsedTime) {
        handleInput();
    }

    public void render(SpriteBatch batch) {
        if(visible) {
            batch.begin();

            batch.draw(background, 0, 0, width, height);

            // Starts 40% of the height above centre. Example: a height of 1920 gives 960 + 768 =
            // 1728.
            float posy = center.y + height/10 * 4;
            String text = "How to play";
            // Wraps to the full screen width, so long rule lines break over several lines and
            // their wrapped height moves the next block down.
            layout.setText(font, text, Color.WHITE, width, Align.left, true);
            font.draw(batch, layout, 35 * GameScreen.WIDTH_RATIO, posy);

            // Here the layout still holds the heading, so the heading's height is subtracted. The
            // later blocks set their own text first and subtract their own height.
            posy = posy - layout.height - 100 * GameScreen.HEIGHT_RATIO;
            text = "The goal of the game is to simply move the entire deck of 52 cards into 13 piles, by grouping up similar numbers of each Suit.";
            layout.setText(smallText, text, Color.WHITE, width, Align.center, true);
            smallText.draw(batch, layout, 0, posy);

            text = "Rules";
            layout.setText(font, text, Color.WHITE, width, Align.left, true);
            posy = posy - layout.height - 200 * GameScreen.HEIGHT_RATIO;
            font.draw(batch, layout, 35 * GameScreen.WIDTH_RATIO, posy);

            text = "- Each pile can contain a maximum of 4 cards";
            layout.setText(smallText, text, Color.WHITE, width, Align.left, true);
            posy = posy - layout.height - 100 * GameScreen.HEIGHT_RATIO;
            smallText.draw(batch, layout, 35 * GameScreen.WIDTH_RATIO, posy);

            text = "- Only the cards with matching values on top of each pile can be moved";
            layout.setText(smallText, text, Color.WHITE, width, Align.left, true);
            posy = posy - layout.height - 50 * GameScreen.HEIGHT_RATIO;
            smallText.draw(batch, layout, 35 * GameScreen.WIDTH_RATIO, posy);

            text = "- A pile is completed when it contains a matching number of each Suit. Once completed, cards cannot be moved out of it";
            layout.setText(smallText, text, Color.WHITE, width, Align.left, true);
            posy = posy - layout.height - 50 * GameScreen.HEIGHT_RATIO;
            smallText.draw(batch, layout, 35 * GameScreen.WIDTH_RATIO, posy);

            text = "- Moves can be cancelled up to the last completed pile";
            layout.setText(smallText, text, Color.WHITE, width, Align.left, true);
            posy = posy - layout.height - 150 * GameScreen.HEIGHT_RATIO;
            smallText.draw(batch, layout, 35 * GameScreen.WIDTH_RATIO, posy);

            text = "Tap anywhere to close";
            layout.setText(smallText, text, Color.WHITE, width, Align.center, true);
            // Drawn from the plain string, centred by the measured width, at a fixed 100 scaled
            // pixels above the bottom.
            smallText.draw(batch, text, width/2 - layout.width/2, 100 * GameScreen.HEIGHT_RATIO);

            batch.end();
        }
    }
}
