/*
 * Runs a Ludo-style game on a SurfaceView. A game thread redraws an offscreen bitmap in an 829 x
 * 1100 space, advances the turn state held in phase, and stretches the bitmap onto the surface.
 * Taps reach onTouch on the UI thread, where they start a roll or pick a piece. The game thread
 * then settles the roll, finds the movable pieces, calls preparePieceMove and steps animatePiece
 * once per frame until the move ends. toBoardCell, setCellIndex and cellPosition convert between
 * path indexes, shared board cells and pixels. nextTrack hands the turn on, and checkFinish ends
 * the game once only one player is left unfinished.
 */
package ludo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.ludo.LodoActivity;
import telrolix.ir.twoplayers.ludo.resultActivityludo;

import app.colorgame.handlers.RandomUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable for the game thread and OnTouchListener for itself. Both threads read and
 * write the same public fields. Only onTouch and the block in run that calls animatePiece are
 * synchronized on this view, so only those two exclude each other.
 */
public class GameView extends SurfaceView implements Runnable, android.view.View.OnTouchListener {

    /**
     * Host activity, used to post work to the UI thread. onTouch casts it to LodoActivity, so it
     * must be one.
     */
    public Activity activity;

    /**
     * One playing piece with two positions. progress is its index along its own track's path:
     * -4..-1 in a home slot, 0 on the entry square, 1..44 round the shared ring, and 45..49 up its
     * finish lane. baseCell is the shared board cell that toBoardCell derives from progress. Equal
     * baseCell values in 1..44 mean the same square for every track, but outside that range each
     * track has its own squares for the same numbers.
     */
    public class Piece {
        /**
         * Id of the owning track, compared by value against trackOne through trackFour.
         */
        public int track;
        /**
         * trackId plus the starting progress: for track 10 the values are 6, 7, 8 and 9. It is
         * unique across all pieces while piecesPerPlayer stays below 10, and it tells a piece
         * apart from others on the same cell.
         */
        public int boardIndex;
        /**
         * Home slot (-4..-1) the piece starts on and goes back to when it is captured or has
         * finished.
         */
        public int startOffset;
        public Point position;
        /**
         * Committed path index, changed only when a move completes. During the walk, travelled
         * advances instead.
         */
        public int progress;
        /**
         * Board cell of the committed position. Stacking, capture and the blocked-cell test all
         * compare this value.
         */
        public int baseCell;
        /**
         * Board cell the piece is walking toward while it animates. run also uses it to pick the
         * side a stack fans out to.
         */
        public int currentCell;
        /**
         * Path index of the cell currently targeted in the walk. animatePiece ends the walk when
         * it equals finalProgress.
         */
        public int travelled;
        public boolean finished = false;
        /**
         * Recomputed for the current track after every roll, and read by onTouch and the flicker
         * drawing.
         */
        public boolean movable = false;
        /**
         * Level in a stack of same-track pieces on one cell. Drawing shifts each level by
         * cellWidth pixels, so level 2 sits 20 px aside.
         */
        public int stackIndex = 0;
        /**
         * Pixel point the piece is sliding toward. It is cleared to null when a normal move
         * finishes.
         */
        public Point targetPoint;
        /**
         * Destination of the current move, set by preparePieceMove and reset to -1 when the move
         * ends.
         */
        public int finalProgress;
        public int finalCell;

        /**
         * Places the piece on a board cell and derives the matching path index, the inverse of
         * toBoardCell. For trackTwo, cell 8 is below 23, so the path index is 8 + 22 = 30;
         * toBoardCell(trackTwo, 30) gives 30 - 22 = 8 back. trackOne needs no branch because its
         * path index equals the board cell. Values outside 1..44 pass through unchanged because
         * they are per-track already.
         */
        public void setCellIndex(int targetCell) {
            this.baseCell = targetCell;
            int pathIndex = targetCell;
            if (targetCell >= 1 && targetCell <= 44) {
                if (track == trackThree) {
                    if (targetCell >= 12) {
                        pathIndex = targetCell - 11;
                    } else {
                        pathIndex = targetCell + 33;
                    }
                }
                if (track == trackTwo) {
                    if (targetCell >= 23) {
                        pathIndex = targetCell - 22;
                    } else {
                        pathIndex = targetCell + 22;
                    }
                }
                if (track == trackFour) {
                    if (targetCell >= 34) {
                        pathIndex = targetCell - 33;
                    } else {
                        pathIndex = targetCell + 11;
                    }
                }
            }
            this.progress = pathIndex;
            this.travelled = pathIndex;
            this.currentCell = targetCell;
            this.position = cellPosition(track, targetCell);
        }

        /**
         * Works the other way from setCellIndex: it takes a path index, gets the board cell from
         * toBoardCell and snaps the drawn position there. animatePiece uses it to put finished or
         * captured pieces back on their home slot.
         */
        public void setProgress(int pathIndex) {
            this.progress = pathIndex;
            this.travelled = pathIndex;
            this.baseCell = toBoardCell(track, pathIndex);
            this.currentCell = baseCell;
            this.position = cellPosition(track, baseCell);
        }
    }

    /**
     * All pieces of one player. resetBoard adds tracks with ids 10, 20, 30 and 40 in that order,
     * so a track's list index is trackId / 10 - 1.
     */
    public class Track {
        public int trackId;
        public List<Piece> pieces = new ArrayList();
    }

    /**
     * Draws into buffer. Its canvas, paint and rect are reused on every frame.
     */
    public Painter painter;
    /**
     * Offscreen frame. Every piece and dice position is in its pixel coordinates, and run scales
     * it onto the surface.
     */
    public Bitmap buffer;
    /**
     * srcRect covers the whole buffer. dstRect is refilled each frame from the surface canvas clip
     * bounds, so the frame is stretched to whatever size the surface has.
     */
    public Rect srcRect;
    public Rect dstRect;
    public Thread gameThread;

    /**
     * Static, so every instance shares it; resetBoard, run, nextTrack and checkFinish all read it.
     * A value of 1 still builds two tracks and lets trackTwo roll and choose by itself.
     */
    public static int playerCount = 2;
    public int piecesPerPlayer = 4;
    public List<Track> tracks = new ArrayList();

    // 1000 waiting for a roll, 1001 choosing a piece, 1002 piece moving, 1003 dice rolling, 1004 no move possible
    public int phase = 1000;
    /**
     * Track ids. With more than two players, resetBoard sets trackThree to 20 and trackTwo to 30.
     * The nextTrack order trackOne, trackThree, trackTwo, trackFour then runs through ids 10, 20,
     * 30, 40 in sequence, while cellPosition and toBoardCell still tie each name to the same board
     * quarter.
     */
    public int trackOne = 10;
    public int trackTwo = 20;
    public int trackThree = 30;
    public int trackFour = 40;
    /**
     * Id of the track whose turn it is.
     */
    public int currentTrack = 10;

    /**
     * run starts a frame only once more than 1000 / fps = 33 ms have passed, so frames are at
     * least 34 ms apart.
     */
    public int fps = 30;
    public long lastFrameTime = 0;
    public static int winnerSlot;

    /**
     * Index into tracks for currentTrack, set in run after every roll before the movable pieces
     * are worked out.
     */
    public int currentTrackIndex = 0;
    public int diceValue = 5;
    public int movableCount = 0;
    /**
     * The piece being moved; preparePieceMove and animatePiece act only on it. It starts as a
     * detached Piece that belongs to no track.
     */
    public Piece selectedPiece = new Piece();
    /**
     * Pixel shift per stack level, not the width of a board cell.
     */
    public int cellWidth = 10;

    /**
     * Pieces captured by the last move, slid home by animatePiece. It is null or empty when there
     * are none, and animatePiece uses that to pick its branch.
     */
    public List<Piece> pendingPieces = null;
    /**
     * True while selectedPiece, having reached cell 49, slides back to its home slot to be marked
     * finished.
     */
    public boolean pendingMove = false;

    /**
     * Pulse that marks the selectable pieces. flickerCountdown is decremented once for each
     * selectable piece drawn. Every time it runs out, flickerSize changes by one pixel and the
     * countdown restarts from flickerInterval.
     */
    public int flickerCountdown = 2;
    public boolean flickerUp = true;
    public int flickerSize = 64;
    public int flickerInterval = 4;
    public int flickerMin = 50;

    /**
     * Finished pieces per track. checkFinish marks a track done when its count reaches
     * piecesPerPlayer.
     */
    public int finishedOnTrackOne = 0;
    public int finishedOnTrackTwo = 0;
    public int finishedOnTrackFour = 0;
    public int finishedOnTrackThree = 0;

    /**
     * Each flag is set once, so finishedTracks counts each completed track only once. nextTrack
     * skips tracks that are done.
     */
    public boolean trackOneDone = false;
    public boolean trackTwoDone = false;
    public boolean trackFourDone = false;
    public boolean trackThreeDone = false;
    public int finishedTracks = 0;
    /**
     * Set on the UI thread by checkFinish. drawDice draws nothing once it is true.
     */
    public boolean gameOver = false;

    /**
     * Volatile because the UI thread clears it in surfaceDestroyed while the game thread polls it
     * in run.
     */
    public volatile boolean running = false;
    /**
     * Guards the delayed start of the result screen so it opens only once. surfaceCreated clears
     * it again.
     */
    public boolean resultStarted = false;
    /**
     * Frames to stay in phase 1004 before the turn passes. At the 34 ms minimum frame gap, 60
     * frames last at least about two seconds.
     */
    public int skipCountdown;
    public String pendingNotice;

    /**
     * The hand pointer moves 2 px per frame. Starting at 284 it is drawn between x 258 and 286.
     */
    public int arrowLimit = 284;
    public int arrowX = arrowLimit;
    /**
     * Top-left of the dice button in buffer coordinates. It is drawn 115 px square, but onTouch
     * accepts a 120 px square from the same corner.
     */
    public int buttonX = 354;
    public int buttonY = 966;

    public boolean arrowForward = true;
    /**
     * Time in milliseconds at which the rolling animation stops, set to the roll start plus
     * rollDelayMs.
     */
    public long rollDeadline;
    public long rollDelayMs = 1000;

    /**
     * While true, onTouch ignores every event and returns false. It is set when a roll or move
     * starts, and cleared by nextTrack and when a player must choose a piece.
     */
    public boolean inputLocked = false;
    public boolean awaitingRoll = false;
    /**
     * Face shown on the current rolling frame. Its last value becomes diceValue.
     */
    public int diceFace;

    /**
     * Loads the shared bitmaps and roll sound, allocates the buffer at width x height, ties the
     * game thread to the surface lifecycle and builds a fresh board. onTouch maps taps into an 829
     * x 1100 space, and pieces are drawn at fixed points in buffer pixels. Taps therefore line up
     * with drawn pieces only when width and height are 829 and 1100.
     */
    public GameView(Context context, int width, int height, Activity activity) {
        super(context);

        // Every bitmap is loaded again each time a GameView is built, replacing what the Assets
        // fields held.
        Assets.dice0 = Assets.loadBitmap("d0.png", true);
        Assets.dice1 = Assets.loadBitmap("d1.png", true);
        Assets.dice2 = Assets.loadBitmap("d2.png", true);
        Assets.dice3 = Assets.loadBitmap("d3.png", true);
        Assets.dice4 = Assets.loadBitmap("d4.png", true);
        Assets.dice5 = Assets.loadBitmap("d5.png", true);
        Assets.dice6 = Assets.loadBitmap("d6.png", true);
        Assets.diceBabi = Assets.loadBitmap("dbabi.png", true);
        Assets.diceGhermz = Assets.loadBitmap("dbghermz.png", true);
        Assets.diceSabz = Assets.loadBitmap("dbsabz.png", true);
        Assets.diceZard = Assets.loadBitmap("dbzard.png", true);
        Assets.handPoint = Assets.loadBitmap("handpoint.png", true);
        Assets.pieceBlue = Assets.loadBitmap("pblue.png", true);
        Assets.pieceBlueAlt = Assets.loadBitmap("pblue2.png", true);
        Assets.pieceRed = Assets.loadBitmap("pred.png", true);
        Assets.pieceRedAlt = Assets.loadBitmap("pred2.png", true);
        Assets.pieceGreen = Assets.loadBitmap("pgreen.png", true);
        Assets.pieceGreenAlt = Assets.loadBitmap("pgreen2.png", true);
        Assets.pieceYellow = Assets.loadBitmap("pyellow.png", true);
        Assets.pieceYellowAlt = Assets.loadBitmap("pyellow2.png", true);
        Assets.pieceBlack = Assets.loadBitmap("pblack.png", true);
        Assets.pieceBlackAlt = Assets.loadBitmap("pblack2.png", true);
        Assets.loadBitmap("target1.png", true);
        Assets.board = Assets.loadBitmap("Ludo_board.jpg", true);

        // The SoundPool is created only once and kept in Assets, so later views reuse it. It
        // allows up to 25 streams on the music stream.
        if (Assets.soundPool == null) {
            Assets.soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        }

        // If the file cannot be opened, the sound id falls back to 0, and the later play calls
        // pass that id as it is.
        try {
            AssetFileDescriptor roll = LodoActivity.assets.openFd("ludo/roll.ogg");
            Assets.rollSoundId = Assets.soundPool
                    .load(roll, 1);
            roll.close();
        } catch (IOException e) {
            e.printStackTrace();
            Assets.rollSoundId = 0;
        }
        this.activity = activity;

        // ARGB_4444 uses half the memory of ARGB_8888 at the cost of colour depth.
        buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        srcRect = new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
        dstRect = new Rect();

        painter = new Painter(new Canvas(buffer));

        // The game thread lives only while the surface exists. It starts in surfaceCreated, and
        // surfaceDestroyed waits for it to end, so run does not draw after that callback returns.
        getHolder().addCallback(new SurfaceHolder.Callback() {

            // A new Thread is built every time because a finished Thread cannot be started again.
            // Clearing resultStarted lets a later game open the result screen again.
            public void surfaceCreated(SurfaceHolder holder) {

                setOnTouchListener(GameView.this);
                resultStarted = false;
                running = true;

                gameThread = new Thread(GameView.this, "Game Thread");
                gameThread.start();

            }

            // Clearing running ends the loop within one iteration. After an interrupt the join is
            // retried while the thread is alive, so this returns only once the thread has stopped.
            public void surfaceDestroyed(SurfaceHolder holder) {

                running = false;
                while (gameThread.isAlive()) {
                    try {
                        gameThread.join();
                        break;
                    } catch (InterruptedException e) {
                    }
                }

            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

        });

        // Builds tracks and the turn state before the surface can start the thread that reads
        // them.
        resetBoard();

    }

    /**
     * Puts every piece back in its home slot and clears turn and finish state, so trackOne starts
     * by waiting for a roll. Each track gets piecesPerPlayer pieces with progress -4..-1.
     * trackFour's id 40 is reached only with four players; with three, the ids 10, 20 and 30 are
     * trackOne, trackThree and trackTwo.
     */
    public void resetBoard() {

        System.gc();

        tracks.clear();

        int players = playerCount;
        trackOne = 10;

        // Above two players, trackThree and trackTwo take 20 and 30, putting them in turn order.
        // With two or fewer, only trackTwo is set here.
        if (players > 2) {
            trackThree = 20;
            trackTwo = 30;
            trackFour = 40;
        } else
        {
            trackTwo = 20;
        }

        // A single player still gets two tracks; run lets trackTwo play itself.
        if (players == 1) {
            players++;
        }

        for (int trackId = trackOne;
             trackId <= players * 10;
             trackId += 10) {
            Track newTrack = new Track();
            newTrack.trackId = trackId;
            for (int p = 0;
                 p < piecesPerPlayer;
                 p++) {
                Piece piece = new Piece();
                piece.track = trackId;
                // progress -4..-1 picks a home slot. toBoardCell returns values below 1 unchanged,
                // so baseCell, currentCell and travelled all start equal to progress.
                piece.progress = p - piecesPerPlayer;
                piece.boardIndex = trackId + piece.progress;
                piece.startOffset = piece.progress;
                piece.baseCell = toBoardCell(trackId, piece.progress);
                piece.currentCell = piece.baseCell;
                piece.travelled = piece.progress;
                piece.position = cellPosition(trackId, piece.baseCell);
                newTrack.pieces.add(piece);
            }
            tracks.add(newTrack);
        }

        // awaitingRoll and phase 1000 leave the dice waiting. winnerSlot and the finish counters
        // return to zero so checkFinish starts over.
        inputLocked = false;
        phase = 1000;
        currentTrack = trackOne;
        pendingMove = false;
        winnerSlot = 0;
        gameOver = false;
        awaitingRoll = true;
        finishedOnTrackOne = 0;
        finishedOnTrackTwo = 0;
        finishedOnTrackFour = 0;
        finishedOnTrackThree = 0;

        trackOneDone = false;
        trackTwoDone = false;
        trackFourDone = false;
        trackThreeDone = false;
        finishedTracks = 0;

    }

    /**
     * Runs on the UI thread and acts only on a finger lifting. In phase 1000, a lift on the dice
     * button starts a roll. In phase 1001 with several movable pieces, it picks the first movable
     * piece of the current track whose box contains the touch and starts its move at once. Every
     * other unlocked event is consumed with no effect. The view's monitor keeps this from stepping
     * selectedPiece while run's synchronized block does.
     */
    public synchronized boolean onTouch(android.view.View v, MotionEvent event) {

        // Returning false leaves locked touches unconsumed.
        if (inputLocked) {
            return false;
        }
        // Logs each action type under one tag.
        if(event.getAction() == MotionEvent.ACTION_UP) Log.i("fsdasss","ACTION_UP");
        if(event.getAction() == MotionEvent.ACTION_DOWN) Log.i("fsdasss","ACTION_DOWN");

        if(event.getAction() == MotionEvent.ACTION_MOVE) Log.i("fsdasss","ACTION_MOVE");
        if(event.getAction() == MotionEvent.ACTION_CANCEL) Log.i("fsdasss","ACTION_CANCEL");

        if(event.getAction() == MotionEvent.ACTION_UP) {
            boolean taken = false;
            // Scales view coordinates to the 829 x 1100 buffer space: on a 1080 px wide view, a
            // tap at x = 540 maps to 540 / 1080 * 829 = 414. getX is a float, so the fraction
            // survives until the cast.
            int touchX = (int) (event.getX() / v.getWidth() * 829);
            int touchY = (int) (event.getY() / v.getHeight() * 1100);
            // settingImage is hidden on every tap-up while waiting for a roll, even one outside
            // the button.
            if (phase == 1000) {

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((LodoActivity) activity).settingImage.setVisibility(View.GONE);
                    }
                });


                // The hit box spans x 354..474 and y 966..1086. The roll starts exactly as the
                // automatic roll in run does, and locking input blocks further taps until the turn
                // is settled.
                if (touchX >= buttonX && touchX <= buttonX + 120 && touchY >= buttonY && touchY <= buttonY + 120) {
                    inputLocked = true;

                    phase = 1003;
                    rollDeadline = System.currentTimeMillis() + rollDelayMs;
                    Assets.soundPool.play(Assets.rollSoundId, 1, 1, 1, 0, 1);
                }

            }
            // Only reached with two or more choices, because run moves a lone movable piece
            // without asking.
            if (phase == 1001 && movableCount > 1) {

                for (int t = 0; t < tracks.size(); t++) {
                    if (tracks.get(t).trackId == currentTrack) {
                        for (int k = 0; k < tracks.get(t).pieces.size(); k++) {

                            Piece p = tracks.get(t).pieces.get(k);
                            // The box runs from 5 px before the stored position to 70 px past it,
                            // a little larger than the 65 px piece drawn there.
                            if (p.movable && touchX > p.position.x - 5 && touchX < p.position.x + 70 && touchY > p.position.y - 5 && touchY < p.position.y + 70) {

                                taken = true;
                                selectedPiece = p;
                                preparePieceMove();
                                break;

                            }

                        }
                        // Only the current track is searched, so the outer loop stops once that
                        // track has been handled.
                        break;
                    }
                }

                // animatePiece takes the first step at once, still under this method's lock. The
                // game thread continues it each frame in phase 1002.
                if (taken) {
                    phase = 1002;
                    inputLocked = true;
                    animatePiece();
                }
            }
        }
        return true;

    }

    /**
     * Game loop on the game thread. Each frame clears the buffer, draws the board and pieces, and
     * then, unless the game is over, runs the no-move countdown, starts or shows the roll, settles
     * a finished roll, steps any running move and posts the buffer to the surface. The loop never
     * sleeps; between frames it keeps polling the clock.
     */
    public void run() {
        while (running) {

            long currentTime = System.currentTimeMillis();
            if (lastFrameTime == 0L) {
                lastFrameTime = currentTime;
            }

            // The elapsed time is cast to int before the test. With fps 30 the threshold is 1000 /
            // 30 = 33, so a frame runs once 34 ms or more have gone by.
            if ((int) (currentTime - lastFrameTime) > 1000 / fps) {
                lastFrameTime = currentTime;

                // The black fill clears whatever the board bitmap does not cover from the previous
                // frame.
                painter.paint.setColor(Color.parseColor("#000000"));
                painter.rect.set(0, 0, 829, 1100);
                painter.paint.setStyle(Paint.Style.FILL);
                painter.canvas.drawRect(painter.rect, painter.paint);
                painter.canvas.drawBitmap(Assets.board, 0.0F, 0.0F, painter.paint);

                // the current player's pieces are drawn last so they stay on top
                for (int pass = 2; pass >= 1; pass--) {
                for (int t = 0; t < tracks.size(); t++) {

                    for (int k = 0; k < tracks.get(t).pieces.size(); k++) {
                        Piece p = tracks.get(t).pieces.get(k);
                        // Picks the side a stack fans out to and which bitmap of a pair is used.
                        // It is true for ring cells 1..21 and 44, for the finish lanes of trackOne
                        // and trackThree, and for the home slots and entry squares of trackOne and
                        // trackFour. When true, each stack level shifts right by cellWidth and the
                        // Alt bitmap is drawn; otherwise it shifts left and the plain bitmap is
                        // drawn.
                        boolean offsetRight = false;
                        if (p.currentCell >= 1 && p.currentCell <= 21) {
                            offsetRight = true;
                        }
                        if (p.currentCell == 44) {
                            offsetRight = true;
                        }
                        if (p.currentCell > 44 && p.track == trackOne) {
                            offsetRight = true;
                        }
                        if (p.currentCell > 44 && p.track == trackThree) {
                            offsetRight = true;
                        }
                        if (p.currentCell < 1 && p.track == trackOne) {
                            offsetRight = true;
                        }
                        if (p.currentCell < 1 && p.track == trackFour) {
                            offsetRight = true;
                        }

                            // && binds tighter than ||, so each track draws in exactly one of the
                            // two passes. trackTwo pieces use the red bitmaps.
                            if (pass == 2 && currentTrack != trackTwo || pass == 1 && currentTrack == trackTwo) {
                                if (tracks.get(t).trackId == trackTwo) {
                                    // Selectable pieces of a player who must choose are drawn at
                                    // flickerSize instead of 65. The countdown is shared, so with
                                    // two selectable pieces the size changes every two frames
                                    // instead of every four. From 64 the size goes down to 50, is
                                    // clamped there and turned upward, and every later update at
                                    // 64 turns it down again, so it swings between 50 and 64.
                                    if (phase == 1001 && movableCount > 1 && currentTrack == trackTwo && p.movable) {
                                        flickerCountdown--;
                                        if (flickerCountdown <= 0) {
                                            if (flickerSize == 64) {
                                                flickerUp = false;
                                            }

                                            if (flickerUp) {
                                                flickerSize++;
                                            } else {
                                                flickerSize--;
                                            }

                                            if (flickerSize < flickerMin) {
                                                flickerUp = !flickerUp;
                                                flickerSize = flickerMin;
                                            }

                                            if (flickerSize > 65) {
                                                flickerUp = !flickerUp;
                                                flickerSize = 65;
                                            }

                                            flickerCountdown = flickerInterval;
                                        }

                                        if (offsetRight) {
                                            painter.drawImage(Assets.pieceRedAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceRed, p.position.x - p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        }
                                    } else {
                                        // Finished pieces sit back in their home slots and are
                                        // drawn with other bitmaps than pieces still waiting to
                                        // enter.
                                        if (p.finished) {
                                            if (offsetRight) {
                                                painter.drawImage(Assets.pieceBlueAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            } else
                                            {
                                                painter.drawImage(Assets.pieceBlack, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            }
                                        } else if (offsetRight) {
                                            painter.drawImage(Assets.pieceRedAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceRed, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        }
                                    }
                                }
                            }

                            // Same drawing for trackFour with the green pair; its finished pieces
                            // use the black pair.
                            if (pass == 2 && currentTrack != trackFour || pass == 1 && currentTrack == trackFour) {
                                if (tracks.get(t).trackId == trackFour) {
                                    if (phase == 1001 && movableCount > 1 && currentTrack == trackFour && p.movable) {
                                        flickerCountdown--;
                                        if (flickerCountdown <= 0) {
                                            if (flickerSize == 64) {
                                                flickerUp = false;
                                            }

                                            if (flickerUp) {
                                                flickerSize++;
                                            } else {
                                                flickerSize--;
                                            }

                                            if (flickerSize < flickerMin) {
                                                flickerUp = !flickerUp;
                                                flickerSize = flickerMin;
                                            }

                                            if (flickerSize > 65) {
                                                flickerUp = !flickerUp;
                                                flickerSize = 65;
                                            }

                                            flickerCountdown = flickerInterval;
                                        }

                                        if (offsetRight) {
                                            painter.drawImage(Assets.pieceGreenAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceGreen, p.position.x - p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        }
                                    } else {
                                        if (p.finished) {
                                            if (offsetRight) {
                                                painter.drawImage(Assets.pieceBlackAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            } else
                                            {
                                                painter.drawImage(Assets.pieceBlack, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            }
                                        } else if (offsetRight) {
                                            painter.drawImage(Assets.pieceGreenAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceGreen, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        }
                                    }
                                }
                            }

                            // Same drawing for trackThree with the blue pair.
                            if (pass == 2 && currentTrack != trackThree || pass == 1 && currentTrack == trackThree) {
                                if (tracks.get(t).trackId == trackThree) {
                                    if (phase == 1001 && movableCount > 1 && currentTrack == trackThree && p.movable) {
                                        flickerCountdown--;
                                        if (flickerCountdown <= 0) {
                                            if (flickerSize == 64) {
                                                flickerUp = false;
                                            }

                                            if (flickerUp) {
                                                flickerSize++;
                                            } else {
                                                flickerSize--;
                                            }

                                            if (flickerSize < flickerMin) {
                                                flickerUp = !flickerUp;
                                                flickerSize = flickerMin;
                                            }

                                            if (flickerSize > 65) {
                                                flickerUp = !flickerUp;
                                                flickerSize = 65;
                                            }

                                            flickerCountdown = flickerInterval;
                                        }

                                        if (offsetRight) {
                                            painter.drawImage(Assets.pieceBlueAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceBlue, p.position.x - p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        }
                                    } else {
                                        if (p.finished) {
                                            if (offsetRight) {
                                                painter.drawImage(Assets.pieceBlackAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            } else
                                            {
                                                painter.drawImage(Assets.pieceBlack, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            }
                                        } else if (offsetRight) {
                                            painter.drawImage(Assets.pieceBlueAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceBlue, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        }
                                    }
                                }
                            }

                            // Same drawing for trackOne with the yellow pair.
                            if (pass == 2 && currentTrack != trackOne || pass == 1 && currentTrack == trackOne) {
                                if (tracks.get(t).trackId == trackOne) {
                                    if (phase == 1001 && movableCount > 1 && currentTrack == trackOne && p.movable) {
                                        flickerCountdown--;
                                        if (flickerCountdown <= 0) {
                                            if (flickerSize == 64) {
                                                flickerUp = false;
                                            }

                                            if (flickerUp) {
                                                flickerSize++;
                                            } else {
                                                flickerSize--;
                                            }

                                            if (flickerSize < flickerMin) {
                                                flickerUp = !flickerUp;
                                                flickerSize = flickerMin;
                                            }

                                            if (flickerSize > 65) {
                                                flickerUp = !flickerUp;
                                                flickerSize = 65;
                                            }

                                            flickerCountdown = flickerInterval;
                                        }

                                        if (offsetRight) {
                                            painter.drawImage(Assets.pieceYellowAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceYellow, p.position.x - p.stackIndex * cellWidth, p.position.y, flickerSize, flickerSize);
                                        }
                                    } else {
                                        if (p.finished) {
                                            if (offsetRight) {
                                                painter.drawImage(Assets.pieceBlackAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            } else
                                            {
                                                painter.drawImage(Assets.pieceBlack, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                            }
                                        } else if (offsetRight) {
                                            painter.drawImage(Assets.pieceYellowAlt, p.position.x + p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        } else
                                        {
                                            painter.drawImage(Assets.pieceYellow, p.position.x - p.stackIndex * cellWidth, p.position.y, 65, 65);
                                        }
                                    }
                                }
                            }
                    }
                }
                }

                // A lone player counts as two, matching the tracks built in resetBoard.
                int players = playerCount;
                if (players == 1) {
                    players++;
                }

                // Once only one unfinished track remains, the rest of the frame is skipped. Pieces
                // are still drawn into the buffer, but no dice, turn or animation work runs and
                // nothing more is posted to the surface.
                if (finishedTracks + 1 == players) {
                    continue;
                }

                // Phase 1004 is entered only after pendingNotice has been set, so the string test
                // never sees null. When skipCountdown runs out, nextTrack still keeps the same
                // player after a 6.
                if (phase == 1004 && pendingNotice.equalsIgnoreCase("youcantmove")) {
                    skipCountdown--;
                    if (skipCountdown <= 0) {
                        currentTrack = nextTrack(currentTrack);
                        phase = 1000;
                    }
                }

                // While LodoActivity.gameStarted is true, every turn rolls without a tap;
                // otherwise only trackTwo in single-player mode does. Otherwise the button with
                // the moving hand is drawn and waits for onTouch.
                if (phase == 1000) {
                    if (currentTrack == trackTwo && playerCount == 1 || LodoActivity.gameStarted) {
                        inputLocked = true;
                        phase = 1003;
                        rollDeadline = System.currentTimeMillis() + rollDelayMs;
                        Assets.soundPool.play(Assets.rollSoundId, 1, 1, 1, 0, 1);
                    } else {
                        drawDice(true);
                    }
                } else {
                    // In every other phase, the dice keeps showing the last value rolled.
                    drawDice(false);
                }

                // While rolling, the track's frame is drawn again over drawDice's output, and the
                // changing face goes on top of it.
                if (phase == 1003) {
                    if (currentTrack == trackOne) {
                        painter.drawImage(Assets.diceZard, buttonX, buttonY, 115, 115);
                    }
                    if (currentTrack == trackTwo) {
                        painter.drawImage(Assets.diceGhermz, buttonX, buttonY, 115, 115);
                    }
                    if (currentTrack == trackFour) {
                        painter.drawImage(Assets.diceSabz, buttonX, buttonY, 115, 115);
                    }
                    if (currentTrack == trackThree) {
                        painter.drawImage(Assets.diceBabi, buttonX, buttonY, 115, 115);
                    }

                    if (currentTime < rollDeadline) {
                        // show a random face while the dice is rolling
                        diceFace = RandomUtil.nextInt2(6) + 1;
                        if (diceFace == 1) {
                            painter.drawImage(Assets.dice1, buttonX + 15, buttonY + 16, 85, 85);
                        }
                        if (diceFace == 2) {
                            painter.drawImage(Assets.dice2, buttonX + 15, buttonY + 16, 85, 85);
                        }
                        if (diceFace == 3) {
                            painter.drawImage(Assets.dice3, buttonX + 15, buttonY + 16, 85, 85);
                        }
                        if (diceFace == 4) {
                            painter.drawImage(Assets.dice4, buttonX + 15, buttonY + 16, 85, 85);
                        }
                        if (diceFace == 5) {
                            painter.drawImage(Assets.dice5, buttonX + 15, buttonY + 16, 85, 85);
                        }
                        if (diceFace == 6) {
                            painter.drawImage(Assets.dice6, buttonX + 15, buttonY + 16, 85, 85);
                        }
                    } else {
                        // The face from the last rolling frame becomes the result, so the value
                        // counted is the one the player last saw.
                        diceValue = diceFace;

                        // From this frame on, drawDice(false) shows diceValue.
                        drawDice(false);
                        awaitingRoll = false;
                        movableCount = 0;

                        // Maps currentTrack to its list index. With more than two players,
                        // trackThree (id 20) is at index 1 and trackTwo (id 30) is at index 2.
                        if (playerCount > 2) {
                            if (currentTrack == trackTwo) {
                                currentTrackIndex = 2;
                            }

                            if (currentTrack == trackFour) {
                                currentTrackIndex = 3;
                            }
                            if (currentTrack == trackThree) {
                                currentTrackIndex = 1;
                            }

                            if (currentTrack == trackOne) {
                                currentTrackIndex = 0;
                            }
                        } else {
                            if (currentTrack == trackTwo) {
                                currentTrackIndex = 1;
                            }
                            if (currentTrack == trackOne) {
                                currentTrackIndex = 0;
                            }

                        }

                        // Calculate possible movements
                        for (int k = 0; k < tracks.get(currentTrackIndex).pieces.size(); k++) {
                            Piece p = tracks.get(currentTrackIndex).pieces.get(k);
                            // Rules in order: a finished piece never moves, and a piece in a home
                            // slot leaves only on 2, 4 or 6. A piece whose progress plus the roll
                            // passes 49 stays, so one on 47 needs a 1 or 2. Any other move is
                            // refused when baseCell plus the roll is 18, 19, 40, 41 or 42, the
                            // cells preparePieceMove jumps over. For example, baseCell 15 with a 4
                            // gives 19 and is refused, while a 5 gives 20 and is allowed.
                            if (!p.finished) {

                                if (p.progress < 0) {
                                    if (diceValue == 2 || diceValue == 4 || diceValue == 6) {
                                        p.movable = true;
                                    } else {
                                        p.movable = false;
                                    }
                                } else if (p.progress + diceValue > 49) {
                                    p.movable = false;
                                } else {
                                    boolean blocked = false;

                                    int nextCell = p.baseCell + diceValue;
                                    if (nextCell == 18) {
                                        blocked = true;
                                    }
                                    if (nextCell == 19) {
                                        blocked = true;
                                    }
                                    if (nextCell == 40) {
                                        blocked = true;
                                    }
                                    if (nextCell == 41) {
                                        blocked = true;
                                    }
                                    if (nextCell == 42) {
                                        blocked = true;
                                    }

                                    if (blocked) {
                                        p.movable = false;
                                    } else {
                                        p.movable = true;
                                    }
                                }
                            } else {
                                p.movable = false;
                            }

                            if (p.movable) {
                                movableCount++;
                            }
                        }

                        // With one choice the move starts at once, without asking. With several,
                        // input opens and phase 1001 waits for a tap, unless automatic play picks
                        // the piece below.
                        if (movableCount > 0) {
                            if (movableCount <= 1) {
                                for (int k = 0; k < tracks.get(currentTrackIndex).pieces.size(); k++) {
                                    Piece p = tracks.get(currentTrackIndex).pieces.get(k);
                                    if (p.movable) {
                                        selectedPiece = p;
                                        preparePieceMove();
                                        break;
                                    }
                                }
                            } else {
                                inputLocked = false;
                                phase = 1001;
                                flickerSize = 64;

                                // automatic play: prefer a movable piece that is close to home
                                if (currentTrack == trackTwo && playerCount == 1 || LodoActivity.gameStarted) {
                                    Piece chosenPiece = null;
                                    for (int k = 0; k < tracks.get(currentTrackIndex).pieces.size(); k++) {
                                        Piece p = tracks.get(currentTrackIndex).pieces.get(k);

                                        // There is no break here, so among the movable pieces with
                                        // travelled of 40 or more, the last one in list order is
                                        // kept.
                                        if (p.travelled >= 40 && p.movable) {
                                            chosenPiece = p;
                                        }
                                    }

                                    if (chosenPiece == null) {


                                        for (int k = 0; k < tracks.get(currentTrackIndex).pieces.size(); k++) {
                                            Piece p = tracks.get(currentTrackIndex).pieces.get(k);
                                            if (p.movable) {
                                                chosenPiece = p;
                                                break;
                                            }
                                        }
                                    }

                                    if (chosenPiece != null) {
                                        selectedPiece = chosenPiece;
                                        preparePieceMove();

                                        inputLocked = true;
                                    }
                                }
                            }
                        } else {
                            // No piece can move, so phase 1004 holds for 60 frames before the turn
                            // passes. NoMoveNotice is posted to the UI thread with this view.
                            skipCountdown = 60;
                            phase = 1004;
                            pendingNotice = "youcantmove";
                            activity.runOnUiThread(new NoMoveNotice(this));
                        }
                    }
                }

                // onTouch moves a tapped piece under the same lock, so the two threads never step
                // it at once.
                synchronized (this) {
                    if (phase == 1002) {
                        animatePiece();
                    }
                }

                // paint buffer to screen

                Canvas canvas = getHolder().lockCanvas();
                // lockCanvas can return null while the surface is unavailable; that frame is then
                // dropped. Reading the clip bounds makes the buffer fill the whole surface.
                if (canvas != null) {
                    canvas.getClipBounds(dstRect);
                    canvas.drawBitmap(buffer, srcRect, dstRect, null);

                    getHolder().unlockCanvasAndPost(canvas);
                }

            }
        }
    }

    /**
     * Called once for each piece of trackId that finishes. It counts the piece and marks the track
     * done the first time its count reaches piecesPerPlayer. When finishedTracks plus one equals
     * the player count (a lone player counting as two), it ends the game on the UI thread. With
     * three players, for example, the game ends when the second track completes, since 2 + 1 = 3.
     */
    public final void checkFinish(int trackId) {

        if (trackId == trackOne) {
            this.finishedOnTrackOne++;
        }

        if (trackId == trackTwo) {
            this.finishedOnTrackTwo++;
        }

        if (trackId == trackFour) {
            this.finishedOnTrackFour++;
        }

        if (trackId == trackThree) {
                this.finishedOnTrackThree++;
        }
        // The done flags let each track add to finishedTracks only once, even though later calls
        // would still see the same count.
        if ( (!this.trackOneDone) && this.finishedOnTrackOne == this.piecesPerPlayer) {
            this.trackOneDone = true;
            this.finishedTracks++;
        }
        if ( (!this.trackTwoDone) && this.finishedOnTrackTwo == this.piecesPerPlayer) {
            this.trackTwoDone = true;
            this.finishedTracks++;
        }
        if ( (!this.trackFourDone) && this.finishedOnTrackFour == this.piecesPerPlayer) {
            this.trackFourDone = true;
            this.finishedTracks++;
        }
        if ( (!this.trackThreeDone) && this.finishedOnTrackThree == this.piecesPerPlayer) {
            this.trackThreeDone = true;
            this.finishedTracks++;
        }


        // winnerSlot holds a track id, set when the first track is done.
        if (this.finishedTracks == 1 && winnerSlot == 0) {
            winnerSlot = trackId;
        }

        int allowedWinners;
        if (playerCount == 1) {
            allowedWinners = playerCount + 1;
        } else
        {
            allowedWinners = playerCount;
        }
        if (this.finishedTracks + 1 == allowedWinners) {
            // Runs on the UI thread, so new Handler() binds to that thread's looper and the
            // delayed launch runs there too. The saved value under "ludo_saved" becomes 0. After
            // 1000 ms the result activity starts with request code 100, unless resultStarted is
            // already set.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    GameView.this.gameOver = true;

                    Application.getInstance().preferencesEditor.putInt("ludo_saved", 0);
                    Application.getInstance().preferencesEditor.apply();


                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (GameView.this.resultStarted) {
                                return;
                            }
                            GameView.this.resultStarted = true;

                            Intent result = new Intent(LodoActivity.activity, resultActivityludo.class);
                            LodoActivity.activity.startActivityForResult(result, 100);
                        }
                    }, 1000L);


                    inputLocked = true;
                }
            });
        }

    }

    /**
     * Converts a path index to a shared board cell by rotating the 44-cell ring to each track's
     * start. Path index 1 is cell 1 for trackOne, 12 for trackThree, 23 for trackTwo and 34 for
     * trackFour. For trackThree, index 5 is below 34 and gives cell 16, while index 40 gives 40 -
     * 33 = 7. Indexes outside 1..44, meaning home slots, entry square 0 and finish lane 45..49,
     * come back unchanged.
     */
    public int toBoardCell(int trackId, int logicalIndex) {
        if (logicalIndex < 1 || logicalIndex > 44) {
            return logicalIndex;
        }
        int cell = logicalIndex;
        if (trackId == trackThree) {
            cell = logicalIndex < 34 ? logicalIndex + 11 : logicalIndex - 33;
        }
        if (trackId == trackTwo) {
            cell = logicalIndex < 23 ? logicalIndex + 22 : logicalIndex - 22;
        }
        // The last test picks trackFour's rotation by 33 or -11; any other track gets the cell
        // worked out above.
        return trackId == trackFour ? (logicalIndex < 12 ? logicalIndex + 33 : logicalIndex - 11) : cell;
    }

    /**
     * Returns the buffer pixel point where a piece on the given cell is drawn. Ring cells 1..44
     * ignore trackId. Other values are looked up per track: -4..-1 are the home slots, 0 the entry
     * square and 45..49 the finish lane. A value with no entry gives (0, 0). A new Point is built
     * on every call, so animatePiece can move a piece's position without touching anyone else's.
     */
    public Point cellPosition(int trackId, int cell) {
        Point point = new Point(0, 0);

        if (cell >= 1 && cell <= 44) {
            if (cell == 1) {
                point.x = 755;
                point.y = 581;
            }
            if (cell == 2) {
                point.x = 694;
                point.y = 581;
            }
            if (cell == 3) {
                point.x = 629;
                point.y = 581;
            }
            if (cell == 4) {
                point.x = 568;
                point.y = 581;
            }
            if (cell == 5) {
                point.x = 506;
                point.y = 581;
            }
            if (cell == 6) {
                point.x = 443;
                point.y = 643;
            }
            if (cell == 7) {
                point.x = 443;
                point.y = 705;
            }
            if (cell == 8) {
                point.x = 443;
                point.y = 767;
            }
            if (cell == 9) {
                point.x = 443;
                point.y = 829;
            }
            if (cell == 10) {
                point.x = 443;
                point.y = 891;
            }
            if (cell == 11) {
                point.x = 383;
                point.y = 890;
            }
            if (cell == 12) {
                point.x = 320;
                point.y = 890;
            }
            if (cell == 13) {
                point.x = 318;
                point.y = 828;
            }
            if (cell == 14) {
                point.x = 318;
                point.y = 767;
            }
            if (cell == 15) {
                point.x = 318;
                point.y = 705;
            }
            if (cell == 16) {
                point.x = 318;
                point.y = 642;
            }
            if (cell == 17) {
                point.x = 257;
                point.y = 580;
            }
            if (cell == 18) {
                point.x = 194;
                point.y = 580;
            }
            if (cell == 19) {
                point.x = 133;
                point.y = 580;
            }
            if (cell == 20) {
                point.x = 70;
                point.y = 580;
            }
            if (cell == 21) {
                point.x = 9;
                point.y = 580;
            }
            if (cell == 22) {
                point.x = 9;
                point.y = 518;
            }
            if (cell == 23) {
                point.x = 9;
                point.y = 456;
            }
            if (cell == 24) {
                point.x = 70;
                point.y = 456;
            }
            if (cell == 25) {
                point.x = 133;
                point.y = 456;
            }
            if (cell == 26) {
                point.x = 194;
                point.y = 456;
            }
            if (cell == 27) {
                point.x = 256;
                point.y = 456;
            }
            if (cell == 28) {
                point.x = 318;
                point.y = 393;
            }
            if (cell == 29) {
                point.x = 318;
                point.y = 331;
            }
            if (cell == 30) {
                point.x = 318;
                point.y = 269;
            }
            if (cell == 31) {
                point.x = 318;
                point.y = 207;
            }
            if (cell == 32) {
                point.x = 318;
                point.y = 145;
            }
            if (cell == 33) {
                point.x = 382;
                point.y = 145;
            }
            if (cell == 34) {
                point.x = 443;
                point.y = 145;
            }
            if (cell == 35) {
                point.x = 443;
                point.y = 207;
            }
            if (cell == 36) {
                point.x = 443;
                point.y = 269;
            }
            if (cell == 37) {
                point.x = 443;
                point.y = 331;
            }
            if (cell == 38) {
                point.x = 443;
                point.y = 393;
            }
            if (cell == 39) {
                point.x = 506;
                point.y = 456;
            }
            if (cell == 40) {
                point.x = 568;
                point.y = 456;
            }
            if (cell == 41) {
                point.x = 629;
                point.y = 456;
            }
            if (cell == 42) {
                point.x = 694;
                point.y = 456;
            }
            if (cell == 43) {
                point.x = 755;
                point.y = 456;
            }
            if (cell == 44) {
                point.x = 755;
                point.y = 517;
            }

        } else {


            // Each track's home slots form a 2 x 2 block: -4 and -3 on the upper row, -2 and -1
            // below them.
            if (trackId == trackOne) {
                if (cell == -4) {
                    point.x = 633;
                    point.y = 768;
                }
                if (cell == -3) {
                    point.x = 693;
                    point.y = 768;
                }
                if (cell == -2) {
                    point.x = 633;
                    point.y = 830;
                }

                if (cell == -1) {
                    point.x = 693;
                    point.y = 830;
                }

                if (cell == 0) {
                    point.x = 756;
                    point.y = 705;
                }

                if (cell == 45) {
                    point.x = 691;
                    point.y = 517;
                }
                if (cell == 46) {
                    point.x = 628;
                    point.y = 517;
                }
                if (cell == 47) {
                    point.x = 565;
                    point.y = 517;
                }
                if (cell == 48) {
                    point.x = 506;
                    point.y = 517;
                }
                if (cell == 49) {
                    point.x = 441;
                    point.y = 517;
                }

            }

            if (trackId == trackThree) {

                if (cell == 0) {
                    point.x = 196;
                    point.y = 891;
                }

                if (cell == -4) {
                    point.x = 72;
                    point.y = 767;
                }

                if (cell == -3) {
                    point.x = 135;
                    point.y = 767;
                }

                if (cell == -2) {
                    point.x = 73;
                    point.y = 829;
                }

                if (cell == -1) {
                    point.x = 134;
                    point.y = 829;
                }


                if (cell == 45) {
                    point.x = 383;
                    point.y = 830;
                }

                if (cell == 46) {
                    point.x = 383;
                    point.y = 767;
                }

                if (cell == 47) {
                    point.x = 383;
                    point.y = 706;
                }

                if (cell == 48) {
                    point.x = 383;
                    point.y = 643;
                }

                if (cell == 49) {
                    point.x = 383;
                    point.y = 574;
                }


            }

            if (trackId == trackTwo) {

                if (cell == 0) {
                    point.x = 9;
                    point.y = 334;
                }

                if (cell == -4) {
                    point.x = 70;
                    point.y = 210;
                }

                if (cell == -3) {
                    point.x = 132;
                    point.y = 210;
                }

                if (cell == -2) {
                    point.x = 70;
                    point.y = 272;
                }

                if (cell == -1) {
                    point.x = 132;
                    point.y = 272;
                }


                if (cell == 45) {
                    point.x = 71;
                    point.y = 519;
                }

                if (cell == 46) {
                    point.x = 132;
                    point.y = 519;
                }

                if (cell == 47) {
                    point.x = 194;
                    point.y = 519;
                }

                if (cell == 48) {
                    point.x = 256;
                    point.y = 519;
                }

                if (cell == 49) {
                    point.x = 319;
                    point.y = 519;
                }

            }

            if (trackId == trackFour) {
                if (cell == 0) {
                    point.x = 570;
                    point.y = 148;
                }

                if (cell == -4) {
                    point.x = 633;
                    point.y = 210;
                }

                if (cell == -3) {
                    point.x = 695;
                    point.y = 210;
                }

                if (cell == -2) {
                    point.x = 633;
                    point.y = 272;
                }

                if (cell == -1) {
                    point.x = 695;
                    point.y = 272;
                }


                if (cell == 45) {
                    point.x = 382;
                    point.y = 208;
                }

                if (cell == 46) {
                    point.x = 382;
                    point.y = 270;
                }

                if (cell == 47) {
                    point.x = 382;
                    point.y = 332;
                }

                if (cell == 48) {
                    point.x = 382;
                    point.y = 394;
                }

                if (cell == 49) {
                    point.x = 382;
                    point.y = 460;
                }

            }

        }

        return point;
    }

    /**
     * Advances the current move by one frame, and hands on the turn when the move completes. Three
     * states are checked in order: selectedPiece sliding home after reaching 49, selectedPiece
     * walking cell by cell to its destination, and captured pieces sliding back to their home
     * slots. A point moves at most 5, 6 or 8 px per axis per frame in those states. The step
     * shrinks near the target so it lands exactly: 7 px away at 6 px per step, it moves 6 and then
     * 1.
     */
    public final void animatePiece() {
        boolean done;
        if (pendingMove) {
            // a piece that reached the last cell walks back to its start slot and is marked finished
            selectedPiece.targetPoint = cellPosition(selectedPiece.track, selectedPiece.startOffset);
            // done is tested before this frame's step, so arrival is acted on one frame after the
            // point reaches its target.
            done = (selectedPiece.position.x == selectedPiece.targetPoint.x && selectedPiece.position.y == selectedPiece.targetPoint.y);
            if (selectedPiece.position.x != selectedPiece.targetPoint.x) {
                if (selectedPiece.position.x > selectedPiece.targetPoint.x) {
                    if (selectedPiece.position.x - 5 > selectedPiece.targetPoint.x) {
                        selectedPiece.position.x -= 5;
                    } else if (selectedPiece.position.x - 4 > selectedPiece.targetPoint.x) {
                        selectedPiece.position.x -= 4;
                    } else if (selectedPiece.position.x - 3 > selectedPiece.targetPoint.x) {
                        selectedPiece.position.x -= 3;
                    } else if (selectedPiece.position.x - 2 > selectedPiece.targetPoint.x) {
                        selectedPiece.position.x -= 2;
                    } else {
                        selectedPiece.position.x -= 1;
                    }
                } else if (selectedPiece.position.x + 5 < selectedPiece.targetPoint.x) {
                    selectedPiece.position.x += 5;
                } else if (selectedPiece.position.x + 4 < selectedPiece.targetPoint.x) {
                    selectedPiece.position.x += 4;
                } else if (selectedPiece.position.x + 3 < selectedPiece.targetPoint.x) {
                    selectedPiece.position.x += 3;
                } else if (selectedPiece.position.x + 2 < selectedPiece.targetPoint.x) {
                    selectedPiece.position.x += 2;
                } else {
                    selectedPiece.position.x += 1;
                }
            } else {
                selectedPiece.position.x = selectedPiece.targetPoint.x;
            }
            if (selectedPiece.position.y != selectedPiece.targetPoint.y) {
                if (selectedPiece.position.y > selectedPiece.targetPoint.y) {
                    if (selectedPiece.position.y - 5 > selectedPiece.targetPoint.y) {
                        selectedPiece.position.y -= 5;
                    } else if (selectedPiece.position.y - 4 > selectedPiece.targetPoint.y) {
                        selectedPiece.position.y -= 4;
                    } else if (selectedPiece.position.y - 3 > selectedPiece.targetPoint.y) {
                        selectedPiece.position.y -= 3;
                    } else if (selectedPiece.position.y - 2 > selectedPiece.targetPoint.y) {
                        selectedPiece.position.y -= 2;
                    } else {
                        selectedPiece.position.y -= 1;
                    }
                } else if (selectedPiece.position.y + 5 < selectedPiece.targetPoint.y) {
                    selectedPiece.position.y += 5;
                } else if (selectedPiece.position.y + 4 < selectedPiece.targetPoint.y) {
                    selectedPiece.position.y += 4;
                } else if (selectedPiece.position.y + 3 < selectedPiece.targetPoint.y) {
                    selectedPiece.position.y += 3;
                } else if (selectedPiece.position.y + 2 < selectedPiece.targetPoint.y) {
                    selectedPiece.position.y += 2;
                } else {
                    selectedPiece.position.y += 1;
                }
            } else {
                selectedPiece.position.y = selectedPiece.targetPoint.y;
            }
            // setProgress snaps the piece onto its home slot and makes baseCell negative again,
            // while finished keeps it out of every later movability check. The turn is then handed
            // on below.
            if (done) {
                selectedPiece.setProgress(selectedPiece.startOffset);
                selectedPiece.finished = true;
                pendingMove = false;
                checkFinish(selectedPiece.track);
            } else {
                return;
            }
        } else if (pendingPieces == null || pendingPieces.size() <= 0) {
            // As above, the test comes before the step, so each leg of the walk ends one frame
            // after the piece lands.
            done = (selectedPiece.position.x == selectedPiece.targetPoint.x && selectedPiece.position.y == selectedPiece.targetPoint.y);
            if (done) {
                if (selectedPiece.travelled == selectedPiece.finalProgress) {
                    // destination reached: stack with own pieces, capture others on the shared path
                    pendingPieces = new ArrayList();
                    // progress and baseCell are committed before the scan, so other pieces are
                    // compared with the new cell. The boardIndex test keeps the piece from
                    // matching itself.
                    selectedPiece.progress = selectedPiece.finalProgress;
                    selectedPiece.baseCell = selectedPiece.finalCell;
                    int stackCount = 0;
                    done = false;
                    for (int t = 0; t < tracks.size(); t++) {
                        for (int k = 0; k < (tracks.get(t)).pieces.size(); k++) {
                            Piece p = (tracks.get(t)).pieces.get(k);
                            // Other tracks are captured only on ring cells 1..44, because equal
                            // numbers outside that range are different squares on each track. Own
                            // pieces on the cell stack instead, and their count becomes this
                            // piece's stackIndex.
                            if (p.baseCell == selectedPiece.baseCell && p.boardIndex != selectedPiece.boardIndex) {
                                if (p.track == selectedPiece.track) {
                                    stackCount++;
                                } else if (p.baseCell >= 1 && p.baseCell <= 44) {
                                    pendingPieces.add(p);
                                    done = true;
                                }
                            }
                        }
                    }
                    selectedPiece.stackIndex = stackCount;
                    // With captures, the turn waits until they are home, so the following frames
                    // enter the last branch. The moving piece keeps the progress and baseCell set
                    // above.
                    if (done) {
                        if (pendingPieces != null && pendingPieces.size() > 0) {
                            return;
                        }
                    }
                    // Reaching 49 switches to the homecoming branch instead of ending the turn.
                    if (selectedPiece.finalCell == 49) {
                        pendingMove = true;
                        return;
                    }
                    // The turn ends here; nextTrack reads diceValue, so a 6 repeats it.
                    // setCellIndex snaps the position and derives progress and travelled again
                    // from the final cell, and then the final fields go back to -1.
                    pendingPieces = null;
                    currentTrack = nextTrack(currentTrack);
                    phase = 1000;
                    inputLocked = false;
                    selectedPiece.setCellIndex(selectedPiece.finalCell);
                    selectedPiece.finalCell = -1;
                    selectedPiece.finalProgress = -1;
                    selectedPiece.targetPoint = null;
                    return;
                } else {
                    // Moves on to the next path index. After a jump from preparePieceMove,
                    // travelled already equals finalProgress, so this branch is skipped.
                    selectedPiece.travelled++;
                    selectedPiece.currentCell = toBoardCell(selectedPiece.track, selectedPiece.travelled);
                    selectedPiece.targetPoint = cellPosition(selectedPiece.track, selectedPiece.currentCell);
                    return;
                }
            } else {
                // Still sliding toward the current cell, at up to 6 px per axis each frame.
                if (selectedPiece.position.x != selectedPiece.targetPoint.x) {
                    if (selectedPiece.position.x > selectedPiece.targetPoint.x) {
                        if (selectedPiece.position.x - 6 > selectedPiece.targetPoint.x) {
                            selectedPiece.position.x -= 6;
                        } else if (selectedPiece.position.x - 5 > selectedPiece.targetPoint.x) {
                            selectedPiece.position.x -= 5;
                        } else if (selectedPiece.position.x - 4 > selectedPiece.targetPoint.x) {
                            selectedPiece.position.x -= 4;
                        } else if (selectedPiece.position.x - 3 > selectedPiece.targetPoint.x) {
                            selectedPiece.position.x -= 3;
                        } else if (selectedPiece.position.x - 2 > selectedPiece.targetPoint.x) {
                            selectedPiece.position.x -= 2;
                        } else {
                            selectedPiece.position.x -= 1;
                        }
                    } else if (selectedPiece.position.x + 6 < selectedPiece.targetPoint.x) {
                        selectedPiece.position.x += 6;
                    } else if (selectedPiece.position.x + 5 < selectedPiece.targetPoint.x) {
                        selectedPiece.position.x += 5;
                    } else if (selectedPiece.position.x + 4 < selectedPiece.targetPoint.x) {
                        selectedPiece.position.x += 4;
                    } else if (selectedPiece.position.x + 3 < selectedPiece.targetPoint.x) {
                        selectedPiece.position.x += 3;
                    } else if (selectedPiece.position.x + 2 < selectedPiece.targetPoint.x) {
                        selectedPiece.position.x += 2;
                    } else {
                        selectedPiece.position.x += 1;
                    }
                } else {
                    selectedPiece.position.x = selectedPiece.targetPoint.x;
                }
                if (selectedPiece.position.y != selectedPiece.targetPoint.y) {
                    if (selectedPiece.position.y > selectedPiece.targetPoint.y) {
                        if (selectedPiece.position.y - 6 > selectedPiece.targetPoint.y) {
                            selectedPiece.position.y -= 6;
                        } else if (selectedPiece.position.y - 5 > selectedPiece.targetPoint.y) {
                            selectedPiece.position.y -= 5;
                        } else if (selectedPiece.position.y - 4 > selectedPiece.targetPoint.y) {
                            selectedPiece.position.y -= 4;
                        } else if (selectedPiece.position.y - 3 > selectedPiece.targetPoint.y) {
                            selectedPiece.position.y -= 3;
                        } else if (selectedPiece.position.y - 2 > selectedPiece.targetPoint.y) {
                            selectedPiece.position.y -= 2;
                        } else {
                            selectedPiece.position.y -= 1;
                        }
                    } else if (selectedPiece.position.y + 6 < selectedPiece.targetPoint.y) {
                        selectedPiece.position.y += 6;
                    } else if (selectedPiece.position.y + 5 < selectedPiece.targetPoint.y) {
                        selectedPiece.position.y += 5;
                    } else if (selectedPiece.position.y + 4 < selectedPiece.targetPoint.y) {
                        selectedPiece.position.y += 4;
                    } else if (selectedPiece.position.y + 3 < selectedPiece.targetPoint.y) {
                        selectedPiece.position.y += 3;
                    } else if (selectedPiece.position.y + 2 < selectedPiece.targetPoint.y) {
                        selectedPiece.position.y += 2;
                    } else {
                        selectedPiece.position.y += 1;
                    }
                } else {
                    selectedPiece.position.y = selectedPiece.targetPoint.y;
                }
                return;

            }

        } else {
            // captured pieces slide back to their start slots
            done = true;
            // All captured pieces move together. done stays true only if every one was already on
            // its home slot when this frame began.
            for (int k = 0; k < pendingPieces.size(); k++) {
                Piece pending = pendingPieces.get(k);
                pending.targetPoint = cellPosition(pending.track, pending.startOffset);
                if (pending.position.x != pending.targetPoint.x || pending.position.y != pending.targetPoint.y) {
                    done = false;
                    if (pending.position.x != pending.targetPoint.x) {
                        if (pending.position.x > pending.targetPoint.x) {
                            if (pending.position.x - 8 > pending.targetPoint.x) {
                                pending.position.x -= 8;
                            } else if (pending.position.x - 7 > pending.targetPoint.x) {
                                pending.position.x -= 7;
                            } else if (pending.position.x - 6 > pending.targetPoint.x) {
                                pending.position.x -= 6;
                            } else if (pending.position.x - 5 > pending.targetPoint.x) {
                                pending.position.x -= 5;
                            } else if (pending.position.x - 4 > pending.targetPoint.x) {
                                pending.position.x -= 4;
                            } else if (pending.position.x - 3 > pending.targetPoint.x) {
                                pending.position.x -= 3;
                            } else if (pending.position.x - 2 > pending.targetPoint.x) {
                                pending.position.x -= 2;
                            } else {
                                pending.position.x -= 1;
                            }
                        } else if (pending.position.x + 8 < pending.targetPoint.x) {
                            pending.position.x += 8;
                        } else if (pending.position.x + 7 < pending.targetPoint.x) {
                            pending.position.x += 7;
                        } else if (pending.position.x + 6 < pending.targetPoint.x) {
                            pending.position.x += 6;
                        } else if (pending.position.x + 5 < pending.targetPoint.x) {
                            pending.position.x += 5;
                        } else if (pending.position.x + 4 < pending.targetPoint.x) {
                            pending.position.x += 4;
                        } else if (pending.position.x + 3 < pending.targetPoint.x) {
                            pending.position.x += 3;
                        } else if (pending.position.x + 2 < pending.targetPoint.x) {
                            pending.position.x += 2;
                        } else {
                            pending.position.x += 1;
                        }
                    } else {
                        pending.position.x = pending.targetPoint.x;
                    }
                    if (pending.position.y != pending.targetPoint.y) {
                        if (pending.position.y > pending.targetPoint.y) {
                            if (pending.position.y - 8 > pending.targetPoint.y) {
                                pending.position.y -= 8;
                            } else if (pending.position.y - 7 > pending.targetPoint.y) {
                                pending.position.y -= 7;
                            } else if (pending.position.y - 6 > pending.targetPoint.y) {
                                pending.position.y -= 6;
                            } else if (pending.position.y - 5 > pending.targetPoint.y) {
                                pending.position.y -= 5;
                            } else if (pending.position.y - 4 > pending.targetPoint.y) {
                                pending.position.y -= 4;
                            } else if (pending.position.y - 3 > pending.targetPoint.y) {
                                pending.position.y -= 3;
                            } else if (pending.position.y - 2 > pending.targetPoint.y) {
                                pending.position.y -= 2;
                            } else {
                                pending.position.y -= 1;
                            }
                        } else if (pending.position.y + 8 < pending.targetPoint.y) {
                            pending.position.y += 8;
                        } else if (pending.position.y + 7 < pending.targetPoint.y) {
                            pending.position.y += 7;
                        } else if (pending.position.y + 6 < pending.targetPoint.y) {
                            pending.position.y += 6;
                        } else if (pending.position.y + 5 < pending.targetPoint.y) {
                            pending.position.y += 5;
                        } else if (pending.position.y + 4 < pending.targetPoint.y) {
                            pending.position.y += 4;
                        } else if (pending.position.y + 3 < pending.targetPoint.y) {
                            pending.position.y += 3;
                        } else if (pending.position.y + 2 < pending.targetPoint.y) {
                            pending.position.y += 2;
                        } else {
                            pending.position.y += 1;
                        }
                    } else {
                        pending.position.y = pending.targetPoint.y;
                    }
                }
            }
            if (!done) {
                return;
            }
            // Each captured piece is snapped onto its home slot through setProgress and leaves its
            // stack.
            for (int k = 0; k < pendingPieces.size(); k++) {
                Piece pending = pendingPieces.get(k);
                pending.setProgress(pending.startOffset);
                pending.stackIndex = 0;
            }
            pendingPieces.clear();
            pendingPieces = null;
        }
        // Reached after a finished piece or the captured pieces are home. nextTrack also clears
        // inputLocked.
        currentTrack = nextTrack(currentTrack);
        phase = 1000;
        inputLocked = false;
    }

    /**
     * Returns the track that plays after the given one and clears inputLocked. A 6 keeps the same
     * track unless it is done. One or two players alternate trackOne and trackTwo. Three players
     * cycle trackOne, trackThree, trackTwo, and four cycle trackOne, trackThree, trackTwo,
     * trackFour, each skipping done tracks. With four players, after trackThree rolls a 3, the
     * result is trackTwo if it is not done, else trackFour, else trackOne.
     */
    public final int nextTrack(int nextTrack) {

        boolean comeagain = false;
        inputLocked = false;
        // a six gives the same player another turn
        if (diceValue == 6) {
            if (nextTrack == trackOne && !trackOneDone) {
                comeagain = true;
            } else {
                if (nextTrack == trackThree && !trackThreeDone) {
                    comeagain = true;
                }
                if (nextTrack == trackTwo && !trackTwoDone) {
                    comeagain = true;
                }
                if (nextTrack == trackFour && !trackFourDone) {
                    comeagain = true;
                }
            }
            if (comeagain) {
                return nextTrack;
            }
        }

        // 10 is always trackOne's id, as resetBoard sets it. It is also what is returned when
        // three or four players are in play and every other track is done.
        int result = 10;
        if (playerCount == 1 && nextTrack == trackOne) {
            result = trackTwo;
        }
        if (playerCount == 1 && nextTrack == trackTwo) {
            result = trackOne;
        }
        if (playerCount == 2 && nextTrack == trackOne) {
            result = trackTwo;
        }
        if (playerCount == 2 && nextTrack == trackTwo) {
            result = trackOne;
        }

        if (playerCount == 3) {
            if (nextTrack == trackOne) {
                if (!trackThreeDone) {
                    return trackThree;
                }
                if (!trackTwoDone) {
                    return trackTwo;
                }

            }
            if (nextTrack == trackThree) {
                if (!trackTwoDone) {
                    return trackTwo;
                }

                if (!trackOneDone) {
                    return trackOne;
                }
            }
            if (nextTrack == trackTwo) {
                if (!trackOneDone) {
                    return trackOne;
                }

                if (!trackThreeDone) {
                    return trackThree;
                }
            }

        }
        if (playerCount == 4) {
            if (nextTrack == trackOne) {
                if (!trackThreeDone) {
                    return trackThree;
                }
                if (!trackTwoDone) {
                    return trackTwo;
                }

                if (!trackFourDone) {
                    return trackFour;
                }
            }
            if (nextTrack == trackThree) {
                if (!trackTwoDone) {
                    return trackTwo;
                }

                if (!trackFourDone) {
                    return trackFour;
                }
                if (!trackOneDone) {
                    return trackOne;
                }
            }
            if (nextTrack == trackTwo) {
                if (!trackFourDone) {
                    return trackFour;
                }

                if (!trackOneDone) {
                    return trackOne;
                }

                if (!trackThreeDone) {
                    return trackThree;
                }
            }
            if (nextTrack == trackFour) {
                if (!trackOneDone) {
                    return trackOne;
                }

                if (!trackThreeDone) {
                    return trackThree;
                }
                if (!trackTwoDone) {
                    return trackTwo;
                }
            }
        }

        return result;
    }

    /**
     * Sets up selectedPiece's move for diceValue, then enters phase 1002 with input locked, so
     * animatePiece carries the move out. A piece leaving a home slot goes only to entry square 0,
     * whatever the roll. Any other piece gets finalProgress equal to progress plus the roll, and
     * finalCell is that index's board cell.
     */
    public final void preparePieceMove() {

        // Numbers the current track's other pieces on the moving piece's base cell 0, 1, 2, and so
        // on, which closes the gap it leaves. If three were stacked and one leaves, the two left
        // get stackIndex 0 and 1.
        int otherIndex = -1;
        for (int t = 0; t < tracks.size(); t++) {
            if (tracks.get(t).trackId == currentTrack) {
                for (int k = 0; k < tracks.get(t).pieces.size(); k++) {
                    Piece p = tracks.get(t).pieces.get(k);

                    if (p.baseCell == selectedPiece.baseCell && p.boardIndex != selectedPiece.boardIndex) {
                        otherIndex++;
                        p.stackIndex = otherIndex;
                    }
                }
            }
        }

        int pathIndex = selectedPiece.progress;
        // The roll that allowed leaving home was 2, 4 or 6, but the piece lands on 0 regardless.
        // finalProgress and travelled are both 0, so a single slide finishes the move.
        if (pathIndex < 0) {
            selectedPiece.progress = 0;
            selectedPiece.baseCell = 0;
            selectedPiece.targetPoint = cellPosition(selectedPiece.track, 0);
            selectedPiece.finalProgress = 0;
            selectedPiece.finalCell = toBoardCell(selectedPiece.track, 0);
            selectedPiece.travelled = 0;
            selectedPiece.currentCell = toBoardCell(selectedPiece.track, selectedPiece.travelled);
        } else {
            // moves that cross a gap on the board jump straight to the end, others step one cell at a time
            if (selectedPiece.currentCell <= 39 && selectedPiece.currentCell + diceValue >= 43) {
                // Example: currentCell 38 with a 5 reaches 43, so travelled jumps to progress + 5
                // and the walk has a single leg. currentCell 30 with a 5 reaches only 35, so it
                // steps instead.
                selectedPiece.travelled = pathIndex + diceValue;
                selectedPiece.currentCell = toBoardCell(selectedPiece.track, pathIndex + diceValue);
            } else {
                // Example: currentCell 16 with a 4 reaches 20, so it also goes straight to the
                // end.
                if (selectedPiece.currentCell <= 17 && selectedPiece.currentCell + diceValue >= 20) {
                    selectedPiece.travelled = pathIndex + diceValue;
                    selectedPiece.currentCell = toBoardCell(selectedPiece.track, pathIndex + diceValue);
                } else {
                    // Otherwise the walk starts at the next path index, and animatePiece adds one
                    // per cell until it reaches finalProgress.
                    selectedPiece.travelled = pathIndex + 1;
                    selectedPiece.currentCell = toBoardCell(selectedPiece.track, pathIndex + 1);
                }
            }

            // This stays at 49 or below because run marks a piece movable only when progress plus
            // the roll is at most 49.
            selectedPiece.finalProgress = selectedPiece.progress + diceValue;
            selectedPiece.finalCell = toBoardCell(selectedPiece.track, selectedPiece.progress + diceValue);
            selectedPiece.targetPoint = cellPosition(selectedPiece.track, selectedPiece.currentCell);
        }

        phase = 1002;
        inputLocked = true;

    }

    /**
     * Draws the dice button inside the current track's own frame. In button mode it shows the
     * blank face and the hand pointer, moving the hand 2 px per call and turning it at each end.
     * Otherwise it shows the face for diceValue.
     */
    public final void drawDice(boolean buttonMode) {
        if (gameOver) {
            return;
        }
        if (currentTrack == trackOne) {
            painter.drawImage(Assets.diceZard, buttonX, buttonY, 115, 115);
        }
        if (currentTrack == trackTwo) {
            painter.drawImage(Assets.diceGhermz, buttonX, buttonY, 115, 115);
        }
        if (currentTrack == trackFour) {
            painter.drawImage(Assets.diceSabz, buttonX, buttonY, 115, 115);
        }
        if (currentTrack == trackThree) {
            painter.drawImage(Assets.diceBabi, buttonX, buttonY, 115, 115);
        }

        if (buttonMode) {

            painter.drawImage(Assets.dice0, buttonX + 15, buttonY + 16, 85, 85);
            painter.drawImage(Assets.handPoint, arrowX, buttonY + 14, 65, 65);
            // Traced from 284 moving down: after 260 is drawn, the value becomes 258, which is
            // below 259, so the direction flips. On the way up, 286 is above 284 and flips it
            // back.
            arrowX = arrowForward ? arrowX - 2 : arrowX + 2;

            if (arrowX < arrowLimit - 25) {
                arrowForward = !arrowForward;
            }
            if (arrowX > arrowLimit) {
                arrowForward = !arrowForward;
            }

            return;
        }

        if (diceValue == 1) {
            painter.drawImage(Assets.dice1, buttonX + 15, buttonY + 16, 85, 85);
        }
        if (diceValue == 2) {
            painter.drawImage(Assets.dice2, buttonX + 15, buttonY + 16, 85, 85);
        }
        if (diceValue == 3) {
            painter.drawImage(Assets.dice3, buttonX + 15, buttonY + 16, 85, 85);
        }
        if (diceValue == 4) {
            painter.drawImage(Assets.dice4, buttonX + 15, buttonY + 16, 85, 85);
        }
        if (diceValue == 5) {
            painter.drawImage(Assets.dice5, buttonX + 15, buttonY + 16, 85, 85);
        }
        if (diceValue == 6) {
            painter.drawImage(Assets.dice6, buttonX + 15, buttonY + 16, 85, 85);
        }
    }

}
