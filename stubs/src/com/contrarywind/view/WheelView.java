/*
 * Stand-in for Android-WheelView's (com.contrarywind) WheelView: a flat wheel that draws its
 * adapter's items around a centre row, scrolls by drag and fling, and settles on the nearest
 * item, then tells the OnItemSelectedListener. Scrolling is done by android.widget.Scroller.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    /**
     * Seven rows are always drawn here, while the library draws eleven by default and lets
     * setItemsVisibleCount change that.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private String label;
    private int gravity = Gravity.CENTER;
    // Scroll position in items: the row at the centre is Math.round(position).
    private float position;
    private int currentItem;
    private boolean flinging;
    private boolean settling;
    private float lastY;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        setTextSize(20);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float h = itemHeight();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((itemsCount() - 1) * h);
                scroller.fling(0, (int) (position * h), 0, (int) -velocityY, 0, 0, min, max);
                flinging = true;
                settling = false;
                removeCallbacks(scrollStep);
                postOnAnimation(scrollStep);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** size is in sp. */
    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        flinging = settling = false;
        this.currentItem = currentItem;
        position = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < itemsCount(); i++) {
            width = Math.max(width, paintCenter.measureText(String.valueOf(adapter.getItem(i))));
        }
        if (label != null) width += paintCenter.measureText(label);
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) return;
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int first = (int) Math.floor(position);
        float fraction = position - first;
        float x;
        Paint.Align align;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                align = Paint.Align.LEFT;
                x = getPaddingLeft();
                break;
            case Gravity.RIGHT:
                align = Paint.Align.RIGHT;
                x = getWidth() - getPaddingRight();
                break;
            default:
                align = Paint.Align.CENTER;
                x = getWidth() / 2f;
        }
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = first + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            boolean center = Math.abs(i - fraction) < 0.5f;
            Paint paint = center ? paintCenter : paintOuter;
            paint.setTextAlign(align);
            String text = String.valueOf(adapter.getItem(index));
            if (center && label != null) text += label;
            float y = centerY + (i - fraction) * h;
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) return false;
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = settling = false;
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                position += (lastY - event.getY()) / itemHeight();
                if (!cyclic) position = Math.max(0, Math.min(position, itemsCount() - 1));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    // One animation frame of a fling or settle; at a settle's end the listener hears the item.
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY() / itemHeight();
                invalidate();
                postOnAnimation(this);
            } else if (flinging) {
                flinging = false;
                settle();
            } else if (settling) {
                settling = false;
                int count = itemsCount();
                int target = Math.round(position);
                currentItem = cyclic ? ((target % count) + count) % count : Math.max(0, Math.min(target, count - 1));
                position = currentItem;
                invalidate();
                if (onItemSelectedListener != null) {
                    // The listener is called at once here, while the library posts this call about
                    // 200 ms later.
                    onItemSelectedListener.onItemSelected(currentItem);
                }
            }
        }
    };

    // Scrolls from the current position to the nearest whole item; scrollStep reports it.
    private void settle() {
        float h = itemHeight();
        int from = (int) (position * h);
        scroller.startScroll(0, from, 0, (int) (Math.round(position) * h) - from, 200);
        settling = true;
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }
}
