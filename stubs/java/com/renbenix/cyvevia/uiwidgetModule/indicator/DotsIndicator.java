/*
 * Stand-in for the dots page indicator that the app ships relocated under
 * com.renbenix.cyvevia.uiwidgetModule.indicator (a relocated copy of the open-source
 * com.tbuonomo:dotsindicator). The served library can't be resolved here: its POM imports a
 * Compose BOM that the registry does not serve. So this is a small working replacement with only
 * the members the app calls: one round dot per pager page in a row, the current page's dot drawn
 * in the selected color and stretched by dotsWidthFactor; clicking a dot moves the pager when
 * dotsClickable is set.
 */
package com.renbenix.cyvevia.uiwidgetModule.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ai.cyvevia.video.R;

public class DotsIndicator extends FrameLayout {

    /** The pager the dots follow, as built by an attacher. */
    public interface Pager {
        int getCount();

        int getCurrentItem();

        void setCurrentItem(int item, boolean smoothScroll);

        /** The listener gets the selected page each time it changes. */
        void addOnPageChangeListener(OnPageSelected listener);

        void removeOnPageChangeListener();
    }

    public interface OnPageSelected {
        void onPageSelected(int position);
    }

    private final LinearLayout dotsLayout;
    private final List<View> dots = new ArrayList<>();
    private Pager pager;
    private int dotsColor = 0xFF9E9E9E;
    private int selectedDotColor = 0xFF212121;
    private float dotsSize;
    private float dotsSpacing;
    private float dotsCornerRadius;
    private float dotsWidthFactor = 2.5f;
    private boolean dotsClickable = true;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotsSize = 16 * density;
        dotsSpacing = 4 * density;
        dotsCornerRadius = dotsSize / 2f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator);
            dotsColor = a.getColor(R.styleable.DotsIndicator_dotsColor, dotsColor);
            selectedDotColor = a.getColor(R.styleable.DotsIndicator_selectedDotColor, selectedDotColor);
            dotsSize = a.getDimension(R.styleable.DotsIndicator_dotsSize, dotsSize);
            dotsCornerRadius = a.getDimension(R.styleable.DotsIndicator_dotsCornerRadius, dotsSize / 2f);
            dotsSpacing = a.getDimension(R.styleable.DotsIndicator_dotsSpacing, dotsSpacing);
            dotsWidthFactor = a.getFloat(R.styleable.DotsIndicator_dotsWidthFactor, dotsWidthFactor);
            dotsClickable = a.getBoolean(R.styleable.DotsIndicator_dotsClickable, dotsClickable);
            a.recycle();
        }
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Pager getPager() {
        return pager;
    }

    /** Follows a new pager; the one before is let go. The dots are built by refreshDots. */
    public void setPager(Pager newPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener();
        }
        pager = newPager;
        if (pager != null) {
            pager.addOnPageChangeListener(this::select);
        }
    }

    /** Makes one dot per page of the pager and marks the current page. Without a pager it does nothing. */
    public void refreshDots() {
        if (pager == null) {
            return;
        }
        int count = pager.getCount();
        while (dots.size() < count) {
            addDot(dots.size());
        }
        while (dots.size() > count) {
            View last = dots.remove(dots.size() - 1);
            dotsLayout.removeView(last);
        }
        select(pager.getCurrentItem());
    }

    private void addDot(int index) {
        View dot = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dotsSize, (int) dotsSize);
        params.setMargins((int) dotsSpacing, 0, (int) dotsSpacing, 0);
        dot.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dotsCornerRadius);
        background.setColor(dotsColor);
        dot.setBackground(background);
        dot.setOnClickListener(v -> {
            if (dotsClickable && pager != null && index < pager.getCount()) {
                pager.setCurrentItem(index, true);
            }
        });
        dots.add(dot);
        dotsLayout.addView(dot);
    }

    private void select(int position) {
        for (int i = 0; i < dots.size(); i++) {
            View dot = dots.get(i);
            boolean selected = i == position;
            ((GradientDrawable) dot.getBackground()).setColor(selected ? selectedDotColor : dotsColor);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
            params.width = (int) (selected ? dotsSize * dotsWidthFactor : dotsSize);
            dot.setLayoutParams(params);
        }
    }

    /** Index of the dot drawn as selected, or -1 when there is none. */
    public int getSelectedDot() {
        for (int i = 0; i < dots.size(); i++) {
            if (dots.get(i).getLayoutParams().width != (int) dotsSize) {
                return i;
            }
        }
        return -1;
    }

    public int getDotCount() {
        return dots.size();
    }
}
