/*
 * Turns a parsed DASH manifest into a flat list of byte ranges to fetch, each tagged with a start
 * time. getSegments walks every period and adaptation set and passes each set to addSegments. For
 * each representation, addSegments gets a segment index from loadSegmentIndex and emits
 * initialization, index and media segments through buildSegment. The allowIncompleteList flag
 * flows down both paths and decides whether a representation whose index cannot be loaded is
 * skipped or aborts the whole call. The only instance state is the UrlHelper created in the
 * constructor and reused for every representation.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 将 DASH 清单拆分为需要下载的分段
 */
public final class DashDownloader extends SegmentDownloader<DashManifest> {
    /**
     * Shared by every addSegments call to turn a representation's mime type into the extension
     * string that is passed to buildSegment.
     */
    private final UrlHelper urlHelper;

    public DashDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory) {
        // Runnable::run executes submitted work directly on the calling thread, so this form has
        // no background executor.
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }
    public DashDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // Supplies a new DashManifestParser as the manifest parser.
        this(mediaItem, new DashManifestParser(), cacheDataSourceFactory, executor);
    }

    public DashDownloader(
            MediaItem mediaItem,
            ParsingLoader.Parser<DashManifest> manifestParser,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
        urlHelper = new UrlHelper();
    }

    @Override
    public List<Segment> getSegments(
            DataSource dataSource, DashManifest manifest, boolean allowIncompleteList) throws IOException, InterruptedException {
        ArrayList<Segment> segments = new ArrayList<>();
        for (int i = 0; i < manifest.getPeriodCount(); i++) {
            Period period = manifest.getPeriod(i);
            // Kept per period so that it can be added to each media segment's time in addSegments
            // and used as the start time of the initialization and index segments.
            long periodStartUs = AudioEncodings.msToUs(period.startMs);
            // Passed to the segment index to bound how many segments it reports for this period.
            long periodDurationUs = manifest.getPeriodDurationUs(i);
            List<AdaptationSet> adaptationSets = period.adaptationSets;
            for (int j = 0; j < adaptationSets.size(); j++) {
                addSegments(dataSource, adaptationSets.get(j), periodStartUs, periodDurationUs, allowIncompleteList, segments);
            }
        }
        return segments;
    }

    private void addSegments(
            DataSource dataSource,
            AdaptationSet adaptationSet,
            long periodStartUs,
            long periodDurationUs,
            boolean allowIncompleteList,
            ArrayList<Segment> out) throws IOException, InterruptedException {
        for (int i = 0; i < adaptationSet.representations.size(); i++) {
            Representation representation = adaptationSet.representations.get(i);
            SeekMap seekMap;
            try {
                // ExoPlayer's DownloadException is an IOException, so the missing-index exception
                // thrown just below is caught by this same catch. With allowIncompleteList the
                // representation is skipped; otherwise the exception propagates.
                seekMap = loadSegmentIndex(dataSource, adaptationSet.type, representation, allowIncompleteList);
                if (seekMap == null) {
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                if (allowIncompleteList) {
                    continue;
                } else {
                    throw e;
                }
            }
            long segmentCount = seekMap.getSegmentCount(periodDurationUs);
            // -1 表示分段数量无界
            if (segmentCount == -1L) {
                // This check sits outside the try, so an unbounded index fails the call even when
                // allowIncompleteList is true.
                throw new DownloadException("Unbounded segment index");
            }
            String value = AudioEncodings.normalize(urlHelper.getExtension(representation.mimeType)).value;
            // Initialization and index ranges, when present, are added ahead of the media segments
            // and stamped with the period start itself.
            SeekPoints initialSegmentSeekPoints = representation.getInitSeekPoints();
            if (initialSegmentSeekPoints != null) {
                out.add(buildSegment(representation, value, periodStartUs, initialSegmentSeekPoints));
            }
            SeekPoints indexSegmentSeekPoints = representation.getIndexSeekPoints();
            if (indexSegmentSeekPoints != null) {
                out.add(buildSegment(representation, value, periodStartUs, indexSegmentSeekPoints));
            }
            long firstSegmentNum = seekMap.getFirstSegmentNum();
            // The bounds are inclusive: a first number of 5 with a count of 3 gives a last number
            // of 7 and segments 5, 6 and 7. A count of 0 gives a last number of 4, so the loop
            // adds nothing.
            long lastSegmentNum = firstSegmentNum + segmentCount - 1;
            for (long num = firstSegmentNum; num <= lastSegmentNum; num++) {
                long segmentStartTimeUs = seekMap.getSegmentTimeUs(num);
                SeekPoints seekPoints = seekMap.getSegmentDurationUs(num);
                out.add(buildSegment(representation, value, periodStartUs + segmentStartTimeUs, seekPoints));
            }
        }
    }

    @Nullable
    private SeekMap loadSegmentIndex(
            final DataSource dataSource,
            final int trackType,
            final Representation representation,
            boolean allowIncompleteList) throws InterruptedException, IOException {
        // An index carried by the representation is used directly; only when there is none is a
        // chunk index fetched through dataSource.
        SeekMap index = representation.getIndex();
        if (index != null) {
            return index;
        } else {
            ChunkIndex chunkIndex = loadIndex(new ThrowingCallable<ChunkIndex, IOException>() {
                @Override
                public ChunkIndex call() throws IOException {
                    return DashUtil.loadChunkIndex(dataSource, trackType, representation);
                }
            }, allowIncompleteList);
            // A null from loadIndex is passed on as null, which addSegments treats as a missing
            // index. Otherwise the chunk index is wrapped together with the representation's
            // timeOffset.
            return chunkIndex == null ? null : new ChunkIndexSeekMap(chunkIndex, representation.timeOffset);
        }
    }

    private Segment buildSegment(Representation representation, String ordSequence, long startTimeUs, SeekPoints seekPoints) {
        // Passes the extension string through as ordSequence with a final argument of 0; the
        // resulting spec and startTimeUs together form the Segment.
        DataSpec dataSpec = DashUtil.buildDataSpec(representation, ordSequence, seekPoints, 0);
        return new Segment(startTimeUs, dataSpec);
    }

}
