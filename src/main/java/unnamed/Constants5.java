/*
 * Holds int constants in a final class that cannot be instantiated; several names share a value:
 * CONSTANT_4, CONSTANT_4B and CONSTANT_4C are all 4, and CONSTANT_6 and CONSTANT_6B are both 6.
 */
package unnamed;

/**
 * 整型常量集合。
 */
public final class Constants5 {
    private Constants5() {
    }

    public static final int CONSTANT_0 = 0;

    public static final int CONSTANT_16 = 16;

    /**
     * 数字6
     */
    public static final int CONSTANT_6 = 6;

    /**
     * 数字4
     */
    public static final int CONSTANT_4 = 4;

    public static final int CONSTANT_4B = 4;

    /**
     * 整数3
     */
    public static final int CONSTANT_3 = 3;

    public static final int CONSTANT_6B = 6;

    public static final int CONSTANT_4C = 4;

    public static final int CONSTANT_38 = 38;
}
