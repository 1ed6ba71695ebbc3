package unnamed;

/** Base of the SDK's marker interfaces (AdLoaderMarker): no members. */
public interface BaseMarker {
}
