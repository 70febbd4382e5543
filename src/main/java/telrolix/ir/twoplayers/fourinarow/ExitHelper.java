/*
 * Closes the whole app by finishing whatever activity FourInARow.currentActivity holds at the
 * moment of the call.
 */
package telrolix.ir.twoplayers.fourinarow;

/**
 * Leaves the app from the connect-four screen.
 */
public class ExitHelper {

    /**
     * Finishes the game screen together with the menus below it in its task, so the whole app
     * closes.
     */
    public static void exitApp() {
        FourInARow.currentActivity.finishAffinity();
    }
}
