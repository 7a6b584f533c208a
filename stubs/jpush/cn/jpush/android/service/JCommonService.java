// Stand-in for the JPush/JCore Android SDK's common service, which an app subclasses so the
// SDK runs in the app's own process. The push service is not rebuilt: this plain stand-in is an
// unbound Service that does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
