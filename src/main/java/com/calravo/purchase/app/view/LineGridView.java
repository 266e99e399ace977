/*
 * The grid reads its attributes once, in the constructor. setAdapter and populate create one child
 * per item, and each child gets a click listener that holds its adapter position. On every measure
 * and every layout, computeCells works out the column count and cell width from the current width,
 * so both passes use the same grid. onMeasure adds up the row heights, onLayout places each child
 * by its index, and dispatchDraw draws the divider lines centred in the gaps between cells.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid that lays out every item of an ItemProvider at once (no scrolling, no recycling), in
 * rows of numColumns equal cells, and draws divider lines between the cells. Without numColumns
 * the items that set their own width are put in as many columns as fit, and items that do not
 * all go in one row. It reads the framework attributes android:numColumns,
 * android:horizontalSpacing, android:verticalSpacing, android:divider (a colour) and
 * android:dividerHeight (the line width).
 */
public class LineGridView extends ViewGroup {

    /**
     * The indices passed to the TypedArray getters in the constructor follow this order: 0
     * columns, 1 horizontal spacing, 2 vertical spacing, 3 divider, 4 divider width.
     */
    private static final int[] ATTRS = {android.R.attr.numColumns, android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing, android.R.attr.divider, android.R.attr.dividerHeight};

    private ItemProvider adapter;
    private OnItemClickListener onItemClickListener;
    private int columnCount;
    /**
     * Columns used by the last measure or layout pass; it stays 1 until the first pass.
     */
    private int effectiveColumns = 1;
    private int cellWidth;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int dividerWidth;
    private final Paint dividerPaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A negative numColumns is treated as 0, meaning the column count is not fixed.
        columnCount = Math.max(0, a.getInt(0, 0));
        horizontalSpacing = a.getDimensionPixelSize(1, 0);
        verticalSpacing = a.getDimensionPixelSize(2, 0);
        Drawable divider = a.getDrawable(3);
        // Only a plain colour divider sets the line colour; any other drawable, or none, falls
        // back to the built-in grey.
        dividerPaint.setColor(divider instanceof ColorDrawable ? ((ColorDrawable) divider).getColor() : 0xffe5e5e5);
        dividerWidth = a.getDimensionPixelSize(4, 0);
        a.recycle();
        setWillNotDraw(false);
    }

    public void setAdapter(ItemProvider adapter) {
        this.adapter = adapter;
        populate();
    }

    /**
     * Rebuilds the cells from the adapter.
     */
    public void populate() {
        // All old children are dropped first, so calling populate again after the data changes
        // rebuilds the grid instead of adding to it.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, this);
            // A null view is skipped, so from then on the child index and the adapter position
            // differ; clicks still report the adapter position.
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new CellClickListener(i));
            addView(child);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getColumnCount() {
        // With no fixed count this returns the value from the last measure or layout, so before
        // the first pass it is 1.
        return Math.max(1, columnCount > 0 ? columnCount : effectiveColumns);
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getColumnSpacing() {
        return horizontalSpacing;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    /**
     * Sets effectiveColumns and cellWidth for the given width.
     */
    private void computeCells(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // The gap between two cells is the spacing plus the divider line that is drawn inside it.
        int gap = horizontalSpacing + dividerWidth;
        int count = getChildCount();
        LayoutParams first = count > 0 ? getChildAt(0).getLayoutParams() : null;
        // Free-width mode: the first child's width is used for every cell; for example, 720 px
        // available, gap 12 and width 200 give (720 + 12) / 212 = 3 columns.
        if (columnCount <= 0 && first != null && first.width > 0) {
            cellWidth = first.width;
            effectiveColumns = Math.max(1, (available + gap) / (cellWidth + gap));
            return;
        }
        // With a fixed count of 3, 720 px and a gap of 12, each cell is (720 - 24) / 3 = 232 px.
        // With no fixed count, all children go in one row, and an empty grid still counts as 1
        // column.
        effectiveColumns = columnCount > 0 ? columnCount : Math.max(1, count);
        cellWidth = Math.max(0, (available - (effectiveColumns - 1) * gap) / effectiveColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode, so the grid always fills the
        // width it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        computeCells(width);
        int columnCount = effectiveColumns;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive fixed height is enforced; match_parent and wrap_content children are
            // both measured without a height limit.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row ends at its last column or at the last child. For example, 5 children in 2
            // columns, each 100 px tall, with a gap of 12 give 3 rows: 300 + 2 * 12 = 324 px plus
            // padding.
            if (i % columnCount == columnCount - 1 || i == count - 1) {
                height += rowHeight;
                if (i != count - 1) {
                    height += verticalSpacing + dividerWidth;
                }
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the final bounds, because the width given at layout can differ from the
        // one seen in onMeasure.
        computeCells(r - l);
        int columnCount = effectiveColumns;
        int top = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int column = i % columnCount;
            // Example: with cell 232 and gap 12, column 2 starts 2 * 244 = 488 px in from the left
            // padding.
            int left = getPaddingLeft() + column * (cellWidth + horizontalSpacing + dividerWidth);
            child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Only a full row moves top down; a part-filled last row needs no further step.
            if (column == columnCount - 1) {
                top += rowHeight + verticalSpacing + dividerWidth;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerWidth <= 0 || getChildCount() == 0) {
            return;
        }
        dividerPaint.setStrokeWidth(dividerWidth);
        int columnCount = effectiveColumns;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % columnCount;
            // Vertical lines go to the right of every cell except the last column and the last
            // child, and each one spans only that cell's own height.
            if (column < columnCount - 1 && i < getChildCount() - 1) {
                // The line lies halfway across the gap of spacing plus divider width, so it is
                // centred between the two cells.
                float x = child.getRight() + horizontalSpacing / 2f + dividerWidth / 2f;
                canvas.drawLine(x, child.getTop(), x, child.getBottom(), dividerPaint);
            }
            // A horizontal line is drawn only under cells that have a cell directly below them, so
            // the last row gets none.
            if (i + columnCount < getChildCount()) {
                float y = child.getBottom() + verticalSpacing / 2f + dividerWidth / 2f;
                canvas.drawLine(child.getLeft(), y, child.getRight(), y, dividerPaint);
            }
        }
    }

    private class CellClickListener implements View.OnClickListener {
        private final int position;

        CellClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so a listener set after populate still receives
            // clicks from existing cells.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(LineGridView.this, view, position,
                        adapter != null ? adapter.getItemId(position) : position);
            }
        }
    }

    /**
     * Told of a click on the cell at position.
     */
    public interface OnItemClickListener {
        /**
         * id is the adapter's item id, or the position itself when no adapter is set.
         */
        void onItemClick(View parent, View view, int position, long id);
    }

    /**
     * The same click callback under the name some callers use.
     */
    public interface OnItemClickCallback extends OnItemClickListener {
    }

    /**
     * An item provider that also handles the clicks on its own cells.
     */
    public interface GridAdapter extends ItemProvider, OnItemClickListener {
    }
}
