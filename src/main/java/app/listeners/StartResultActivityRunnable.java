/*
 * Launches resultActivityAIO from AIO with a "from" extra set to "AIO", using request code 100 so
 * AIO can match the returned result.
 */
package app.listeners;

import android.content.Intent;

import telrolix.ir.twoplayers.watchMind.AIO;
import telrolix.ir.twoplayers.watchMind.resultActivityAIO;

public class StartResultActivityRunnable implements Runnable {
    public final AIO aio;

    public StartResultActivityRunnable(AIO aio) {
        this.aio = aio;
    }

    @Override
    public void run() {
        Intent intent = new Intent(aio, resultActivityAIO.class);
        intent.putExtra("from", "AIO");
        aio.startActivityForResult(intent, 100);
    }
}
