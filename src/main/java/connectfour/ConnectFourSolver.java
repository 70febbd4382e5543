/*
 * Static helpers that BoardView's search combines: win tests, finding a winning or dangerous
 * column, listing landing cells and a heuristic score. Everything rests on hasFourInRow, which
 * tests a cell as if player's piece were on it without writing to the board, and on landingRow,
 * which finds where a dropped piece stops. All scores use one sign rule, positive for player 2, so
 * a win score and a heuristic score can be compared directly.
 */
package connectfour;

/**
 * The rules and the computer's judgement of a connect-four board: a byte[6][7] with row 0 at the
 * top, cells holding 0 (empty), 1 (red, the player) or 2 (yellow, the CPU). A flat cell index is
 * row * 7 + column. Every method works on the board it is given; trial pieces are taken back
 * before it returns.
 */
public class ConnectFourSolver {

    /**
     * The score of a won board, positive when player 2 has four. It stays below the 500025 that
     * BoardView.minimax starts its layers from and above any scoreBoard value.
     */
    public static final int WIN_SCORE = 100000;

    // The four line directions as (row step, column step): across, down and both diagonals.
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};

    /**
     * True when the piece of player at cell, together with player's pieces next to it, makes four
     * or more in one line. The cell itself counts as player's. With record set, the flat indices
     * of four cells of that line go to BoardView.winCell1..4 for the win animation.
     */
    public static boolean hasFourInRow(byte cell, byte player, byte[][] b, boolean record) {
        // Decodes the flat index; for example, cell 38 is row 5, column 3. A byte holds every
        // index up to 41.
        int row = cell / 7;
        int col = cell % 7;
        for (int[] d : DIRECTIONS) {
            // Walk back to the first piece of the line, then count forward through cell.
            int r = row;
            int c = col;
            // Only neighbours are tested, never the cell itself, so an empty cell can be tried
            // without placing a piece; isPlayer stops the walk at the board edge.
            while (isPlayer(b, r - d[0], c - d[1], player)) {
                r -= d[0];
                c -= d[1];
            }
            int count = 0;
            // The first clause lets the count step over the tried cell even when it is empty.
            // Example: red at row 5, columns 0 to 2, trying cell 38 across; the walk back reaches
            // column 0, then columns 0, 1, 2 and the tried cell give count 4.
            while (r + count * d[0] == row && c + count * d[1] == col
                    || isPlayer(b, r + count * d[0], c + count * d[1], player)) {
                count++;
            }
            if (count >= 4) {
                // Records the first four cells from the start of the run, so in a run of five the
                // recorded cells may not include cell.
                if (record) {
                    BoardView.winCell1 = (byte) (r * 7 + c);
                    BoardView.winCell2 = (byte) ((r + d[0]) * 7 + c + d[1]);
                    BoardView.winCell3 = (byte) ((r + 2 * d[0]) * 7 + c + 2 * d[1]);
                    BoardView.winCell4 = (byte) ((r + 3 * d[0]) * 7 + c + 3 * d[1]);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flat index of the landing cell where a piece of player would make four, or -1 if no
     * column gives player an immediate win.
     */
    public static int findWinningMove(byte player, byte[][] b) {
        // Columns are tried left to right, so when several win, the leftmost is returned.
        for (int col = 0; col < 7; col++) {
            int row = landingRow(b, col);
            if (row >= 0 && hasFourInRow((byte) (row * 7 + col), player, b, false)) {
                return row * 7 + col;
            }
        }
        return -1;
    }

    /**
     * For each column c a new {row, c} of its landing cell, or {-1, -1} when the column is full.
     */
    public static int[][] getTopEmptyCells(byte[][] b) {
        int[][] cells = new int[7][2];
        for (int col = 0; col < 7; col++) {
            int row = landingRow(b, col);
            cells[col][0] = row;
            // A full column gets -1 in both entries, so callers can test either one.
            cells[col][1] = row >= 0 ? col : -1;
        }
        return cells;
    }

    /**
     * WIN_SCORE when player 2 has four on the board, -WIN_SCORE when player 1 has, else 0.
     */
    public static int scoreWinner(byte[][] b) {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                byte player = b[row][col];
                // player != 0 keeps empty cells out; otherwise hasFourInRow would count a run of
                // empty cells as a line for player 0. The first four found, scanning from the top
                // row, decides the sign.
                if (player != 0 && hasFourInRow((byte) (row * 7 + col), player, b, false)) {
                    return player == 2 ? WIN_SCORE : -WIN_SCORE;
                }
            }
        }
        return 0;
    }

    /**
     * True when no cell is empty; the top row fills last.
     */
    public static boolean isBoardFull(byte[][] b) {
        for (int col = 0; col < 7; col++) {
            // Pieces stack up from row 5, so the top row can only be full once every column is.
            if (b[0][col] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * How good a board without a winner is for player 2 (positive) against player 1 (negative).
     * Every window of four cells in a line that holds pieces of one side only scores for that
     * side, more the more pieces it holds, and a piece in the middle column scores a little.
     */
    public static int scoreBoard(byte[][] b) {
        int score = 0;
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                for (int[] d : DIRECTIONS) {
                    int endRow = row + 3 * d[0];
                    int endCol = col + 3 * d[1];
                    // Skips windows that leave the board. The row step is never negative, so rows
                    // need only the bottom check. Example: row 0, column 5, across ends at column
                    // 8 and is skipped.
                    if (endRow > 5 || endCol < 0 || endCol > 6) {
                        continue;
                    }
                    int own = 0;
                    int other = 0;
                    for (int i = 0; i < 4; i++) {
                        byte cell = b[row + i * d[0]][col + i * d[1]];
                        if (cell == 2) {
                            own++;
                        } else if (cell == 1) {
                            other++;
                        }
                    }
                    // A window holding pieces of both sides scores nothing. Example: two yellow
                    // and two empty give +10, three red and one empty give -50, and an empty
                    // window adds 0.
                    if (other == 0) {
                        score += windowScore(own);
                    } else if (own == 0) {
                        score -= windowScore(other);
                    }
                }
            }
            // Runs once per row, so each piece in column 3 adds or takes 3; for example, two
            // yellow and one red there net +3.
            if (b[row][3] == 2) {
                score += 3;
            } else if (b[row][3] == 1) {
                score -= 3;
            }
        }
        return score;
    }

    /**
     * True when a piece of player 2 in column col would let player 1 win at once on the cell right
     * above it.
     */
    public static boolean isDangerousMove(byte col, byte[][] b) {
        int row = landingRow(b, col);
        // row > 0 is needed because a landing cell in row 0 has no cell above it. The piece is not
        // placed; the cell above is tested on the current board.
        return row > 0 && hasFourInRow((byte) ((row - 1) * 7 + col), (byte) 1, b, false);
    }

    /**
     * The flat index of the cell right above col's landing cell when that cell would make four for
     * player: playing col gives the opponent the chance to block it. -1 otherwise.
     */
    public static int findMove(byte col, byte[][] b, byte player) {
        // The same test as isDangerousMove, but for any player, and it returns the cell instead of
        // a flag.
        int row = landingRow(b, col);
        if (row > 0 && hasFourInRow((byte) ((row - 1) * 7 + col), player, b, false)) {
            return (row - 1) * 7 + col;
        }
        return -1;
    }

    // The lowest empty row of col, or -1 when the column is full.
    private static int landingRow(byte[][] b, int col) {
        // Scans up from the bottom row, matching how pieces fall.
        for (int row = 5; row >= 0; row--) {
            if (b[row][col] == 0) {
                return row;
            }
        }
        return -1;
    }

    private static boolean isPlayer(byte[][] b, int row, int col, byte player) {
        // Bounds are checked first, so out-of-range coordinates give false instead of indexing
        // outside the array.
        return row >= 0 && row < 6 && col >= 0 && col < 7 && b[row][col] == player;
    }

    private static int windowScore(int pieces) {
        // Four pieces score 0: a full window is a win, which scoreWinner scores instead.
        return pieces == 3 ? 50 : pieces == 2 ? 10 : pieces == 1 ? 1 : 0;
    }
}
