/*
 * A mutable pair without a constructor; callers set text and correct after creating it.
 */
package model;

/**
 * One question as it is shown: the text (a colour word in the colour games, a sum in the
 * true-or-false duel) and whether it is right, i.e. the word names its own ink colour, or the sum
 * is true.
 */
public class ColorChoice {
    public String text;
    public boolean correct;
}
