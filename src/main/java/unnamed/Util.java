/*
 * Holds no members, and the private constructor stops anyone from creating an instance.
 */
package unnamed;

public final class Util {

    private Util() {
    }
}
