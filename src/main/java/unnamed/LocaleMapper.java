/*
 * Maps integer codes 1 to 13 to Locale values, with Locale.CHINESE as the fallback for every other
 * code.
 */
package unnamed;

import java.util.Locale;

public class LocaleMapper {

    public static Locale fromIndex(int index) {
        switch (index) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.KOREA;
            case 4:
                return Locale.GERMANY;
            case 5:
                return Locale.FRANCE;
            case 6:
                return Locale.JAPAN;
            case 7:
                // Code 7 builds a language-only locale from one StringDecoder string; codes 8 to
                // 13 below build language-and-country locales from two such strings.
                return new Locale(StringDecoder.decode("W14="));
            case 8:
                return new Locale(StringDecoder.decode("SEQ="), StringDecoder.decode("aGQ="));
            case 9:
                return new Locale(StringDecoder.decode("XUM="), StringDecoder.decode("fWM="));
            case 10:
                return new Locale(StringDecoder.decode("TEU="), StringDecoder.decode("bHI="));
            case 11:
                return new Locale(StringDecoder.decode("X0I="), StringDecoder.decode("X2Vg"));
            case 12:
                return new Locale(StringDecoder.decode("TkQ="), StringDecoder.decode("X3Rv"));
            case 13:
                return new Locale(StringDecoder.decode("Rlw="), StringDecoder.decode("X3xv"));
            // Zero, negative numbers and anything above 13 all land here, for example fromIndex(0)
            // and fromIndex(14) both return Locale.CHINESE.
            default:
                return Locale.CHINESE;
        }
    }
}
