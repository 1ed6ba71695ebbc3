/*
 * Callback interface that receives one non-null ListenerEvent per call.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface EventListener2 {
  void onEvent(@NonNull ListenerEvent event);
}
