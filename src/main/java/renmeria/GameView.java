/*
 * Runs a tap race for two to four cars on a SurfaceView. A dedicated thread draws the board and
 * cars into an off-screen bitmap at roughly 40 frames a second and scales it onto the surface,
 * while touch listeners call moveCar on the UI thread. The static car_raceer_Activity.score gates
 * play: 1 lets cars move, and 2 marks a finish. Whichever thread first sees a car at the line sets
 * 2 and hands off to finishRace on the UI thread. finishRace stores each car's tap count as that
 * player's score and opens the result screen two seconds later.
 */
package renmeria;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;

import java.io.IOException;

public class GameView extends SurfaceView implements Runnable, View.OnTouchListener {

    public Thread gameThread = null;
    /**
     * Volatile because the surface callback clears it on the UI thread while the game thread polls
     * it.
     */
    public volatile boolean running = false;

    /**
     * Position is the top-left pixel of the car in buffer coordinates, and posY falls as the car
     * advances; moves counts the taps accepted during the race.
     */
    public class Car {
        public int posX;
        public int posY;
        public int moves = 0;
    }

    public Car car1;
    public Car car2;
    public Car car3;
    public Car car4;

    public boolean finished = false;
    public boolean pressed = false;

    // frame timing
    public long lastFrameTime = 0;
    /**
     * With 40, a frame is drawn only after more than 1000 / 40 = 25 ms, so frames come at least 26
     * ms apart.
     */
    public int fps = 40;

    // image
    public Bitmap buffer;
    /**
     * Covers the whole buffer; dstRect receives the surface's clip bounds each frame, so the
     * picture is stretched to the surface size.
     */
    public Rect srcRect;
    public Rect dstRect;
    public SpriteCanvas drawer;

    public int moveStep = 5;
    public int animFrame = 0;
    /**
     * Number of the car findLeader last saw at the line, or 0 while none has; that car is drawn
     * flashing.
     */
    public int leadCar = 0;
    /**
     * Counts race frames; every sixth one moves all cars up one pixel.
     */
    public int tickCount = 0;


    /**
     * Reloads all images into the static Assets fields on every construction, and places the cars
     * using the current playerCount.
     */
    public GameView(Context context, int width, int height, Activity activity) {
        super(context);

        Assets.car1Image = Assets.loadBitmap("car11.png", true);
        Assets.car2Image = Assets.loadBitmap("car22.png", true);
        Assets.car3Image = Assets.loadBitmap("car33.png", true);
        Assets.car4Image = Assets.loadBitmap("car44.png", true);
        Assets.board = Assets.loadBitmap("carraceboard.png", true);

        // The pool is static and created only once, so later views reuse it.
        if (Assets.sound == null) {
            Assets.sound = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        }

        try {
            AssetFileDescriptor drop = car_raceer_Activity.assets.openFd("carrace/drop.ogg");
            Assets.sound.load(drop, 1);
            drop.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // off-screen buffer that is copied to the surface each frame
        buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        srcRect = new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
        dstRect = new Rect();

        // All drawing goes into the buffer; the surface is touched only by the blit at the end of
        // each frame.
        Canvas canvas = new Canvas(buffer);
        drawer = new SpriteCanvas(canvas);

        this.getHolder().addCallback(
                new SurfaceHolder.Callback() {
                    public void surfaceCreated(SurfaceHolder holder) {
                        setOnTouchListener(GameView.this);
                        finished = false;
                        running = true;
                        // A new thread each time the surface appears, since a finished Thread
                        // cannot be restarted; finished is cleared first so a later result can
                        // launch.
                        gameThread = new Thread(GameView.this, "Game Thread");
                        gameThread.start();
                    }

                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }

                    public void surfaceDestroyed(SurfaceHolder holder) {
                        running = false;
                        // Blocks until the game thread leaves its loop, so it never locks a
                        // destroyed surface; an interrupt just retries the join.
                        while (gameThread.isAlive()) {
                            try {
                                gameThread.join();
                                break;
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                });

        leadCar = 0;

        car1 = new Car();
        car2 = new Car();
        car3 = new Car();
        car4 = new Car();
        placeCars();
    }

    public void run() {
        while (running) {
            long now = System.currentTimeMillis();
            if (lastFrameTime == 0) {
                // First frame
                lastFrameTime = now;
            }
            int elapsedTime = (int) (now - lastFrameTime);

            if (elapsedTime > (1000 / fps)) {
                lastFrameTime = now;
            } else {
                // Too early for a frame: loops straight back without drawing or sleeping.
                continue;
            }

            drawer.paint.setColor(Color.parseColor("#000000"));
            // Clears an 800 by 800 area of the buffer to black before the board is drawn over it.
            drawer.dstRect.set(0, 0, 800, 800);
            drawer.paint.setStyle(Paint.Style.FILL);
            drawer.canvas.drawRect(drawer.dstRect, drawer.paint);

            drawer.canvas.drawBitmap(Assets.board, 0, 0, drawer.paint);

            if (car_raceer_Activity.score == 1) {
                // all cars drift forward slowly while the race runs
                if (++tickCount == 6) {
                    car1.posY--;
                    car2.posY--;
                    car3.posY--;
                    car4.posY--;

                    tickCount = 0;
                }
                // check whether a car reached the finish line
                if (findLeader() > 0) {
                    // if there is a winner end the game
                    car_raceer_Activity.score = 2;
                    // Score 2 stops both drift and taps immediately, while finishRace runs on the
                    // UI thread.
                    car_raceer_Activity.activity.runOnUiThread(new RaceFinishRunner(this));
                }
            }

            // animFrame cycles 0 to 20, and the lead car is drawn only for 11 to 20, so it is
            // visible in 10 of every 21 frames.
            if (++animFrame > 20) {
                animFrame = 0;
            }

            if (leadCar > 0) {
                // create flash effect for lead car
                if (leadCar == 1) {
                    if (animFrame > 10) {
                        drawer.drawCar(Assets.car1Image, car1.posX, car1.posY, 75, 100);
                    }

                    drawer.drawCar(Assets.car2Image, car2.posX, car2.posY, 75, 100);

                    // Cars 3 and 4 are drawn only when enough players take part, though their
                    // positions still drift and are still checked.
                    if (car_raceer_Activity.playerCount >= 3) {
                        drawer.drawCar(Assets.car3Image, car3.posX, car3.posY, 75, 100);
                    }

                    if (car_raceer_Activity.playerCount >= 4) {
                        drawer.drawCar(Assets.car4Image, car4.posX, car4.posY, 75, 100);
                    }
                }

                if (leadCar == 2) {
                    if (animFrame > 10) {
                        drawer.drawCar(Assets.car2Image, car2.posX, car2.posY, 75, 100);
                    }
                    drawer.drawCar(Assets.car1Image, car1.posX, car1.posY, 75, 100);
                    if (car_raceer_Activity.playerCount >= 3) {
                        drawer.drawCar(Assets.car3Image, car3.posX, car3.posY, 75, 100);
                    }
                    if (car_raceer_Activity.playerCount >= 4) {
                        drawer.drawCar(Assets.car4Image, car4.posX, car4.posY, 75, 100);
                    }
                }

                if (leadCar == 3) {
                    if (animFrame > 10) {
                        drawer.drawCar(Assets.car3Image, car3.posX, car3.posY, 75, 100);
                    }
                    drawer.drawCar(Assets.car1Image, car1.posX, car1.posY, 75, 100);
                    drawer.drawCar(Assets.car2Image, car2.posX, car2.posY, 75, 100);
                    if (car_raceer_Activity.playerCount >= 4) {
                        drawer.drawCar(Assets.car4Image, car4.posX, car4.posY, 75, 100);
                    }
                }

                if (leadCar == 4) {
                    if (animFrame > 10) {
                        drawer.drawCar(Assets.car4Image, car4.posX, car4.posY, 75, 100);
                    }
                    drawer.drawCar(Assets.car1Image, car1.posX, car1.posY, 75, 100);
                    drawer.drawCar(Assets.car2Image, car2.posX, car2.posY, 75, 100);
                    drawer.drawCar(Assets.car3Image, car3.posX, car3.posY, 75, 100);
                }
            } else {
                drawer.drawCar(Assets.car1Image, car1.posX, car1.posY, 75, 100);
                drawer.drawCar(Assets.car2Image, car2.posX, car2.posY, 75, 100);

                if (car_raceer_Activity.playerCount >= 3) {
                    drawer.drawCar(Assets.car3Image, car3.posX, car3.posY, 75, 100);
                }

                // Here car 4 needs exactly four players, whereas the flashing branches test for at
                // least four.
                if (car_raceer_Activity.playerCount == 4) {
                    drawer.drawCar(Assets.car4Image, car4.posX, car4.posY, 75, 100);
                }
            }

            // lockCanvas returns null while the surface is unavailable, and the frame is then
            // dropped.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.getClipBounds(dstRect);
                canvas.drawBitmap(buffer, srcRect, dstRect, null);
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Called with a car number from 1 to 4. Taps are ignored unless score is 1. Any other number
     * moves nothing, but the winner check still runs. Each tap moves the car up moveStep = 5
     * pixels and counts toward its score.
     */
    public void moveCar(int car) {
        if (car_raceer_Activity.score != 1) {
            return;
        }

        switch (car) {
            case 1:
                car1.moves++;
                car1.posY -= moveStep;
                break;

            case 2:
                car2.moves++;
                car2.posY -= moveStep;
                break;

            case 3:
                car3.moves++;
                car3.posY -= moveStep;
                break;

            case 4:
                car4.moves++;
                car4.posY -= moveStep;
                break;
        }

        if (findLeader() > 0) {
            // if there is a winner end the game
            car_raceer_Activity.score = 2;
            car_raceer_Activity.activity.runOnUiThread(new Runnable() {
                public void run() {
                    finishRace(GameView.this);
                }
            });
        }
    }

    // returns the number of the first car that reached the finish line, or 0
    public final int findLeader() {
        // Cars start at posY 850 and finish at 40 or less, so 810 pixels, which is 162 taps
        // without drift. Cars are tested in order 1 to 4, so a tie goes to the lower number, and
        // leadCar is set as a side effect.
        if (car1.posY <= 40) {
            leadCar = 1;
            return 1;
        }
        if (car2.posY <= 40) {
            leadCar = 2;
            return 2;
        }
        if (car3.posY <= 40) {
            leadCar = 3;
            return 3;
        }
        if (car4.posY <= 40) {
            leadCar = 4;
            return 4;
        }

        return 0;
    }

    /**
     * Returning false leaves the event unconsumed; movement comes from the per-player listeners
     * instead.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // we have nothing to do
        return false;
    }

    /**
     * Puts fresh cars with zero moves back on the start line; score and animFrame are left
     * unchanged, so cars stay still until score is set to 1 again.
     */
    public void reset() {
        leadCar = 0;
        finished = false;
        tickCount = 0;

        car1 = new Car();
        car2 = new Car();
        car3 = new Car();
        car4 = new Car();
        placeCars();

        System.gc();
    }

    public final void placeCars() {
        // With two players, cars 1 and 2 take the middle lanes at x 265 and 455. Otherwise cars 1
        // to 4 take x 75, 265, 455 and 645. Car 3 always gets 455, sharing car 2's two-player
        // lane, where it is not drawn.
        if (car_raceer_Activity.playerCount == 2) {
            car1.posX = 265;
            car1.posY = 850;

            car2.posX = 455;
            car2.posY = 850;
        } else {
            car1.posX = 75;
            car1.posY = 850;

            car2.posX = 265;
            car2.posY = 850;
        }

        car3.posX = 455;
        car3.posY = 850;

        car4.posX = 645;
        car4.posY = 850;
    }

    /**
     * Both callers post this to the UI thread, so the new Handler binds to the main looper; the
     * results open after 2 seconds while the winner keeps flashing.
     */
    public static void finishRace(GameView game) {
        car_raceer_Activity.yellowScore = game.car1.moves;
        car_raceer_Activity.pinkScore = game.car2.moves;
        car_raceer_Activity.greenScore = game.car3.moves;
        car_raceer_Activity.blueScore = game.car4.moves;

        new Handler().postDelayed(new ResultLauncher(game), 2000);
    }
}
