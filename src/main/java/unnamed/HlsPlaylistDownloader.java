package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A downloader for HLS streams.
 */
public final class HlsPlaylistDownloader extends ChunkedDownloader<BasePlaylist> {

    /**
     * Creates a new instance that runs its requests on the calling thread.
     *
     * @param mediaItem The item to be downloaded.
     * @param cacheDataSourceFactory A {@link CacheDataSource.Factory} for the cache.
     */
    public HlsPlaylistDownloader(MediaRequest mediaItem,
                                 CacheDataSource.Factory cacheDataSourceFactory) {
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }

    /**
     * @param mediaItem The item to be downloaded.
     * @param cacheDataSourceFactory A {@link CacheDataSource.Factory} for the cache.
     * @param executor An {@link Executor} used to make requests for the media being downloaded.
     */
    public HlsPlaylistDownloader(
            MediaRequest mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this(mediaItem, new HlsPlaylistParser(), cacheDataSourceFactory, executor);
    }

    /**
     * @param mediaItem The item to be downloaded.
     * @param manifestParser A parser for HLS playlists.
     * @param cacheDataSourceFactory A {@link CacheDataSource.Factory} for the cache.
     * @param executor An {@link Executor} used to make requests for the media being downloaded.
     */
    public HlsPlaylistDownloader(
            MediaRequest mediaItem,
            StreamLoader.ContentParser<BasePlaylist> manifestParser,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
    }

    @Override
    public List<ChunkedDownloader.Chunk> getSegments(
            ReadableSource dataSource, BasePlaylist playlist, boolean allowIncompleteList)
            throws IOException, InterruptedException {
        ArrayList<DataSpec> mediaPlaylistDataSpecs = new ArrayList<>();
        if (playlist instanceof MultivariantPlaylist) {
            MultivariantPlaylist multivariantPlaylist = (MultivariantPlaylist) playlist;
            toDataSpecs(multivariantPlaylist.mediaPlaylistUrls, mediaPlaylistDataSpecs);
        } else {
            mediaPlaylistDataSpecs.add(ChunkedDownloader.toDataSpec(Uri.parse(playlist.baseUri)));
        }

        ArrayList<ChunkedDownloader.Chunk> chunks = new ArrayList<>();
        HashSet<Uri> seenEncryptionKeyUris = new HashSet<>();

        for (DataSpec mediaPlaylistDataSpec : mediaPlaylistDataSpecs) {
            chunks.add(new ChunkedDownloader.Chunk(/* startTimeUs= */ 0, mediaPlaylistDataSpec));
            HlsMediaPlaylist mediaPlaylist;
            try {
                mediaPlaylist =
                        (HlsMediaPlaylist)
                                loadPlaylist(dataSource, mediaPlaylistDataSpec, allowIncompleteList);
            } catch (IOException e) {
                if (allowIncompleteList) {
                    // Can't load this media playlist, skip it to download the remaining ones.
                    continue;
                } else {
                    throw e;
                }
            }
            HlsMediaPlaylist.Segment lastInitSegment = null;
            List<HlsMediaPlaylist.Segment> hlsSegments = mediaPlaylist.segments;
            for (int i = 0; i < hlsSegments.size(); i++) {
                HlsMediaPlaylist.Segment segment = hlsSegments.get(i);
                HlsMediaPlaylist.Segment initSegment = segment.initializationSegment;
                if (initSegment != null && initSegment != lastInitSegment) {
                    lastInitSegment = initSegment;
                    addPlaylistSegments(mediaPlaylist, initSegment, seenEncryptionKeyUris, chunks);
                }
                addPlaylistSegments(mediaPlaylist, segment, seenEncryptionKeyUris, chunks);
            }
        }
        return chunks;
    }

    private void addPlaylistSegments(
            HlsMediaPlaylist mediaPlaylist,
            HlsMediaPlaylist.Segment segment,
            HashSet<Uri> seenEncryptionKeyUris,
            ArrayList<Chunk> out) {
        String baseUri = mediaPlaylist.baseUri;
        long startUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs;
        // Include encryption key playlist line, if present.
        String keyUri = segment.fullSegmentEncryptionKeyUri;
        if (keyUri != null) {
            Uri resolvedUri = UriResolver.resolveUri(baseUri, keyUri);
            if (seenEncryptionKeyUris.add(resolvedUri)) {
                DataSpec keyDataSpec = ChunkedDownloader.toDataSpec(resolvedUri);
                out.add(new Chunk(startUs, keyDataSpec));
            }
        }

        Uri resolvedUri = UriResolver.resolveUri(baseUri, segment.url);
        DataSpec dataSpec =
                new DataSpec(resolvedUri, segment.byteRangeOffset, segment.byteRangeLength);
        out.add(new Chunk(startUs, dataSpec));
    }

    private void toDataSpecs(List<Uri> uris, List<DataSpec> out) {
        for (int i = 0; i < uris.size(); i++) {
            out.add(ChunkedDownloader.toDataSpec(uris.get(i)));
        }
    }
}
