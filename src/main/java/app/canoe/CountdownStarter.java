/*
 * Shows a countdown in the activity's counterView and then sets the activity's score to 1, which
 * lets CanoeGameView accept moves. run touches views and creates a Handler, so it must run on the
 * UI thread. It starts a Timer that fires at once and then every 1000 ms. Each tick decrements
 * r.countdown on the timer thread and posts the view update back with runOnUiThread.
 */
package app.canoe;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownStarter implements Runnable  {

    public final canoe_raceer_Activity r;

    public CountdownStarter(canoe_raceer_Activity r){

        this.r=r;
    }

    @Override
    public void run()
    {
        r.counterView.setVisibility(View.VISIBLE);
        r.counterView.setText("3");

        r.timer= new Timer();
        r.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posted updates read countdown when they run. Starting from 4: ticks show "2" and
                // then "1"; at 1 the start text appears and score becomes 1; at 0 the start text
                // is shown again, hidden after 1 s, and the timer is cancelled.
                if(--r.countdown == 0)
                {
                    r.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            r.counterView.setText(r.getString(R.string.start));

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable(){
                                public void run(){
                                    r.counterView.setVisibility(View.GONE);
                                }
                            }, 1000);
                            r.score = 1;
                        }
                    });

                    // Cancelling stops further ticks; the score change happens inside the posted
                    // runnable, shortly after, on the UI thread.
                    r.timer.cancel();
                    return;
                }else {
                    r.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (r.countdown == 1)
                            {
                                r.counterView.setText(r.getString(R.string.start));
                                r.score = 1;
                            }else {
                                if(r.counterView.getVisibility() != View.VISIBLE)
                                    r.counterView.setVisibility(View.VISIBLE);
                                r.counterView.setText((r.countdown-1) + "");
                            }

                        }
                    });
                }
            }
        },0,1000);


    }
    }
