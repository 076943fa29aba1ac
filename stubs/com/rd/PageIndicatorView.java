// Stand-in for the page indicator SDK's com.rd.PageIndicatorView: one dot per page of a ViewPager, the current page's dot in the selected colour.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rd.animation.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private AnimationType animationType = AnimationType.NONE;
    private float radius;
    private float padding;
    private int selectedColor;
    private int unselectedColor;
    private boolean dynamicCount;
    private boolean interactiveAnimation;
    private float position;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        position = pager.getCurrentItem();
    }

    /**
     * Only compared with NONE in onPageScrolled. This stub never animates and just draws plain
     * circles, while the library animates the selected dot in the style the type names, such as
     * colour, scale or worm.
     */
    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    /** The gap between two dots. */
    public void setPadding(float padding) {
        this.padding = padding;
        requestLayout();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
    }

    /** With a dynamic count the dots follow the pager adapter's changes. */
    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
        if (dynamicCount && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
    }

    /** With an interactive animation the selected dot follows the finger during a swipe. */
    public void setInteractiveAnimation(boolean interactiveAnimation) {
        this.interactiveAnimation = interactiveAnimation;
    }

    public int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        setMeasuredDimension(resolveSize((int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * padding), widthMeasureSpec),
                resolveSize((int) Math.ceil(2 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(unselectedColor);
        for (int i = 0; i < getCount(); i++) {
            canvas.drawCircle(radius + i * (2 * radius + padding), radius, radius, paint);
        }
        if (getCount() > 0) {
            paint.setColor(selectedColor);
            canvas.drawCircle(radius + position * (2 * radius + padding), radius, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
        if (interactiveAnimation && animationType != AnimationType.NONE) {
            position = page + offset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int page) {
        position = page;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
