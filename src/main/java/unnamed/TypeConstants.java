/*
 * Two integer type codes, 1 and 2, shared as constants.
 */
package unnamed;

public class TypeConstants {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
