// Stand-in for the JPush Android SDK's custom (in-app) message type. The push service is not
// rebuilt; this plain stand-in lets the app's receiver code compile and run. The stand-in never
// delivers one, and the app reads no field of it.
package cn.jpush.android.api;

public class CustomMessage {
}
