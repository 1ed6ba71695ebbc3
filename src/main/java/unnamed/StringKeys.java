/*
 * Two constant keys, each decoded once when the interface initializes.
 */
package unnamed;

public interface StringKeys {

    String keyOne = StringDecoder.decode("HA==");
    String keyTwo = StringDecoder.decode("Hw==");
}
