/*
 * Holds one constant, computed by StringDecoder when the interface is initialised.
 */
package unnamed;

public interface StringConstants3 {

  String VALUE = StringDecoder.decode("");
}
