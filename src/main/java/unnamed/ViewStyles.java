/*
 * Groups three interfaces that have no implementations in this class. TextProcessor checks,
 * transforms and matches text against views. TextStyle exposes text layout and appearance values.
 * AdController accepts layouts, views, styles, a processor and messages. All behavior comes from
 * the implementing classes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public final class ViewStyles {
    /**
     * The private constructor stops instantiation, leaving the class only as a namespace for its
     * nested interfaces.
     */
    private ViewStyles() {}

    public interface TextProcessor {
        boolean isValid(String text);

        String process(String text);

        boolean isApplicable(View view);
    }

    public interface TextStyle {
        int getGravity();

        int getPaddingTop();

        int getPaddingLeft();

        int getPaddingRight();

        int getPaddingBottom();

        Typeface getTypeface();

        int[] getMargins();

        Drawable getBackground();

        TextUtils.TruncateAt getEllipsize();

        int getMaxLines();

        @ColorInt
        int getBackgroundColor();

        @ColorInt
        int getTextColor();

        int getLineHeight();

        float getLineSpacing();

        float getTextSize();
    }

    public interface AdController {
        void setLayout(@LayoutRes int layoutId);

        void log(String format, Object... args);

        void addView(View view);

        void setEnabled(boolean enabled);

        TextStyle getStyle();

        void setStyle(TextStyle style);

        void attachView(View view);

        void cancel();

        AdController withStyle(TextStyle style);

        void setVisibility(int visibility);

        void init(Context context);

        void setProcessor(TextProcessor processor);

        void reset();

        void setMessage(@StringRes int messageId, Object... args);

        void attach(View view, int index);

        void setSource(String source);

        AdController getController();
    }
}
