/*
 * Declares a single operation that maps a byte array to another.
 */
package unnamed;

public interface ByteTransform2 {

    byte[] transform(byte[] data);

}
