/*
 * Native ad view for the style 8 layout. It binds the base view's slots to child views found in
 * the root view and returns null for the slots it does not provide. A marquee child is hidden when
 * the view is built, then shown or hidden together with the base view's showing state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

public class NativeAdStyle8View extends BaseNativeAdView {
    /**
     * Null when the root view has no such child; the constructor checks this before hiding it.
     */
    private final View marqueeView;

    public NativeAdStyle8View(Context context, ViewGroup rootView) {
        super(context, rootView);
        marqueeView = this.rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ViewUtils.hideView(marqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return this.rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getTagView() {
        return this.rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getDownloadCountView() {
        // Null here means this style supplies no download count view.
        return null;
    }

    @Override
    public TextView getDiscountTagView() {
        return this.rootView.findViewById(R.id.discount_tag);
    }

    @Override
    public TextView getActionButton() {
        return this.rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void setupShake() {
        setImageLoader(new BannerImageLoader(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_8;
    }

    @Override
    public View getCloseButton() {
        return this.rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return this.rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ImageView getPrivacyIconView() {
        return null;
    }

    @Override
    public void setShowing(boolean isShowing) {
        super.setShowing(isShowing);
        // Keeps the marquee's visibility in step with the showing state once the base class has
        // handled it.
        if (isShowing) {
            ViewUtils.showView(marqueeView);
        } else {
            ViewUtils.hideView(marqueeView);
        }
    }

    @Override
    public TextView getTitleView() {
        return this.rootView.findViewById(R.id.tv_ad_title);
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click target is the same view as the action button.
        return this.rootView.findViewById(R.id.tv_ad_btn);
    }
}
