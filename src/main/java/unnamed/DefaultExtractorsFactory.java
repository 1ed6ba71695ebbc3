/*
 * Shared extractor factory: the URI-and-headers lookup delegates to ExtractorHelper with this
 * factory, and the default list comes from ExtractorsProvider.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorFactory2 {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    @Override
    public Extractor[] getExtractors(Uri uri, Map responseHeaders) {
        return ExtractorHelper.getExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor[] getDefaultExtractors() {
        return ExtractorsProvider.createExtractors();
    }
}
