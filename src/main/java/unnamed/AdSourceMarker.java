/*
 * Marker interface adding no members beyond those declared by BaseAdMarker.
 */
package unnamed;

public interface AdSourceMarker extends BaseAdMarker {
}
