/*
 * Runs a two-boat tap race on a SurfaceView. Pad taps reach onPlayerMove, which moves player1
 * (pads 1–3) or player2 (pads 4–6) up the screen, while a separate game thread draws the board and
 * both boats into an off-screen bitmap and stretches it onto the surface. The surface callback
 * starts that thread when the surface is created, and stops and joins it when the surface is
 * destroyed. The activity's static score acts as the race phase: moves and upward drift happen
 * only while it is 1. Whichever path first sees a boat reach the top sets score to 2 and schedules
 * launchResult on the UI thread.
 */
package app.canoe;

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

import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;

import java.io.IOException;

public class CanoeGameView  extends SurfaceView implements Runnable, View.OnTouchListener {

    private static final int TARGET_FPS = 30;

    /**
     * player1 is drawn with the boatFrame sprites and moved by pads 1–3; player2 uses the
     * redBoatFrame sprites and pads 4–6.
     */
    public Boat player1;
    public Boat player2;
    public int MOVE_STEP = 5;
    /**
     * Written by the surface callbacks on the UI thread and polled by the game thread's loop;
     * volatile makes a stop request visible to that loop.
     */
    public volatile boolean GameIsRunning = false;
    public Thread gameThread;
    public CanvasDrawer renderer;
    public Bitmap backBuffer;
    /**
     * Guards ResultLauncher so the result screen opens once per race; it is cleared when the
     * surface is created and in reset.
     */
    public boolean finished = false ;
    /**
     * Animation counters for player1 and player2, kept in 0..20 by onPlayerMove and turned into a
     * sprite frame by drawPlayer1 and drawPlayer2.
     */
    public int p1_p = 0;
    public int p2_p = 0;
    /**
     * src covers the whole back buffer; dst is refilled each frame with the surface's clip bounds,
     * so the buffer is stretched to fill the surface.
     */
    public Rect src;
    public Rect dst;
    public int winner = 0 ;

    public CanoeGameView(Context context,int newWidth,int newHeight, Activity a) {
        super(context) ;

        Sprites.loadBitmap("car22.png", true);
        Sprites.loadBitmap("car33.png", true);

        // The sprite set is picked by a player count of 4 or 6; any other count leaves the static
        // frame fields as they were, null if they were never loaded.
        if(canoe_raceer_Activity.playerCount==4) {
            Sprites.boatFrame1 = Sprites.loadBitmap("kb1p2.png", true);
            Sprites.boatFrame2 = Sprites.loadBitmap("kb2p2.png", true);
            Sprites.boatFrame3 = Sprites.loadBitmap("kb3p2.png", true);
            Sprites.boatFrame4 = Sprites.loadBitmap("kb4p2.png", true);
            Sprites.boatFrame5 = Sprites.loadBitmap("kb5p2.png", true);
            Sprites.boatFrame6 = Sprites.loadBitmap("kb6p2.png", true);

            Sprites.redBoatFrame1 = Sprites.loadBitmap("kr1p2.png", true);
            Sprites.redBoatFrame2 = Sprites.loadBitmap("kr2p2.png", true);
            Sprites.redBoatFrame3 = Sprites.loadBitmap("kr3p2.png", true);
            Sprites.redBoatFrame4 = Sprites.loadBitmap("kr4p2.png", true);
            Sprites.redBoatFrame5 = Sprites.loadBitmap("kr5p2.png", true);
            Sprites.redBoatFrame6 = Sprites.loadBitmap("kr6p2.png", true);
        }
        if(canoe_raceer_Activity.playerCount==6) {
            Sprites.boatFrame1 = Sprites.loadBitmap("kb1p3.png", true);
            Sprites.boatFrame2 = Sprites.loadBitmap("kb2p3.png", true);
            Sprites.boatFrame3 = Sprites.loadBitmap("kb3p3.png", true);
            Sprites.boatFrame4 = Sprites.loadBitmap("kb4p3.png", true);
            Sprites.boatFrame5 = Sprites.loadBitmap("kb5p3.png", true);
            Sprites.boatFrame6 = Sprites.loadBitmap("kb6p3.png", true);

            Sprites.redBoatFrame1 = Sprites.loadBitmap("kr1p3.png", true);
            Sprites.redBoatFrame2 = Sprites.loadBitmap("kr2p3.png", true);
            Sprites.redBoatFrame3 = Sprites.loadBitmap("kr3p3.png", true);
            Sprites.redBoatFrame4 = Sprites.loadBitmap("kr4p3.png", true);
            Sprites.redBoatFrame5 = Sprites.loadBitmap("kr5p3.png", true);
            Sprites.redBoatFrame6 = Sprites.loadBitmap("kr6p3.png", true);
        }
        Sprites.board = Sprites.loadBitmap("carraceboard3.png", true);

        // The pool sits in a static field, so only the first view creates it; it allows up to 25
        // simultaneous streams.
        if (Sprites.dropSound == null)
            Sprites.dropSound = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        try {
            AssetFileDescriptor drop = canoe_raceer_Activity.assets.openFd("canoe/drop.ogg");
            Sprites.dropSound.load(drop,1);
            drop.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // All drawing happens in this bitmap's pixel space (boats start at y 850), which is then
        // scaled to the surface; ARGB_4444 stores 2 bytes per pixel including alpha.
        backBuffer = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
        src = new Rect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
        dst = new Rect();
        Canvas canvas = new Canvas(backBuffer);
        renderer = new CanvasDrawer(canvas);
        getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setOnTouchListener(CanoeGameView.this);
                finished = false ;
                GameIsRunning = true;
                // A new Thread is made each time the surface appears, because a Thread that has
                // finished can't be started again.
                gameThread = new Thread(CanoeGameView.this, "Game Thread");
                gameThread.start();

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the flag makes run's loop exit; the join below blocks until it has, so
                // the thread no longer draws once this callback returns.
                GameIsRunning = false;
                // keep waiting for the game thread until the join is not interrupted
                while (gameThread.isAlive()) {
                    try {
                        gameThread.join();
                        break;
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        winner = 0 ;
        player1 = new Boat();
        player2 =new Boat();
        // Both boats start at y 850 and race toward y ≤ 2; the x values keep them in separate
        // lanes.
        player1.x = 165;
        player1.y = 850;
        player2.x = 555;
        player2.y = 850;
    }

    /**
     * Restores positions, move counts, winner, finished and the drift counter for a new race.
     * p1_p, p2_p and frameCount keep their values, and the race phase in the activity's score is
     * left to the caller.
     */
    public void reset() {
        winner = 0 ;
        finished = false;

        turnCounter = 0 ;
        player1 = new Boat();
        player2 =new Boat();
        player1.x = 165;
        player1.y = 850;
        player2.x = 555;
        player2.y = 850;

        System.gc();
    }

    /**
     * x and y are the top-left corner of the boat's 125×114 sprite in back-buffer pixels; moves
     * counts accepted taps and becomes the score passed on after the race.
     */
    public class Boat {
        public int x;
        public int y;
        public int moves = 0;
    }


    public int frameCount = 0;
    public int fps = TARGET_FPS;
    public long lastFrameTime = 0;
    public boolean touched = false ;



    /**
     * Returns false without acting; pad taps reach onPlayerMove through the separate pad
     * listeners.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {

        return false;
    }
    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; both callers post it to the UI thread. The result screen opens 2000 ms later through
     * ResultLauncher.
     */
    public static void launchResult(CanoeGameView gameView){
        canoe_raceer_Activity.blueScore = gameView.player1.moves;
        canoe_raceer_Activity.redScore = gameView.player2.moves;

        Handler handler = new Handler();
        handler.postDelayed(new ResultLauncher(gameView), 2000);
    }


    public int turnCounter = 0 ;

    @Override
    public void run() {
        while (GameIsRunning) {

            long currentTime = System.currentTimeMillis();
            if (lastFrameTime == 0) {
                lastFrameTime = currentTime;
            }
            int timeDelta = (int) (currentTime - lastFrameTime);
            // The loop never sleeps; it polls the clock. With fps 30, 1000 / 30 is 33 in integer
            // math, so a frame needs a delta of at least 34 ms, about 29 frames a second. If
            // lastFrameTime is still 0, the first delta is 0 and drawing waits one interval.
            if (timeDelta > (1000 / fps)) {
                lastFrameTime = currentTime;
                renderer.paint.setColor(Color.parseColor("#000000"));
                renderer.dstRect.set(0, 0, 800, 800);
                renderer.paint.setStyle(Paint.Style.FILL);
                renderer.canvas.drawRect(renderer.dstRect, renderer.paint);
                renderer.canvas.drawBitmap(Sprites.board, 0, 0, renderer.paint);

                // Only during the race: every 6th drawn frame both boats drift up 1 pixel, about 5
                // pixels a second at 29 fps, on top of any taps.
                if(canoe_raceer_Activity.score==1) {
                    turnCounter++;
                    if (turnCounter == 6) {
                        player1.y--;
                        player2.y--;
                        turnCounter = 0;
                    }
                    // Drift alone can finish the race, so the winner is checked here too; setting
                    // score to 2 stops further taps and stops this block from running again.
                    if (checkWinner() > 0) {
                        canoe_raceer_Activity.score = 2;
                        canoe_raceer_Activity.activity.runOnUiThread(new ShowResultRunnable(CanoeGameView.this));
                    }

                }


                // frameCount cycles through 0..20 because 21 drops back to 0, giving a 21-frame
                // blink period of about 0.7 s.
                frameCount++;

                if (frameCount>20)
                    frameCount = 0 ;

                // the winner's boat blinks
                if (winner>0){
                    // The winner is drawn only while frameCount is above 10, which is 10 of every
                    // 21 frames; the other boat is drawn every frame.
                    if (winner==1){
                        if (frameCount>10)
                            drawPlayer1(p1_p);

                        drawPlayer2(p2_p);

                    }
                    if (winner==2){
                        if (frameCount>10)
                            drawPlayer2(p2_p);
                        drawPlayer1(p1_p);
                    }
                }else {
                    drawPlayer1(p1_p);
                    drawPlayer2(p2_p);
                }


                // lockCanvas returns null when the surface isn't ready; that frame is then not
                // shown, although the back buffer was still updated.
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.getClipBounds(dst);
                    canvas.drawBitmap(backBuffer, src, dst, null);
                    getHolder().unlockCanvasAndPost(canvas);

                }

            }
        }
    }

    /**
     * Ignored unless score is 1. Each tap adds one move, lifts the boat MOVE_STEP pixels and
     * advances its animation counter by 1, or by 2 with 4 players. A pad id outside 1–6 changes
     * only nothing but still reaches the winner check.
     */
    public void onPlayerMove(int padId){

        if(canoe_raceer_Activity.score!=1){
            return;
        }


        switch (padId) {
            case 1:
                player1.moves++;
                if(canoe_raceer_Activity.playerCount==4){
                    p1_p++;
                }
                p1_p++;
                player1.y-=MOVE_STEP;
                break;

            case 2:
                player1.moves++;
                if(canoe_raceer_Activity.playerCount==4){
                    p1_p++;
                }
                p1_p++;
                player1.y-=MOVE_STEP;
                break;

            case 3:
                player1.moves++;
                if(canoe_raceer_Activity.playerCount==4){
                    p1_p++;
                }
                p1_p++;
                player1.y-=MOVE_STEP;
                break;

            case 4:
                if(canoe_raceer_Activity.playerCount==4){
                    p2_p++;
                }
                p2_p++;
                player2.moves++;
                player2.y-=MOVE_STEP;
                break;

            case 5:
                if(canoe_raceer_Activity.playerCount==4){
                    p2_p++;
                }
                p2_p++;
                player2.moves++;
                player2.y-=MOVE_STEP;
                break;

            case 6:
                if(canoe_raceer_Activity.playerCount==4){
                    p2_p++;
                }
                p2_p++;
                player2.moves++;
                player2.y-=MOVE_STEP;
                break;

            default:
                break;
        }



        // Wraps the counters to 0 once they reach 21; for example, with 4 players, 20 + 2 = 22
        // becomes 0.
        if (p1_p>=21) {
            p1_p = 0;
        }
        if (p2_p>=21) {
            p2_p = 0;
        }

        // Runs on the thread that delivered the tap; score 2 blocks later taps and the game loop's
        // check, and the result is scheduled on the UI thread.
        if (checkWinner() > 0) {
            canoe_raceer_Activity.score = 2;
            canoe_raceer_Activity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    launchResult(CanoeGameView.this);
                    }
            });
        }

    }


    /**
     * Player 1 is tested first, so if both boats are at y ≤ 2, player 1 wins; the result is also
     * stored in winner. Without drift, a boat starting at y 850 needs 170 taps: 850 − 169×5 = 5 is
     * still above 2, while 850 − 170×5 = 0 is not.
     */
    public final int checkWinner() {

        if ( player1.y<= 2){
            winner=1;
            return 1 ;
        }
        if ( player2.y<= 2){
            winner=2;
            return 2 ;
        }
        return 0 ;
    }


    /**
     * Maps the counter onto six frames going up and back down: 1–2 → frame 1, 3–4 → frame 2, …,
     * 11–12 → frame 6, then 13–14 → frame 5 down to 19–20 → frame 2. A counter of 0 matches no
     * branch and keeps boatFrame1. The frame is drawn at 125×114 at player1's position.
     */
    public final void drawPlayer1(int p) {
        Bitmap bitmap = Sprites.boatFrame1;
        if (p==1||p==2||p==21||p==22)
            bitmap = Sprites.boatFrame1;
        else
        if (p==3||p==4||p==19||p==20)
            bitmap = Sprites.boatFrame2;
        else
        if (p==5||p==6||p==17||p==18)
            bitmap = Sprites.boatFrame3;
        else if (p==7||p==8||p==15||p==16)
            bitmap =Sprites.boatFrame4;
        else if (p==9||p==10||p==13||p==14)
            bitmap = Sprites.boatFrame5;
        else if (p==11||p==12||p==16||p==15)
            bitmap = Sprites.boatFrame6;

        renderer.drawBitmap(bitmap, player1.x, player1.y,125,114);
    }

    /**
     * Same mapping as drawPlayer1, using the red boat frames.
     */
    public final void drawPlayer2(int p) {
        Bitmap bitmap = Sprites.redBoatFrame1;
        if (p==1||p==2||p==21||p==22)
            bitmap = Sprites.redBoatFrame1;
        else
        if (p==3||p==4||p==19||p==20)
            bitmap = Sprites.redBoatFrame2;
        else
        if (p==5||p==6||p==17||p==18)
            bitmap = Sprites.redBoatFrame3;
        else if (p==7||p==8||p==15||p==16)
            bitmap =Sprites.redBoatFrame4;
        else if (p==9||p==10||p==13||p==14)
            bitmap = Sprites.redBoatFrame5;
        else if (p==11||p==12||p==16||p==15)
            bitmap = Sprites.redBoatFrame6;

        renderer.drawBitmap(bitmap, player2.x, player2.y,125,114);
    }

    }
