/*
 * Static helpers for zero and emptiness checks, for building a tinted color filter from a color
 * resource, and for counting regex matches.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueUtil {
 
    /**
     * Every numeric check compares against zero.
     */
    private static final int DEFAULT_VALUE = 0;

    public static boolean isPositive(int offset) {
        return offset > DEFAULT_VALUE;
    }

    public static boolean isNonZero(int value) {
        return value != DEFAULT_VALUE;
    }

    public static boolean hasElements(int[] arr) {
        // Null arrays and empty arrays both give false.
        return arr != null && arr.length > 0;
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static ColorFilter createColorFilter(Context context, int color) {
        // ContextCompat.getColor turns the resource id into a color int, and the SRC_ATOP blend
        // tints whatever is drawn with that color.
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, color), BlendModeCompat.SRC_ATOP);
    }

    public static int countMatches(String input) {
        // Counts matches that do not overlap by calling find until it fails; the pattern is
        // compiled again on each call.
        int counter = 0;
        Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(input);
        while (matcher.find()) {
            counter++;
        }
        return counter;
    }
}
