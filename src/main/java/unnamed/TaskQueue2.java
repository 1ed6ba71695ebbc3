/*
 * Contract for a collection of DownloadListener items with id updates, clearing, a size count and
 * per-download enabled checks.
 */
package unnamed;

import java.util.List;

public interface TaskQueue2 {
  void updateIds(List<Integer> downloadIds);
  boolean addItem(DownloadListener listener);

  boolean removeItem(DownloadListener listener);

  void clearAll();

  int size();

  boolean isEnabled(int download);
}
