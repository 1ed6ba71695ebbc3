/*
 * Provider whose get registers its stored PreferenceStore with Registries.FnRegistry on every call
 * and then returns it.
 */
package unnamed;

public final class ValueSupplier2 implements ValueProvider2 {
    public final PreferenceStore store;

    public ValueSupplier2(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public final Object get() {
        PreferenceStore preferenceStore = this.store;
        Registries.FnRegistry.register(preferenceStore);
        return preferenceStore;
    }
}
