/*
 * Supplies one fixed PlaybackController and registers it with Registries.FnRegistry each time get
 * is called.
 */
package unnamed;

public final class FnProvider implements ValueProvider2 {

	public final PlaybackController source;

	public FnProvider(PlaybackController fn) {
		this.source = fn;
	}

	@Override
	public final Object get() {
		PlaybackController instance = this.source;
		Registries.FnRegistry.register(instance);
		return instance;
	}

}
