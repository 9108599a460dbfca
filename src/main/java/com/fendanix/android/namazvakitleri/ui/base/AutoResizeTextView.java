/*
 * Picks a pixel text size between minTextSize and the requested size so the text fits the view's
 * measured area and line limit. Changes to text, text size, view size, line limit or minimum size
 * lead to fitText. fitText builds the available rectangle and calls findFittingSize, which checks
 * a cache keyed by text length before running a binary search. Each search step asks sizeTester,
 * which lays the text out with a separate TextPaint. The initialized flag makes calls from the
 * super constructor do nothing until init has run.
 */
package com.fendanix.android.namazvakitleri.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A {@link TextView} that automatically resizes its text contents to fit within
 * the passed in width/height.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A copy is used so that trying out sizes never changes the paint the view draws with.
        textPaint = new TextPaint(getPaint());
        textSize = getTextSize();
        availableRect = new RectF();
        textSizeCache = new SparseIntArray();
        // The super constructor may have set the spacing before the field initializers reset it.
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();

        // maxLinesLimit has no field initializer, so a limit set through setLines or setMaxLines
        // in the super constructor survives. A value of 0 means none was set, and NO_LINE_LIMIT
        // lets testSize skip the line-count check.
        if (maxLinesLimit == 0) {
            maxLinesLimit = NO_LINE_LIMIT;
        }

        // Until this point, fitText returns at once and resizeText skips the cache, which is still
        // null.
        initialized = true;
    }

    /**
     * Called on a new text or new limits, which the sizes cached by text length do not know of.
     */
    private void resizeText() {
        // Calls from the super constructor arrive before init has created textSizeCache.
        if (initialized) {
            textSizeCache.clear();
        }
        fitText(getText().toString());
    }

    /**
     * Returns the tracked limit, -1 when there is none, and testSize relies on this value.
     */
    @Override
    public int getMaxLines() {
        return maxLinesLimit;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The cached sizes were found for the old dimensions.
        textSizeCache.clear();
        super.onSizeChanged(w, h, oldW, oldH);

        if (w != oldW || h != oldH) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // The values are only stored for the StaticLayout in testSize. No refit happens here.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLinesLimit = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLinesLimit = maxlines;
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLinesLimit = 1;
        resizeText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // super.setText already refits through onTextChanged, so this second fit finds the size
        // cached under the same length.
        fitText(text == null ? "" : text.toString());
    }

    @Override
    public void setTextSize(float size) {
        // The size is kept as given and becomes the search's upper bound. fitText applies its
        // result in pixels.
        textSize = size;
        textSizeCache.clear();
        fitText(getText().toString());
    }

    private void fitText(String text) {
        if (!initialized) {
            return;
        }
        int minTextSizeI = (int) minTextSize;
        // Both limits come from measured sizes, which stay 0 until layout. onSizeChanged refits
        // once real sizes are known.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        availableRect.right = availableWidth;
        availableRect.bottom = heightLimit;
        int maxTextSizeI = (int) textSize;
        int targetTextSizeI = findFittingSize(minTextSizeI, maxTextSizeI, sizeTester, availableRect);

        // Calling the superclass directly keeps the overrides from resetting textSize and the
        // cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSizeI);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLinesLimit = 1;
        } else {
            maxLinesLimit = NO_LINE_LIMIT;
        }
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit is converted to pixels with the display metrics, falling back to system
        // resources when there is no context.
        Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        textSize = TypedValue
                .applyDimension(unit, size, r.getDisplayMetrics());
        textSizeCache.clear();
        fitText(getText().toString());
    }

    /**
     * Entries are keyed only by text length, so two texts of equal length share a size until a
     * clear. A result of 0 counts as a miss, because SparseIntArray.get returns 0 for absent keys.
     */
    private int findFittingSize(int low, int high, SizeTester sizeTester,
                                RectF availableSpace) {
        if (!cacheEnabled) {
            return binarySearchSize(low, high, sizeTester, availableSpace);
        }
        String text = getText().toString();
        int textLen = text == null ? 0 : text.length();
        int targetTextSizeI = textSizeCache.get(textLen);
        if (targetTextSizeI != 0) {
            return targetTextSizeI;
        }
        targetTextSizeI = binarySearchSize(low, high, sizeTester, availableSpace);
        textSizeCache.put(textLen, targetTextSizeI);
        return targetTextSizeI;
    }


    // Searches sizes in [low, high - 1] and returns the last candidate considered a fit.
    private int binarySearchSize(int low, int high, SizeTester sizeTester, RectF availableSpace) {
        // Example with low 20 and high 30 gives hi 29. mid 24 fits, so low becomes 25. mid 27 is
        // too big, so hi and lastBest become 26. mid 25 fits and then mid 26 fits, which lastBest
        // records, and the result is 26.
        int lastBest = low;
        int hi = high - 1;
        int mid;
        int heightDiff;
        while (low <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if the sum overflows.
            mid = (low + hi) >>> 1;
            heightDiff = sizeTester.testSize(mid, availableSpace);
            if (heightDiff < 0) {
                lastBest = low;
                low = mid + 1;
            } else if (heightDiff > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    /*
     * Interface for classes that can take an input text size and test if it fits
     */
    private interface SizeTester {
        /*
         * This should return:
         *  <  0 if the given size is too small
         *  >  0 if the given size is too large
         *  == 0 if the given size is "just right".
         */
        int testSize(int suggestedSize, RectF availableSpace);
    }

    /**
     * Measures the current text at suggestedSize and compares its bounding box with
     * availableSpace. It returns 1 for too many lines or too large a box, and -1 otherwise.
     */
    private final SizeTester sizeTester = new SizeTester() {

        @TargetApi(16)
        @Override
        public int testSize(final int suggestedSize, final RectF availableSpace) {
            textPaint.setTextSize(suggestedSize);
            String text = getText().toString();
            // A single line is not wrapped, so its height is the font spacing and its width the
            // full text width.
            boolean singleline = getMaxLines() == 1;
            if (singleline) {
                measuredRect.bottom = textPaint.getFontSpacing();
                measuredRect.right = textPaint.measureText(text);
            } else {
                // The text wraps at availableWidth, which fitText stored, using the view's own
                // spacing values.
                StaticLayout layout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                // return early if we have more lines
                if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }

                measuredRect.bottom = layout.getHeight();
                // The widest wrapped line becomes the measured width.
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                measuredRect.right = maxWidth;
            }


            // availableRect also starts at the origin, so contains compares only the width and
            // height.
            measuredRect.offsetTo(0, 0);
            if (availableSpace.contains(measuredRect)) {
                // May be too small, don't worry we will find the best match
                return -1;
            }
            // else, too big
            return 1;
        }
    };

    /**
     * Stands for no line limit and is stored in maxLinesLimit.
     */
    private static final int NO_LINE_LIMIT = -1;

    private RectF measuredRect = new RectF();
    private RectF availableRect;
    private TextPaint textPaint;

    /**
     * The upper bound for the search, in pixels.
     */
    private float textSize;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * The lower bound for the search, truncated to whole pixels in fitText.
     */
    private float minTextSize = 20;

    private int maxLinesLimit;
    private int availableWidth;
    private boolean cacheEnabled = true;
    private SparseIntArray textSizeCache;
    private boolean initialized;
}
