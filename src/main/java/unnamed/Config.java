/*
 * Label and code are fixed at construction. Mode and the four switches are set afterwards and
 * start at 0 and false.
 */
package unnamed;

/** The settings SdkFacade hands AdShowHelper at start-up: a label, a code and switches. */
public class Config {

    private final String label;
    private final String code;
    /**
     * Switches that are never set stay false, so a fresh Config has everything off, including
     * enabled.
     */
    private int mode;
    private boolean autoStart;
    private boolean async;
    private boolean debug;
    private boolean enabled;

    public Config(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    public void setAsync(boolean async) { this.async = async; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
