/*
 * Native ad view for the theme list that inflates layout_theme_list_ad_custom_style and gives the
 * base class each of its child views by id. setupAdView attaches a banner image loader bound to
 * the ad container. It has no secondary image or text view and returns null for both.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritro.pipi.wallpaper.utils.R;

public class ThemeListAdView extends BaseNativeAdView {
    public ThemeListAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Each getter searches rootView on every call; no view is cached.
        return (ViewGroup) this.rootView.findViewById(R.id.adContainer);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) this.rootView.findViewById(R.id.adTag);
    }

    @Override
    public TextView getAdTitleView() {
        return (TextView) this.rootView.findViewById(R.id.adTitle);
    }

    @Override
    public void setupAdView() {
        BannerImageLoader imageLoader = new BannerImageLoader(getBannerContainer());
        imageLoader.setImageStyle(2);
        bindImageLoader(imageLoader);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_theme_list_ad_custom_style;
    }

    @Override
    public View getAdCloseView() {
        return this.rootView.findViewById(R.id.adClose);
    }

    @Override
    public ImageView getAdImageView() {
        return (ImageView) this.rootView.findViewById(R.id.imgAdBanner);
    }

    @Override
    public TextView getAdDescView() {
        return (TextView) this.rootView.findViewById(R.id.adDes);
    }

    @Override
    @NonNull
    public View getAdView() {
        return this.rootView;
    }

    @Override
    public ImageView getSecondaryImageView() {
        return null;
    }

    @Override
    public TextView getSecondaryTextView() {
        return null;
    }
}
