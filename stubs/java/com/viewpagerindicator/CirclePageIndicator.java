// Stand-in for ViewPagerIndicator's CirclePageIndicator: a row of circles, one per page of the
// ViewPager it is given, with the current page's circle filled and the others outlined.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * This stub reads no styled attributes from attrs; the library's indicator takes its radius,
 * colours and stroke from them. Here the radius is a fixed 4dp and both paints are white.
 */
public class CirclePageIndicator extends View {

    private static final float RADIUS_DP = 4f;

    private static final float STROKE_DP = 1f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;

    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_DP * density);
        strokePaint.setColor(Color.WHITE);
    }

    /**
     * Shows the pages of {@code pager}, following its current page.
     */
    public void setViewPager(ViewPager pager) {
        // The library throws when the pager has no adapter; this stub accepts it and simply draws
        // nothing.
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 3;
        float width = (count - 1) * spacing;
        float startX = (getWidth() - width) / 2f;
        float centerY = getHeight() / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float centerX = startX + i * spacing;
            canvas.drawCircle(centerX, centerY, radius, i == current ? fillPaint : strokePaint);
        }
    }
}
