/*
 * Interface whose single method builds a non-null Extractor2 from a Context and ContextConfig.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Creates {@link Extractor2} instances.
 */
public interface ExtractorFactory {
  @NonNull
  Extractor2 createExtractor(@NonNull Context context, @NonNull ContextConfig config);
}
