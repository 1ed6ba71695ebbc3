/*
 * Joins the audio event and EventListener2 contracts into one listener type, adding no methods of
 * its own.
 */
package unnamed;

public interface AudioPlayerListener extends AudioEventListener, EventListener2 {
}
