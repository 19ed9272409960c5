/*
 * A single playing card holds face and back sprites, a hit rectangle and two time-based animations
 * that update() advances each frame: a glow pulse and a straight-line move to a target.
 * setPosition keeps the position, both sprites and the rectangle in step, and both animation paths
 * go through it. moveTo only records the move, so nothing happens until update() runs. Whether the
 * face or the back is drawn depends only on the showFace flag, which CardStack uses to mark
 * completed piles.
 */
package com.melneren.pilesolitaire.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melneren.pilesolitaire.GameScreen;

public class Card {
    public static final float COLLISION_SIZE = 0.9f;
    private static final float GLOW_TIME = 0.5f;
    private Suit suit;
    private Pip pip;
    private Vector2 position;
    private Rectangle rect;
    private Sprite face;
    private Sprite back;
    private CardStack currentStack;
    private boolean showFace = true;
    private boolean moving = false;
    private boolean glowing = false;
    private float alpha = 0.0f;
    private float glowTime = 0.0f;
    private float currentTime = 0.0f;
    private Vector2 startPosition;
    private Vector2 targetPosition;
    private float timeToMove;

    /**
     * suit and pip are ordinals into the Suit and Pip enums; an index outside either enum throws.
     * The card starts at the origin with the game's card size.
     */
    public Card(int suit, int pip, TextureRegion back, TextureRegion face) {
        this.suit = Suit.values()[suit];
        this.pip = Pip.values()[pip];
        this.face = new Sprite(face);
        this.back = new Sprite(back);
        this.face.setSize(GameScreen.CARD_WIDTH, GameScreen.CARD_HEIGHT);
        this.back.setSize(GameScreen.CARD_WIDTH, GameScreen.CARD_HEIGHT);
        this.position = new Vector2(0.0f, 0.0f);
        this.rect = new Rectangle();
        this.rect.setSize(GameScreen.CARD_WIDTH, GameScreen.CARD_HEIGHT);
    }

    /**
     * The glow alpha follows sin(0..180°) over GLOW_TIME, rising to 1 at 0.25 s and falling back
     * by 0.5 s, when glowing turns off.
     */
    public void update(float elapsedTime) {
        if (this.glowing) {
            this.glowTime += elapsedTime;
            float angle = (this.glowTime / GLOW_TIME) * 180.0f;
            this.alpha = (float) Math.sin(Math.toRadians(angle));
            if (this.glowTime >= GLOW_TIME) {
                this.glowTime = 0.0f;
                this.glowing = false;
            }
        }
        if (this.moving) {
            this.currentTime += elapsedTime;
            // The start vector is copied because lerp changes its receiver; the fraction
            // currentTime/timeToMove goes from 0 to 1 across the move.
            Vector2 newPosition = this.startPosition.cpy().lerp(this.targetPosition, this.currentTime / this.timeToMove);
            setPosition(newPosition);
            if (this.currentTime >= this.timeToMove) {
                // The card snaps to the exact target, since frame times rarely add up to exactly
                // timeToMove.
                setPosition(this.targetPosition);
                this.moving = false;
                this.currentTime = 0.0f;
            }
        }
    }

    public void glow() {
        this.glowing = true;
        this.glowTime = 0.0f;
    }

    public void setBackFace(TextureRegion tr) {
        this.back.setRegion(tr);
    }

    public boolean isMoving() {
        return this.moving;
    }

    public void setCurrentStack(CardStack currentStack) {
        this.currentStack = currentStack;
    }

    public CardStack getCurrentStack() {
        return this.currentStack;
    }

    public void setPosition(Vector2 position) {
        this.position.x = position.x;
        this.position.y = position.y;
        this.face.setPosition(this.position.x, this.position.y);
        this.back.setPosition(this.position.x, this.position.y);
        this.rect.setPosition(this.position.x, this.position.y);
    }

    /**
     * A call made while a move is running is ignored, so the first target wins. The target vector
     * is stored as passed, not copied.
     */
    public void moveTo(Vector2 targetPosition, float time) {
        if (!this.moving) {
            this.moving = true;
            this.currentTime = 0.0f;
            this.startPosition = new Vector2(this.position.x, this.position.y);
            this.targetPosition = targetPosition;
            this.timeToMove = time;
        }
    }

    public void move(float x, float y) {
        setPosition(new Vector2(this.position.x + x, this.position.y + y));
    }

    /**
     * Builds a new rectangle at 90% of the card size around the same centre; a card 100 wide gets
     * a 90-wide box inset 5 on each side.
     */
    public Rectangle getCollisionRect() {
        Rectangle r = new Rectangle();
        Vector2 center = new Vector2(this.rect.x + (this.rect.width / 2.0f), this.rect.y + (this.rect.height / 2.0f));
        r.setPosition(center.x - (this.rect.width * COLLISION_SIZE) / 2.0f, center.y - (this.rect.height * COLLISION_SIZE) / 2.0f);
        r.setSize(this.rect.width * COLLISION_SIZE, this.rect.height * COLLISION_SIZE);
        return r;
    }

    public void showFace(boolean showFace) {
        this.showFace = showFace;
    }

    public boolean isShowFace() {
        return this.showFace;
    }

    /**
     * Hit-testing uses the full card rectangle, not the shrunken collision box.
     */
    public boolean isInside(Vector2 p) {
        return this.rect.contains(p);
    }

    public int getValue() {
        return this.pip.value;
    }

    /**
     * Each card opens and closes the batch itself. The glow draws the face a second time, tinted
     * dark grey at half the current alpha, so the overlay reaches at most 0.5 opacity.
     */
    public void render(SpriteBatch batch) {
        batch.begin();
        if (this.showFace) {
            this.face.draw(batch);
            if (this.glowing) {
                // The colour is copied so it can be restored after setColor changes the batch
                // tint.
                Color c = batch.getColor().cpy();
                batch.setColor(0.2f, 0.2f, 0.2f, this.alpha / 2.0f);
                batch.draw(this.face, this.face.getX(), this.face.getY(), this.face.getWidth(), this.face.getHeight());
                batch.setColor(c);
            }
        } else {
            this.back.draw(batch);
        }
        batch.end();
    }
}
