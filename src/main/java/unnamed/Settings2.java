/*
 * Holds a label fixed at construction, a reassignable AdChainNode and score, and four decoded
 * string key constants.
 */
package unnamed;

public class Settings2 {

  public final String label;
  public AdChainNode sessionInfo;

  public static final String KEY_ONE = StringDecoder.decode("");
  public static final String KEY_TWO = StringDecoder.decode("");
  public static final String KEY_THREE = StringDecoder.decode("");
  public static final String KEY_FOUR = StringDecoder.decode("");

  public double score;

  public Settings2(String label) {
    this.label = label;
  }
}
