package com.melneren.pilesolitaire.cards;

import java.util.ArrayList;

/**
 * Records cards moved between two piles so the move can be reversed. The list is copied, so later
 * changes to the caller's list do not change the record. undo() re-adds through addCard, which
 * animates the cards back and re-checks completion.
 */
public class Movement {
    private CardStack fromStack;
    private CardStack toStack;
    private ArrayList<Card> cards;

    public Movement(ArrayList<Card> cards, CardStack fromStack, CardStack toStack) {
        this.cards = new ArrayList<>(cards);
        this.fromStack = fromStack;
        this.toStack = toStack;
    }

    public void undo() {
        this.toStack.removeCard(this.cards);
        this.fromStack.addCard(this.cards);
    }

    public ArrayList<Card> getCards() {
        return this.cards;
    }
}
