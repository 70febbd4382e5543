/*
 * Runs a Connect Four board on a SurfaceView: a dedicated game thread draws the 6x7 grid held in
 * FourInARow.board into an offscreen bitmap about fps times a second, animates each dropped piece
 * falling and bouncing into its cell, and copies the bitmap onto the surface. Taps on the UI
 * thread pick a column through onTouch and dropPiece, which only arm the animation. When run sees
 * the piece land, it writes the piece into the board, checks for four in a row and flips the turn.
 * In one-player mode run then picks player 2's column with getNextMove, by alpha-beta search or by
 * fixed rules, and drops it the same way. A win starts a frame-counted highlight of the four cells
 * and posts result tasks to the UI thread.
 */
package connectfour;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import anim.Interpolator;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.fourinarow.FourInARow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the body of gameThread and as its own touch listener. All drawing and touch mapping
 * use a fixed 800-wide logical space. The game state it reads and writes, such as the board, the
 * turn, the player count and the search switch, lives in static fields of FourInARow.
 */
public class BoardView extends SurfaceView implements Runnable, View.OnTouchListener, TurnListener {
    /**
     * Pixels a falling piece moves per frame in the first, linear fall. It also sets the bounce
     * rise speed, which works out to 16 * 30 / 100 = 4 pixels per frame.
     */
    public static int dropSpeed = 16;
    /**
     * Static flag raised by resetGame; nothing in this class reads or clears it.
     */
    public static boolean needsReset;
    // Cells of the winning line, highlighted by the win animation
    public static byte winCell1;
    public static byte winCell2;
    public static byte winCell3;
    public static byte winCell4;

    /**
     * Receives onTurnChanged from onTouch and from run. Both callers check for null, so it may
     * stay unset.
     */
    public TurnListener listener;
    /**
     * A new thread is created and started on every surfaceCreated and joined in surfaceDestroyed.
     */
    public Thread gameThread;
    /**
     * run redraws only after more than 1000 / fps ms have passed, which is 28 ms at 35 because of
     * integer division.
     */
    public int fps = 35;
    /**
     * volatile because the UI thread clears it in surfaceDestroyed while the game thread loops on
     * it.
     */
    public volatile boolean running = false;
    /**
     * Set on each down or move event; this class never clears or reads it.
     */
    public boolean touching = false;
    /**
     * 0 means no frame has been drawn yet; run seeds it with the current time on its first pass.
     */
    public long lastFrameTime = 0L;
    /**
     * Offscreen bitmap that each frame is painted into before it is scaled onto the surface;
     * painter's canvas draws into it.
     */
    public Bitmap buffer;
    /**
     * bufferRect covers the whole buffer. dstRect is refilled each frame from the surface canvas
     * clip bounds.
     */
    public Rect bufferRect, dstRect;
    /**
     * Set on the UI thread once a win is found; while it is true, onTouch ignores every touch
     * event.
     */
    public boolean finished = false;
    /**
     * Pieces landed so far; the 42nd landing fills the board and ends the game.
     */
    public byte moveCount = 0;
    public BoardCanvas painter;
    /**
     * Column width in the 800-wide logical space, used for touch mapping, hover placement and
     * cellCenter.
     */
    public byte cellWidth = 102;
    /**
     * Logical x where column 0 begins; touches left of it hit no column.
     */
    public byte boardLeft = 47;

    /**
     * Flat index row * 7 + column of the cell the active piece falls into, with row 0 as the top
     * row.
     */
    public byte dropIndex;
    /**
     * True from dropPiece until the piece lands. While it is set, touches can neither drop a piece
     * nor move the hover marker.
     */
    public boolean pieceActive = false;
    /**
     * Bounces left to play. After each decrement, the piece rises bounceCount * dropStep pixels
     * above its target.
     */
    public byte bounceCount = 0;
    /**
     * true while the piece moves down, false while it rises from a bounce.
     */
    public boolean dropping = true;
    public byte dropStep = 20;
    /**
     * true only for the first fall from above the board. After any bounce the fall goes through
     * Interpolator instead of fixed steps.
     */
    public boolean linearFall = true;
    public Point dropTarget;
    /**
     * Current position of the moving piece, starting 30 pixels above the top edge.
     */
    public Point dropPoint;
    public boolean won = false;
    /**
     * Frames since the win; it selects which decor sprite is drawn over the winning cells.
     */
    public int winAnimFrame = 0;
    /**
     * Each highlight stage lasts animStep + 1 frames, which is 5 at the default.
     */
    public int animStep = 4;
    /**
     * Keeps the win result task from being posted more than once per game.
     */
    public boolean endStarted = false;
    /**
     * Single row holding {row, column} of the root move minimax prefers; getNextMove reads the
     * column. It keeps its value between searches.
     */
    public int[][] bestMove = new int[][]{{-1, -1}};
    /**
     * Counts drawn frames; this class only increments it.
     */
    public int frameCount = 0;
    public boolean hoverVisible = false;
    public byte hoverColumn = 0;
    /**
     * Gates only the drop on release; the hover marker still follows the finger when it is false.
     */
    public boolean inputEnabled = true;

    /**
     * Loads sprites into the static SpriteAssets fields, choosing board and hover art by
     * FourInARow.numberOfPlayers. It prepares the drop sound and an offscreen buffer of width x
     * height, then registers surface callbacks that start and stop the game thread, so nothing is
     * drawn until the surface exists.
     */
    public BoardView(final Context context, int width, int height, final Activity activity) {
        super(context);
        if (FourInARow.numberOfPlayers == 2) {
            SpriteAssets.hover = SpriteAssets.loadBitmap("here2.png", true);
            SpriteAssets.board = SpriteAssets.loadBitmap("bd62_3_3.png", true);
        } else {
            SpriteAssets.board = SpriteAssets.loadBitmap("bd42_3_3.png", true);
            SpriteAssets.hover = SpriteAssets.loadBitmap("here1.png", true);
        }
        SpriteAssets.redBead = SpriteAssets.loadBitmap("beadr.png", false);
        SpriteAssets.yellowBead = SpriteAssets.loadBitmap("beady.png", false);
        // The SoundPool is static and created only once for all boards. The drop sound of an
        // earlier board is unloaded and loaded again on every construction, and its id is 0 if
        // loading fails.
        if (SpriteAssets.soundPool == null) {
            // Up to 25 sounds may play at once on the music stream.
            SpriteAssets.soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        }
        SpriteAssets.soundPool.unload(SpriteAssets.dropSoundId);
        try {
            AssetFileDescriptor drop = FourInARow.assets.openFd("fourinrow/drop.ogg");
            SpriteAssets.dropSoundId = SpriteAssets.soundPool.load(drop, 1);
            drop.close();
        } catch (IOException e) {
            e.printStackTrace();
            SpriteAssets.dropSoundId = 0;
        }
        SpriteAssets.decor1 = SpriteAssets.loadBitmap("decor_1.png", true);
        SpriteAssets.decor2 = SpriteAssets.loadBitmap("decor_2.png", true);
        SpriteAssets.decor3 = SpriteAssets.loadBitmap("decor_3.png", true);
        SpriteAssets.decor4 = SpriteAssets.loadBitmap("decor_4.png", true);
        SpriteAssets.decor5 = SpriteAssets.loadBitmap("decor_5.png", true);
        SpriteAssets.decor6 = SpriteAssets.loadBitmap("decor_6.png", true);
        SpriteAssets.decor7 = SpriteAssets.loadBitmap("decor_7.png", true);
        SpriteAssets.decor8 = SpriteAssets.loadBitmap("decor_8.png", true);
        SpriteAssets.decor9 = SpriteAssets.loadBitmap("decor_9.png", true);
        // ARGB_4444 takes two bytes per pixel. run paints fixed logical coordinates up to 800 into
        // it, and the whole buffer is later scaled onto the surface.
        buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bufferRect = new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
        dstRect = new Rect();
        painter = new BoardCanvas(new Canvas(buffer));
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override // android.view.SurfaceHolder.Callback
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override // android.view.SurfaceHolder.Callback
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Touch handling is attached only once the surface exists, so onTouch receives no
                // events before that.
                BoardView.this.setOnTouchListener(BoardView.this);
                BoardView.this.running = true;
                // A Thread cannot be started twice, so each new surface gets a fresh one.
                BoardView.this.gameThread = new Thread(BoardView.this, "Game Thread");
                BoardView.this.gameThread.start();
            }

            @Override // android.view.SurfaceHolder.Callback
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Clearing running lets run leave its loop at the next check, and join waits for
                // that, so no frame is drawn after this callback returns.
                BoardView.this.running = false;
                while (BoardView.this.gameThread.isAlive()) {
                    try {
                        // Returns after the first join that completes; an interrupt only leads to
                        // another try while the thread is still alive.
                        BoardView.this.gameThread.join();
                        return;
                    } catch (InterruptedException unused) {
                    }
                }
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller needs one; placePiece
     * calls this from runnables posted to the UI thread. ResultScreenTask runs 2000 ms later.
     */
    public static void scheduleGameEnd(BoardView source, int winner) {
        new Handler().postDelayed(new ResultScreenTask(source, winner), 2000L);
    }

    /**
     * Chooses the computer's column as player 2. With useSearch set, it takes an immediate win if
     * there is one, otherwise it runs minimax and uses the column stored in bestMove. Without
     * useSearch it uses the rule-based choice.
     */
    private int getNextMove() {
        int safeColumn = -1;
        int nextMoveByStaticCalculation;
        if (FourInARow.useSearch) {
            // The result is reduced with % 7 to a column, and -1 means no immediate win.
            int winningMove = ConnectFourSolver.findWinningMove((byte) 2, FourInARow.board);
            if (winningMove != -1) {
                nextMoveByStaticCalculation = winningMove % 7;
            } else {
                // Search for the best possible move
                int score = minimax(0, -1000000, 1000000);
                // The score is only logged; the chosen column comes from bestMove, which minimax
                // writes at depth 0.
                Log.i("rrrr", "i = " + score);
                nextMoveByStaticCalculation = bestMove[0][1];
            }
        } else {
            nextMoveByStaticCalculation = getNextMoveByStaticCalculation();
        }
        // A column outside 0..6, such as the initial -1 in bestMove, falls back to a scan of open
        // columns. The last safe column scanned (not dangerous, findMove below 0) wins, then the
        // last one where findMove returned 0 or more, then the last open column even if dangerous.
        // Example: column 2 dangerous, 4 with findMove >= 0 and 5 safe gives 5; without 5 it gives
        // 4; with only 2 open, 2. With every column full the result stays -1.
        if (nextMoveByStaticCalculation > 6 || nextMoveByStaticCalculation < 0) {
            int lastOpen = -1;
            nextMoveByStaticCalculation = -1;
            for (byte column = 0; column < 7; column = (byte) (column + 1)) {
                // Row 0 is the top row, so an empty board[0][column] means the column still takes
                // a piece.
                if (FourInARow.board[0][column] == 0) {
                    if (ConnectFourSolver.isDangerousMove(column, FourInARow.board)) {
                        lastOpen = column;
                    } else if (ConnectFourSolver.findMove(column, FourInARow.board, (byte) 2) >= 0) {
                        nextMoveByStaticCalculation = column;
                        lastOpen = nextMoveByStaticCalculation;
                    } else {
                        nextMoveByStaticCalculation = column;
                        safeColumn = nextMoveByStaticCalculation;
                        lastOpen = safeColumn;
                    }
                }
            }
            if (safeColumn >= 0) {
                nextMoveByStaticCalculation = safeColumn;
            } else if (nextMoveByStaticCalculation < 0) {
                nextMoveByStaticCalculation = lastOpen;
            }
        }
        return nextMoveByStaticCalculation;
    }

    /**
     * Rule-based choice for player 2, tried in order: its own winning move, a block of player 1's
     * winning move, a block of an open pair of player 1 pieces, a random safe column, and finally
     * the last open column.
     */
    private byte getNextMoveByStaticCalculation() {
        byte[][] board = FourInARow.board;
        int winningMove = ConnectFourSolver.findWinningMove((byte) 2, board);
        if (winningMove != -1) {
            return (byte) (winningMove % 7);
        }
        int blockingMove = ConnectFourSolver.findWinningMove((byte) 1, board);
        if (blockingMove != -1) {
            return (byte) (blockingMove % 7);
        }
        // Block two adjacent pieces of player 1 whose open ends on both sides are playable
        byte blockColumn = -1;
        rows:
        for (int row = 0; row < 6; row = (byte) (row + 1)) {
            // rowStart is column 1 of the row. Offsets 0..2 cover pairs in columns 1-2, 2-3 and
            // 3-4, so both open ends, columns c-1 and c+2, stay inside the same row.
            byte rowStart = (byte) (row * 7 + 1);
            for (int offset = 0; offset <= 2; offset++) {
                int cell = rowStart + offset;
                if (board[cell / 7][cell % 7] == 1) {
                    int next = cell + 1;
                    if (board[next / 7][next % 7] == 1) {
                        int left = rowStart - 1 + offset;
                        if (board[left / 7][left % 7] == 0) {
                            int right = cell + 2;
                            if (board[right / 7][right % 7] == 0) {
                                // Row 5 is the bottom row, so its open ends need no support check.
                                if (row != 5) {
                                    // Both open ends need a piece below them
                                    left += 7;
                                    if (board[left / 7][left % 7] == 0) {
                                        // continue moves on to the next offset in the same row;
                                        // only break rows leaves both loops.
                                        continue;
                                    }
                                    right += 7;
                                    if (board[right / 7][right % 7] == 0) {
                                        continue;
                                    }
                                }
                                // The block goes on the left end. Example: bottom row with player
                                // 1 in columns 2 and 3 gives rowStart 36, offset 1 and cell 37.
                                // With left 36 and right 39 both empty, (37 - 1) % 7 = 1 is
                                // returned.
                                blockColumn = (byte) ((cell - 1) % 7);
                                break rows;
                            }
                        }
                    }
                }
            }
        }
        if (blockColumn != -1) {
            return blockColumn;
        }
        // Holds safe columns, those not flagged by isDangerousMove where findMove for player 2
        // returns below 0; one of them is picked at random.
        ArrayList<Byte> arrayList = new ArrayList<>();
        // Starts at 0, so with every column full this method returns column 0.
        byte lastOpen = 0;
        for (byte column = 0; column < 7; column = (byte) (column + 1)) {
            if (FourInARow.board[0][column] == 0) {
                if (!ConnectFourSolver.isDangerousMove(column, FourInARow.board) && ConnectFourSolver.findMove(column, FourInARow.board, (byte) 2) < 0) {
                    arrayList.add(Byte.valueOf(column));
                }
                lastOpen = column;
            }
        }
        Random random = new Random();
        if (arrayList.size() > 0) {
            return arrayList.get(random.nextInt(arrayList.size())).byteValue();
        }
        // With no safe column, the highest-numbered open column is played.
        return lastOpen;
    }

    /**
     * Alpha-beta search in which player 2 maximises and player 1 minimises. depth counts plies,
     * and the search stops at FourInARow.firstLevel or on a full board. Each call plays a player 2
     * move and handles player 1's replies inline, so each recursion advances two plies. Trial
     * pieces are written into FourInARow.board and each one is cleared before the next try
     * or any return.
     */
    public int minimax(int depth, int alpha, int beta) {
        byte[][] board = FourInARow.board;
        // A decided position returns scoreWinner's value at once, before any depth check.
        int winnerScore = ConnectFourSolver.scoreWinner(board);
        if (winnerScore != 0) {
            return winnerScore;
        }
        // Example: with firstLevel 4, a root call covers player 2 at depth 0 and player 1's
        // replies, then player 2 at depth 2 and player 1 again, and the board is scored at depth
        // 4.
        if (depth >= FourInARow.firstLevel || ConnectFourSolver.isBoardFull(board)) {
            return ConnectFourSolver.scoreBoard(board);
        }
        // Each entry holds the row and column of a column's lowest empty cell; a -1 in either
        // marks the column as full, and it is skipped.
        int[][] topEmptyCells = ConnectFourSolver.getTopEmptyCells(board);
        // A move replaces best only when its score is strictly greater than this start value or
        // the best so far.
        int best = -500025;
        for (int column = 0; column < 7; column++) {
            if (topEmptyCells[column][0] != -1 && topEmptyCells[column][1] != -1) {
                FourInARow.board[topEmptyCells[column][0]][topEmptyCells[column][1]] = 2;
                int replyDepth = depth + 1;
                // If player 2 wins with this move, scoreWinner's value becomes the score and no
                // replies are searched.
                int score = ConnectFourSolver.scoreWinner(FourInARow.board);
                if (score == 0) {
                    if (replyDepth < FourInARow.firstLevel && !ConnectFourSolver.isBoardFull(FourInARow.board)) {
                        int[][] replyCells = ConnectFourSolver.getTopEmptyCells(FourInARow.board);
                        // Player 1 minimises: score keeps the lowest reply result, and replyBeta
                        // narrows the window passed down.
                        score = 500025;
                        int replyBeta = beta;
                        for (int reply = 0; reply < 7; reply++) {
                            if (replyCells[reply][0] != -1 && replyCells[reply][1] != -1) {
                                FourInARow.board[replyCells[reply][0]][replyCells[reply][1]] = 1;
                                // Each reply is searched as a player 2 call two plies deeper than
                                // this call.
                                int result = minimax(replyDepth + 1, alpha, replyBeta);
                                FourInARow.board[replyCells[reply][0]][replyCells[reply][1]] = 0;
                                if (result < score) {
                                    if (replyDepth == 0) {
                                        int[] move = this.bestMove[0];
                                        move[0] = replyCells[reply][0];
                                        move[1] = replyCells[reply][1];
                                    }
                                    score = result;
                                }
                                if (result < replyBeta) {
                                    replyBeta = result;
                                }
                                // Cut-off: player 2 already has alpha from an earlier column, so
                                // once player 1 can hold this move to replyBeta or lower the
                                // remaining replies cannot matter.
                                if (alpha >= replyBeta) {
                                    score = replyBeta;
                                    break;
                                }
                            }
                        }
                    } else {
                        // At the depth limit, or on a board filled by player 2's move, the
                        // position is scored without replies.
                        score = ConnectFourSolver.scoreBoard(FourInARow.board);
                    }
                }
                // The cell is restored before the comparisons so the board is unchanged when the
                // cut-off below returns early.
                FourInARow.board[topEmptyCells[column][0]][topEmptyCells[column][1]] = 0;
                if (score > best) {
                    if (depth == 0) {
                        int[] move = this.bestMove[0];
                        move[0] = topEmptyCells[column][0];
                        move[1] = topEmptyCells[column][1];
                    }
                    best = score;
                }
                if (score > alpha) {
                    alpha = score;
                }
                // Beta cut-off: the calling player 1 level already has a reply holding player 2 to
                // beta, so the remaining columns are skipped.
                if (alpha >= beta) {
                    return alpha;
                }
            }
        }
        return best;
    }

    @Override // android.view.View.OnTouchListener
    public synchronized boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.finished) {
            return false;
        }
        // A piece drops when the finger is released.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.pieceActive) {
                return false;
            }
            // x is scaled to the 800-wide logical space whatever the view's width. Example: a
            // release at x 400 of an 800-wide view gives (400 - 47) / 102 = column 3.
            int x = (int) ((motionEvent.getX() / view.getWidth()) * 800.0f);
            if (x < this.boardLeft) {
                return false;
            }
            byte column = (byte) ((x - this.boardLeft) / this.cellWidth);
            // Columns end at 47 + 7 * 102 = 761, where a column 7 would begin.
            if (column > 6) {
                return false;
            }
            if (this.inputEnabled) {
                if (!dropPiece(column)) {
                    Toast.makeText(Application.instance, getResources().getString(R.string.thiscolumnisful), Toast.LENGTH_LONG).show();
                    return false;
                }
                this.hoverVisible = false;
                // redTurn flips only when the piece lands, so !redTurn is true here when the
                // player who just tapped is yellow.
                if (this.listener != null) {
                    this.listener.onTurnChanged(true, !FourInARow.redTurn);
                }
                return true;
            }
            return false;
        }
        // Actions other than down and move are consumed without effect.
        if (motionEvent.getAction() != MotionEvent.ACTION_MOVE && motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            // Returning true still consumes these events.
            return true;
        }
        this.touching = true;
        if (this.pieceActive) {
            // During a drop the hover marker stays where it was and the event is not consumed.
            return false;
        }
        this.hoverVisible = true;
        int x = (int) ((motionEvent.getX() / view.getWidth()) * 800.0f);
        if (x < this.boardLeft) {
            this.hoverVisible = false;
            return false;
        }
        if (x > this.cellWidth * 7 + this.boardLeft) {
            this.hoverVisible = false;
            return false;
        }
        // run places the marker at 72 + hoverColumn * cellWidth.
        this.hoverColumn = (byte) ((x - this.boardLeft) / this.cellWidth);
        return true;
    }

    /**
     * Arms the drop animation for the lowest empty cell of column and returns false if the column
     * is full. The board itself is not changed here; run writes the piece when it lands. The
     * column must be 0..6, and onTouch and run both call this while holding this view's lock.
     */
    public final boolean dropPiece(byte column) {
        if (FourInARow.board[0][column] != 0) {
            return false;
        }
        byte row = 1;
        byte cell = (byte) (column + 7);
        // Walks down from row 1 until the next cell is taken or row 6 is reached; the row bound is
        // tested first, so board[6] is never read. Example: column 3 on an empty board stops at
        // cell 45, so dropIndex is 38, which is row 5.
        while (row <= 5 && FourInARow.board[cell / 7][cell % 7] == 0) {
            row = (byte) (row + 1);
            cell = (byte) (cell + 7);
        }
        this.dropIndex = (byte) (cell - 7);
        this.dropTarget = cellCenter(this.dropIndex);
        // The piece starts above the board at its target's x, so it falls straight down.
        this.dropPoint = new Point(this.dropTarget.x, -30);
        // Deeper cells bounce more: none in row 0, two in row 1, three in rows 2 and 3, four in
        // row 4 and five in row 5.
        this.bounceCount = (byte) 0;
        if (this.dropIndex >= 7) {
            this.bounceCount = (byte) 2;
        }
        if (this.dropIndex >= 14) {
            this.bounceCount = (byte) 3;
        }
        if (this.dropIndex >= 21) {
            this.bounceCount = (byte) 3;
        }
        if (this.dropIndex >= 28) {
            this.bounceCount = (byte) 4;
        }
        if (this.dropIndex >= 35) {
            this.bounceCount = (byte) 5;
        }
        this.dropping = true;
        this.linearFall = true;
        this.pieceActive = true;
        return true;
    }

    @Override
    public void run() {
        while (running) {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastFrameTime == 0) {
                lastFrameTime = currentTimeMillis;
            }
            // Between frames the loop keeps checking the clock without drawing until more than
            // 1000 / fps ms have passed.
            if ((int) (currentTimeMillis - lastFrameTime) > 1000 / fps) {
                lastFrameTime = currentTimeMillis;
                if (FourInARow.numberOfPlayers == 2) {
                    painter.paint.setColor(Color.parseColor("#bbdde9"));
                } else {
                    painter.paint.setColor(Color.parseColor("#b9d1c4"));
                }
                // The background covers the 800 x 800 logical area; everything else is drawn over
                // it.
                painter.rect.set(0, 0, 800, 800);
                painter.paint.setStyle(Paint.Style.FILL);
                painter.canvas.drawRect(painter.rect, painter.paint);
                for (byte row = 0; row < 6; row = (byte) (row + 1)) {
                    for (byte col = 0; col < 7; col = (byte) (col + 1)) {
                        byte cell = FourInARow.board[row][col];
                        if (cell != 0) {
                            byte flatIndex = (byte) (row * 7 + col);
                            Point center = cellCenter(flatIndex);
                            // Player 1 is drawn red and player 2 yellow, matching the turn flag,
                            // where redTurn true means player 1.
                            if (cell == 1) {
                                painter.drawSprite(SpriteAssets.redBead, center.x, center.y);
                            } else {
                                painter.drawSprite(SpriteAssets.yellowBead, center.x, center.y);
                            }
                        }
                    }
                }
                // onTouch drops pieces under the same lock, so a tap never starts a drop while
                // this piece lands or the computer chooses its reply.
                synchronized (this) {
                    if (pieceActive) {
                        if (FourInARow.redTurn) {
                            painter.drawSprite(SpriteAssets.redBead, dropPoint.x, dropPoint.y);
                        } else {
                            painter.drawSprite(SpriteAssets.yellowBead, dropPoint.x, dropPoint.y);
                        }
                        if (dropping) { // falling piece
                            // Landing and each bounce are detected one frame after the clamp below
                            // sets the piece exactly on its target.
                            if (dropPoint.y >= dropTarget.y) {
                                if (bounceCount == 0) { // Finished bouncing
                                    pieceActive = false;
                                    moveCount = (byte) (moveCount + 1);
                                    // The 42nd piece fills the 6x7 board. If it does not complete a
                                    // line, GameOverTask runs on the UI thread. Either way the game is
                                    // over: the piece is not placed again and the turn stays, so the
                                    // rest of this frame is skipped.
                                    if (moveCount == 42) {
                                        byte value = FourInARow.redTurn ? (byte) 1 : (byte) 2;
                                        FourInARow.board[dropIndex / 7][dropIndex % 7] = value;
                                        boolean win = placePiece(value);
                                        if (!win) {
                                            FourInARow.currentActivity.runOnUiThread(new GameOverTask(this));
                                        }
                                        continue;
                                    }
                                    byte value = FourInARow.redTurn ? (byte) 1 : (byte) 2;
                                    FourInARow.board[dropIndex / 7][dropIndex % 7] = value;
                                    // On a win redTurn is left unchanged, so the highlight stage
                                    // and placePiece can still tell who won.
                                    boolean hasWinner = placePiece(value);
                                    if (!hasWinner) {
                                        FourInARow.redTurn = !FourInARow.redTurn;
                                        if (listener != null) {
                                            listener.onTurnChanged(false, !FourInARow.redTurn);
                                        }
                                        // In one-player mode the computer's move is chosen right
                                        // here on the game thread while it still holds the lock,
                                        // so touches wait until its piece is armed.
                                        if (FourInARow.numberOfPlayers == 1 && !FourInARow.redTurn) {
                                            dropPiece((byte) getNextMove());
                                        } else {
                                            this.hoverVisible = false;
                                        }
                                    }
                                } else { // Bounce
                                    // The sound plays on every bounce except the last one, where
                                    // bounceCount goes from 1 to 0. Example: a row 5 drop with 5
                                    // bounces plays it 4 times.
                                    if (bounceCount - 1 > 0) {
                                        SpriteAssets.soundPool.play(SpriteAssets.dropSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                                    }
                                    bounceCount = (byte) (bounceCount - 1);
                                    // From here the piece rises and then falls through
                                    // Interpolator instead of fixed steps.
                                    linearFall = false;
                                    dropping = false;
                                }
                            }
                        } else { // Moving up from a bounce
                            // The top of a bounce lies bounceCount * dropStep above the target,
                            // using the already decremented count. Example: after the first of
                            // five bounces the piece rises 4 * 20 = 80 pixels at 4 per frame, and
                            // after the last it turns straight back down.
                            if (dropPoint.y <= dropTarget.y - (bounceCount * dropStep)) {
                                dropping = true;
                            }
                        }
                        if (dropping) {
                            if (linearFall) {
                                dropPoint.y += dropSpeed;
                            } else {
                                dropPoint.y = Interpolator.interpolate(dropSpeed, 75, 100, dropPoint.y);
                            }
                            // Clamped so the landing check sees exactly the target.
                            if (dropPoint.y > dropTarget.y) {
                                dropPoint.y = dropTarget.y;
                            }
                        } else {
                            // With dropSpeed 16 the piece rises 16 * 30 / 100 = 4 pixels per
                            // frame.
                            dropPoint.y -= (dropSpeed * 30) / 100;
                            if (dropPoint.y < dropTarget.y - (bounceCount * dropStep)) {
                                dropPoint.y = dropTarget.y - (bounceCount * dropStep);
                            }
                        }
                    }
                }
                // The board sprite is drawn after the pieces, so the board art lies over them.
                painter.drawSprite(SpriteAssets.board, 0, 0);
                if (hoverVisible) {
                    painter.drawSprite(SpriteAssets.hover, 72 + (hoverColumn * cellWidth), 90);
                }
                if (won) {
                    // Stages last animStep + 1 frames and step from decor9 down to decor1: frames
                    // 0..4 draw decor9, 5..9 decor8, and so on to 40..44 with decor1. Frames 45 to
                    // 59 keep decor1, and from 60 on decor1 stays while the result task is posted.
                    // Each sprite sits 4 pixels left of and 3 up from the cell centre.
                    int stage0 = 0; // First stage
                    if (winAnimFrame >= 0 && winAnimFrame <= stage0 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor9, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor9, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor9, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor9, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage1 = 1 + stage0 + animStep;
                    if (winAnimFrame >= stage1 && winAnimFrame <= stage1 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor8, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor8, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor8, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor8, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage2 = 1 + stage1 + animStep;
                    if (winAnimFrame >= stage2 && winAnimFrame <= stage2 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor7, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor7, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor7, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor7, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage3 = stage2 + animStep + 1;
                    if (winAnimFrame >= stage3 && winAnimFrame <= stage3 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor6, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor6, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor6, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor6, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage4 = stage3 + animStep + 1;
                    if (winAnimFrame >= stage4 && winAnimFrame <= stage4 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor5, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor5, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor5, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor5, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage5 = stage4 + animStep + 1;
                    if (winAnimFrame >= stage5 && winAnimFrame <= stage5 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor4, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor4, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor4, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor4, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage6 = stage5 + animStep + 1;
                    if (winAnimFrame >= stage6 && winAnimFrame <= stage6 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor3, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor3, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor3, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor3, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage7 = stage6 + animStep + 1;
                    if (winAnimFrame >= stage7 && winAnimFrame <= stage7 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor2, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor2, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor2, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor2, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage8 = stage7 + animStep + 1;
                    if (winAnimFrame >= stage8 && winAnimFrame <= stage8 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage9 = stage8 + animStep + 1;
                    if (winAnimFrame >= stage9 && winAnimFrame <= stage9 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage10 = stage9 + animStep + 1;
                    if (winAnimFrame >= stage10 && winAnimFrame <= stage10 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage11 = stage10 + animStep + 1;
                    if (winAnimFrame >= stage11 && winAnimFrame <= stage11 + animStep) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                    }
                    int stage12 = stage11 + animStep + 1;
                    if (winAnimFrame >= stage12) {
                        Point windowCenter = cellCenter(winCell1);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell2);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell3);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        windowCenter = cellCenter(winCell4);
                        painter.drawSprite(SpriteAssets.decor1, windowCenter.x - 4, windowCenter.y - 3);
                        // This branch runs on every frame from 60 on, and endStarted makes the
                        // result task post only once. The turn flag was not flipped on the win, so
                        // true posts RedWinTask and false posts YellowWinTask.
                        if (!endStarted) {
                            endStarted = true;
                            FourInARow.currentActivity.runOnUiThread(FourInARow.redTurn ? new RedWinTask(this) : new YellowWinTask(this));
                        }
                    }
                    // Grows on every frame while won stays true; only placePiece and resetGame set
                    // it back to 0.
                    winAnimFrame++;
                }
                frameCount++;
                // lockCanvas returns null when the surface is not available; that frame then
                // reaches only the buffer.
                Canvas lockCanvas = getHolder().lockCanvas();
                if (lockCanvas != null) {
                    // The clip bounds of the surface canvas become the destination, so the buffer
                    // is stretched over the whole surface.
                    lockCanvas.getClipBounds(dstRect);
                    lockCanvas.drawBitmap(buffer, bufferRect, dstRect, null);
                    getHolder().unlockCanvasAndPost(lockCanvas);
                }
            }
        }
    }

    /**
     * Checks whether the piece just written at dropIndex completes four in a row for player. On a
     * win it starts the highlight and posts a UI-thread task that schedules the result with winner
     * 2 when redTurn is false and 1 otherwise, then sets finished to block touches. The caller
     * must write the cell first, and redTurn must still belong to the mover.
     */
    public final boolean placePiece(byte player) {
        if (ConnectFourSolver.hasFourInRow(dropIndex, player, FourInARow.board, true)) {
            winAnimFrame = 0;
            won = true;
            FourInARow.currentActivity.runOnUiThread(!FourInARow.redTurn ? new Runnable() {
                @Override
                public void run() {
                    scheduleGameEnd(BoardView.this, 2);
                    finished = true;
                }
            } : new Runnable() {
                @Override
                public void run() {
                    scheduleGameEnd(BoardView.this, 1);
                    finished = true;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Maps a flat cell index to its centre in logical pixels. x = 60 + col * cellWidth and y = 105
     * + row * 110, each shifted by a fixed per-column or per-row offset. Example: cell 38 (row 5,
     * column 3) gives x = 60 + 306 - 6 = 360 and y = 105 + 550 + 2 = 657.
     */
    public final Point cellCenter(byte cell) {
        byte row = (byte) (cell / 7);
        byte col = (byte) (cell % 7);
        int x = col == 0 ? 60 : 60 + (col * this.cellWidth);
        int y = row == 0 ? 105 : 105 + (row * 110);
        if (row == 0) {
            y += 47;
        }
        if (row == 1) {
            y += 37;
        }
        if (row == 2) {
            y += 29;
        }
        if (row == 3) {
            y += 19;
        }
        if (row == 4) {
            y += 10;
        }
        if (row == 5) {
            y += 2;
        }
        if (col == 0) {
            x -= 3;
        }
        if (col == 1) {
            x -= 3;
        }
        if (col == 2) {
            x -= 5;
        }
        if (col == 3) {
            x -= 6;
        }
        if (col == 4) {
            x -= 6;
        }
        if (col == 5) {
            x -= 7;
        }
        if (col == 6) {
            x -= 8;
        }
        return new Point(x, y);
    }

    /**
     * Clears the board for a new game. Player 1 (turn flag true) moves first, and useSearch
     * selects the minimax path for the computer.
     */
    public void resetGame() {
        for (byte row = 0; row < 6; row = (byte) (row + 1)) {
            for (byte col = 0; col < 7; col = (byte) (col + 1)) {
                FourInARow.board[row][col] = 0;
            }
        }
        needsReset = true;
        FourInARow.redTurn = true;
        this.moveCount = (byte) 0;
        this.finished = false;
        // Each reset turns search back on, whatever path getNextMove used before.
        FourInARow.useSearch = true;
        this.won = false;
        this.winAnimFrame = 0;
        this.endStarted = false;
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }

    /**
     * Registers the turn callback. Passing null turns notifications off, since both callers check
     * for it.
     */
    public void setOnPlayed(TurnListener turnListener) {
        this.listener = turnListener;
    }

    @Override
    public void onTurnChanged(boolean byPlayer, boolean yellowTurn) {
    }
}
