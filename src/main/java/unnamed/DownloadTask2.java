/*
 * Declares a configurable download task whose setters return the task itself, so calls chain, as
 * in task.setUrl(u).setPath(p, false).setListener(l) followed by start(). It also nests smaller
 * contracts. ProgressProvider supplies a progress number, StateListener receives begin, pause and
 * finish events, and TaskCallback receives a task. TaskHandle covers a queued task's state,
 * listeners and lifecycle. Byte counts come in two forms, long for large files and int for small
 * ones, and isLargeFile tells them apart.
 */
package unnamed;

public interface DownloadTask2 {
    
    String getUrl();
    
    
    DownloadTask2 setUrl(String url);
    
    
    DownloadTask2 setListener(DownloadListener listener);
    
    
    boolean pause();
    
    
    boolean cancel();
    
    
    int start();
    
    
    /**
     * A single-method contract for reading the current progress as an int.
     */
    interface ProgressProvider {
        int getProgress();
    }
    
    /**
     * Three events, begin, paused and finished, with no arguments and no return value.
     */
    interface StateListener {
        void onBegin();
        
        void onPaused();
        
        void onFinished();
    }
    
    DownloadTask2 setTag(Object tag);
    
    
    Object getTag();
    
    
    /**
     * The int-keyed tag is paired with getTag(int), separate in signature from the single-tag
     * setTag(Object) and getTag().
     */
    DownloadTask2 setTag(int key, Object tag);
    
    
    DownloadTask2 setTaskCallback(TaskCallback callback);
    
    
    boolean isCallbackAttached(TaskCallback callback);
    
    
    DownloadTask2 addCallback(TaskCallback callback);
    
    
    /**
     * Receives the task it concerns. Both setTaskCallback and addCallback take this type, and
     * isCallbackAttached checks a given instance.
     */
    interface TaskCallback {
        void accept(DownloadTask2 task);
    }
    
    
    Object getTag(int key);
    
    
    DownloadTask2 setProgressInterval(int minInterval);
    
    
    int getProgressInterval();
    
    
    /**
     * Two setters, setProgressStep and setMinProgressStep, take a minimum step, and
     * getMinProgressStep is the only matching getter.
     */
    DownloadTask2 setProgressStep(int minStep);
    
    
    int getMinProgressStep();
    
    
    DownloadTask2 setMinProgressStep(int minStep);
    
    
    String getPath();
    
    
    DownloadTask2 setPath(String path, boolean isDirectory);
    
    
    int getPriority();
    
    
    boolean isSyncCallback();
    
    
    ProgressProvider getProgressProvider();
    
    
    boolean isCancelled();
    
    
    boolean isPauseSupported();
    
    
    boolean isResumeSupported();
    
    
    boolean isRetrying();
    
    
    DownloadTask2 setAutoRetry(boolean autoRetry);
    
    
    DownloadTask2 addHeader(String key, String value);
    
    
    String getFilename();
    
    
    boolean isRunning();
    
    
    byte getByteStatus();
    
    
    int getId();
    
    
    boolean isWifiRequiredSet();
    
    
    DownloadTask2 setWifiRequired(boolean wifiRequired);
    
    
    Throwable getThrowable();
    
    
    int getErrorCode();
    
    
    Throwable getErrorCause();
    
    
    boolean isPaused();
    
    
    boolean isCompleted();
    
    
    boolean isDownloaded();
    
    
    boolean isSuccessful();
    
    
    String getTargetFilePath();
    
    
    String getStatusMessage();
    
    
    DownloadTask2 setFilename(String filename);
    
    
    DownloadTask2 setTargetFilePath(String path);
    
    
    DownloadListener getListener();
    
    
    /**
     * The long pair serves large files and the int pair serves small ones. isLargeFile tells which
     * pair applies.
     */
    long getLargeFileSoFarBytes();
    
    
    long getLargeFileTotalBytes();
    
    
    int getSmallFileSoFarBytes();
    
    
    int getSmallFileTotalBytes();
    
    
    /**
     * Interface fields are implicitly public static final, so this name and DEFAULT_SPEED_LIMIT
     * are shared constants for implementers and callers alike.
     */
    String SPEED_LIMIT_NAME = "SpeedLimit";
    
    
    int getSpeed();
    
    
    int getTotalBytes();
    
    
    /**
     * A handle on a task in a queue, exposing its task and id, listener checks, integer state and
     * lifecycle calls such as markStarted, startTask, resetState and free.
     */
    interface TaskHandle {
        
        DownloadTask2 getTask();
        
        void markStarted();
        
        void free();
        
        int getTaskId();
        
        boolean containsListener(DownloadListener listener);
        
        void clearListeners();
        
        void setState(int state);
        
        boolean isWaiting();
        
        boolean isStateOf(int status);
        
        /**
         * Returns TaskInfo.TaskCallback, a different type from the TaskCallback nested in this
         * interface.
         */
        TaskInfo.TaskCallback getSnapshot();
        
        Object getData();
        
        boolean isInQueue();
        
        boolean isOver();
        
        void startTask();
        
        void resetState();
    }
    
    
    DownloadTask2 reset();
    
    
    int getStatus();
    
    
    int getRetryCount();
    
    
    DownloadTask2 setForceReDownload(boolean forceReDownload);
    
    
    boolean isLargeFile();
    
    
    DownloadTask2 setMaxRetryTimes(int maxRetryTimes);
    
    
    int getMaxRetryCount();
    
    
    int DEFAULT_SPEED_LIMIT = 10;
}
