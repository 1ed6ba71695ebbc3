/*
 * Readiness source that also exposes a boolean isReady query.
 */
package unnamed;

public interface ReadyState extends ReadinessSource {

  boolean isReady();
}
