/*
 * Runs once per timer tick to apply a decaying fling to a WheelView. The first tick turns the
 * constructor's velocity into a working velocity clamped to ±2000. Each later tick shifts the
 * wheel's total scroll by a hundredth of the velocity, clamps at the ends of a non-looping list,
 * and moves the velocity 20 toward zero. The task cancels itself through the wheel once the speed
 * falls to 20 or less.
 */
package unnamed;

import com.brimelor.wallpaper.view.wheel.view.WheelView;

import java.util.TimerTask;

public final class InertiaScrollTask extends TimerTask {
    private final WheelView wheelView;
    /**
     * Holds Integer.MAX_VALUE until the first run, which marks that the clamp from initialVelocity
     * has not happened yet.
     */
    private float velocity;
    private final float initialVelocity;

    public InertiaScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == (float) Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                velocity = initialVelocity > 0.0F ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }

        // Ends the fling. A clamped speed of 2000 takes about 99 ticks to get here.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            wheelView.cancelScrollTask();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Truncates toward zero: a velocity of 1999 moves 19 units, and anything under 100 in
        // magnitude moves 0.
        int deltaY = (int) (velocity / 100.0F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - (float) deltaY);

        if (!wheelView.isLoop()) {
            float remainder = wheelView.getItemHeight();
            float upperBound = -wheelView.getInitPosition() * remainder;
            float lowerBound = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * remainder;

            double threshold = remainder * 0.25;
            // Within a quarter item of an end, the bound becomes the position before this step, so
            // the step is undone if it moved outward.
            if (wheelView.getTotalScrollY() - threshold < upperBound) {
                upperBound = wheelView.getTotalScrollY() + deltaY;
            } else if (wheelView.getTotalScrollY() + threshold > lowerBound) {
                lowerBound = wheelView.getTotalScrollY() + deltaY;
            }

            if (wheelView.getTotalScrollY() <= upperBound) {
                // This bounce speed drops to 20 below, so the next tick stops the fling.
                velocity = 40F;
                wheelView.setTotalScrollY((int) upperBound);
            } else if (wheelView.getTotalScrollY() >= lowerBound) {
                wheelView.setTotalScrollY((int) lowerBound);
                velocity = -40F;
            }
        }

        velocity = velocity < 0.0F ? velocity + 20F : velocity - 20F;
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
