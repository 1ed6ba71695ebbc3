/*
 * Provides static helpers for escapers. A shared escaper returns its input unchanged, and an
 * adapter lifts a CharEscaper to a UnicodeEscaper by escaping each surrogate half separately. A
 * Builder collects per-character replacements, a safe range and an optional replacement for unsafe
 * characters, then produces an ArrayBasedCharEscaper from them.
 */
package unnamed;

import static unnamed.Preconditions.checkNotNull;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@Beta
@GwtCompatible
public final class Escapers {
     /**
      * Its char method returns null for every character, which means no replacement, so strings
      * pass through unchanged after the null check.
      */
     private static final Escaper nullEscaper =
      new CharEscaper() {
        @Override
        public String escape(String string) {
          return checkNotNull(string);
        }

        @Override
        @CheckForNull
        public char[] escape(char c) {
          return null;
        }
      };
  
  private Escapers() {
  }

	/**
	 * Returns null when the escaper leaves c unchanged, and the replacement as a String otherwise.
	 */
	@CheckForNull
  public static String escapeChar(CharEscaper charEscaper, char c) {
    return toStringOrNull(charEscaper.escape(c));
  }


  @CheckForNull
  private static String toStringOrNull(@CheckForNull char[] escaped) {
    return (escaped == null) ? null : new String(escaped);
  }
  
  public static Escaper getNullEscaper() {
    return nullEscaper;
  }

	@CheckForNull
  public static String escapeCodePoint(
      UnicodeEscaper unicodeEscaper, int codePoint) {
    return toStringOrNull(unicodeEscaper.escapeCodePoint(codePoint));
  }
  
  /**
   * An escaper that is already a UnicodeEscaper is returned as is, and a CharEscaper is wrapped.
   * Any other Escaper subclass is rejected with IllegalArgumentException.
   */
  public static UnicodeEscaper asUnicodeEscaper(Escaper escaper) {
    checkNotNull(escaper);
    if (escaper instanceof UnicodeEscaper) {
      return (UnicodeEscaper) escaper;
    } else if (escaper instanceof CharEscaper) {
      return createUnicodeEscaper((CharEscaper) escaper);
    }

    throw new IllegalArgumentException(
        "Cannot create a UnicodeEscaper from: " + escaper.getClass().getName());
  }
  

    private static UnicodeEscaper createUnicodeEscaper(final CharEscaper charEscaper) {
    return new UnicodeEscaper() {
			
      @Override
      @CheckForNull
      public char[] escapeCodePoint(int cp) {
        // Code points below the supplementary range fit in one char and go straight to the char
        // escaper.
        if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
          return charEscaper.escape((char) cp);
        }
        char[] surrogatePair = new char[2];
        Character.toChars(cp, surrogatePair, 0);
        // Each half of the surrogate pair is escaped on its own. If neither half changes, null
        // reports that the code point needs no escaping.
        char[] hiResult = charEscaper.escape(surrogatePair[0]);
        char[] lowResult = charEscaper.escape(surrogatePair[1]);
        if (hiResult == null && lowResult == null) {
          return null;
        }
        // An unchanged half keeps one slot for its original surrogate. For example, a high half
        // replaced by 6 chars and an unchanged low half give a 7-char array, with the low
        // surrogate at index 6.
        int hiIn = (hiResult == null) ? 1 : hiResult.length;
        int lowIn = (lowResult == null) ? 1 : lowResult.length;
        char[] chars = new char[hiIn + lowIn];
        if (hiResult == null) {
          chars[0] = surrogatePair[0];
        } else {
          for (int i = 0; i < hiResult.length; i++) {
            chars[i] = hiResult[i];
          }
        }
        if (lowResult == null) {
          chars[hiIn] = surrogatePair[1];
        } else {
          for (int i = 0; i < lowResult.length; i++) {
            chars[i + hiIn] = lowResult[i];
          }
        }
        return chars;
      }
    };
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Beta
  public static final class Builder {
     /**
      * The safe range defaults to the whole char range, and the unsafe replacement defaults to
      * null.
      */
     private final Map<Character, String> replacementMap = new HashMap<Character, String>();
     private char safeMin = Character.MIN_VALUE;
     private char safeMax = Character.MAX_VALUE;
    
    @CheckForNull private String unsafeReplacement = null;
  
    private Builder() {}

    /**
     * replacementChars is read from unsafeReplacement when build runs, so later calls to
     * setUnsafeReplacement do not affect escapers already built. escapeUnsafe returns that same
     * array for every character it receives, or null when no replacement was set.
     */
    public Escaper build() {
      return new ArrayBasedCharEscaper(replacementMap, safeMin, safeMax) {
				
        @CheckForNull
        private final char[] replacementChars =
            (unsafeReplacement == null) ? null : unsafeReplacement.toCharArray();
        
        @Override
        @CheckForNull
        public char[] escapeUnsafe(char c) {
          return replacementChars;
        }
      };
    }

    @CanIgnoreReturnValue
    public Builder setUnsafeReplacement(@CheckForNull String unsafeReplacement) {
      this.unsafeReplacement = unsafeReplacement;
      return this;
    }
    
    @CanIgnoreReturnValue
    public Builder setSafeRange(char safeMin, char safeMax) {
      this.safeMin = safeMin;
      this.safeMax = safeMax;
      return this;
    }
    
    @CanIgnoreReturnValue
    public Builder addEscape(char c, String replacement) {
      checkNotNull(replacement);
      replacementMap.put(c, replacement);
      return this;
    }
    
  }
}
