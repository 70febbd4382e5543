/*
 * Draws an 8×8 Reversi board on a surface from a background thread, animates placed and captured
 * discs, takes taps as moves and, when the computer plays owner 2, picks its move by a
 * breadth-first search. The board, the turn flag and the busy, boardReady and gameOver flags are
 * statics in ReversiActivity, shared between the UI thread (touches, setupGame) and the game
 * thread started in surfaceCreated. Each pass of run draws the background into an off-screen
 * bitmap, advances any flip animation, lets the computer move, draws discs and hints, then copies
 * the bitmap to the screen. A move sets busy and places a disc; the loop flips the captured discs
 * through eleven phases and only then switches the turn and clears busy.
 */
package reversi.board;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import util.MotionMath;

import telrolix.ir.twoplayers.reversi.ReversiActivity;
import telrolix.ir.twoplayers.reversi.resultActivitysreversi;

import java.util.ArrayList;
import java.util.List;

import search.SearchQueue;
import rules.MoveFinder;
import model.BoardState;
import model.Cell;
import model.Hint;

/**
 * Surface view that draws the Reversi board, runs the game loop and
 * searches the computer player's moves.
 */
public class BoardView extends SurfaceView implements View.OnTouchListener, Runnable, OnPlayedListener {

	public Object lock;
	public Thread gameThread;
	/**
	 * Written by the UI thread in surfaceDestroyed and setupGame and read on each pass of run;
	 * volatile so the game thread sees the change and leaves its loop.
	 */
	public volatile boolean stopped;
	
	public BoardRenderer renderer;
	/**
	 * Off-screen frame that all drawing in run goes to; sourceRect covers the whole of it and
	 * destRect takes the screen canvas's clip bounds, so each frame is scaled to fit the surface.
	 */
	public Bitmap buffer;
	public Rect sourceRect;
	public Rect destRect;

	public OnPlayedListener listener;

	public int passCount = 0;
	/**
	 * Squares of the discs captured by the last move, each as row*8+col, so row 2 col 5 is 21;
	 * they are rewritten on each pass while phase runs.
	 */
	public List<Byte> pendingFlips;
	/**
	 * Flip phase of the captured discs: set to 1 when a move starts and raised to 12, at which the
	 * turn passes; it is also the frame number stored in each captured Cell.
	 */
	public int phase = 0;
	/**
	 * Passes left in the current phase, counted from 2 down to 0, so each phase is drawn twice and
	 * a full flip takes 11 × 2 = 22 passes.
	 */
	public int flipFrames = 2;
	/**
	 * Square the computer picked, as row*8+col, or -1 when it had no move; read again when its
	 * sliding disc lands, to find the discs it captures.
	 */
	public byte chosenMove;
	public boolean touched = false;

	public BoardView(Context context, int width, int height, Activity activity) {
		super(context);
		// With one player the first board image is used, otherwise the second; flip frames load
		// with the flag true and the board with false, which BitmapAssets.load interprets.
		if(ReversiActivity.numberofplayer==1)
			BitmapAssets.board = BitmapAssets.load("boardotello1.png", false);
		else
			BitmapAssets.board = BitmapAssets.load("boardotello2.png", false);
		// Eleven frames each way: blackToWhite frames are drawn for owner 2 discs and whiteToBlack
		// frames for owner 1; frame 11 is also the resting look of a disc.
		BitmapAssets.blackToWhite1 = BitmapAssets.load("bw1.png", true);
		BitmapAssets.blackToWhite2 = BitmapAssets.load("bw2.png", true);
		BitmapAssets.blackToWhite3 = BitmapAssets.load("bw3.png", true);
		BitmapAssets.blackToWhite4 = BitmapAssets.load("bw4.png", true);
		BitmapAssets.blackToWhite5 = BitmapAssets.load("bw5.png", true);
		BitmapAssets.blackToWhite6 = BitmapAssets.load("bw6.png", true);
		BitmapAssets.blackToWhite7 = BitmapAssets.load("bw7.png", true);
		BitmapAssets.blackToWhite8 = BitmapAssets.load("bw8.png", true);
		BitmapAssets.blackToWhite9 = BitmapAssets.load("bw9.png", true);
		BitmapAssets.blackToWhite10 = BitmapAssets.load("bw10.png", true);
		BitmapAssets.blackToWhite11 = BitmapAssets.load("bw11.png", true);
		BitmapAssets.whiteToBlack1 = BitmapAssets.load("wb1.png", true);
		BitmapAssets.whiteToBlack2 = BitmapAssets.load("wb2.png", true);
		BitmapAssets.whiteToBlack3 = BitmapAssets.load("wb3.png", true);
		BitmapAssets.whiteToBlack4 = BitmapAssets.load("wb4.png", true);
		BitmapAssets.whiteToBlack5 = BitmapAssets.load("wb5.png", true);
		BitmapAssets.whiteToBlack6 = BitmapAssets.load("wb6.png", true);
		BitmapAssets.whiteToBlack7 = BitmapAssets.load("wb7.png", true);
		BitmapAssets.whiteToBlack8 = BitmapAssets.load("wb8.png", true);
		BitmapAssets.whiteToBlack9 = BitmapAssets.load("wb9.png", true);
		BitmapAssets.whiteToBlack10 = BitmapAssets.load("wb10.png", true);
		BitmapAssets.whiteToBlack11 = BitmapAssets.load("wb11.png", true);
		
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		sourceRect = new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
		destRect = new Rect();
		
		Canvas bufferCanvas = new Canvas(buffer);
		// The renderer's canvas wraps buffer, so renderer.draw never touches the screen; only the
		// flush at the end of each pass does.
		renderer = new BoardRenderer(bufferCanvas);
		
		getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				setOnTouchListener(BoardView.this);
				// surfaceCount counts surface creations. The board is set up only on the first one, so a
				// recreated surface resumes the current game.
				ReversiActivity.surfaceCount++;
				lock=new Object();
				if (ReversiActivity.surfaceCount == 1) {
					synchronized (lock) {

					}
					// Every square starts empty, as owner 0 with frame 0, before the four centre
					// discs are set.
					for (int i = 0; i < 8; i++) {
						for (int j = 0; j < 8; j++) {
							ReversiActivity.boardCells[i][j] = new Cell((byte) 0, (byte) 0);
						}
					}
					
					// starting position
					ReversiActivity.boardCells[3][3] = new Cell((byte) 2, (byte) 0);
					ReversiActivity.boardCells[4][4] = new Cell((byte) 2, (byte) 0);
					ReversiActivity.boardCells[3][4] = new Cell((byte) 1, (byte) 0);
					ReversiActivity.boardCells[4][3] = new Cell((byte) 1, (byte) 0);
					
					for (int i = 0; i < 8; i++) {
						for (int j = 0; j < 8; j++) {
							// boardBackup gets new Cell objects copied from the board, so later
							// changes to boardCells do not reach it.
							ReversiActivity.boardBackup[i][j] = new Cell(ReversiActivity.boardCells[i][j].owner, ReversiActivity.boardCells[i][j].frame);
						}
					}
					
					// Created only on the first surface; a recreated surface keeps the list from
					// the running game.
					pendingFlips=new ArrayList<Byte>();
				}
				stopped = false;
				// A new thread is started each time the surface comes up; surfaceDestroyed joins
				// the old one first, so one loop runs at a time.
				gameThread = new Thread(BoardView.this, "Game Thread");
				gameThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {	
			}
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				stopped = true;
				boolean retry = true;
				// An interrupt is swallowed and join is tried again, so the UI thread waits until
				// the loop notices stopped and ends its pass.
				while(retry && gameThread.isAlive()) {
					try {
						gameThread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}			
		});
	}
	/**
	 * Returns true at the first square with owner 0 and false only when all 64 squares are taken;
	 * it reads the shared board in ReversiActivity.
	 */
	public static boolean hasEmptySquare(BoardView boardView) {
		for (byte rowIndex = 0; rowIndex < 8; rowIndex++) {
			for (byte colIndex = 0; colIndex < 8; colIndex++) {
				if (ReversiActivity.boardCells[rowIndex][colIndex].owner == 0) {
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public void run() {
		
		
		while(!stopped) {
			// While gameOver is set the pass ends at once and nothing is drawn; the loop keeps
			// turning until stopped is set.
			if(ReversiActivity.gameOver){
				continue;
			}
			// Draw the board background into the back buffer
			renderer.draw(BitmapAssets.board, 0, 0);
			
			
			// Advance the flip animation of the captured discs
			
			if(pendingFlips.size()>0 && phase!=12){
				// Captured discs take the colour of the side to move, black being owner 1; the
				// turn is switched only after the last phase, so this is still the side that
				// moved.
				byte owner = 2;
				if (ReversiActivity.blackToMove)
					owner = 1;
				for (byte i = 0; i < pendingFlips.size(); i++) {
					byte f_index = pendingFlips.get(i);
					byte f_rowIndex = (byte) (f_index / 8);
					byte f_colIndex = (byte) (f_index % 8);
					Cell flip = null;
					// flipFrames is 1 or 2 here, so each captured cell gets frame = phase; phase
					// 5, for instance, draws frame 5 of its flip.
					if(flipFrames==11)
						flip = new Cell(owner,(byte) 0);
					else
						flip = new Cell(owner,(byte) phase);
					ReversiActivity.boardCells[f_rowIndex][f_colIndex]=flip;
				}
				// Trace from a new move: phase 1, flipFrames 2 → 1; next pass 1 → 0, so phase
				// becomes 2 and flipFrames 2 again; after the second pass of phase 11, phase
				// reaches 12.
				if(--flipFrames==0){
					phase++;
					flipFrames=2;
				}
				// Only here, after the last phase, does the turn pass to the other side and the
				// board accept touches again. Hints come back once FillDoneRunnable has shown
				// the new scores on the UI thread.
				if (phase ==12) {
					switchTurn();
                    pendingFlips.clear();
					ReversiActivity.busy = false;
					ReversiActivity.activity.runOnUiThread(new FillDoneRunnable(this));
				}
			}
			// Computer's turn: search for the best move
			if (!ReversiActivity.busy && ReversiActivity.isaiplayer && !ReversiActivity.gameOver && ReversiActivity.blackToMove == false) {
				
				// cell2 is the live board, not a copy; it is only read here, and each node gets
				// its own Cell objects.
				Cell[][] cell2 = ReversiActivity.boardCells;
				// Holds only the leaves of the search tree: root moves first, then children
				// replace the nodes they expand.
				SearchQueue.nodes=new ArrayList<BoardState>();

				List<Byte> moves_cpu = MoveFinder.legalMoves(cell2,(byte) 2);
				byte curMove_cpu = -1;
				// With no legal move curMove_cpu stays -1, which counts below as the computer
				// passing.
				if(moves_cpu.size()!=0)
				{
					// one node for each legal move of the computer
					for(byte x=0;x<moves_cpu.size();x++)
					{
						curMove_cpu=moves_cpu.get(x);
						BoardState node=new BoardState();
						// Only occupied squares are copied, each with frame 0; empty squares stay
						// as BoardState sets them up.
						for(byte f=0;f<8;f++)
							for(byte k=0;k<8;k++)
							{
								if(cell2[f][k].owner != 0)
									node.cells[f][k]=new Cell(cell2[f][k].owner,(byte) 0);
							}       	        	
						// move records the root move; every descendant copies it, so any leaf
						// tells which first computer move leads to it.
						node.move=curMove_cpu;
						node.cells[curMove_cpu/8][curMove_cpu%8]=new Cell((byte) 2,(byte) 0);

						// The captured discs are turned to owner 2 on this copy only; the live
						// board is untouched by the search.
						List<Byte> flips=MoveFinder.flippedBy(node.cells, curMove_cpu, (byte) 2);
						for(byte i=0;i<flips.size();i++)
						{
							byte flip=flips.get(i);
							node.cells[flip/8][flip%8]=new Cell((byte) 2,(byte) 0);
						}
						SearchQueue.nodes.add(node);
					}
					// expand level by level, alternating players, until the depth or node limit is reached
					byte humanPly=0;
					// The search grows the tree one ply per pass, at most 10 plies. It stops early
					// once the node count goes past Level, so that value caps the work, not
					// wall-clock time.
					for(int h=0;h<10 && SearchQueue.nodes.size()<=ReversiActivity.Level;h++)
					{
						// humanPly alternates, so the first expansion plays the human side (owner 1)
						// and the next plays the computer (owner 2).
						humanPly^=1;
						// size is the number of nodes in the ply being expanded; children appended
						// after it wait for the next pass of the outer loop.
						int size=SearchQueue.nodes.size();
						// The node-count check also stops a ply midway, so the last ply may be
						// only partly expanded; nodes left unexpanded are scored with the other
						// leaves.
						for(int i=0;i<size && SearchQueue.nodes.size()<=ReversiActivity.Level;i++)
						{
							Cell[][] cell3=SearchQueue.nodes.get(i).cells;
							List<Byte> moves_cpu2;
							if(humanPly!=0)
								moves_cpu2 = MoveFinder.legalMoves(cell3,(byte) 1);
							else
								moves_cpu2 = MoveFinder.legalMoves(cell3,(byte) 2);
							// A side with no move passes, and the node is left unexpanded. Only
							// when the other side also has no move is the node marked terminal,
							// scored 200 if the computer has more discs, -200 if fewer, 0 if even.
							if(moves_cpu2.size()==0)
							{
								if(humanPly!=0)
									moves_cpu2 = MoveFinder.legalMoves(cell3,(byte) 2);
								else
									moves_cpu2 = MoveFinder.legalMoves(cell3,(byte) 1);
								// neither side can move: the game ends here
								if(moves_cpu2.size()==0)
								{
									int lead=0;
									for(byte f=0;f<8;f++)
										for(byte k=0;k<8;k++)
											lead+=cell3[f][k].owner==2 ? 1 : cell3[f][k].owner==1 ? -1 : 0;
									SearchQueue.nodes.get(i).terminal=true;
									SearchQueue.nodes.get(i).score=lead>0 ? 200 : lead<0 ? -200 : 0;
								}
							}
							else
							{
								// parent copies the node's occupied squares and root move before
								// the node is removed from the list.
								BoardState parent=new BoardState();
								for(byte h2=0;h2<8;h2++)
								{
									for(byte j=0;j<8;j++)
									{
										if(SearchQueue.nodes.get(i).cells[h2][j].owner != 0)
											parent.cells[h2][j]=new Cell(SearchQueue.nodes.get(i).cells[h2][j].owner,(byte) 0);

									}
								}
								parent.move=SearchQueue.nodes.get(i).move;
								SearchQueue.nodes.remove(i);
								// The next node of this ply has moved down to i, and the ply is
								// one node shorter, so its children are not expanded in this pass.
								i--;
								size--;
								// One child per legal move of this ply's side, each a fresh copy
								// of parent with that move and its captures applied; children stop
								// once the node count passes Level.
								for(int k=0;k<moves_cpu2.size() && SearchQueue.nodes.size()<=ReversiActivity.Level;k++)
								{
									byte index_cpu=moves_cpu2.get(k);
									BoardState child=new BoardState();
									for(byte h2=0;h2<8;h2++)
										for(byte j=0;j<8;j++)
										{
											if(parent.cells[h2][j].owner != 0)
												child.cells[h2][j]=new Cell(parent.cells[h2][j].owner,(byte) 0);
										}       	        	
									child.move=parent.move;
									if(humanPly !=0)
										child.cells[index_cpu/8][index_cpu%8]=new Cell((byte) 1,(byte) 0);
									else
										child.cells[index_cpu/8][index_cpu%8]=new Cell((byte) 2,(byte) 0);
									List<Byte> flips=MoveFinder.flippedBy(child.cells, index_cpu, humanPly==0 ? (byte) 2 : (byte) 1);
									for(byte h3=0;h3<flips.size();h3++)
									{
										byte flip=flips.get(h3);
										if(humanPly!=0)
											child.cells[flip/8][flip%8] = new Cell((byte) 1,(byte) 0);
										else
											child.cells[flip/8][flip%8] = new Cell((byte) 2,(byte) 0);
									}
									SearchQueue.nodes.add(child);
								}
							}
						}
					}

					// Non-terminal leaves score the sum of positionWeights under computer discs
					// minus those under human discs; weights 10 and 3 with a computer and a human
					// disc give 7. Terminal leaves keep 200, -200 or 0. The highest score wins;
					// with strict > a tie keeps the earlier node.
					int bestIndex=0;
					int bestNumPieces=0;

					for(int x=0;x<SearchQueue.nodes.size();x++)
					{
						int numPieces;
						if(!SearchQueue.nodes.get(x).terminal)
						{
							// weighted position score of the computer's discs
							int evaluation=0;
							numPieces=0;
							for(byte i=0;i<8;i++)
								for(byte j=0;j<8;j++)
								{
									if(SearchQueue.nodes.get(x).cells[i][j].owner != 0)
									{
										if(SearchQueue.nodes.get(x).cells[i][j].owner == 2)
											numPieces++;
										byte weight=ReversiActivity.positionWeights[i][j];
										if(SearchQueue.nodes.get(x).cells[i][j].owner == 2)
										{
											evaluation+=weight;
										}
										else
										{
											evaluation-=weight;
										}
									}
								}
							SearchQueue.nodes.get(x).score=evaluation;
						}
						else
						{
							numPieces=0;
						}

						if(numPieces>bestNumPieces)
							bestNumPieces=numPieces;
						
						if(SearchQueue.nodes.get(x).score>SearchQueue.nodes.get(bestIndex).score)
						{
							bestIndex=x;
						}
					}

					// The best leaf's move is the first computer move of its line, so this is the
					// square actually played.
					curMove_cpu=SearchQueue.nodes.get(bestIndex).move;
					Log.i("ddddeee","node size = "+SearchQueue.nodes.size());
					// Cleared so the next search starts from an empty list.
					SearchQueue.nodes.clear();
					System.gc();
				}
				
				chosenMove=curMove_cpu;

				// Passing switches the turn; passCount also counts empty human turns from the hint
				// step, so two in a row end the game, otherwise NoMoveRunnable runs on the UI
				// thread.
				if(curMove_cpu == -1)
				{
					++passCount;
					switchTurn();
					if (passCount >= 2) {
						finishGame();
					} else
						ReversiActivity.activity.runOnUiThread(new NoMoveRunnable(this));
				}
				else{
					passCount = 0;
					// busy blocks touches and a new search until phase 12 clears it; boardReady
					// false stops hints from being drawn meanwhile.
					ReversiActivity.busy = true;
					ReversiActivity.boardReady = false;
					// This branch only runs when blackToMove is false, so owner 2 is placed,
					// marked flipping.
					if (ReversiActivity.blackToMove) {
						Cell temp = new Cell((byte) 1,(byte) 0);
						// flipping makes the draw step slide the disc from its drawX/drawY to its
						// square before any captured disc flips.
						temp.flipping=true;
						ReversiActivity.boardCells[curMove_cpu/8][curMove_cpu%8] = temp;	}
					else{
						Cell temp = new Cell((byte) 2,(byte) 0);
						temp.flipping=true;
						ReversiActivity.boardCells[curMove_cpu/8][curMove_cpu%8] = temp;
					}
				}
			}
			
			// Draw owned cells

			for (byte rowIndex = 0; rowIndex < 8; rowIndex++) {
				for (byte colIndex = 0; colIndex < 8; colIndex++) {
					Cell[][] cells = ReversiActivity.boardCells;
					Cell cell = cells[rowIndex][colIndex];
					if (cell.owner != 0) {
					 // Pixel position on a 125-unit grid shifted 24 in, pulled back by 5*col-2 for
					 // columns 1 to 7 and likewise for rows; column 3 gives 3*125+24-13 = 386, so
					 // squares are about 120 apart after the first.
					 int x_2 = colIndex * 125+24;
					 int y_2 = rowIndex * 125+24;
						 if (colIndex==1)
							x_2-=3;
						if (colIndex==2)
							x_2-=8;
						if (colIndex==3)
							x_2-=13;
						if (colIndex==4)
							x_2-=18;
						if (colIndex==5)
							x_2-=23;
						if (colIndex==6)
							x_2-=28;
						if (colIndex==7)
							x_2-=33;
						if (rowIndex==1)
							y_2-=3;
						if (rowIndex==2)
							y_2-=8;
						if (rowIndex==3)
							y_2-=13;
						if (rowIndex==4)
							y_2-=18;
						if (rowIndex==5)
							y_2-=23;
						if (rowIndex==6)
							y_2-=28;
						if (rowIndex==7)
							y_2-=33;

					Point topleft =new Point(x_2, y_2);
					// For a disc at rest, frames 0 and 11 draw the same final image for its owner;
					// frames 1 to 10 are the mid-flip images.
					if(!cell.flipping) {
							if (cell.owner == 1) {
								if(cell.frame==0)
									renderer.draw(BitmapAssets.whiteToBlack11,topleft.x,topleft.y);
								if(cell.frame==1)
									renderer.draw(BitmapAssets.whiteToBlack1,topleft.x,topleft.y);
								if(cell.frame==2)
									renderer.draw(BitmapAssets.whiteToBlack2,topleft.x,topleft.y);
								if(cell.frame==3)
									renderer.draw(BitmapAssets.whiteToBlack3,topleft.x,topleft.y);
								if(cell.frame==4)
								renderer.draw(BitmapAssets.whiteToBlack4,topleft.x,topleft.y);
								if(cell.frame==5)
								renderer.draw(BitmapAssets.whiteToBlack5,topleft.x,topleft.y);
								if(cell.frame==6)
								renderer.draw(BitmapAssets.whiteToBlack6,topleft.x,topleft.y);
								if(cell.frame==7)
								renderer.draw(BitmapAssets.whiteToBlack7,topleft.x,topleft.y);
								if(cell.frame==8)
								renderer.draw(BitmapAssets.whiteToBlack8,topleft.x,topleft.y);
								if(cell.frame==9)
								renderer.draw(BitmapAssets.whiteToBlack9,topleft.x,topleft.y);
								if(cell.frame==10)
								renderer.draw(BitmapAssets.whiteToBlack10,topleft.x,topleft.y);
								if(cell.frame==11)
								renderer.draw(BitmapAssets.whiteToBlack11,topleft.x,topleft.y);
							}
							else
							{
								if(cell.frame==0)
									renderer.draw(BitmapAssets.blackToWhite11,topleft.x,topleft.y);
								if(cell.frame==1)
									renderer.draw(BitmapAssets.blackToWhite1,topleft.x,topleft.y);
								if(cell.frame==2)
									renderer.draw(BitmapAssets.blackToWhite2,topleft.x,topleft.y);
								if(cell.frame==3)
									renderer.draw(BitmapAssets.blackToWhite3,topleft.x,topleft.y);
								if(cell.frame==4)
								renderer.draw(BitmapAssets.blackToWhite4,topleft.x,topleft.y);
								if(cell.frame==5)
								renderer.draw(BitmapAssets.blackToWhite5,topleft.x,topleft.y);
								if(cell.frame==6)
								renderer.draw(BitmapAssets.blackToWhite6,topleft.x,topleft.y);
								if(cell.frame==7)
								renderer.draw(BitmapAssets.blackToWhite7,topleft.x,topleft.y);
								if(cell.frame==8)
								renderer.draw(BitmapAssets.blackToWhite8,topleft.x,topleft.y);
								if(cell.frame==9)
								renderer.draw(BitmapAssets.blackToWhite9,topleft.x,topleft.y);
								if(cell.frame==10)
								renderer.draw(BitmapAssets.blackToWhite10,topleft.x,topleft.y);
								if(cell.frame==11)
								renderer.draw(BitmapAssets.blackToWhite11,topleft.x,topleft.y);
							}
					}
						else{
							// Slide the placed disc towards its square; once there, start flipping the captured discs
							int i=cell.drawX;
							int j=cell.drawY;

							// Coming straight from above or the left, the disc moves 4 per pass;
							// otherwise the axis with the larger target moves 15 per pass and
							// MotionMath.advance gives the other.
							if (i == topleft.x && j < topleft.y) {
								j += 4;
								if (j > topleft.y)
									j = topleft.y;
							} else if (j == topleft.y && i < topleft.x) {
								i += 4;
								if (i > topleft.x)
									i = topleft.x;
							} else if (topleft.x > topleft.y) {
								if (i < topleft.x)
									i += 15;
								if (j < topleft.y)
									j = MotionMath.advance(topleft.y, 15, topleft.x, j);
							} else {
								if (j < topleft.y)
									j += 15;
								if (i < topleft.x)
									i = MotionMath.advance(topleft.x, 15, topleft.y, i);
							}
							// Clamping to the target means a position past the square snaps onto
							// it; the disc only ever moves right and down.
							if (i > topleft.x)
								i = topleft.x;
							if (j > topleft.y)
								j = topleft.y;

							cells[rowIndex][colIndex].drawX = i;
							cells[rowIndex][colIndex].drawY = j;
							if (cell.owner == 1)
								renderer.draw(BitmapAssets.whiteToBlack11, i, j);
							else
								renderer.draw(BitmapAssets.blackToWhite11, i, j);
							// Landing ends the slide and starts the flip at phase 1, with the
							// discs flippedBy finds for chosenMove as owner 2; only the computer's
							// disc slides, since a tapped disc is placed without flipping.
							if (cell.drawX == topleft.x && cell.drawY == topleft.y) {
								cells[rowIndex][colIndex].flipping = false;
								flipFrames=2;
								phase=1;
								pendingFlips = MoveFinder.flippedBy(cells, chosenMove,(byte) 2);
							}
						}
					}
				}
			}
			
			// Draw hints for the player to move
			if (ReversiActivity.isaiplayer && !ReversiActivity.blackToMove) {
				// the computer moves by itself
			} else if (ReversiActivity.boardReady) {
				
				List<Hint> hints;
				if (ReversiActivity.blackToMove)
					hints=MoveFinder.hints(ReversiActivity.boardCells, (byte) 1);
				else
					hints=MoveFinder.hints(ReversiActivity.boardCells, (byte) 2);
				for (byte p = 0; p < hints.size(); p++) {
					// Any hint resets passCount, so only empty turns that follow each other add up
					// to a game end.
					passCount = 0;
					Hint hintToDraw = hints.get(p);

					byte rowIndex = hintToDraw.row;
					byte colIndex = hintToDraw.col;

					// The '+' is drawn 60 across and 95 down within the square (95 is the text
					// baseline), with the same per-column and per-row pull-back as the discs.
					int x_2 = colIndex * 125+60;
					 int y_2 = rowIndex * 125+95;
						 if (colIndex==1)
							x_2-=3;
						if (colIndex==2)
							x_2-=8;
						if (colIndex==3)
							x_2-=13;
						if (colIndex==4)
							x_2-=18;
						if (colIndex==5)
							x_2-=23;
						if (colIndex==6)
							x_2-=28;
						if (colIndex==7)
							x_2-=33;
						if (rowIndex==1)
							y_2-=3;
						if (rowIndex==2)
							y_2-=8;
						if (rowIndex==3)
							y_2-=13;
						if (rowIndex==4)
							y_2-=18;
						if (rowIndex==5)
							y_2-=23;
						if (rowIndex==6)
							y_2-=28;
						if (rowIndex==7)
							y_2-=33;

					Point topleft =new Point(x_2, y_2);


					renderer.paint.setTextSize(50.0F);
					renderer.canvas.drawText("+", topleft.x, topleft.y, renderer.paint);
				}
			
				// The side to move has no legal square: the first time the turn passes and
				// EmptyTurnRunnable runs on the UI thread; a second empty turn in a row ends the
				// game.
				if (hints.size() == 0) {
					
					passCount += 1;
					if (passCount >= 2) {
						finishGame();
					} else {
						switchTurn();
						ReversiActivity.activity.runOnUiThread(new EmptyTurnRunnable(this));
					}
				}
			}
			
			// Flush back buffer to front screen buffer
			Canvas canvas = getHolder().lockCanvas();
			if(canvas != null) {
				canvas.getClipBounds(destRect);
				canvas.drawBitmap(buffer, sourceRect, destRect, null);
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public void setBusy(boolean busy, boolean shouldSwitchTurn) {
	}
	/**
	 * Black is owner 1, so true means owner 1 moves.
	 */
	public final void switchTurn() {
		ReversiActivity.blackToMove = !ReversiActivity.blackToMove;
	}

	public final void finishGame() {
		// This runs at most once per game. Setting gameOver also makes the game loop skip
		// drawing and blocks touches.
		if(ReversiActivity.gameOver)
			return;
		// busy is set too, so neither the search nor onTouch starts another move.
		ReversiActivity.gameOver=true;
		ReversiActivity.busy=true;
		// Exactly one of the three comparisons holds, so one result screen starts: who 1 when
		// blackscore is higher, 2 when whitescore is, 3 on a tie. The Handler is made on the UI
		// thread inside runOnUiThread, so the start runs there after 2000 ms.
		if(ReversiActivity.blackscore > ReversiActivity.whitescore)
		{
			ReversiActivity.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(ReversiActivity.mainActivity, resultActivitysreversi.class);
							intent.putExtra("who",1);
							ReversiActivity.mainActivity.startActivityForResult(intent, 100);
						}
					}, 2000);
				}
			});
		}
		if(ReversiActivity.blackscore < ReversiActivity.whitescore)
		{
			ReversiActivity.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(ReversiActivity.mainActivity, resultActivitysreversi.class);
								intent.putExtra("who",2);
								ReversiActivity.mainActivity.startActivityForResult(intent, 100);
							}
						}, 2000);
					}
				});
			}
		if(ReversiActivity.blackscore == ReversiActivity.whitescore)
		{
			ReversiActivity.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(ReversiActivity.mainActivity, resultActivitysreversi.class);
								intent.putExtra("who",3);
								ReversiActivity.mainActivity.startActivityForResult(intent, 100);
							}
						}, 2000);
					}
				});
			}		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed while a move animates or the game has ended.
		if (ReversiActivity.gameOver || ReversiActivity.busy)
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			byte index;
			byte row;
			byte col;
			touched = true;
			Log.i("ffff", "touch up");
			// The touch becomes a fraction of the view, scaled to 0..1000 with 125 per square; a
			// tap at 0.40 of the width gives 400 and column 3, independent of the disc drawing
			// offsets.
			float x = event.getX() / v.getWidth();
			float y = event.getY() / v.getHeight();
			// While the computer thinks, taps wait for its move.
			if (ReversiActivity.isaiplayer && !ReversiActivity.blackToMove)
				return true;
			x *= 1000;
			y *= 1000;
			
			col = (byte) ((int) x / 125);
			row = (byte) ((int) y / 125);
			// A touch at the very edge gives 1000/125 = 8 and is rejected here.
			if (row <= 7 && col <= 7 && row >= 0 && col >= 0)
				index = (byte) (row * 8 + col);
			else
				return false;
			
			byte owner = 2;
			
			if (ReversiActivity.blackToMove)
				owner = 1;
			
			// Only squares in legalMoves count; any other tap is logged and ignored, and the touch
			// is still consumed.
			List<Byte> moves=MoveFinder.legalMoves(ReversiActivity.boardCells, owner);
			
			if (moves.contains(index)) {
				Log.i("ffff", "is valid and index = " + index + " ,row = " + row
						+ " , col = " + col);
				// Same handoff as a computer move: busy and boardReady stay set until phase 12
				// passes the turn; the disc has no flipping flag, so it shows at once and its
				// captures flip from the next pass.
				ReversiActivity.busy = true;
				ReversiActivity.boardReady = false;
				if (ReversiActivity.blackToMove) {
					ReversiActivity.boardCells[row][col] = new Cell((byte) 1,(byte) 0);
				} else{
					ReversiActivity.boardCells[row][col] = new Cell((byte) 2,(byte) 0);
				}
				flipFrames = 2;
				phase = 1;
				pendingFlips = MoveFinder.flippedBy(ReversiActivity.boardCells, index,
						owner);
				
			} else
				Log.i("ffff", "is NOT valid and index = " + index + " ,row = "
						+ row + " , col = " + col);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX() / v.getWidth();
			if (ReversiActivity.isaiplayer) {
			}
			float y = event.getY() / v.getHeight();
		}
		return true;
	}
	public void setOnPlayed(OnPlayedListener listener) {
		this.listener=listener;
	}

	/**
	 * Puts the board's own state back for a new game. resetGame calls it on the UI thread before
	 * it rebuilds the grid, so a running game thread is stopped first (a search or flip of the
	 * old game then never lands on the new board) and started again once resetGame is done.
	 */
	public void setupGame() {
		final Thread oldThread = gameThread;
		// A stopped or never-started thread is not joined or restarted; when it is alive, the join
		// below blocks the UI thread until the loop ends its pass.
		boolean running = oldThread != null && oldThread.isAlive();
		if (running) {
			stopped = true;
			boolean retry = true;
			while (retry) {
				try {
					oldThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}
		passCount = 0;
		// A fresh list, so no flips queued by the old game reach the new board.
		pendingFlips = new ArrayList<Byte>();
		phase = 0;
		flipFrames = 2;
		touched = false;
		if (running) {
			// post queues the restart on the UI thread, so it runs after the current caller
			// returns rather than at once.
			post(new Runnable() {
				@Override
				public void run() {
					// Not if the surface has been recreated meanwhile: that started its own thread.
					if (gameThread == oldThread) {
						stopped = false;
						gameThread = new Thread(BoardView.this, "Game Thread");
						gameThread.start();
					}
				}
			});
		}
	}
}
