package com.melneren.pilesolitaire.cards;

import java.util.ArrayList;

public class MovementManager {
    private int movementCounter; //how many moves were done, undos included
    private ArrayList<Movement> movements = new ArrayList<>();

    public MovementManager(){
    }

    /**
     * add the most recent movement to the list of movements kept
     * @param cards The cards being moved
     * @param fromStack The stack the cards are being moved from
     * @param toStack The stack the cards are being moved to
     */
    public void addMovement(ArrayList<Card> cards, CardStack fromStack, CardStack toStack){
        Movement m = new Movement(cards, fromStack, toStack);
        movements.add(m);
        movementCounter++;
    }

    /**
     * undo the most recent move
     * @return the cards of the undone move, or an empty list if there was none
     */
    public ArrayList<Card> undo(){
        ArrayList<Card> cards = new ArrayList<>();
        if(!movements.isEmpty()) {
            // The newest move is last in the list, so undo works it back as a stack.
            cards = movements.get(movements.size() - 1).getCards();
            movements.get(movements.size() - 1).undo();
            movements.remove(movements.size() - 1);
            // An undo also counts as a move, so the counter only goes up until clearCounter is
            // called.
            movementCounter++;
        }
        return cards;
    }

    public int getCounter() {
        return movementCounter;
    }

    public void clearCounter() {
        movementCounter = 0;
    }

    /**
     * empty out the movements
     */
    public void clear(){
        // This leaves the counter as it is; clearCounter resets it separately.
        movements.clear();
    }

    public boolean isEmpty(){
        return movements.size() == 0;
    }
}
