/*
 * Holds eight public string constants, each computed once by StringDecoder.decode when the class
 * is initialized.
 */
package unnamed;

public class StringConstants2 {

    // Decoded string constants
    public static final String stringConstantOne = StringDecoder.decode("");
    /**
     * An exception thrown by decode here would make initialization of the whole class fail.
     */
    public static final String stringConstantTwo = StringDecoder.decode("");

    public static final String stringConstantThree = StringDecoder.decode("");
    public static final String stringConstantFour = StringDecoder.decode("");

    public static final String stringConstantFive = StringDecoder.decode("");
    public static final String stringConstantSix = StringDecoder.decode("");

    public static final String stringConstantSeven = StringDecoder.decode("");
    public static final String stringConstantEight = StringDecoder.decode("");
}
