/*
 * Turns one-finger drags into a cumulative pan offset and passes each update to the
 * GestureCallback. Each drag step is rotated by the latest heading from OrientationTracker, and
 * the vertical offset is clamped to plus or minus ANGLE_LIMIT. Taps are forwarded unchanged.
 * rotationAngle is written on a binder thread and read during scrolls, hence volatile.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.BinderThread;

public final class PanRotateGestureListener extends GestureDetector.SimpleOnGestureListener
    implements View.OnTouchListener, OrientationTracker.Listener {

    public static final float ANGLE_LIMIT = 45;

    private final GestureCallback gestureCallback;
    private final float sensitivity;
    private final GestureDetector mGestureDetector;
    private final PointF lastTouch = new PointF();
    private final PointF panOffset = new PointF();
    private volatile float rotationAngle;

    public PanRotateGestureListener(Context context, GestureCallback gestureCallback, float sensitivity) {
        this.gestureCallback = gestureCallback;
        this.sensitivity = sensitivity;
        this.mGestureDetector = new GestureDetector(context, this);
        this.rotationAngle = (float) Math.PI;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastTouch.set(e.getX(), e.getY());
        // Returning true keeps the touch listener consuming the gesture, so the view keeps
        // delivering the later events that drive onScroll.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float offsetX = (e2.getX() - lastTouch.x) / sensitivity;
        float offsetY = (e2.getY() - lastTouch.y) / sensitivity;

        lastTouch.set(e2.getX(), e2.getY());

        // Rotate the drag delta by the current rotation angle.
        float angle = rotationAngle;
        float sinY = (float) Math.sin(angle);
        float cosY = (float) Math.cos(angle);

        // At the initial angle of pi, cos is -1 and sin is about 0. A 10-pixel drag to the right
        // with sensitivity 2 gives offsetX 5 and newX -5, so panOffset.x grows by 5.
        float newX = cosY * offsetX - sinY * offsetY;
        float newY = sinY * offsetX + cosY * offsetY;

        panOffset.x -= newX;
        panOffset.y = Math.max(-ANGLE_LIMIT, Math.min(ANGLE_LIMIT, panOffset.y + newY));

        // The same PointF instance goes out on every call, so the callback sees later changes
        // unless it copies the values.
        gestureCallback.onOffsetChanged(panOffset);

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return gestureCallback.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @BinderThread
    @Override
    public void onRotationChanged(float[] orientation, float direction) {
        this.rotationAngle = -direction;
    }

    public interface GestureCallback {

        boolean onSingleTapUp(MotionEvent e);

        void onOffsetChanged(PointF panAngle);
    }
}
