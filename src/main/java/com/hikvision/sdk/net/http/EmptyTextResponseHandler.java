/*
 * Lets callers hand the async HTTP client a handler when the reply is to be discarded; both
 * callbacks ignore every argument, including the throwable.
 */
package com.hikvision.sdk.net.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 空实现的文本响应处理器，成功和失败回调都不做任何处理。
 */
public class EmptyTextResponseHandler  extends TextHttpResponseHandler{
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
}
