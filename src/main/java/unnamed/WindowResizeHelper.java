/*
 * Resizes an activity's first content view to fit above the soft keyboard. The constructor takes
 * the child of android.R.id.content, keeps its layout params and registers a global-layout
 * listener. Each layout pass routes through onGlobalLayoutChanged to adjustLayout, which compares
 * the window's visible height with the content frame's height and sets the child's height.
 * lastVisibleHeight carries state between passes, so work happens only when the visible height
 * changes. removeListener detaches the callback.
 */
package unnamed;

import com.blankj.utilcode.util.BarUtils;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Listen to the diff between visible content height and total content height
 * , the change of height of the diff indicates the soft keyboard is hidden/shown
 */
public class WindowResizeHelper {

    private final FrameLayout contentLayout;
    private View contentChild;
    /**
     * Starts at 0, so the first pass with a nonzero visible height always adjusts.
     */
    private int lastVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * The content frame must already have a child. Otherwise getChildAt(0) returns null and
     * registering the listener throws.
     */
    public WindowResizeHelper(Activity activity) {
        contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = contentLayout.getChildAt(0);
        layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        long startTime = System.currentTimeMillis();
                        WindowResizeHelper.onGlobalLayoutChanged(WindowResizeHelper.this);
                        // elapsed-time trace
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451966122L) {
                            System.out.println(elapsed + "ms)");
                        }
                    }
                };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    /**
     * calculate the rest visible height of content
     */
    private int getVisibleHeight() {
        long startTime = System.currentTimeMillis();
        Rect visibleRect = new Rect();
        // The visible display frame excludes the area the keyboard covers, so its height shrinks
        // when the keyboard opens.
        contentChild.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.bottom - visibleRect.top;
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966122L) {
            System.out.println(elapsed + "ms)");
        }
        return visibleHeight;
    }

    private void adjustLayout() {
        long startTime = System.currentTimeMillis();
        int realVisibleHeight = getVisibleHeight();
        boolean isShowKeyboard;
        // Changing the height below triggers another layout pass. This check ends that cycle once
        // the height has been recorded.
        if (realVisibleHeight != lastVisibleHeight) {
            int totalContentHeight = contentLayout.getMeasuredHeight();
            // The keyboard is taken as shown when more than a quarter of the content height is
            // hidden. Example: with content 2000 and visible 1400, 600 is hidden, which is above
            // 500, so shown. With visible 1600, 400 is hidden, so not shown.
            if (totalContentHeight - realVisibleHeight > totalContentHeight / 4) {
                isShowKeyboard = true;
            } else {
                isShowKeyboard = false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isShowKeyboard) {
                    // The expression reduces to realVisibleHeight plus the status-bar height.
                    // Example: visible 1400 and status bar 60 give 1460.
                    layoutParams.height = totalContentHeight - (totalContentHeight - realVisibleHeight) +
                            BarUtils.getStatusBarHeight();
                } else {
                    // When the keyboard is hidden, the child gets back the full measured frame
                    // height.
                    layoutParams.height = totalContentHeight;
                }
            } else {
                if (isShowKeyboard) {
                    layoutParams.height = totalContentHeight - (totalContentHeight - realVisibleHeight);
                } else {
                    layoutParams.height = totalContentHeight;
                }
            }
            // requestLayout applies the changed params. Recording the height afterwards makes the
            // next pass at the same height a no-op.
            contentChild.requestLayout();
            lastVisibleHeight = realVisibleHeight;
        }
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966122L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Static entry used by the listener; it only forwards to adjustLayout.
     */
    public static void onGlobalLayoutChanged(WindowResizeHelper helper) {
        long startTime = System.currentTimeMillis();
        helper.adjustLayout();
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966122L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Clearing the field makes any later call do nothing, and layout passes stop adjusting the
     * child.
     */
    public void removeListener() {
        long startTime = System.currentTimeMillis();
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        // elapsed-time trace
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966122L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
