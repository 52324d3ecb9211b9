/*
 * Lets the user reorder grid items by dragging. A drag starts on long click, or in DRAG_WHEN_TOUCH
 * mode once the finger moves past the touch slop. While it lasts, the grid intercepts every touch
 * event, hides the dragged cell and draws its picture under the finger. Each time the finger
 * crosses another cell, the adapter moves the data and is refreshed, and near the top or bottom
 * edge the grid scrolls. dragPosition doubles as the drag flag: INVALID_POSITION means no drag is
 * active.
 */
package com.fx.feixiangbooks.ui.record.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的 GridView：按住一项（长按，或 DRAG_WHEN_TOUCH 模式下直接拖）后，这一项跟着手指走，
 * 经过别的格子时调用 DragAdapter.onDataModelMove 调整数据并刷新；拖到上下边缘时自动滚动。
 * 跟着手指的是这一项的截图，适配器 isUseCopyView() 时改用 copyView() 给出的 View。
 */
public class DragSortGridView extends GridView {

    /** 手指一拖就开始排序 */
    public static final int DRAG_WHEN_TOUCH = 0;
    /** 长按后开始排序 */
    public static final int DRAG_BY_LONG_CLICK = 1;

    private int dragModel = DRAG_BY_LONG_CLICK;
    private DragAdapter dragAdapter;
    private OnItemLongClickListener userLongClickListener;

    /**
     * Adapter position of the dragged item, updated as it moves; INVALID_POSITION when idle.
     */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    private View dragCopyView;
    private float touchX, touchY;
    private float downX, downY;
    /**
     * Distance from the item's top-left corner to the finger at drag start, so the picture keeps
     * the same grab point while it follows the finger.
     */
    private float offsetX, offsetY;
    private int dragWidth, dragHeight;
    private final Paint dragPaint = new Paint();
    private final int touchSlop;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        // Alpha 200 of 255 draws the bitmap copy slightly see-through.
        dragPaint.setAlpha(200);
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A user listener that returns true consumes the long click, and no drag starts.
                if (userLongClickListener != null
                        && userLongClickListener.onItemLongClick(parent, view, position, id)) {
                    return true;
                }
                if (dragModel == DRAG_BY_LONG_CLICK) {
                    startDrag(position);
                    return true;
                }
                return false;
            }
        });
    }

    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    /**
     * Overload taking a DragAdapter; only this one stores dragAdapter, which startDrag needs.
     */
    public void setAdapter(DragAdapter adapter) {
        this.dragAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Stored rather than installed, so the internal listener from the constructor stays in
        // place and calls it first.
        userLongClickListener = listener;
    }

    private void startDrag(int position) {
        if (dragAdapter == null || position == INVALID_POSITION) {
            return;
        }
        // Child views exist only for visible items, so the index is relative to the first visible
        // one: position 10 with 8 first visible is child 2.
        View item = getChildAt(position - getFirstVisiblePosition());
        if (item == null) {
            return;
        }
        dragPosition = position;
        dragWidth = item.getWidth();
        dragHeight = item.getHeight();
        offsetX = touchX - item.getLeft();
        offsetY = touchY - item.getTop();
        if (dragAdapter.isUseCopyView()) {
            dragCopyView = dragAdapter.copyView(position, null, this);
            dragCopyView.measure(MeasureSpec.makeMeasureSpec(dragWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dragHeight, MeasureSpec.EXACTLY));
            dragCopyView.layout(0, 0, dragWidth, dragHeight);
        } else if (dragWidth > 0 && dragHeight > 0) {
            dragBitmap = Bitmap.createBitmap(dragWidth, dragHeight, Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(dragBitmap));
        }
        if (getParent() != null) {
            // Stops parent scrolling containers from taking the gesture while dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    private void stopDrag() {
        dragPosition = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        dragCopyView = null;
        invalidate();
    }

    private boolean isDragging() {
        return dragPosition != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = downX = ev.getX();
            touchY = downY = ev.getY();
        }
        // During a drag, every event is taken from the children and sent to onTouchEvent.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = touchX;
            downY = touchY;
        }
        if (!isDragging() && dragModel == DRAG_WHEN_TOUCH && action == MotionEvent.ACTION_MOVE
                && Math.hypot(touchX - downX, touchY - downY) > touchSlop) {
            // Uses the cell under the down point, not the current one; if that point is on no
            // item, startDrag does nothing.
            startDrag(pointToPosition((int) downX, (int) downY));
        }
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                moveTo((int) touchX, (int) touchY);
                autoScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                // 结束列表自身的长按/点击状态
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        int target = pointToPosition(x, y);
        if (target == INVALID_POSITION || target == dragPosition) {
            return;
        }
        // The adapter reorders its data; dragPosition then follows the item, so the hidden cell
        // becomes the target.
        dragAdapter.onDataModelMove(dragPosition, target);
        dragPosition = target;
        dragAdapter.notifyDataSetChanged();
    }

    private void autoScroll() {
        // With items 200 px tall, touching within 100 px of the top or bottom scrolls by 50 px on
        // each move event.
        int edge = dragHeight / 2;
        if (touchY < edge) {
            smoothScrollBy(-dragHeight / 4, 0);
        } else if (touchY > getHeight() - edge) {
            smoothScrollBy(dragHeight / 4, 0);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // 被拖动的那一格空着，由跟着手指的图代替
        if (isDragging() && getPositionForView(child) == dragPosition) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the picture sits above them.
        super.dispatchDraw(canvas);
        if (!isDragging()) {
            return;
        }
        // The picture's top-left corner is the finger position minus the grab offset.
        float left = touchX - offsetX;
        float top = touchY - offsetY;
        if (dragCopyView != null) {
            canvas.save();
            canvas.translate(left, top);
            dragCopyView.draw(canvas);
            canvas.restore();
        } else if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, left, top, dragPaint);
        }
    }
}
