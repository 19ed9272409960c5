/*
 * Names the thirteen card ranks, each carrying a number from ace 1 up to king 13.
 */
package com.melneren.pilesolitaire.cards;

public enum Pip {
    ACE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7),
    EIGHT(8), NINE(9), TEN(10), JACK(11), QUEEN(12), KING(13);

    public final int value;

    Pip(int value) {
        this.value = value;
    }
}
