/*
 * Lazily created singleton that forwards getConfig and getContext to a replaceable delegate; both
 * return null until setDelegate has supplied one.
 */
package unnamed;

import android.content.Context;

public class ContextHolder implements ContextProvider {
    private static ContextHolder instance;

    private ContextProvider delegate;

    private ContextHolder() {
        // 单例模式
    }

    public static ContextHolder getInstance() {
        if (instance == null) {
            synchronized (ContextHolder.class) {
                if (instance == null) {
                    instance = new ContextHolder();
                }
            }
        }
        return instance;
    }

    public ContextProvider getDelegate() {
        return delegate;
    }

    public void setDelegate(ContextProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public AdConfig3 getConfig() {
        // The delegate is read once into a local, so the null check and the call use the same
        // object even if setDelegate runs in between.
        ContextProvider provider = delegate;
        return (provider == null) ? null : provider.getConfig();
    }

    @Override
    public Context getContext() {
        ContextProvider provider = delegate;
        return (provider == null) ? null : provider.getContext();
    }
}
