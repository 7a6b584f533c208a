/*
 * Callback base with empty hooks, so subclasses override only the outcomes they need.
 */
package com.hikvision.sdk.net.business;

import androidx.annotation.Keep;

@Keep
public abstract class OnVMSNetSDKBusiness {

	public void onStatusCallback(int statusCode) {
	}

	public void onSuccess(Object obj) {
	}

	public void onFailure() {
	}
}
