// Stand-in for JPush (cn.jpush.android.api.NotificationMessage), not served: a notification push message.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
