/*
 * Stands in for the surface host: starts GameView's thread with a fast frame rate, lets it play
 * one roll, and stops it before returning, so tests read fields with no game thread running.
 */
package ludo;

import telrolix.ir.twoplayers.Screens;

/** Test helper: does the host's part for a GameView and waits for its game thread. */
public final class Host {
    /** Surface created: the game thread starts and touches are taken; frames come every 2 ms. */
    public static void start(GameView game) {
        // A high fps and a 30 ms roll delay keep each roll short.
        game.fps = 1000;
        game.rollDelayMs = 30;
        Screens.surface(game, true);
    }

    /** Surface destroyed: waits for the game thread to end. */
    public static void stop(GameView game) {
        // Only a running game has a thread to end, so a second stop does nothing.
        if (game.running)
            Screens.surface(game, false);
    }

    /** Lets the current side throw the given face through the game loop, and waits until its turn is settled. */
    public static void roll(GameView game, int face) throws InterruptedException {
        game.diceFace = face;
        game.inputLocked = true;
        game.rollDeadline = 0;
        game.phase = 1003;
        start(game);
        // Waits at most 30000 ms for phase 1000 or 1001, the values this helper treats as a
        // settled turn.
        Screens.waitFor(() -> game.phase == 1000 || game.phase == 1001, 30000);
        stop(game);
    }
}
