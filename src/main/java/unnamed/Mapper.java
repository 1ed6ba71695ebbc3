/*
 * Turns an AudioFormatInfo into a string through its single map method.
 */
package unnamed;

public interface Mapper {
    String map(AudioFormatInfo info);
}
