/*
 * Changes the builder in place: a builder holding "Score: " with score 12 leaves "Score: 12" in
 * both the builder and the view.
 */
package text;

import android.widget.TextView;

public final class ScoreText {
    /**
     * Appends the score to the builder and shows the whole builder in the view.
     */
    public static void appendAndSet(StringBuilder builder, int score, TextView textView) {
        builder.append(score);
        textView.setText(builder.toString());
    }
}
