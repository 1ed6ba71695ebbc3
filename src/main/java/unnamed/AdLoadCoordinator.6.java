package unnamed;

import android.content.Context;
import android.os.SystemClock;

public class AdLoadCoordinator {

    // -------------------------------------------------------------
    // Nested callback: records statistics and notifies coordinator
    // -------------------------------------------------------------
    public static class AdLoadCallback implements AdCallback {

        private final String placementId;
        private final AdLoadCoordinator owner;

        public AdLoadCallback(String placementId, AdLoadCoordinator coordinator) {
            super();
            this.placementId = placementId;
            this.owner = coordinator;
        }

        @Override
        public void onResult(int code, String message) {
            final long startStamp = System.currentTimeMillis();
            if (owner != null && !owner.isReady()) {
                if (AdLoadCoordinator.getLoadCallback(owner) != null) {
                    AdLoadCoordinator.getLoadCallback(owner).onResult(code, message);
                }

                AdLoaderHolder ad = owner.findSlot(placementId);

                long stamp = ad.getStamp();
                if (code == -2) {
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner) + StringDecoder.decode("") + code + " " + message + StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                } else {
                    Logger3.log(null, AdLoadCoordinator.getLogId(owner) + StringDecoder.decode("") + code + " " + message);
                }
                final long loadTime = SystemClock.uptimeMillis() - stamp;
                Logger3.trace(null, StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner) + StringDecoder.decode("") + loadTime);

                // record statistics
                ContentRecord abt = new ContentRecord();
                abt.setRetries2(owner.hashCode());
                abt.setPlacementId(placementId);
                abt.setPositionId(AdLoadCoordinator.getLogId(owner));
                abt.setStartTime(stamp);
                if (owner.isBiddingEnabled()) {
                    abt.setCreatedAt(AdLoadCoordinator.getLastLoadTime(owner));
                }else{
                    abt.setCreatedAt(SystemClock.uptimeMillis());
                }
                if (owner.isRequestPending()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isBiddingEnabled()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isPrefetchEnabled()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isTimeoutSet()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isPreloadable()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isClosed()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else{
                    abt.setMessage2(StringDecoder.decode(""));
                }
                abt.setStateCode(code);
                abt.setHeader(message);
                abt.setStateBits(owner.getStateBits());
                if (AdLoadCoordinator.adParamsOf(owner) != null) {
                    abt.setTimeoutMillis(AdLoadCoordinator.adParamsOf(owner).getTimeoutMillis());
                }
                StatReporter.reportAdCommon(abt);
                PrefsStore.getInstance(AdLoadCoordinator.getContext(owner)).recordEvent(3, AdLoadCoordinator.getLogId(owner), "", "", message);
                TaskRunner.post(() -> {
                    owner.handleFailure(message);
                });
                // time spent in this callback
                long time = System.currentTimeMillis() - startStamp;
                if (time > 1733451966069L) {
                    System.out.println(time + "");
                }
                return;
            }
            long time = System.currentTimeMillis() - startStamp;
            if (time > 1733451966069L) {
                System.out.println(time + "");
            }
        }
    }

    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    private static final int DEFAULT_TIMEOUT = 128;

    private static final int MAX_BUFFER_SIZE = 2048;

    private static final int FLAG_ENABLED = 1;

    private static final int FLAG_32 = 32;

    private static final int FLAG_16 = 16;

    private static final int FLAG_64 = 64;

    private static final int FLAG_256 = 256;

    private AdChainNode chainHead;

    private final String positionId;

    private int loadState;

    public String adUnitId;

    private Context context;
}
