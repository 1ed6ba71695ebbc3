package unnamed;

/**
 * Implementation of {@link ValueProvider2} that supplies a single value.
 */
public final class ValueSupplier implements ValueProvider2 {

  public final MediaSource.Holder value;

  public ValueSupplier(MediaSource.Holder value) {
    this.value = value;
  }

  @Override
  public final Object get() {

      ExoPlayer.Builder.register(value);
      return value;

  }
}
