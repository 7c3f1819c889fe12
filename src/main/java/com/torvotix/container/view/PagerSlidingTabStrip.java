/*
 * Builds one text tab per pager page and keeps them in step with the pager through its own page
 * listener, which stores the scroll position for drawing, restyles the tabs on selection and then
 * passes each event to an optional delegate. setViewPager must come first, since building and
 * restyling tabs read the pager; the style setters can be called earlier because with no tabs they
 * only redraw. Everything beyond the tab views themselves, the underline, indicator and dividers,
 * is painted in onDraw.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvotix.container.utils.DensityUtils;

/**
 * @Description 与ViewPager联动的标签栏
 * One tab per page, titled by the adapter's getPageTitle. Tapping a tab selects its page. An
 * indicator under the current tab follows the pager while it scrolls, with an underline along
 * the bottom and dividers between the tabs.
 */

public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private Paint mPaint;
    /**
     * The page the indicator starts from, and how far, 0 to 1, the pager has scrolled toward the
     * next one.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private int indicatorColor = Color.parseColor("#486CFB");
    private int underlineColor = Color.parseColor("#E0E0E0");
    private int dividerColor = Color.parseColor("#E0E0E0");
    private int indicatorHeight;
    /**
     * 0 lets the indicator span the whole tab; above 0 it is a fixed width.
     */
    private int indicatorWidth = 0;
    /**
     * Divides the strip width to cap the indicator; the default of 1 caps it only at the full
     * strip width.
     */
    private int indicatorTabCount = 1;
    private int underlineHeight;
    /**
     * Used both as the tabs' top and bottom padding and as the dividers' inset from the strip's
     * top and bottom.
     */
    private int dividerPadding;
    private int tabPadding;
    /**
     * Kept in pixels; 12 dp is turned into pixels here, so the text does not follow the system
     * font scale.
     */
    private int tabTextSize;
    private int tabTextColor = Color.parseColor("#616161");
    private int selectedTabTextColor = Color.parseColor("#212121");
    private boolean shouldExpand = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default; this turns drawing back on for the underline,
        // indicator and dividers.
        setWillNotDraw(false);
        indicatorHeight = DensityUtils.dp2px(context, 3);
        underlineHeight = DensityUtils.dp2px(context, 1);
        dividerPadding = DensityUtils.dp2px(context, 12);
        tabPadding = DensityUtils.dp2px(context, 24);
        tabTextSize = DensityUtils.dp2px(context, 12);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // Taking the pager's page now puts the indicator under the right tab before any scroll.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped, so this can be called again after the adapter's pages change; the
        // adapter must be set.
        removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A final copy so each click listener keeps its own page number.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, dividerPadding, tabPadding, dividerPadding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Width 0 with weight 1 is how equal shares are made.
            tab.setLayoutParams(shouldExpand
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            // The selected color follows the pager's current page, not currentPosition, which
            // changes during scrolls.
            tab.setTextColor(i == pager.getCurrentItem() ? selectedTabTextColor : tabTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        final int height = getHeight();
        mPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, getWidth(), height, mPaint);

        // The indicator slides between the current tab and the next as the pager scrolls.
        View currentTab = getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Example: current tab 0 to 100, next tab 100 to 250, offset 0.4 gives 40 to 160.
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View nextTab = getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        // With an indicator width set, it is centred under the tab and never wider than the
        // strip's width divided by the given tab count.
        if (indicatorWidth > 0) {
            // Example: width 80, strip 300 and 4 tabs cap it at 75, so under 40 to 160 it runs
            // from 62.5 to 137.5.
            float width = Math.min(indicatorWidth, getWidth() / (float) indicatorTabCount);
            float center = (left + right) / 2;
            left = center - width / 2;
            right = center + width / 2;
        }
        mPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, mPaint);

        mPaint.setColor(dividerColor);
        // One-pixel dividers sit at each tab's right edge; the last tab gets none.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View tab = getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, mPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Both values are stored and the strip redrawn on every scroll step, which moves the
            // indicator.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only text colors change here; the indicator follows onPageScrolled.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Only one delegate is kept, and a second call replaces it; the listener on the pager stays
     * the strip's own.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * @param textSizePx in pixels
     */
    public void setTextSize(int textSizePx) {
        // Restyling all tabs right away applies the size to tabs already built.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * @param indicatorWidthPx width of the indicator, centred under the tab
     * @param tabCount         the strip is shared by this many tabs; the indicator is never
     *                         wider than one share
     */
    public void setIndicatorWeight(int indicatorWidthPx, int tabCount) {
        this.indicatorWidth = indicatorWidthPx;
        this.indicatorTabCount = tabCount;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * True gives every tab an equal share of the width; false sizes tabs to their titles.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }
}
