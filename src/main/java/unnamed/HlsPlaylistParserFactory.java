/*
 * Supplies HlsPlaylistParser instances through the HlsParserFactory interface, either unseeded or
 * seeded with a master playlist and an optional earlier media playlist.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

public final class HlsPlaylistParserFactory implements HlsParserFactory {

  @Override
  public ParsingLoader.Parser<ParsedPlaylist> createParser() {
    return new HlsPlaylistParser();
  }

  @Override
  public ParsingLoader.Parser<ParsedPlaylist> createParserWithPlaylist(HlsMasterPlaylist masterlist, @Nullable HlsMediaPlaylist playlist) {
    return new HlsPlaylistParser(masterlist, playlist);
  }
}
