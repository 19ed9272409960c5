package com.melneren.pilesolitaire.cards;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melneren.pilesolitaire.GameScreen;

import java.util.ArrayList;

/**
 * A pile of up to MAX_CARDS cards fanned diagonally, each new card X_PAD to the right of and Y_PAD
 * below the one before. A card may only go onto a card of equal value, and a pick must be a run of
 * face-up, equal-value cards reaching the top. When four equal cards collect, checkCompletion
 * turns them face down, which is what isCompleted tests. It then empties the shared
 * MovementManager and asks the manager to test for a win.
 */
public class CardStack {
    public static final int MAX_CARDS = 4;
    public static final float TIME_MOVE_TO = 0.2f;
    private static final float X_PAD = 48.0f * GameScreen.WIDTH_RATIO;
    private static final float Y_PAD = 10.0f * GameScreen.HEIGHT_RATIO;
    private Vector2 position;
    private float width;
    private float height;
    private ArrayList<Card> cards;
    private CardStackManager manager;
    private MovementManager movements;

    public CardStack(CardStackManager manager, MovementManager movements, float x, float y, float width, float height) {
        this.manager = manager;
        this.movements = movements;
        this.position = new Vector2(x, y);
        this.width = width;
        this.height = height;
        this.cards = new ArrayList<>();
    }

    /**
     * The area covers the whole fan; with 3 cards it reaches 2*X_PAD further right and 2*Y_PAD
     * lower than the base slot.
     */
    public boolean touchIsInArea(Vector2 touch) {
        if (this.cards.isEmpty()) {
            return false;
        }
        Rectangle rec = new Rectangle();
        rec.setPosition(this.position.x, this.position.y - ((this.cards.size() - 1) * Y_PAD));
        rec.setSize(this.width + ((this.cards.size() - 1) * X_PAD), this.height + ((this.cards.size() - 1) * Y_PAD));
        return rec.contains(touch);
    }

    /**
     * The search runs from the top card down, so the visible card wins where cards overlap; the
     * result is -1 when none is hit.
     */
    public int getTouchedCard(Vector2 touch) {
        int index = -1;
        for (int i = this.cards.size() - 1; i >= 0; i--) {
            if (this.cards.get(i).isInside(touch)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public boolean isFull() {
        return isCompleted() || this.cards.size() >= MAX_CARDS;
    }

    public boolean isEmpty() {
        return this.cards.isEmpty();
    }

    public void addCard(Card c) {
        // The slot is taken from the count before adding, so the third card (size 2) goes to
        // x+2*X_PAD, y-2*Y_PAD, animated over TIME_MOVE_TO.
        c.moveTo(new Vector2(this.position.x + (X_PAD * this.cards.size()), this.position.y - (Y_PAD * this.cards.size())), TIME_MOVE_TO);
        this.cards.add(c);
        c.setCurrentStack(this);
    }

    public void addCard(ArrayList<Card> toAdd) {
        for (int i = 0; i < toAdd.size(); i++) {
            addCard(toAdd.get(i));
        }
        // Completion is checked once, after the whole group has been placed.
        checkCompletion();
    }

    /**
     * Cards not in this pile are skipped; the remaining cards keep their positions.
     */
    public void removeCard(ArrayList<Card> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (this.cards.contains(cards.get(i))) {
                this.cards.remove(cards.get(i));
            }
        }
    }

    /**
     * Completion needs at least MAX_CARDS cards, all with the same value as the bottom card.
     */
    public void checkCompletion() {
        if (this.cards.size() >= MAX_CARDS) {
            boolean completed = true;
            int value = this.cards.get(0).getValue();
            for (int i = 1; i < this.cards.size(); i++) {
                if (this.cards.get(i).getValue() != value) {
                    completed = false;
                    break;
                }
            }
            if (completed) {
                for (int i = 0; i < this.cards.size(); i++) {
                    this.cards.get(i).showFace(false);
                }
                // The undo history is emptied so that a finished pile cannot be undone.
                this.movements.clear();
                this.manager.checkCompletion();
            }
        }
    }

    /**
     * The returned cards are removed from this pile, so the caller has to place them elsewhere. An
     * index at or past the size returns an empty list.
     */
    public ArrayList<Card> getCardsFromIndex(int index) {
        ArrayList<Card> c = new ArrayList<>();
        for (int i = index; i < this.cards.size(); i++) {
            c.add(this.cards.get(i));
        }
        this.cards.removeAll(c);
        return c;
    }

    public Card getLastCard() {
        return this.cards.isEmpty() ? null : this.cards.get(this.cards.size() - 1);
    }

    public boolean canAdd(ArrayList<Card> toAdd) {
        if (isCompleted()) {
            return false;
        }
        // An empty pile accepts anything. Otherwise the total must stay within MAX_CARDS and the
        // first added card must match the top; onto [7,7], adding [7] is allowed, but adding
        // [7,7,7] makes 5 and is rejected.
        if (this.cards.size() <= 0 || (!isFull() && this.cards.size() + toAdd.size() <= MAX_CARDS && toAdd.get(0).getValue() == this.cards.get(this.cards.size() - 1).getValue())) {
            return true;
        }
        return false;
    }

    public boolean canPickup(int index) {
        // Every card from index to the top must be face up and share the value at index.
        if (isCompleted() || index < 0 || index >= this.cards.size()) {
            return false;
        }
        Card c = this.cards.get(index);
        for (int i = index; i < this.cards.size(); i++) {
            if (!this.cards.get(i).isShowFace() || this.cards.get(i).getValue() != c.getValue()) {
                return false;
            }
        }
        return true;
    }

    public boolean isCompleted() {
        // Relies on checkCompletion having turned the bottom card face down once the pile filled
        // with equal values.
        return this.cards.size() >= MAX_CARDS && !this.cards.get(0).isShowFace();
    }

    public Rectangle getTopRect() {
        // An empty pile reports a 90% box centred in its slot, matching Card.getCollisionRect for
        // a card at the base.
        if (this.cards.isEmpty()) {
            Rectangle rect = new Rectangle();
            Vector2 center = new Vector2(this.position.x + (this.width / 2.0f), this.position.y + (this.height / 2.0f));
            rect.setPosition(center.x - (this.width * Card.COLLISION_SIZE) / 2.0f, center.y - (this.height * Card.COLLISION_SIZE) / 2.0f);
            rect.setSize(this.width * Card.COLLISION_SIZE, this.height * Card.COLLISION_SIZE);
            return rect;
        }
        return this.cards.get(this.cards.size() - 1).getCollisionRect();
    }

    /**
     * The cleared cards keep their currentStack reference.
     */
    public void clear() {
        this.cards.clear();
    }

    public void render(ShapeRenderer shapeRenderer) {
        shapeRenderer.rect(this.position.x, this.position.y, this.width, this.height);
    }

    public void renderCard(SpriteBatch batch, int index) {
        // An index past the pile is skipped silently, which lets the manager draw layer by layer
        // across piles of different heights.
        if (index < this.cards.size() && index >= 0) {
            this.cards.get(index).render(batch);
        }
    }

    /**
     * Collects the top run of equal values, top card first; [3,5,5] yields the two 5s. Face-up
     * state is not checked here, but completed piles yield nothing.
     */
    public ArrayList<Card> getPickableCards() {
        ArrayList<Card> pickable = new ArrayList<>();
        if (!this.cards.isEmpty() && !isCompleted()) {
            Card last = this.cards.get(this.cards.size() - 1);
            for (int i = this.cards.size() - 1; i >= 0; i--) {
                if (this.cards.get(i).getValue() == last.getValue()) {
                    pickable.add(this.cards.get(i));
                } else {
                    break;
                }
            }
        }
        return pickable;
    }
}
