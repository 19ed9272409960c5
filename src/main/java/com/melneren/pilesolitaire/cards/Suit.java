/*
 * Lists the four card suits, with no value or order attached.
 */
package com.melneren.pilesolitaire.cards;

public enum Suit {
    CLUBS, DIAMONDS, HEARTS, SPADES
}
