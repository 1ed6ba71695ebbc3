/*
 * Parses a map of query parameters into seven string fields. Three fields come straight from
 * matching keys. One of them, payload, is then split into parts, and parts starting with one of
 * four prefixes fill four more fields, optionally with their delimiters removed. Key names,
 * prefixes, separators and delimiters all come from StringDecoder. Each getter returns its field,
 * which stays null when the source key or part was absent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class QueryParams {

  private String token;
  private String sessionId;
  private String payload;
  private String checksum;
  private String nonce;
  private String cacheKey;
  private String label;

  /**
   * A null map leaves every field null. Each key is tested against three decoded names, the first
   * match wins, and keys matching none are ignored.
   */
  public QueryParams(Map<String, String> queryParams, boolean strip) {
    if (queryParams == null) return;
    for (String key : queryParams.keySet()) {
      if (TextUtils.equals(key, StringDecoder.decode(""))) {
        this.cacheKey = queryParams.get(key);
      } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
        this.payload = queryParams.get(key);
      } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
        this.token = queryParams.get(key);
      }
    }
    // Split the payload into its prefixed parts.
    String[] params = this.payload != null ? this.payload.split(StringDecoder.decode("")) : new String[0];
    // Each part is tested against four prefixes, and the first match wins. A later part with the
    // same prefix overwrites an earlier one. A null payload gives an empty array, so these four
    // fields stay null.
    for (String outputParam : params) {
      if (outputParam.startsWith(StringDecoder.decode(""))) {
        this.sessionId =
            stripDelimiters(substringAfterPrefix(StringDecoder.decode(""), outputParam), strip);
      } else if (outputParam.startsWith(StringDecoder.decode(""))) {
        this.label = stripDelimiters(substringAfterPrefix(StringDecoder.decode(""), outputParam), strip);
      } else if (outputParam.startsWith(StringDecoder.decode(""))) {
        this.nonce =
            stripDelimiters(substringAfterPrefix(StringDecoder.decode(""), outputParam), strip);
      } else if (outputParam.startsWith(StringDecoder.decode(""))) {
        this.checksum =
            stripDelimiters(substringAfterPrefix(StringDecoder.decode(""), outputParam), strip);
      }
    }
  }

  /**
   * Drops the first prefix.length() characters. It relies on the caller having already checked
   * startsWith, so the removed text is the prefix itself.
   */
  private String substringAfterPrefix(String prefix, String input) {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String substring = input.substring(prefix.length(), input.length());
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return substring;
  }

  /**
   * Only runs when strip is true and the text is non-empty; otherwise the input is returned as
   * given.
   */
  private String stripDelimiters(String originPart, boolean strip) {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    if (strip && !TextUtils.isEmpty(originPart)) {
      if (originPart.startsWith(StringDecoder.decode(""))) {
        // replaceFirst reads its first argument as a regular expression and removes the first
        // match.
        originPart = originPart.replaceFirst(StringDecoder.decode(""), "");
      }
      if (originPart.endsWith(StringDecoder.decode(""))) {
        // When the text ends with the decoded delimiter, exactly one final character is removed.
        originPart = originPart.substring(0, originPart.length() - 1);
      }
    }
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return originPart;
  }

  /**
   * Joins nonce, cacheKey, token and payload between decoded separators. sessionId, checksum and
   * label are left out, and a null field is written as the text "null".
   */
  @Override
  public String toString() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultString = StringDecoder.decode("") + nonce + StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + token + StringDecoder.decode("") + payload + StringDecoder.decode("");
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultString;
  }

  /**
   * Null when the map held no key matching the token name.
   */
  public String getToken() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultToken = token;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultToken;
  }

  /**
   * Null unless the payload contained a part with the session prefix. The value may have had its
   * delimiters removed.
   */
  public String getSessionId() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultSessionId = sessionId;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultSessionId;
  }

  /**
   * Null unless a payload part carried the checksum prefix.
   */
  public String getChecksum() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultChecksum = checksum;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultChecksum;
  }

  /**
   * The raw, unsplit value of the payload key. It is also the source of the four prefixed fields.
   */
  public String getPayload() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultPayload = payload;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultPayload;
  }

  public String getCacheKey() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultCacheKey = cacheKey;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultCacheKey;
  }

  public String getLabel() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultLabel = label;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultLabel;
  }

  /**
   * Null unless a payload part carried the nonce prefix. The value is delimiter-stripped only when
   * strip was true.
   */
  public String getNonce() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    String defaultNonce = nonce;
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451970617l) {
      System.out.println(defaultDifferent + "");
    }
    return defaultNonce;
  }
}
