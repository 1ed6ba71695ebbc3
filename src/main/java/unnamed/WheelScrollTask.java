/*
 * Timer task that eases a wheel view through a given offset. Each tick moves a tenth of the
 * remaining distance, at least one pixel, and posts message 1000 to the view's handler. When the
 * distance is used up, or a non-looping wheel would pass its first or last item, it cancels the
 * scroll and posts 3000. Integer.MAX_VALUE marks "not started", so the remaining offset is loaded
 * from the initial one on the first run.
 */
package unnamed;

import com.brimelor.wallpaper.view.wheel.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    final private WheelView wheelView;
    private int initialOffset;
    private int remainingOffset;
    private int scrollStep;

    public WheelScrollTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.initialOffset = offset;
        // Sentinel for "not yet started", replaced by the initial offset on the first tick.
        this.remainingOffset = 2147483647;
        this.scrollStep = 0;
    }

    @Override
    public final void run() {
        if (this.remainingOffset == 2147483647) {
            this.remainingOffset = this.initialOffset;
        }

        // Move a tenth of the remaining distance per tick, at least one pixel
        this.scrollStep = (int)((float)this.remainingOffset * 0.1F);
        // Truncation can give zero; for example, 7 times 0.1 becomes 0, so the step becomes 1, or
        // -1 for -7. A remaining offset of 25 gives a step of 2.
        if (this.scrollStep == 0) {
            if (this.remainingOffset < 0) {
                this.scrollStep = -1;
            } else {
                this.scrollStep = 1;
            }
        }

        // Finishes once at most one pixel is left, in either direction.
        if (Math.abs(this.remainingOffset) <= 1) {
            this.wheelView.cancelScroll();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            WheelView view = this.wheelView;
            view.setTotalScrollY(view.getTotalScrollY() + this.scrollStep);
            if (!this.wheelView.isLoop()) {
                float itemHeight = (float)this.wheelView.getItemHeight();
                // For example, with init position 2, item height 40 and 5 items, the scroll must
                // stay strictly between -80 and 80.
                float minScrollY = (float)(-this.wheelView.getInitPosition()) * itemHeight;
                float maxScrollY = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                if ((float)this.wheelView.getTotalScrollY() <= minScrollY || (float)this.wheelView.getTotalScrollY() >= maxScrollY) {
                    view = this.wheelView;
                    // Undoes the step so the scroll position stays inside the bounds it just
                    // crossed.
                    view.setTotalScrollY(view.getTotalScrollY() - this.scrollStep);
                    this.wheelView.cancelScroll();
                    this.wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
            // The remaining distance shrinks only after a step has been applied and posted.
            this.remainingOffset -= this.scrollStep;
        }
    }
}
