/*
 * Turns one touch gesture over a 3x3 dot grid into an ordered list of cells. A down event clears
 * the old pattern and starts a new one, each move goes through addCellAt, and up reports
 * onPatternDetected, while cancel or no cells reports onPatternCleared. The pattern list and the
 * drawn grid hold the same cells and change together in addCell, setPattern and clearPattern.
 * onDraw paints from them, the display mode and the last touch point, and listeners get copies of
 * the list.
 */
package com.alterel.applock.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; a touch drawn across it makes a pattern. Wrong shows the pattern in red
 * until it is cleared.
 */
public class LockPatternView extends View {

    /**
     * Each of the nine positions has one shared instance, built in the static block, so cells from
     * of can be compared by identity.
     */
    public static class Cell {
        private static final Cell[][] sCells = new Cell[3][3];
        final int row;
        final int column;

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return sCells[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * Cells in the order they were hit; drawn mirrors it by position, so a repeat check costs one
     * array read.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    private boolean inProgress = false;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * No listener is called, and the cells are taken as given, without the hit or midpoint rules
     * of a drawn pattern.
     */
    public void setPattern(DisplayMode mode, List<Cell> cells) {
        clearPattern();
        for (Cell cell : cells) {
            drawn[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        setDisplayMode(mode);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Resets the mode to Correct, so a Wrong pattern loses its red color; no listener is told.
     */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float centerX(int column) {
        return getWidth() * (column + 0.5f) / 3;
    }

    private float centerY(int row) {
        return getHeight() * (row + 0.5f) / 3;
    }

    /**
     * A cell is hit within a third of its size from its center. Jumping over a cell in a straight
     * line takes the cell between as well.
     */
    private void addCellAt(float x, float y) {
        // The cast truncates toward zero, so x = -50 on width 300 maps to column 0; the distance
        // test below rejects it, since it lies 100 from that center.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        // The limit is min(width, height) / 9: on 300x300 a point 30 from a center hits and one 40
        // away misses, so dragging between dots adds nothing.
        if (row < 0 || row > 2 || column < 0 || column > 2 || drawn[row][column]
                || Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(getWidth(), getHeight()) / 9f) {
            return;
        }
        // Even steps mean a cell lies exactly between: (0,0) to (2,2) adds (1,1) first, (0,0) to
        // (0,2) adds (0,1), and (0,0) to (2,1) adds none.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dr = row - last.row;
            int dc = column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0 && !drawn[last.row + dr / 2][last.column + dc / 2]) {
                addCell(Cell.of(last.row + dr / 2, last.column + dc / 2));
            }
        }
        addCell(Cell.of(row, column));
    }

    /**
     * Every addition, including a skipped-over middle cell, sends the listener a fresh copy of the
     * whole pattern.
     */
    private void addCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first drops a pattern left showing, Wrong or not, before onPatternStart
                // and the first cell.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addCellAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    // A cancelled gesture is discarded even when it has cells.
                    if (pattern.isEmpty() || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        clearPattern();
                        if (listener != null) {
                            listener.onPatternCleared();
                        }
                    } else if (listener != null) {
                        listener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes follow the shorter side: 300 gives a stroke and dot radius of 10, and drawn dots
        // of 20.
        float radius = Math.min(getWidth(), getHeight()) / 30f;
        int pathColor = displayMode == DisplayMode.Wrong ? 0xFFE53935 : 0xFF66BB6A;
        paint.setStrokeWidth(radius);
        paint.setColor(pathColor);
        // Path lines are painted before the dots, so each dot covers the line ends at its center.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setColor(drawn[i][j] ? pathColor : Color.WHITE);
                canvas.drawCircle(centerX(j), centerY(i), drawn[i][j] ? radius * 2 : radius, paint);
            }
        }
    }
}
