/*
 * Wraps another ExoPlayer AudioSink and forwards each interface call to it unchanged, with the
 * same arguments, returning the delegate's result and letting its exceptions propagate. Because
 * the class is public and not final, a subclass can override single methods to change one
 * behaviour while every other call still reaches the wrapped sink.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;

public class DelegatingAudioSink implements AudioSink {

  /**
   * The sink that receives every forwarded call; it is set once at construction and never
   * replaced, so configuration, position, volume and similar state live in it rather than here.
   */
  private final AudioSink delegate;

  public DelegatingAudioSink(AudioSink delegate) {
    this.delegate = delegate;
  }

  @Override
  public void flush() {
    delegate.flush();
  }

  @Nullable
  @Override
  public AudioAttributes getAudioAttributes() {
    return delegate.getAudioAttributes();
  }

  @Override
  public void pause() {
    delegate.pause();
  }

  @Override
  public void play() {
    delegate.play();
  }

  @Override
  public void reset() {
    delegate.reset();
  }

  @Override
  public void setPlayerId(@Nullable PlayerId playerId) {
    delegate.setPlayerId(playerId);
  }

  @Override
  public void setAudioAttributes(AudioAttributes audioAttributes) {
    delegate.setAudioAttributes(audioAttributes);
  }

  @Override
  public void playToEndOfStream() throws WriteException {
    delegate.playToEndOfStream();
  }

  @Override
  public void 嚫垜曓渆垜渆嚫曓嚫嚫() {
    delegate.嚫垜曓渆垜渆嚫曓嚫嚫();
  }

  @Override
  public void 嚫垜渆嚫嚫渆嚫渆() {
    delegate.嚫垜渆嚫嚫渆嚫渆();
  }

  @Override
  public void setAudioSessionId(int audioSessionId) {
    delegate.setAudioSessionId(audioSessionId);
  }

  @Override
  public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
    delegate.setAuxEffectInfo(auxEffectInfo);
  }

  @Override
  public void 嚫渆垜曓嚫() {
    delegate.嚫渆垜曓嚫();
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    return delegate.getPlaybackParameters();
  }

  /**
   * The position is whatever the delegate reports for the given sourceEnded flag; no offset or
   * clamping is applied here.
   */
  @Override
  public long getCurrentPositionUs(boolean sourceEnded) {
    return delegate.getCurrentPositionUs(sourceEnded);
  }

  @Override
  public boolean 垜垜曓曓() {
    return delegate.垜垜曓曓();
  }

  @Override
  public boolean 垜渆垜嚫() {
    return delegate.垜渆垜嚫();
  }

  @Override
  public void 曓嚫嚫渆渆嚫曓() {
    delegate.曓嚫嚫渆渆嚫曓();
  }

  @Override
  public boolean supportsFormat(Format format) {
    return delegate.supportsFormat(format);
  }

  @Override
  public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
    delegate.setSkipSilenceEnabled(skipSilenceEnabled);
  }

  @Override
  public int getFormatSupport(Format format) {
    return delegate.getFormatSupport(format);
  }

  @Override
  public void setVolume(float volume) {
    delegate.setVolume(volume);
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    delegate.setPlaybackParameters(playbackParameters);
  }

  /**
   * Arguments are passed through as they are, so a null outputChannels array and any
   * ConfigurationException are handled entirely by the delegate.
   */
  @Override
  public void configure(Format format, int specifiedBufferSize,
      @Nullable int[] outputChannels) throws ConfigurationException {
    delegate.configure(format, specifiedBufferSize, outputChannels);
  }

  @Override
  public void setListener(Listener listener) {
    delegate.setListener(listener);
  }

  /**
   * Returns the delegate's answer on whether the buffer was fully consumed; a false result means
   * the caller offers the same buffer again, so an override of this method has to keep that
   * meaning.
   */
  @Override
  public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount)
      throws InitializationException, WriteException {
    return delegate.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount);
  }

  @Override
  public boolean 渆渆渆渆渆() {
    return delegate.渆渆渆渆渆();
  }
}
