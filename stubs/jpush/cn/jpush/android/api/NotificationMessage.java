// Stand-in for the JPush Android SDK's notification message type. The push service is not
// rebuilt; this plain stand-in lets the app's receiver code compile and run. The app reads
// notificationExtras (a JSON object as text); the stand-in's JPushMessageReceiver builds one
// from a delivered broadcast.
package cn.jpush.android.api;

public class NotificationMessage {
    /** JSON object text with the extra fields sent along with the notification. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
