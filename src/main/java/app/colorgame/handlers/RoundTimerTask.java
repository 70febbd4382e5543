/*
 * Runs on the Timer's background thread. It only draws indexes there and hands every change to the
 * shared colorgameAIO fields to the UI thread, where the option touch listeners read them.
 */
package app.colorgame.handlers;

import telrolix.ir.twoplayers.color_game.colorgameAIO;

import java.util.TimerTask;

/**
 * colorgameAIO's word ticker, run every second: picks a word and an ink as RandomPickTask does,
 * then on the UI thread puts the game in its playing state, gives every player one new tap and
 * shows the word on the panels.
 */
public class RoundTimerTask extends TimerTask {

    public final colorgameAIO aio;

    public RoundTimerTask(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public void run() {
        // Both indexes lie in 0..7, so colorNames and colorCodes need at least 8 entries.
        final int wordIndex = RandomUtil.nextInt2(8);
        // One time in five the word is forced to be shown in its own colour
        final int inkIndex = RandomUtil.nextInt2(5) == 4 ? wordIndex : RandomUtil.nextInt2(8);

        // The picks are final locals so the posted Runnable can read them, and both are fixed
        // before posting, so the shown word and the correct flag always come from the same draw.
        aio.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aio.gameState = aio.playingState;
                aio.gameInProgress = true;
                aio.colorChoice.text = aio.colorNames.get(wordIndex);
                // True exactly when both draws gave the same index, whether through the forced
                // case or by chance.
                aio.colorChoice.correct = wordIndex == inkIndex;
                aio.option1Pressed = false;
                aio.option2Pressed = false;
                aio.option3Pressed = false;
                aio.option4Pressed = false;
                aio.option5Pressed = false;
                aio.option6Pressed = false;
                aio.option7Pressed = false;
                aio.option8Pressed = false;
                aio.option9Pressed = false;
                aio.option10Pressed = false;
                // Runs synchronously after every pressed flag is cleared, so the new word appears
                // only once each option can answer again.
                new AioOptionTextUpdater(aio, inkIndex).run();
            }
        });
    }
}
