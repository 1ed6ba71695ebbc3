/*
 * Static analytics callbacks for player events, including format changes, decoder setup, dropped
 * frames, playback parameters, position jumps and the first rendered frame. Every method has an
 * empty body, so a call records nothing, changes no state and returns at once.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class AnalyticsNoOps {

  public static void onException(hn0 eventTime, Exception e) {
  }

  public static void onFormatChanged(hn0 eventTime, qt format) {
  }

  public static void onDecoderName(hn0 eventTime, String decoderName) {
  }

  public static void onDecoderInitialized(
      hn0 eventTime,
      String uri,
      long totalLoadTimeMs,
      long bytesLoaded) {
  }

  public static void onDroppedFrames(hn0 eventTime, long droppedFrames, int elapsedMs) {
  }

  public static void onPlaybackParametersChanged(
      hn0 eventTime,
      in0 params) {
  }

  public static void onPositionDiscontinuity(
      hn0 eventTime,
      int reason,
      long position) {
  }

  public static void onDecoderInputFormatChanged(
      hn0 eventTime,
      AudioFormatInfo format,
      DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  public static void onVideoFormatChanged(hn0 eventTime, qt format) {
  }

  /**
   * Marked deprecated next to onDecoderInputFormatChanged, which takes the same format type plus a
   * DecoderReuseEvaluation.
   */
  @Deprecated
  public static void onInputFormatChanged(hn0 eventTime, AudioFormatInfo format) {
  }

  public static void onRenderedFirstFrame(hn0 eventTime, Object item, long renderTimeMs) {
  }

}
