/*
 * An empty subclass of JPush's JCommonService, so the SDK's inherited service behaviour runs
 * unchanged.
 */
package com.rensatra.ics.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
