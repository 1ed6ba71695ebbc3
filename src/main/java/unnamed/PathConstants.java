/*
 * Named constants grouped into nested interfaces, with no methods or state beyond their fields.
 * The String members are produced at run time by calling StringDecoder.decode when their enclosing
 * interface is initialized. The int members are plain literals. Callers read a value through its
 * set's name, such as CodeSet07.ninth, and the same member name often carries different numbers in
 * different sets.
 */
package unnamed;

import java.io.File;

/**
 * Every field here is implicitly public, static and final, and every nested interface is
 * implicitly public and static, so the written modifiers change nothing. A class implementing this
 * interface can use the top-level fields unqualified, but nested members still need their set's
 * name.
 */
public interface PathConstants {

    /**
     * The initializer is a method call, not a literal, so this is not a compile-time constant. It
     * is computed when the interface is initialized and read at run time, and it cannot serve as a
     * switch case label.
     */
    public static final String emptyText = StringDecoder.decode("");

    /**
     * Built the same way and from the same argument as emptyText, but as a separate field; compare
     * the two with equals rather than ==.
     */
    public static final String emptyAlt = StringDecoder.decode("");

    /**
     * Copied from java.io.File, so it is the running platform's name separator: a backslash on
     * Windows and a slash on Unix-like systems.
     */
    public static final String fileSeparator = File.separator;

    /**
     * Each nested interface is initialized on its own the first time one of its non-constant
     * fields is read. Reading CodeSet01.first runs decode for both members here, not for the outer
     * interface's fields.
     */
    public static interface CodeSet01 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");
    }

    /**
     * If StringDecoder.decode throws while this set initializes, the first access fails with
     * ExceptionInInitializerError, and later accesses get NoClassDefFoundError.
     */
    public static interface CodeSet02 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");
    }

    /**
     * From here most sets hold int literals, which are compile-time constants. javac copies the
     * numbers into every class that reads them, so a changed value takes effect only after those
     * readers are recompiled.
     */
    public static interface CodeSet03 {

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Source order does not follow value order (third is declared first); callers see only the
     * values 1, 2 and 3.
     */
    public static interface CodeSet04 {

        public static final int third = 3;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * The compiler treats ints from different sets as interchangeable, so nothing stops a value
     * from one set being passed where another set is meant.
     */
    public static interface CodeSet05 {

        public static final int first = 1;
    }

    /**
     * Same names and values as CodeSet04.
     */
    public static interface CodeSet06 {

        public static final int third = 3;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Values run 1 to 6 and then jump to 9 for ninth. An array indexed by value needs ten slots,
     * and 7 and 8 map to no name.
     */
    public static interface CodeSet07 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int ninth = 9;

        public static final int second = 2;
    }

    /**
     * Here fifth is 8 and sixth is 12, so 5, 6, 7, 9, 10 and 11 have no member. A reverse lookup
     * from number to name must treat those as unknown.
     */
    public static interface CodeSet08 {

        public static final int third = 3;

        public static final int sixth = 12;

        public static final int fifth = 8;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Contiguous from 1 to 6, then ninth is 12.
     */
    public static interface CodeSet09 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int ninth = 12;

        public static final int second = 2;
    }

    /**
     * ninth is 8, below fifth (9) and sixth (10), so sorting by value puts ninth first among the
     * three. Values 5 to 7 are unused.
     */
    public static interface CodeSet10 {

        public static final int third = 3;

        public static final int sixth = 10;

        public static final int fifth = 9;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int ninth = 8;

        public static final int second = 2;
    }

    /**
     * third is 4, so 3 has no member.
     */
    public static interface CodeSet11 {

        public static final int third = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Holds 1, 2, 4, 8, 9 and 12; every other value up to 12 is unnamed.
     */
    public static interface CodeSet12 {

        public static final int third = 4;

        public static final int sixth = 12;

        public static final int fifth = 9;

        public static final int fourth = 8;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * The members not marked deprecated cover 1 to 6 without a gap, but name and value disagree:
     * fourth is 2, seventh is 3 and third is 5.
     */
    public static interface CodeSet13 {

        public static final int third = 5;

        public static final int sixth = 6;

        public static final int fifth = 4;

        public static final int fourth = 2;

        public static final int first = 1;

        public static final int seventh = 3;

        /**
         * Deprecated, so javac warns at uses outside this file. Its value -1 is the only negative
         * number in the file, so a check that accepts only positive values rejects it.
         */
        @Deprecated
        public static final int second = -1;
    }

    /**
     * Values are 1, 2, 4, 5, 8, 9 and 12, with fourth at 5 and seventh at 12.
     */
    public static interface CodeSet14 {

        public static final int third = 4;

        public static final int sixth = 9;

        public static final int fifth = 8;

        public static final int fourth = 5;

        public static final int first = 1;

        public static final int seventh = 12;

        public static final int second = 2;
    }

    /**
     * second is 6 and third is 8, leaving 2 to 5 and 7 unnamed.
     */
    public static interface CodeSet15 {

        public static final int third = 8;

        public static final int first = 1;

        public static final int second = 6;
    }

    /**
     * Same values as CodeSet11: 1, 2 and 4.
     */
    public static interface CodeSet16 {

        public static final int third = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Contiguous from 1 to 7, one value per name, so value minus 1 indexes a seven-slot array
     * (seventh maps to slot 6).
     */
    public static interface CodeSet17 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int seventh = 7;

        public static final int second = 2;
    }

    /**
     * Four decoded strings, all evaluated together when this set is first initialized.
     */
    public static interface CodeSet18 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");

        public static final String third = StringDecoder.decode("");

        public static final String fourth = StringDecoder.decode("");
    }

    /**
     * Three decoded strings, initialized together like CodeSet18.
     */
    public static interface CodeSet19 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");

        public static final String third = StringDecoder.decode("");
    }

    /**
     * Contiguous from 1 to 4.
     */
    public static interface CodeSet20 {

        public static final int third = 3;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * The only set that starts at 0, so code assuming every set begins at 1 is off by one here.
     */
    public static interface CodeSet21 {

        public static final int first = 0;

        public static final int second = 1;
    }

    /**
     * second is 3, so 2 and 7 have no member; the values are 1, 3, 4, 5, 6 and 8.
     */
    public static interface CodeSet22 {

        public static final int third = 4;

        public static final int sixth = 8;

        public static final int fifth = 6;

        public static final int fourth = 5;

        public static final int first = 1;

        public static final int second = 3;
    }

    /**
     * Holds only 1, like CodeSet05 and CodeSet24.
     */
    public static interface CodeSet23 {

        public static final int first = 1;
    }

    public static interface CodeSet24 {

        public static final int first = 1;
    }

    /**
     * Contiguous from 1 to 4, matching CodeSet20, CodeSet27 and CodeSet29.
     */
    public static interface CodeSet25 {

        public static final int third = 3;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Same values as CodeSet17: 1 to 7 with no gap.
     */
    public static interface CodeSet26 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int seventh = 7;

        public static final int second = 2;
    }

    public static interface CodeSet27 {

        public static final int third = 3;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Contiguous from 1 to 6.
     */
    public static interface CodeSet28 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    public static interface CodeSet29 {

        public static final int third = 3;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Value 8 has no member. eleventh and eleventh2 are separate names for 9 and 10, and tenth
     * (11) sits above both, so name order gives no hint of value order.
     */
    public static interface CodeSet30 {

        public static final int twentyFifth = 13;

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int eleventh = 9;

        public static final int twelfth = 12;

        public static final int first = 1;

        public static final int tenth = 11;

        public static final int seventh = 7;

        public static final int eleventh2 = 10;

        public static final int second = 2;
    }

    public static interface CodeSet31 {

        public static final int third = 3;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * seventh is 6 and sixth is 7, swapping the order their names suggest; the set still covers 1
     * to 7.
     */
    public static interface CodeSet32 {

        public static final int third = 3;

        public static final int sixth = 7;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int seventh = 6;

        public static final int second = 2;
    }

    /**
     * Contiguous from 1 to 6; CodeSet43 and CodeSet44 below carry the same names and values.
     */
    public static interface CodeSet33 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    public static interface CodeSet43 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    public static interface CodeSet44 {

        public static final int third = 3;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Contiguous from 1 to 3.
     */
    public static interface CodeSet45 {

        public static final int third = 3;

        public static final int first = 1;

        public static final int second = 2;
    }

    public static interface CodeSet46 {

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Contiguous from 1 to 5.
     */
    public static interface CodeSet34 {

        public static final int third = 3;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int first = 1;

        public static final int second = 2;
    }

    /**
     * Counting the three deprecated members, the values cover 1 to 11 without a gap, but 5 appears
     * twice. tenth is 11 and twelfth is 10, so names do not sort with values.
     */
    public static interface CodeSet35 {

        public static final int tenth = 11;

        @Deprecated
        public static final int third = 3;

        public static final int sixth = 5;

        /**
         * Deprecated and equal to sixth (both 5). A switch cannot list both as case labels, and a
         * reverse lookup from 5 cannot tell them apart.
         */
        @Deprecated
        public static final int fifth = 5;

        public static final int fourth = 4;

        @Deprecated
        public static final int eighth = 7;

        public static final int twelfth = 10;

        public static final int first = 1;

        public static final int ninth = 9;

        public static final int seventh = 6;

        public static final int eleventh = 8;

        public static final int second = 2;
    }

    /**
     * No member is named first and nothing equals 1. third2 carries 3 while the deprecated third
     * carries 9. Values 16 and 17 are skipped before fifteenth at 18.
     */
    public static interface CodeSet36 {

        public static final int thirteenth = 14;

        public static final int tenth = 13;

        @Deprecated
        public static final int third = 9;

        public static final int sixth = 6;

        public static final int fifth = 5;

        public static final int fourth = 4;

        public static final int eighth = 8;

        public static final int twelfth = 12;

        public static final int second = 2;

        public static final int ninth = 11;

        /**
         * Deprecated, yet 7 is still the only member with that value.
         */
        @Deprecated
        public static final int seventh = 7;

        public static final int eleventh = 10;

        public static final int fifteenth = 18;

        public static final int fourteenth = 15;

        public static final int third2 = 3;
    }

    /**
     * Nineteen members spread from 1 to 29. 3 is absent although 4 is present, so the set is not
     * dense from 1.
     */
    public static interface CodeSet37 {

        public static final int twentieth = 20;

        public static final int tenth2 = 17;

        public static final int twentySixth = 27;

        public static final int seventeenth = 25;

        public static final int third2 = 4;

        public static final int sixth2 = 7;

        public static final int fifth2 = 6;

        public static final int twentyNinth = 29;

        public static final int fourth2 = 5;

        public static final int eighth2 = 8;

        public static final int twelfth2 = 16;

        public static final int first2 = 1;

        public static final int ninth2 = 15;

        public static final int sixteenth = 26;

        public static final int seventh2 = 22;

        public static final int eleventh2 = 12;

        public static final int fifteenth2 = 23;

        public static final int fourteenth2 = 21;

        public static final int second2 = 2;
    }

    /**
     * The smallest value is 3, carried by first3. Nothing equals 1, 2 or 4, and 14 to 21 are
     * skipped before sixth3 at 22.
     */
    public static interface CodeSet38 {

        public static final int tenth3 = 23;

        public static final int third3 = 6;

        public static final int sixth3 = 22;

        public static final int fifth3 = 8;

        public static final int fourth3 = 7;

        public static final int eighth3 = 10;

        public static final int twelfth3 = 13;

        public static final int first3 = 3;

        public static final int ninth3 = 12;

        public static final int seventh3 = 9;

        public static final int eleventh3 = 11;

        public static final int second3 = 5;
    }

    /**
     * Twenty-six decoded strings, evaluated in source order when CodeSet39 is first initialized.
     * Reading any one of them runs decode for all twenty-six.
     */
    public static interface CodeSet39 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");

        /**
         * Still decoded during initialization even if no caller reads it, because deprecation only
         * adds compiler warnings.
         */
        @Deprecated
        public static final String third = StringDecoder.decode("");

        public static final String fourth = StringDecoder.decode("");

        public static final String fifth = StringDecoder.decode("");

        public static final String sixth = StringDecoder.decode("");

        public static final String seventh = StringDecoder.decode("");

        public static final String eighth = StringDecoder.decode("");

        public static final String eleventh = StringDecoder.decode("");

        public static final String ninth = StringDecoder.decode("");

        public static final String twelfth = StringDecoder.decode("");

        public static final String tenth = StringDecoder.decode("");

        public static final String thirteenth = StringDecoder.decode("");

        public static final String fourteenth = StringDecoder.decode("");

        public static final String fifteenth = StringDecoder.decode("");

        public static final String sixteenth = StringDecoder.decode("");

        public static final String seventeenth = StringDecoder.decode("");

        public static final String eighteenth = StringDecoder.decode("");

        public static final String eighteenth2 = StringDecoder.decode("");

        public static final String twentieth = StringDecoder.decode("");

        public static final String twentyFirst = StringDecoder.decode("");

        public static final String twentySecond = StringDecoder.decode("");

        public static final String twentyThird = StringDecoder.decode("");

        public static final String twentyFourth = StringDecoder.decode("");

        public static final String twentyFifth = StringDecoder.decode("");

        public static final String twentySixth = StringDecoder.decode("");
    }

    /**
     * Two decoded strings, initialized together on first access.
     */
    public static interface CodeSet40 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");
    }

    /**
     * Two decoded strings, separate from CodeSet40's even where the names match.
     */
    public static interface CodeSet41 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");
    }

    /**
     * Uses eighteen of CodeSet39's names, without eighteenth2 and without marking third
     * deprecated. The fields are still distinct, so CodeSet39.first and CodeSet42.first are
     * decoded separately.
     */
    public static interface CodeSet42 {

        public static final String first = StringDecoder.decode("");

        public static final String second = StringDecoder.decode("");

        public static final String third = StringDecoder.decode("");

        public static final String fourth = StringDecoder.decode("");

        public static final String fifth = StringDecoder.decode("");

        public static final String sixth = StringDecoder.decode("");

        public static final String seventh = StringDecoder.decode("");

        public static final String eighth = StringDecoder.decode("");

        public static final String eleventh = StringDecoder.decode("");

        public static final String ninth = StringDecoder.decode("");

        public static final String twelfth = StringDecoder.decode("");

        public static final String tenth = StringDecoder.decode("");

        public static final String thirteenth = StringDecoder.decode("");

        public static final String fourteenth = StringDecoder.decode("");

        public static final String fifteenth = StringDecoder.decode("");

        public static final String sixteenth = StringDecoder.decode("");

        public static final String seventeenth = StringDecoder.decode("");

        public static final String eighteenth = StringDecoder.decode("");
    }
}
