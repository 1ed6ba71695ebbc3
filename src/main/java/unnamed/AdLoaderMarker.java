/*
 * Marker type for ad loaders that adds no members to BaseMarker.
 */
package unnamed;

public interface AdLoaderMarker extends BaseMarker {
    
  
}
