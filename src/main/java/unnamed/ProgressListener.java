/*
 * Receives progress callbacks with a byte count and a completion callback, and either may throw
 * IOException. The nested no-op implementation is for callers that do not need them.
 */
package unnamed;

import java.io.IOException;

public interface ProgressListener {
    void onProgress(int pBytesRead) throws IOException;

    void onComplete() throws IOException;

    // Listener that ignores all callbacks.
    final class NoOpProgressListener implements ProgressListener {

        @Override
        public void onProgress(int pBytesRead) {
        }

        @Override
        public void onComplete() {
        }

    }
}
