/*
 * Groups shared constants under nested interfaces: a set of small integer codes and three sets of
 * text values. Every text field gets its value from a StringDecoder.decode call rather than from a
 * literal, so none of them is a compile-time constant. Each one is computed once, when its nested
 * interface is first initialized, and callers read the stored field instead of inlining it.
 */
package unnamed;

public interface AppConstants {

    interface Codes {
        /**
         * Interface fields are implicitly public static final, and these int values are
         * compile-time constants, so code compiled against them inlines the number and must be
         * recompiled if a value changes.
         */
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_1 = 1;
        int CODE_2 = 2;
    }

    /**
     * Any exception thrown by StringDecoder.decode here surfaces as an initialization error the
     * first time a field of this interface is accessed, not at the caller.
     */
    interface PrimaryTexts {
        String TEXT_01 = StringDecoder.decode("");
        String TEXT_02 = StringDecoder.decode("");
        String TEXT_03 = StringDecoder.decode("");
        String TEXT_04 = StringDecoder.decode("");
        String TEXT_05 = StringDecoder.decode("");
        String TEXT_06 = StringDecoder.decode("");
        String TEXT_07 = StringDecoder.decode("");
        String TEXT_08 = StringDecoder.decode("");
        String TEXT_09 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
        String TEXT_11 = StringDecoder.decode("");
        String TEXT_12 = StringDecoder.decode("");
        String TEXT_13 = StringDecoder.decode("");
        String TEXT_14 = StringDecoder.decode("");
        String TEXT_15 = StringDecoder.decode("");
        String TEXT_16 = StringDecoder.decode("");
        String TEXT_17 = StringDecoder.decode("");
        String TEXT_18 = StringDecoder.decode("");
        String TEXT_19 = StringDecoder.decode("");
        String TEXT_20 = StringDecoder.decode("");
        String TEXT_21 = StringDecoder.decode("");
        String TEXT_22 = StringDecoder.decode("");
        String TEXT_23 = StringDecoder.decode("");
        String TEXT_24 = StringDecoder.decode("");
        String TEXT_25 = StringDecoder.decode("");
    }

    interface SecondaryTexts {
        String TEXT_01 = StringDecoder.decode("");
        String TEXT_02 = StringDecoder.decode("");
        String TEXT_03 = StringDecoder.decode("");
        String TEXT_04 = StringDecoder.decode("");
        String TEXT_05 = StringDecoder.decode("");
        String TEXT_06 = StringDecoder.decode("");
        String TEXT_07 = StringDecoder.decode("");
        String TEXT_08 = StringDecoder.decode("");
        String TEXT_09 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
    }

    interface TertiaryTexts {
        String TEXT_01 = StringDecoder.decode("");
        String TEXT_02 = StringDecoder.decode("");
        String TEXT_03 = StringDecoder.decode("");
    }
}
