/*
 * Carries an optional platform log session id for metrics. Below API 31 a session holds no id, and
 * from API 31 it wraps one in a SessionIdHolder. DEFAULT chooses between these by
 * AudioEncodings.SDK_INT. getLogSessionId works only when a holder is present.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class MetricsSession {
  
  public static final MetricsSession DEFAULT =
      (AudioEncodings.SDK_INT < 31)
          ? new MetricsSession()
          : new MetricsSession(SessionIdHolder.NONE);
  
  @Nullable private final SessionIdHolder sessionIdHolder;
  
  public MetricsSession() {
    this((SessionIdHolder) null);
    // Fails fast on API 31 or newer, where a session must carry an id, even if that id is NONE.
    Assertions.checkState(AudioEncodings.SDK_INT < 31);
  }
  
  @RequiresApi(31)
  public LogSessionId getLogSessionId() {
    // Throws through checkNotNull if this session was built by the no-argument constructor.
    return Assertions.checkNotNull(sessionIdHolder).logSessionId;
  }
  
  @RequiresApi(31)
  public MetricsSession(LogSessionId logSessionId) {
    this(new SessionIdHolder(logSessionId));
  }
  
  private MetricsSession(@Nullable SessionIdHolder sessionIdHolder) {
    this.sessionIdHolder = sessionIdHolder;
  }
  
  @RequiresApi(31)
  public static final class SessionIdHolder {
    
    public static final SessionIdHolder NONE =
        new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
    
    public final LogSessionId logSessionId;
    
    public SessionIdHolder(LogSessionId logSessionId) {
      this.logSessionId = logSessionId;
    }
  }
}
