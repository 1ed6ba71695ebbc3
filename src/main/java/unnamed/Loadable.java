package unnamed;

public interface Loadable<T> extends Initializer<T> {
    boolean isLoaded();
}
