/*
 * Draws a row of text tabs for a ViewPager's pages and underlines the selected one. setViewPager
 * builds one tab per counted page and subscribes to page changes. Each change invalidates the
 * view, so onDraw repaints the underline under the child at the pager's current item, in the
 * colorizer's colour. Call setDistributeEvenly before setViewPager, because tab widths are fixed
 * when the tabs are added.
 */
package com.brideno.refactor.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The bottom tab bar: a tab a page, named by the pager's page titles; the selected one is
 * underlined in the colorizer's colour.
 */
public class SlidingTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private boolean distributeEvenly;
    private TabColorizer tabColorizer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        super(context);
        // A LinearLayout skips onDraw unless this flag is cleared, and the underline is painted in
        // onDraw.
        setWillNotDraw(false);
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(16, 32, 16, 32);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Even distribution gives each tab width 0 and weight 1, which splits the row equally;
            // otherwise each tab takes its text's width.
            addView(tab, new LayoutParams(distributeEvenly ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, distributeEvenly ? 1 : 0));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until both a colorizer and a pager are set, or when the current page has
        // no tab child.
        if (tabColorizer != null && viewPager != null && viewPager.getCurrentItem() < getChildCount()) {
            View selected = getChildAt(viewPager.getCurrentItem());
            indicatorPaint.setColor(tabColorizer.getIndicatorColor(viewPager.getCurrentItem()));
            canvas.drawRect(selected.getLeft(), getHeight() - 6, selected.getRight(), getHeight(), indicatorPaint);
        }
    }
}
