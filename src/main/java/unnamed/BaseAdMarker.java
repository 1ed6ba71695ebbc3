package unnamed;

/** Base of the SDK's ad marker interfaces (AdSourceMarker): no members. */
public interface BaseAdMarker {
}
