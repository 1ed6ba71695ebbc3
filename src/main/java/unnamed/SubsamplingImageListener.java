/*
 * Drives a progress bar and scaling for a SubsamplingScaleImageView as its image events arrive.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class SubsamplingImageListener implements SubsamplingScaleImageView.OnImageEventListener {
  private final SubsamplingScaleImageView imageView;
  private final ProgressBar progressBar;
  private final int errorImageRes;
  /**
   * Chooses the minimum scale type that is applied once the full image has loaded.
   */
  private final boolean isLongImage;

  public SubsamplingImageListener(SubsamplingScaleImageView imageView, ProgressBar progressBar, int errorImageRes, boolean isLongImage) {
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.errorImageRes = errorImageRes;
    this.isLongImage = isLongImage;
  }

  @Override
  public void onReady() {

  }

  @Override
  public void onImageLoaded() {
    // The progress bar is hidden on a full load or a load error only; preview and tile errors
    // leave it showing.
    progressBar.setVisibility(View.INVISIBLE);
    if (isLongImage) {
      //让其不要超出屏幕
      imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
    } else {
      // Ordinary images are fitted inside the view.
      imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
    }
  }

  @Override
  public void onPreviewLoadError(Exception e) {

  }

  @Override
  public void onImageLoadError(Exception e) {
    // A failed load shows the error drawable resource in place of the image.
    imageView.setImage(ImageSource.resource(errorImageRes));
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onTileLoadError(Exception e) {

  }

  @Override
  public void onPreviewReleased() {

  }
}
