/*
 * Plain data holder for a session response, extending CheckResult2 with public mutable fields.
 * SessionManager checks the inherited statusCode against 200 and then reads appUnusable,
 * logoutRequired, enabled, nextTimeMillis and the notice title and content.
 */
package unnamed;

import java.util.List;

public class SessionInfo extends CheckResult2 {
    public boolean flag;
    public boolean appUnusable;
    public String title;
    public String message;
    public String description;
    public List<String> items;
    public boolean logoutRequired;
    public String label;
    public String noticeContent;
    public String noticeTitle;
    /**
     * Boxed, so it may be null, and SessionManager then passes 0 instead.
     */
    public Long nextTimeMillis;
    public Integer type;
    public boolean enabled;
    public String text;
    public String extra;
    public List<String> urlList;
    public boolean forceLogout;
    public String name;
    public String url;
    public String sessionId;
    public String token;
    public String detailMessage;
    public String subtitle;
    public String id;
    public String appId;
    public String version;
}
