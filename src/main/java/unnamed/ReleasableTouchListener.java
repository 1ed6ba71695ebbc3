/*
 * Receives pointer events as an action code with x and y coordinates, plus a release signal.
 */
package unnamed;

public interface ReleasableTouchListener {

    void onRelease();

    void onPointerEvent(int action, float x, float y);
}
