/*
 * Builds the back-design regions and one Card per suit and pip pair from two sprite sheets, then
 * deals the cards in order through a cursor. shuffle() reorders the list, and refill() rewinds the
 * cursor without creating cards, so the same 52 or so objects are reused every game.
 * changeBackFace() steps through the designs and applies the new one to every card.
 */
package com.melneren.pilesolitaire.cards;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melneren.pilesolitaire.PileSolitaire;

import java.util.ArrayList;
import java.util.Collections;

public class CardDeck {
    private static int NB_BACKFACE_TEXTURE = 13;
    private ArrayList<Card> deck;
    private ArrayList<TextureRegion> backFaces = new ArrayList<>();
    private int backfaceIndex = 0;
    private int cardIndex;

    public CardDeck(Texture cardFaces, Texture cardBacks) {
        // Backs are laid out row by row; with 5 columns, back 7 is at column 2, row 1.
        int columns = cardBacks.getWidth() / PileSolitaire.TEXTURE_CARD_WIDTH;
        for (int index = 0; index < NB_BACKFACE_TEXTURE; index++) {
            int x = index % columns;
            int y = index / columns;
            TextureRegion tr = new TextureRegion(cardBacks, x * PileSolitaire.TEXTURE_CARD_WIDTH, y * PileSolitaire.TEXTURE_CARD_HEIGHT,
                    PileSolitaire.TEXTURE_CARD_WIDTH, PileSolitaire.TEXTURE_CARD_HEIGHT);
            this.backFaces.add(tr);
        }
        this.deck = new ArrayList<>();
        for (int suit = 0; suit < Suit.values().length; suit++) {
            for (int pip = 0; pip < Pip.values().length; pip++) {
                // On the face sheet, pip selects the column and suit selects the row.
                TextureRegion face = new TextureRegion(cardFaces, pip * PileSolitaire.TEXTURE_CARD_WIDTH, suit * PileSolitaire.TEXTURE_CARD_HEIGHT,
                        PileSolitaire.TEXTURE_CARD_WIDTH, PileSolitaire.TEXTURE_CARD_HEIGHT);
                // backfaceIndex is still 0 here, so every card starts with the first back design.
                Card c = new Card(suit, pip, this.backFaces.get(this.backfaceIndex), face);
                this.deck.add(c);
            }
        }
    }

    public void changeBackFace() {
        // Wraps to the first design after the last one.
        this.backfaceIndex++;
        if (this.backfaceIndex >= this.backFaces.size()) {
            this.backfaceIndex = 0;
        }
        for (Card c : this.deck) {
            c.setBackFace(this.backFaces.get(this.backfaceIndex));
        }
    }

    public TextureRegion getCurrentBackFace() {
        return this.backFaces.get(this.backfaceIndex);
    }

    /**
     * An out-of-range index falls back to the current design instead of throwing.
     */
    public TextureRegion getBackFace(int index) {
        if (index >= 0 && index < NB_BACKFACE_TEXTURE) {
            return this.backFaces.get(index);
        }
        return getCurrentBackFace();
    }

    public void update(float elapsedTime) {
        for (Card c : this.deck) {
            c.update(elapsedTime);
        }
    }

    public void shuffle() {
        Collections.shuffle(this.deck);
    }

    public void refill() {
        this.cardIndex = 0;
    }

    /**
     * The post-increment returns the card at the cursor and then advances it; once every card is
     * dealt, the method returns null until refill().
     */
    public Card pickCard() {
        return isEmpty() ? null : this.deck.get(this.cardIndex++);
    }

    public boolean isEmpty() {
        return this.deck == null || this.cardIndex >= this.deck.size();
    }

    public void dispose() {
    }
}
