/*
 * Marker subtype of SourceType that adds no members of its own.
 */
package unnamed;

public interface MediaTrackSource extends SourceType {}
