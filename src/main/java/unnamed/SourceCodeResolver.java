/*
 * Maps a context and a forced-source value to the integer source to use.
 */
package unnamed;

import android.content.Context;

public interface SourceCodeResolver {
    int selectSource(Context context, int forcedSource);
}
