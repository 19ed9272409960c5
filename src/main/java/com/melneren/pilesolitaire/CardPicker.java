/*
 * Holds the cards the player is dragging, between the press on a stack and the release. The stack
 * manager hands it cards through pickCards, drag shifts them with the touch, and release either
 * moves them to an overlapping stack that accepts them, recording the move in the MovementManager,
 * or returns them to the stack they came from. Returned cards stay in the list with moving set, so
 * render keeps drawing them until update sees them stop.
 */
package com.melneren.pilesolitaire;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.melneren.pilesolitaire.cards.Card;
import com.melneren.pilesolitaire.cards.CardStack;
import com.melneren.pilesolitaire.cards.CardStackManager;
import com.melneren.pilesolitaire.cards.MovementManager;

import java.util.ArrayList;

public class CardPicker {

    private ArrayList<Card> cards;
    /**
     * True while cards returned by a failed release are still moving back; they stay in the list
     * so they keep drawing above the stacks.
     */
    private boolean moving;

    private Vector2 currentPosition;
    private CardStackManager stackManager;
    private CardStack previousStack;

    private MovementManager movements;

    public CardPicker(CardStackManager stackManager, MovementManager movements) {
        moving = false;
        cards = new ArrayList<Card>();
        this.stackManager = stackManager;
        this.movements = movements;
    }

    public void update() {

        // Only the first held card is checked, taken as the timing for the whole group.
        if(moving && cards.size() > 0 && !cards.get(0).isMoving()) {
            // Cards sent back to their previous stack have finished moving
            moving = false;
            cards.clear();
        }
    }

    public boolean hasCard() {
        return !cards.isEmpty();
    }

    public void pickCards(CardStack stack, int index, Vector2 input) {
        // Appends rather than replaces the held cards. The touch vector is stored by reference,
        // for drag to compare against.
        cards.addAll(stack.getCardsFromIndex(index));
        this.previousStack = stack;
        this.currentPosition = input;
    }

    public void drag(Vector2 input) {
        // Compares references, not coordinates, so only a new Vector2 instance counts as movement.
        // Example: from (100, 200) to (110, 190) gives dx 10 and dy -10, and every held card
        // shifts by that amount.
        if(cards.size() > 0 && input != currentPosition) {
            float dx = input.x - currentPosition.x;
            float dy = input.y - currentPosition.y;
            currentPosition = input;

            for(int i = 0; i < cards.size(); i++) {
                cards.get(i).move(dx, dy);
            }
        }
    }

    public void release(Vector2 input) {
        if(cards.size() > 0) {
            boolean changedStack = false;

            // Check if this move is valid, and which stack is that
            Rectangle cardRect = cards.get(0).getCollisionRect();

            ArrayList<CardStack> stacks = stackManager.getStacks();
            // Stacks are tried in list order, and the first one that overlaps and accepts the
            // cards takes them.
            for (int i = 0; i < stacks.size(); i++) {
                if (stacks.get(i).getTopRect().overlaps(cardRect)) {
                    if (stacks.get(i).canAdd(cards)) {
                        CardStack fromStack = cards.get(0).getCurrentStack();
                        // Recorded before addCard, while the first card still reports its old
                        // stack as the origin of the move.
                        movements.addMovement(cards, fromStack, stacks.get(i));

                        stacks.get(i).addCard(cards);
                        cards.clear();
                        changedStack = true;
                        break;
                    }
                }
            }

            if (!changedStack) {
                // Cards stay in the list after going back, so render keeps drawing them and update
                // clears them once they stop moving.
                previousStack.addCard(cards);
                moving = true;
            }
        }
    }

    public void render(SpriteBatch batch) {
        for(int i = 0; i < cards.size(); i++) {
            cards.get(i).render(batch);
        }
    }
}
