/*
 * Downloads SmoothStreaming content into a cache by turning a parsed manifest into the segment
 * list that SegmentDownloader fetches. The two-argument constructor uses Runnable::run, so work
 * runs on the calling thread. The executor constructor rewrites the item's URI with
 * SsUtil.fixManifestUri and supplies an SsManifestParser. getSegments builds one request for each
 * chunk of each format of each stream element.
 */
package unnamed;

import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SsDownloader extends SegmentDownloader<SsManifest> {

    public SsDownloader(
            MediaItem mediaItem,
            CacheDataSource.Factory cacheDataSourceFactory) {
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }

    public SsDownloader(
            MediaItem mediaItem,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        this(
                mediaItem.buildUpon()
                        .setUri(
                                SsUtil.fixManifestUri(
                                        Assertions.checkNotNull(mediaItem.localConfiguration).uri))
                        .build(),
                new SsManifestParser(),
                cacheDataSourceFactory,
                executor);
    }

    public SsDownloader(
            MediaItem mediaItem,
            ParsingLoader.Parser<SsManifest> manifestParser,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
    }

    @Override
    public List<Segment> getSegments(
            DataSource dataSource, SsManifest manifest, boolean allowIncompleteList) {
        ArrayList<Segment> segments = new ArrayList<>();
        // The segment count is elements × formats × chunks. For example, 2 elements with 3 formats
        // and 10 chunks each give 60 segments. The start time depends only on the chunk index j,
        // so the same chunk shares a start time across all formats of an element.
        for (SsManifest.StreamElement streamElement : manifest.streamElements) {
            for (int i = 0; i < streamElement.formats.length; i++) {
                for (int j = 0; j < streamElement.chunkCount; j++) {
                    DataSpec dataSpec =
                            new DataSpec(streamElement.buildRequestUri(i, j));
                    segments.add(
                            new Segment(streamElement.getStartTimeUs(j), dataSpec));
                }
            }
        }
        return segments;
    }
}
