/*
 * Timer task run each second by CountdownStarter's wordTimer. It picks a colour name and a colour
 * for the text, sets colorState.text and colorState.correct, and posts PlayerTextUpdater with that
 * colour index to the UI thread.
 */
package app.colorgame.handlers;

import telrolix.ir.twoplayers.color_game.colorGame;

import java.util.TimerTask;

public class RandomPickTask extends TimerTask {

    public final colorGame game;

    public RandomPickTask(colorGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.gameRunning = true;
        // Both indexes fall in 0 to 7, so colorNames and colorCodes need at least 8 entries.
        int leftIndex = RandomUtil.nextInt2(8);
        int rightIndex = RandomUtil.nextInt2(8);

        // One time in five the word is forced to be shown in its own colour
        if (RandomUtil.nextInt2(5) == 4) {
            game.colorState.text = game.colorNames.get(leftIndex);
            game.colorState.correct = true;
        } else {
            game.colorState.text = game.colorNames.get(leftIndex);
            game.colorState.correct = leftIndex == rightIndex;
            // The colour becomes rightIndex: left 2, right 5 shows name 2 in colour 5 with correct
            // false; left 3, right 3 gives correct true.
            leftIndex = rightIndex;
        }

        game.runOnUiThread(new PlayerTextUpdater(game, leftIndex));
    }
}
