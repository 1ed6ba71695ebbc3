package unnamed;

import java.util.List;

/** The session config envelope ConfigParser reads: allowed, blocked and tagged entries. */
public class ConfigResult2 {
    public List<String> whitelist;
    public List<String> blacklist;
    public List<String> tags;
}
