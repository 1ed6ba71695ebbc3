/*
 * Defines a fixed set of save options, each pairing an integer code with two flags: whether a
 * media scan is required and whether the legacy path applies.
 */
package unnamed;

public class SaveOption {

    public final int code;
    public final boolean scanRequired;
    public final boolean legacy;

    public static final SaveOption DEFAULT = new SaveOption(0, true, false);

    @Deprecated
    public static final SaveOption LEGACY = new SaveOption(1, true, true);

    public static final SaveOption NONE = new SaveOption(2, false, false);

    public static final SaveOption ALTERNATE = new SaveOption(3, true, false);

    public static final SaveOption EXTRA = new SaveOption(4, true, false);

    /**
     * The index of each option in VALUES equals its code, from 0 to 4.
     */
    public static final SaveOption[] VALUES = {DEFAULT, LEGACY, NONE, ALTERNATE, EXTRA};


    public SaveOption(int code, boolean scanRequired, boolean legacy) {
        this.code = code;
        this.scanRequired = scanRequired;
        this.legacy = legacy;
    }
}
