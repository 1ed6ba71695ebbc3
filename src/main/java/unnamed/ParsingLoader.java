package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A {@link Loader.Loadable} for loading data and parsing that data.
 *
 * <p>Also keeps track of the length and creation time of data loaded.
 */
public final class ParsingLoader<T> implements Loader.Loadable {

  /** Parses data into a result. */
  public interface Parser<T> {
    /**
     * Parses the given input stream to build a result instance.
     *
     * @param uri The URI of the data.
     * @param inputStream The input stream to read from.
     * @return The parsed result.
     * @throws IOException If a problem occurred reading from the input stream.
     */
    T parse(Uri uri, InputStream inputStream) throws IOException;
  }

  public final DataSpec dataSpec;
  public final int dataType;
  public final long startTimeMs;

  private final StatsDataSource dataSource;
  private final Parser<? extends T> parser;

  @Nullable private volatile T result;

  /**
   * @param dataSource The {@link DataSource} to use.
   * @param uri The {@link Uri} to load.
   * @param dataType See {@link #dataType}.
   * @param parser Parses the loaded data.
   */
  public ParsingLoader(DataSource dataSource, Uri uri, int dataType, Parser<? extends T> parser) {
    this(
        dataSource,
        new DataSpec.Builder().setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build(),
        dataType,
        parser);
  }

  /**
   * @param dataSource The {@link DataSource} to use.
   * @param dataSpec Defines the data to be loaded.
   * @param dataType See {@link #dataType}.
   * @param parser Parses the loaded data.
   */
  public ParsingLoader(
      DataSource dataSource, DataSpec dataSpec, int dataType, Parser<? extends T> parser) {

    this.dataSource = new StatsDataSource(dataSource);
    this.dataSpec = dataSpec;
    this.dataType = dataType;
    this.parser = parser;
    startTimeMs = Clock.elapsedRealtime();
  }

  @Override
  public final void cancelLoad() {
    // Do nothing.
  }

  @Override
  public final void load() throws IOException {
    dataSource.resetBytesRead();
    DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
    try {
      inputStream.open();
      Uri manifestUri = Assertions.checkNotNull(dataSource.getUri());
      result = parser.parse(manifestUri, inputStream);
    } finally {
      Utils.closeQuietly(inputStream);
    }
  }

  public long getBytesLoaded() {
    return dataSource.getBytesRead();
  }

  /**
   * Returns the {@link Uri} from which data was loaded.
   */
  public Uri getUri() {
    return dataSource.getLastOpenedUri();
  }

  /**
   * Returns the response headers associated with the most recently opened connection.
   */
  public Map<String, List<String>> getResponseHeaders() {
    return dataSource.getLastResponseHeaders();
  }

  /** Returns the loaded data. */
  @Nullable
  public final T getResult() {
    return result;
  }

  /**
   * Convenience method to load data from a given uri, parse and return a result.
   *
   * @throws IOException If an error occurred loading or parsing the data.
   */
  public static <T> T loadUri(
      DataSource dataSource, Parser<? extends T> parser, Uri uri, int dataType) throws IOException {
    ParsingLoader<T> loader = new ParsingLoader<>(dataSource, uri, dataType, parser);
    loader.load();
    return Assertions.checkNotNull(loader.getResult());
  }

  /**
   * Convenience method to load data from a given data spec, parse and return a result.
   *
   * @throws IOException If an error occurred loading or parsing the data.
   */
  public static <T> T loadDataSpec(
      DataSource dataSource, Parser<? extends T> parser, DataSpec dataSpec, int dataType)
      throws IOException {
    ParsingLoader<T> loader = new ParsingLoader<>(dataSource, dataSpec, dataType, parser);
    loader.load();
    return Assertions.checkNotNull(loader.getResult());
  }
}
