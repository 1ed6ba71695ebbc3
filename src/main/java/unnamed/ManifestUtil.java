/*
 * Holds string constants and small predicates that classify URLs and type strings by prefix,
 * suffix or exact match. Every constant comes from StringDecoder.decode during class
 * initialization, and the getters and predicates only compare input against those values, so every
 * result depends on what decode yields. Null handling differs between predicates: those guarded by
 * TextUtils.isEmpty or an explicit null check return false, while the endsWith-based ones call
 * toLowerCase first and need a non-null argument. getTypeCode maps type strings to small integers
 * that isSameType compares.
 */
package unnamed;

import android.text.TextUtils;

public final class ManifestUtil {
    /**
     * Static fields initialize in textual order when the class first loads. An exception thrown
     * from decode at that point would surface as ExceptionInInitializerError on the first use of
     * any member.
     */
    public static final String HLS_EXTENSION = StringDecoder.decode("");
    public static final String DEFAULT_MIME = StringDecoder.decode("");
    public static final String CONSTANT_1 = StringDecoder.decode("");
    public static final String CONSTANT_2 = StringDecoder.decode("");
    public static final String RAW_PREFIX = StringDecoder.decode("");
    public static final String KNOWN_PREFIX = StringDecoder.decode("");
    public static final String ALT_PREFIX_CONST = StringDecoder.decode("");
    private static final String DEFAULT_NAME = StringDecoder.decode("");
    public static final String CONSTANT_3 = StringDecoder.decode("");
    private static final String HLS_PLAYLIST_PREFIX = StringDecoder.decode("");
    private static final String DEFAULT_SUFFIX = StringDecoder.decode("");
    private static final String DEFAULT_TYPE = StringDecoder.decode("");
    private static final String DASH_EXTENSION = StringDecoder.decode("");

    private static final String FIRST_NAME = StringDecoder.decode("");
    private static final String TRAILING_EXTENSION = StringDecoder.decode("");
    private static final String SMOOTH_EXTENSION = StringDecoder.decode("");
    private static final String CONSTANT_4 = StringDecoder.decode("");
    private static final String ALT_EXTENSION = StringDecoder.decode("");
    private static final String EMPTY_VALUE = StringDecoder.decode("");
    public static final String SMOOTH_EXTENSION_ALT = StringDecoder.decode("");

    public static final String FALLBACK_VALUE = StringDecoder.decode("");
    public static final String CONSTANT_5 = StringDecoder.decode("");
    public static final String FILE_SUFFIX = StringDecoder.decode("");
    public static final String JSON_EXTENSION = StringDecoder.decode("");
    public static final String CONSTANT_6 = StringDecoder.decode("");
    public static final String TRAILING_SUFFIX = StringDecoder.decode("");
    public static final String CONSTANT_7 = StringDecoder.decode("");
    public static final String TRAILING_EXTENSION_ALT = StringDecoder.decode("");
    public static final String DASH_SUFFIX = StringDecoder.decode("");
    public static final String CONSTANT_8 = StringDecoder.decode("");


    public static final String DASH_EXTENSION_ALT = StringDecoder.decode("");
    public static final String CONSTANT_9 = StringDecoder.decode("");
    public static final String CONSTANT_10 = StringDecoder.decode("");
    public static final String CONSTANT_11 = StringDecoder.decode("");
    public static final String CONSTANT_12 = StringDecoder.decode("");
    public static final String CONSTANT_13 = StringDecoder.decode("");
    public static final String CONSTANT_14 = StringDecoder.decode("");
    public static final String CONSTANT_15 = StringDecoder.decode("");
    public static final String CONSTANT_16 = StringDecoder.decode("");


    public static String getSmoothExtension() {
        return SMOOTH_EXTENSION;
    }

    public static String getDefaultName() {
        return DEFAULT_NAME;
    }

    public static String getEmptyValue() {
        return EMPTY_VALUE;
    }

    public static String getAltExtension() {
        return ALT_EXTENSION;
    }

    public static String getDefaultMime() {
        return DEFAULT_MIME;
    }

    public static String getHlsExtension() {
        return HLS_EXTENSION;
    }

    /**
     * Returns the text after the last separator: if the separator last appears at index 4 of a
     * 10-character url, the result is the final 5 characters. With no separator, or with a null
     * url whose exception is caught below, the result is an empty string rather than null.
     */
    public static String getFileName(String url) {
        String fileName = "";
        try {
            int index = url.lastIndexOf(StringDecoder.decode(""));
            if (index != -1) {
                fileName = url.substring(index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static boolean isHlsPlaylist(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith(HLS_PLAYLIST_PREFIX);
        }
    }

    /**
     * Accepts either prefix, so any url that isHlsPlaylist accepts is accepted here as well.
     */
    public static boolean isManifestUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return (url.startsWith(HLS_EXTENSION) || url.startsWith(HLS_PLAYLIST_PREFIX));
    }

    public static boolean equalsIgnoreCaseValue(String txt) {
        // A null argument gives false; otherwise the comparison ignores case on both sides.
        return txt != null && txt.equalsIgnoreCase(TRAILING_EXTENSION);
    }

    public static boolean isRawMatch(String value) {
        return value != null && value.startsWith(ALT_PREFIX_CONST);
    }


    public static boolean isRawPrefix(String txt) {
        return txt != null && txt.startsWith(RAW_PREFIX);
    }

    public static boolean isPrefixMatch(String value) {
        return value != null && value.startsWith(KNOWN_PREFIX);
    }

    public static boolean isDashUrl(String url) {
        // url must be non-null, because toLowerCase on null throws NullPointerException and
        // nothing here catches it. Only the input is lowercased; the suffix is compared exactly as
        // decoded.
        return url.toLowerCase().endsWith(DASH_SUFFIX);
    }

    public static boolean isEmptyOrDefault(String value) {
        // A null value gives false; otherwise the result is true only for an exact, case-sensitive
        // match with FIRST_NAME or the inline decoded value.
        return value != null && (value.equals(FIRST_NAME) || value.equals(StringDecoder.decode("")));
    }

    public static boolean isSameType(String type1, String type2) {
        // An empty or null type1 matches anything without looking at type2. Otherwise both strings
        // go through getTypeCode, so a non-empty type1 that matches neither prefix and a null
        // type2 both map to 1 and compare equal.
        if (TextUtils.isEmpty(type1)) {
            return true;
        } else {
            return getTypeCode(type1) == getTypeCode(type2);
        }
    }

    public static String getDefaultSuffix() {
        return DEFAULT_SUFFIX;
    }

    public static String getDefaultType() {
        return DEFAULT_TYPE;
    }

    public static String getDashExtension() {
        return DASH_EXTENSION;
    }

    public static String stripExtension(String url) {
        try {
            // Unlike getFileName, the substring starts at the separator itself, so the separator
            // is still present when replace runs. With no separator, lastIndexOf gives -1,
            // substring(-1) throws StringIndexOutOfBoundsException, and the catch falls through to
            // FALLBACK_VALUE; a null url ends the same way.
            int index = url.lastIndexOf(StringDecoder.decode(""));
            String temp = url.substring(index);
            return temp.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FALLBACK_VALUE;
    }

    public static String getTrailingExtension() {
        return TRAILING_EXTENSION;
    }

    public static String getFirstName() {
        return FIRST_NAME;
    }

    public static boolean isTrailingMatch(String txt) {
        // Needs a non-null txt. Only the input is lowercased before the two suffix checks.
        return (txt.toLowerCase().endsWith(TRAILING_SUFFIX) || txt.toLowerCase().endsWith(TRAILING_EXTENSION_ALT));
    }

    public static boolean isSupportedExtension(String url) {
        // True if the lowercased url ends with any of the four values; a null url throws before
        // any of them is checked.
        return (url.toLowerCase().endsWith(FALLBACK_VALUE) ||
                url.toLowerCase().endsWith(SMOOTH_EXTENSION_ALT) ||
                url.toLowerCase().endsWith(CONSTANT_5) ||
                url.toLowerCase().endsWith(StringDecoder.decode("")));
    }

    public static boolean isSuffixMatch(String url) {
        return url.toLowerCase().endsWith(FILE_SUFFIX);
    }

    public static boolean isAltPrefix(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.startsWith(StringDecoder.decode("")) || value.startsWith(StringDecoder.decode(""));
    }

    public static boolean isPrefixedUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.startsWith(StringDecoder.decode(""));
    }

    public static boolean isJsonUrl(String url) {
        return url.toLowerCase().endsWith(JSON_EXTENSION);
    }

    public static boolean isKnownPrefix(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Goes through the getters, which return the private constants unchanged, so the result
        // equals direct prefix tests against those constants.
        return value.startsWith(getDefaultSuffix()) ||
                value.startsWith(getDefaultType()) ||
                value.startsWith(getDashExtension());
    }

    public static int getTypeCode(String type) {
        // The checks run in order, so a string that starts with both prefixes gets 2. Empty, null
        // and unmatched strings all collapse to 1, which is why isSameType cannot tell them apart.
        if (TextUtils.isEmpty(type)) {
            return 1;
        }
        if (type.startsWith(KNOWN_PREFIX)) {
            return 2;
        }
        if (type.startsWith(ALT_PREFIX_CONST)) {
            return 3;
        }
        return 1;
    }
}
