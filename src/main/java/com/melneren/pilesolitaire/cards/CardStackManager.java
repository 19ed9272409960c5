package com.melneren.pilesolitaire.cards;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.melneren.pilesolitaire.CardPicker;
import com.melneren.pilesolitaire.GameScreen;

import java.util.ArrayList;

/**
 * Lays out 15 CardStacks in a 3-column, 5-row grid and passes a touch to the first pile that has a
 * pickable card under it. Each pile calls back checkCompletion when it finishes. When the number
 * of completed piles equals the number of Pip values, GameScreen is notified and touch handling is
 * blocked until unblock() is called.
 */
public class CardStackManager {
    private static final float BEGIN_X = 60.0f * GameScreen.WIDTH_RATIO;
    private static final float PADDING_X = 175.0f * GameScreen.WIDTH_RATIO;
    private static final float BEGIN_Y = 230.0f * GameScreen.HEIGHT_RATIO;
    private static final float PADDING_Y = 70.0f * GameScreen.HEIGHT_RATIO;
    private boolean blocked;
    private GameScreen game;
    private ArrayList<CardStack> stacks;

    public CardStackManager(GameScreen game, MovementManager movements) {
        this.blocked = false;
        this.game = game;
        this.stacks = new ArrayList<>();
        // Rows are created from y=4 down to 0, so list indices 0-2 form the row with the largest
        // y.
        for (int y = 4; y >= 0; y--) {
            for (int x = 0; x < 3; x++) {
                // Column x is offset by whole card widths plus padding; x=2 gives BEGIN_X +
                // 2*(CARD_WIDTH + PADDING_X).
                float xx = BEGIN_X + (x * (GameScreen.CARD_WIDTH + PADDING_X));
                float yy = BEGIN_Y + (y * (GameScreen.CARD_HEIGHT + PADDING_Y));
                CardStack stack = new CardStack(this, movements, xx, yy, GameScreen.CARD_WIDTH, GameScreen.CARD_HEIGHT);
                this.stacks.add(stack);
            }
        }
    }

    public void handleInput(Vector2 touch, CardPicker cardPicker) {
        // The touch is ignored while blocked or while the picker already holds cards; only the
        // first pile in list order that can hand over cards is used.
        if (!this.blocked && !cardPicker.hasCard()) {
            for (int i = 0; i < this.stacks.size(); i++) {
                CardStack s = this.stacks.get(i);
                if (s.touchIsInArea(touch)) {
                    int index = s.getTouchedCard(touch);
                    if (index >= 0 && s.canPickup(index)) {
                        cardPicker.pickCards(s, index, touch);
                        return;
                    }
                }
            }
        }
    }

    public void unblock() {
        this.blocked = false;
    }

    public void checkCompletion() {
        int completed = 0;
        for (CardStack s : this.stacks) {
            if (s.isCompleted()) {
                completed++;
            }
        }
        // One completed pile is needed per pip value.
        if (completed == Pip.values().length) {
            this.game.gameComleted();
            this.blocked = true;
        }
    }

    public void clearAll() {
        for (CardStack s : this.stacks) {
            s.clear();
        }
    }

    public ArrayList<CardStack> getStacks() {
        return this.stacks;
    }

    public void render(ShapeRenderer shapeRenderer) {
        for (CardStack s : this.stacks) {
            s.render(shapeRenderer);
        }
    }

    public void render(SpriteBatch batch) {
        // Drawing goes layer by layer (slot 0 of every pile, then slot 1, and so on), so fanned
        // cards higher in a pile are drawn over lower slots of any pile.
        for (int i = 0; i < CardStack.MAX_CARDS; i++) {
            for (int j = 0; j < this.stacks.size(); j++) {
                this.stacks.get(j).renderCard(batch, i);
            }
        }
    }
}
