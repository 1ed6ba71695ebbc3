/*
 * Wraps any number of call adapters, possibly none, in one AdapterImpl.
 */
package unnamed;

public final class CallAdapterFactory implements Factory {
  @Override
  public Adapter create(Adapter... callAdapters) {
    return new AdapterImpl(callAdapters);
  }
}
