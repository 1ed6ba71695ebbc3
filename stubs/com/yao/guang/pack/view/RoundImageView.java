// Stand-in for the in-house SDK's rounded image view (com.yao.guang.pack.view.RoundImageView), not served: called
// members only. An ImageView that clips what it draws to a circle (auto circle) or to rounded corners.
package com.yao.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private boolean autoCircle;
    private float[] radii;

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(int topLeft, int bottomRight, int topRight, int bottomLeft) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        if (autoCircle) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
            canvas.clipPath(clip);
        } else if (radii != null) {
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
