/*
 * Runs the pre-race countdown on a java.util.Timer that ticks once a second from the start. Each
 * tick decrements the activity's shared countdown on the timer thread and posts the label change
 * to the UI thread. Setting the activity's static score to 1 is what lets cars move. Once the
 * count reaches zero, the label says start, hides a second later, and the timer cancels itself.
 */
package renmeria;

import android.os.Handler;
import android.view.View;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownStarter implements Runnable {
    public final car_raceer_Activity activity;

    public CountdownStarter(car_raceer_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.counterView.setVisibility(View.VISIBLE);
        activity.counterView.setText("3");
        activity.timer = new Timer();
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick fires at once, so the count drops before any second has passed.
                if (--activity.countdown == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.counterView.setText(activity.getString(R.string.start));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.counterView.setVisibility(View.GONE);
                                }
                            }, 1000);

                            // Set here as well as at a count of one, so the race is running once
                            // the final tick is handled.
                            car_raceer_Activity.score = 1;
                        }
                    });

                    // Cancelling from inside the task stops later ticks; this run still completes.
                    activity.timer.cancel();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The count is read when this runnable executes, not when the tick
                            // fired. For example, a tick leaving 3 shows "2", and a tick leaving 1
                            // shows the start text and starts the race a second before the last
                            // tick.
                            if (activity.countdown == 1) {
                                activity.counterView.setText(activity.getString(R.string.start));
                                car_raceer_Activity.score = 1;
                            } else {
                                if (activity.counterView.getVisibility() != View.VISIBLE) {
                                    activity.counterView.setVisibility(View.VISIBLE);
                                }

                                activity.counterView.setText("" + (activity.countdown - 1));
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }
}
