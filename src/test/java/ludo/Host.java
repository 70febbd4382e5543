package ludo;

import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: does the host's part for a GameView (Robolectric makes no surface, so it calls the
 * holder's callbacks itself), and waits for the game thread.
 */
public final class Host {
    /** Surface created: the game thread starts and touches are taken; frames come every 2 ms. */
    public static void start(GameView game) {
        game.fps = 1000;
        game.rollDelayMs = 30;
        for (SurfaceHolder.Callback c : shadowOf(game).getFakeSurfaceHolder().getCallbacks())
            c.surfaceCreated(game.getHolder());
    }

    /** Surface destroyed: waits for the game thread to end. */
    public static void stop(GameView game) {
        if (game.running)
            for (SurfaceHolder.Callback c : shadowOf(game).getFakeSurfaceHolder().getCallbacks())
                c.surfaceDestroyed(game.getHolder());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(2);
        }
    }

    /** Lets the current side throw the given face through the game loop, and waits until its turn is settled. */
    public static void roll(GameView game, int face) throws InterruptedException {
        game.diceFace = face;
        game.inputLocked = true;
        game.rollDeadline = 0;
        game.phase = 1003;
        start(game);
        waitFor(() -> game.phase == 1000 || game.phase == 1001);
        stop(game);
    }
}
