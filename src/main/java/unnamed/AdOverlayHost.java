package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.AdOverlayInfo;

import java.util.List;

/** Provides {@link AdOverlayInfo}s and the view group that holds ad views. */
public interface AdOverlayHost {
  /** Returns the {@link AdOverlayInfo}s. */
  List<AdOverlayInfo> getAdOverlayInfos();

  /** Returns a container for ad views, or null. */
  @Nullable
  ViewGroup getAdViewGroup();
}
