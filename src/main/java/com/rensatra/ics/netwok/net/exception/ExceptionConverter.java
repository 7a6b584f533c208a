/*
 * Turns a failure from a Retrofit call into a BaseException, whose code and message tell apart
 * HTTP, parsing, connection and other errors.
 */
package com.rensatra.ics.netwok.net.exception;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.google.gson.JsonParseException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Retrofit异常转换类
 */
public class ExceptionConverter {

    public static BaseException convert(Throwable throwable){
        // An EOFException yields null, so callers must handle a null result.
        if(throwable instanceof EOFException){
            return null;
        }
        BaseException exception =new BaseException();
        // This default message stays in place for HTTP errors whose body cannot be read and for
        // unrecognised throwables.
        String msg =ResourceUtils.getString(R.string.cannot_find_info);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            try {
                // For an HTTP error, the raw error body text becomes the message and the status
                // becomes the code, so a 500 gives code 500. Any failure reading the body keeps
                // the default message.
                msg = httpException.response().errorBody().string();
            }catch (Exception e){

            }
            exception.setCode(httpException.code())
                    .setMsg(msg);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Parsing failures get code 1001, connect and timeout failures get 1002, and
            // everything else gets 1000.
            exception.setMsg(ResourceUtils.getString(R.string.cannot_find_info))
                    .setCode(1001);

        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            exception.setMsg(ResourceUtils.getString(R.string.error_connect))
                    .setCode(1002);
        } else {
            exception.setMsg(msg)
                    .setCode(1000);
        }
        return  exception;
    }
}
