/*
 * Gives the DownloadListener callbacks for state changes, errors, updates, progress, completion,
 * addition and removal bodies that do nothing, so a subclass stays silent for any event it does
 * not override.
 */
package unnamed;

/**
 * 适配器类：所有回调均为空实现，子类只需重写所需的方法。
 */
public class DownloadListenerAdapter extends DownloadListener {
    @Override
    public void onDownloadChanged(DownloadTask2 task, int fromState, int toState) {}

    @Override
    public void onDownloadError(DownloadTask2 task, Throwable e) {}

    @Override
    public void onDownloadUpdated(DownloadTask2 task, int i, int j) {}

    @Override
    public void onDownloadFinished(DownloadTask2 task) {}

    @Override
    public void onDownloadAdded(DownloadTask2 download) {}

    @Override
    public void onDownloadProgress(DownloadTask2 task, int live, int all) {}

    @Override
    public void onDownloadRemoved(DownloadTask2 download) {}
}
