/*
 * Loads a chunk's whole resource and writes it to the extractor's track output as a single
 * key-frame sample at the chunk's start time. load() resumes from bytesLoaded, which keeps growing
 * across calls. The chunk is marked complete only after the data source has been closed and no
 * exception was thrown.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class SingleSampleChunk extends BaseSampleChunk {

	private final int trackType;
	private final AudioFormatInfo sampleFormat;
	private boolean loadCompleted;
	private long bytesLoaded;

	public SingleSampleChunk(
			UpstreamDataSource dataSource,
			DataSpec dataSpec,
			AudioFormatInfo trackFormat,
			int trackSelectionReason,
			@Nullable Object trackSelectionData,
			long startTimeUs,
			long endTimeUs,
			long chunkIndex,
			int trackType,
			AudioFormatInfo sampleFormat) {
		super(
				dataSource,
				dataSpec,
				trackFormat,
				trackSelectionReason,
				trackSelectionData,
				startTimeUs,
				endTimeUs,
				C.TIME_UNSET,
				C.TIME_UNSET,
				chunkIndex);
		this.trackType = trackType;
		this.sampleFormat = sampleFormat;
	}

	@Override
	public boolean isLoadCompleted() {
		return loadCompleted;
	}

	@Override
	public void cancelLoad() {}

	@Override
	public void load() throws IOException {
		Extractor2 extractor = getExtractor();
		extractor.seek(0);

		TrackOutput trackOutput = extractor.track(0, trackType);
		trackOutput.format(sampleFormat);

		int bytesRead = 0;
		try {
			// The subrange skips bytes that an earlier, interrupted load already counted.
			DataSpec loadDataSpec = dataSpec.subrange(bytesLoaded);
			long length = dataSource.open(loadDataSpec);
			if (length != C.LENGTH_UNSET) {
				// The opened length is relative to the subrange, so adding bytesLoaded gives an
				// absolute end; for example, 300 bytes remaining after 200 loaded gives 500.
				length += bytesLoaded;
			}
			DataSourceInput extractorInput = new DataSourceInput(dataSource, bytesLoaded, length);

			// The whole remaining source is written out as a single sample.
			while (bytesRead != C.RESULT_END_OF_INPUT) {
				// bytesRead starts at 0, so the first pass adds nothing, and each later pass adds
				// the previous read before reading again.
				bytesLoaded += bytesRead;
				bytesRead = trackOutput.sampleData(
						extractorInput, Integer.MAX_VALUE, true);
			}
			int sampleSize = (int) bytesLoaded;
			trackOutput.sampleMetadata(
					startTimeUs, C.BUFFER_FLAG_KEY_FRAME, sampleSize, 0, null);
		} finally {
			SourceUtil.closeQuietly(dataSource);
		}
		loadCompleted = true;
	}
}
