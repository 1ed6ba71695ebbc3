package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/**
 * Produces a result of type {@code T} from a list of {@link StreamKey StreamKeys}.
 */
public interface StreamKeyParser<T> {
    /**
     * @param streamKeys The {@link StreamKey StreamKeys} to use.
     * @return The result.
     */
    T parse(List<StreamKey> streamKeys);
}
