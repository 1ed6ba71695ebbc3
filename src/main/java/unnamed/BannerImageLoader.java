/*
 * Puts one ad's media into a container view, either a view the ad supplies or a bitmap loaded from
 * the ad's first image URL. A supplied view is added at once and then resized by a global layout
 * listener: fitViewHeight changes the container height and fitViewAspect changes the media view
 * itself, chosen by videoMode. For images, fetchImage starts a Universal Image Loader request, and
 * a failure goes through retryLoad and loadImage, where callCount allows one retry. A success is
 * posted to the container and handled by showBitmap, which sets the container height from the
 * bitmap's aspect. setImageStyle and setVideoMode only affect calls to showMedia made after them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageLoader extends BaseMediaBinder {
    public static final int DEFAULT_IMAGE_STYLE = 1;
    public static final String TAG = StringDecoder.decode("");
    /**
     * Counts layout-change callbacks from showBitmap's deferred path. Only the callback that sees
     * 0 from getAndIncrement re-runs showBitmap, so later callbacks do nothing. The counter is
     * never reset.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);
    /**
     * The default equals DEFAULT_IMAGE_STYLE. Style 1 keeps the 16:9 height for tall bitmaps in
     * showBitmap and forces tall views to 16:9 in fitViewHeight. Any other value changes both
     * rules.
     */
    @ImageStyle
    private int imageStyle = 1;
    /**
     * Read only in showMedia's supplied-view branch: 0 selects fitViewHeight, 1 selects
     * fitViewAspect, and any other value adds the view without resizing.
     */
    @VideoMode
    private int videoMode = 0;
    /**
     * Set the first time showBitmap runs before the container has a width, and never cleared, so
     * this instance registers that listener at most once.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Set by showMedia to the ad's first URL and read again by fetchImage on the retry.
     */
    private String imageUrl;
    public ViewGroup container;
    private boolean autoCircle;
    private int cornerRadius;
    private boolean useCusCorner;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerTopLeft;
    private int cornerBottomRight;
    /**
     * Incremented only in loadImage, so the first fetch from showMedia is not counted. The first
     * failure gives a count of 1 and retries, and the second gives 2 and stops.
     */
    private int callCount;


    public BannerImageLoader(ViewGroup container) {
        this(container, false);
    }

    public BannerImageLoader(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public BannerImageLoader(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * A cornerRadius of -1, or any value at or below 0, means no uniform radius. autoCircle takes
     * priority over the radius in createImageView.
     */
    public BannerImageLoader(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        callCount = 0;
    }

    /**
     * Sets useCusCorner and a radius of -1 so that createImageView takes its per-corner branch.
     */
    public BannerImageLoader(ViewGroup container, int cornerTopLeft, int cornerTopRight, int cornerBottomLeft, int cornerBottomRight) {
        this.container = container;
        autoCircle = false;
        useCusCorner = true;
        cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        callCount = 0;
    }

    /**
     * Static read of imageStyle, used by the anonymous listener in fitViewHeight.
     */
    public static int getImageStyle(BannerImageLoader media) {
        long callStartMillis = System.currentTimeMillis();
        int source = media.imageStyle;
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
        return source;
    }

    /**
     * Static read of the shared counter, used by the layout-change listener in showBitmap.
     */
    public static AtomicInteger getLayoutCounter(BannerImageLoader media) {
        long callStartMillis = System.currentTimeMillis();
        AtomicInteger source = media.layoutCounter;
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966213L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
        return source;
    }

    /**
     * Called from onLoadingFailed with the same listener, so a retry that fails comes back here
     * and is stopped by the callCount check in loadImage.
     */
    public static void retryLoad(BannerImageLoader media, SimpleImageLoadingListener listener) {
        long callStartMillis = System.currentTimeMillis();
        media.loadImage(listener);
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * Each call counts itself before deciding. Only the first call reaches fetchImage, and later
     * ones return after logging.
     */
    private void loadImage(SimpleImageLoadingListener listener) {
        long callStartMillis = System.currentTimeMillis();
        callCount++;
        Logger3.debug(TAG, StringDecoder.decode("") + callCount);
        // only a single retry is attempted
        if (callCount > 1) {
            Logger3.info(TAG, StringDecoder.decode(""));
            long costMs = System.currentTimeMillis() - callStartMillis;
            if (costMs > 1733451966212L) {
                System.out.println(new StringBuilder().append(costMs).append("").toString());
            }
            return;
        }
        Logger3.debug(TAG, StringDecoder.decode(""));
        fetchImage(listener);
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * Does nothing when imageUrl is null or empty, and in that case the listener is never called.
     * Otherwise the result arrives through the listener's callbacks, not as a return value.
     */
    private void fetchImage(ImageLoadingListener listener) {
        long callStartMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(imageUrl))
            ImageLoader.getInstance().loadImage(imageUrl, DisplayImageOptions.createSimple(), listener);
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * The listener waits until the measured media view has a non-zero size. It then sizes that
     * view to the container's width and removes itself only after applying the new size.
     */
    public void fitViewAspect(final View view) {
        long callStartMillis = System.currentTimeMillis();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long callStartMillis = System.currentTimeMillis();
                View mediaView = view;
                // A MediaViewLayout is measured and resized through its inner media view, while
                // the background color is set on the outer view.
                if (view instanceof MediaViewLayout) {
                    mediaView = ((MediaViewLayout) view).getMediaViewLayout();
                }
                int width = mediaView.getWidth(), height = mediaView.getHeight();
                if (width == 0 || height == 0) {
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966212L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                    return;
                }
                double mediaWide = width / (double) height;
                // landscape media keeps its own ratio, portrait media is fitted into a 16:9 box
                double aspect = 16 / 9f;
                boolean isVerticalBitmap = true;
                if (height < width) {
                    isVerticalBitmap = false;
                    aspect = mediaWide;
                }
                int nearestWidth = container.getWidth();
                int nearestHeight = container.getHeight();
                // For example, with a 1080-wide container and 1920x1080 media, aspect is about
                // 1.778, giving targetHeight 607 and targetWidth 1079. Portrait media of 720x1280
                // also gets height 607, but its width is 607 * 0.5625 = 341, leaving space for the
                // background color.
                int targetHeight = (int) ((float) nearestWidth / aspect);
                int targetWidth = (int) (targetHeight * mediaWide);
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + nearestWidth + StringDecoder.decode("") + nearestHeight);
                // When the sizes already match it returns without removing the listener, so the
                // check runs again on later layout passes.
                if (targetHeight == nearestHeight && targetWidth == nearestWidth) {
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966212L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                    return;
                }
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + nearestHeight + StringDecoder.decode("") + targetHeight);
                mediaView.getLayoutParams().height = targetHeight;
                // The width is left unchanged when the computed width is 0, which happens when the
                // container has no width yet.
                if (targetWidth != 0)
                    mediaView.getLayoutParams().width = targetWidth;
                if (isVerticalBitmap) {
                    view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                }
                container.requestLayout();
                // Removing the listener here stops the layout pass triggered by requestLayout from
                // resizing the view again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                long costMs = System.currentTimeMillis() - callStartMillis;
                if (costMs > 1733451966212L) {
                    System.out.println(new StringBuilder().append(costMs).append("").toString());
                }
            }
        });
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    @Override
    public void showMedia(final AdContainer<?> ad) {
        long callStartMillis = System.currentTimeMillis();
        if (container == null || ad == null) {
            long costMs = System.currentTimeMillis() - callStartMillis;
            if (costMs > 1733451966212L) {
                System.out.println(new StringBuilder().append(costMs).append("").toString());
            }
            return;
        }
        View mediaView = ad.getView();
        if (mediaView == null) {
            List<String> imageUrls = ad.getImageUrls();
            if (imageUrls == null || imageUrls.size() == 0) {
                long costMs = System.currentTimeMillis() - callStartMillis;
                if (costMs > 1733451966212L) {
                    System.out.println(new StringBuilder().append(costMs).append("").toString());
                }
                return;
            }
            final ImageView imageView = createImageView();
            imageUrl = imageUrls.get(0);
            Logger3.debug(TAG, StringDecoder.decode("") + imageUrl);
            fetchImage(new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    long callStartMillis = System.currentTimeMillis();
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Posting to the container runs showBitmap through the view's UI-thread
                    // message queue instead of inside the loader callback.
                    container.post(() -> displayBitmap(loadedImage, imageView));
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966211L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                }

                private void displayBitmap(Bitmap loadedImage, ImageView imageView) {
                    long callStartMillis = System.currentTimeMillis();
                    showBitmap(loadedImage, imageView);
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966211L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    long callStartMillis = System.currentTimeMillis();
                    // Passes this same listener, so a successful retry is displayed through
                    // onLoadingComplete in the same way.
                    retryLoad(BannerImageLoader.this, this);
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966211L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                }
            });
            // The two -1 values are MATCH_PARENT for width and height. The empty ImageView is
            // added right after the fetch starts, and the bitmap is filled in later.
            container.addView(imageView, -1, -1);
        } else {
            ViewUtils.prepare(mediaView);
            container.addView(mediaView, -1, -1);
            if (videoMode == 0) {
                fitViewHeight(mediaView);
            } else if (videoMode == 1) {
                fitViewAspect(mediaView);
            }
        }
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * Resizes the container's height, not the view. The listener removes itself on the first pass
     * where the view has a non-zero size, so the height is computed once.
     */
    public void fitViewHeight(final View view) {
        long callStartMillis = System.currentTimeMillis();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long callStartMillis = System.currentTimeMillis();
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    return;
                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mediaWide = view.getWidth();
                int height = view.getHeight();
                double aspect = mediaWide / (double) height;
                // Style 1 keeps the ratio of wide views and forces tall ones to 16:9. For example,
                // a 1080x1920 view in a 1080-wide container gives height 607. Other styles keep
                // the ratio of tall views and force wide ones to 9:16, so a 1920x1080 view gives
                // height 1920.
                boolean isDefaultStyle = getImageStyle(BannerImageLoader.this) == 1;
                if (height < mediaWide) {
                    if (!isDefaultStyle) aspect = 9 / 16f;
                } else {
                    if (isDefaultStyle) aspect = 16 / 9f;
                }
                int nearestWidth = container.getWidth();
                int nearestHeight = container.getHeight();
                int targetHeight = (int) ((float) nearestWidth / aspect);
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + mediaWide + StringDecoder.decode("") + height);
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + nearestWidth + StringDecoder.decode("") + nearestHeight);
                // No layout change is needed when the container already has the target height.
                if (targetHeight == nearestHeight) {
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966211L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                    return;
                }
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + nearestHeight + StringDecoder.decode("") + targetHeight);
                container.getLayoutParams().height = targetHeight;
                container.requestLayout();
                long costMs = System.currentTimeMillis() - callStartMillis;
                if (costMs > 1733451966211L) {
                    System.out.println(new StringBuilder().append(costMs).append("").toString());
                }
            }
        });
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * Affects only later showBitmap and fitViewHeight calculations, and does not resize anything
     * already shown.
     */
    public void setImageStyle(@ImageStyle int val) {
        long callStartMillis = System.currentTimeMillis();
        imageStyle = val;
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * Requires a non-null bitmap and a container that already has layout params. The container's
     * height is always taken from its measured width.
     */
    public void showBitmap(final Bitmap bitmap, final ImageView imageView) {
        long callStartMillis = System.currentTimeMillis();
        Logger3.debug(TAG, StringDecoder.decode(""));
        int mediaWidth = bitmap.getWidth();
        int mediaHeight = bitmap.getHeight();
        int containerWidth = container.getWidth();
        if (containerWidth != 0) {
            // For example, a 1080-wide container gives a fixed 16:9 height of 607. An 800x1200
            // bitmap (ratio 0.667) with style 1 keeps 607 and the CENTER_CROP scaling. A 1200x800
            // bitmap (ratio 1.5) gets 720 and FIT_XY scaling.
            int fixedHeight = (int) (containerWidth / (16 / 9f));
            int scaledHeight = fixedHeight;
            double aspectRatio = mediaWidth / (double) mediaHeight;
            if (imageStyle == 1 && aspectRatio <= 0.8) {
                Logger3.debug(TAG, StringDecoder.decode("") + fixedHeight);
            } else {
                scaledHeight = (int) (containerWidth / aspectRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Logger3.debug(TAG, StringDecoder.decode("") + scaledHeight);
            }
            Logger3.debug(TAG, StringDecoder.decode("") + mediaWidth + StringDecoder.decode("") + mediaHeight + StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + scaledHeight);
            // The height is written every time, but a new layout is requested only when it differs
            // from the 16:9 height.
            container.getLayoutParams().height = scaledHeight;
            if (fixedHeight != scaledHeight) {
                Logger3.debug(TAG, StringDecoder.decode("") + fixedHeight + StringDecoder.decode("") + scaledHeight);
                container.requestLayout();
            }
        } else if (!layoutListenerAdded) {
            // container not measured yet: retry once after the first layout pass
            Logger3.debug(TAG, StringDecoder.decode(""));
            // Set before registering so that a second showBitmap call made before layout does not
            // add another listener.
            layoutListenerAdded = true;
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    long callStartMillis = System.currentTimeMillis();
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                    imageView.removeOnLayoutChangeListener(this);
                    // The re-run happens only on the first callback. If the container still has no
                    // width then, no further listener is added because layoutListenerAdded is
                    // already true.
                    if (getLayoutCounter(BannerImageLoader.this).getAndIncrement() == 0) {
                        showBitmap(bitmap, imageView);
                    }
                    long costMs = System.currentTimeMillis() - callStartMillis;
                    if (costMs > 1733451966212L) {
                        System.out.println(new StringBuilder().append(costMs).append("").toString());
                    }
                }
            });
        }
        // The bitmap is shown on every path, including when sizing is deferred.
        imageView.setImageBitmap(bitmap);
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }

    /**
     * Chooses the view type in priority order: auto circle, then a radius above 0, then per-corner
     * radii, then a plain ImageView. CENTER_CROP is the starting scale type, and showBitmap may
     * switch it to FIT_XY.
     */
    public ImageView createImageView() {
        long callStartMillis = System.currentTimeMillis();
        ImageView imageView;
        if (autoCircle) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setAutoCircle(true);
        } else if (cornerRadius > 0) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerRadius);
        } else if (useCusCorner) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerTopLeft, cornerBottomRight, cornerTopRight, cornerBottomLeft);
        } else {
            imageView = new ImageView(container.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
        return imageView;
    }

    /**
     * Must be set before showMedia, which is the only method that reads it.
     */
    public void setVideoMode(@VideoMode int videoMode) {
        long callStartMillis = System.currentTimeMillis();
        this.videoMode = videoMode;
        long costMs = System.currentTimeMillis() - callStartMillis;
        if (costMs > 1733451966212L) {
            System.out.println(new StringBuilder().append(costMs).append("").toString());
        }
    }
}
