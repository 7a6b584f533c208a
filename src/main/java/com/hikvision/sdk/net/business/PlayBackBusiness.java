/*
 * Drives playback of recorded video for one camera. It fetches camera details, queries recorded
 * segments, fetches an auth token to build an rtsp URL, and hands the filled PlayBackParams to a
 * PlaybackController; the remaining public methods pass straight through to that controller. The
 * expected order is getCameraInfo2 first, which stores cameraInfo and then asynchronously fetches
 * device credentials into userName and password, and startPlayBack after that, which reads all
 * three fields. Results reach callers only through the OnVMSNetSDKBusiness callback, except the
 * credential lookup, which reports to no one. Controller state 0 is treated as initial and 2 as
 * playing.
 */
package com.hikvision.sdk.net.business;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.hik.mcrsdk.rtsp.PlaybackInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.AuthTokenParser;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.CameraInfoBody;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.DeviceInfo;
import com.hikvision.sdk.net.bean.DeviceInfoBody;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.MAGServer;
import com.hikvision.sdk.net.bean.MagMessageNcgItem;
import com.hikvision.sdk.net.bean.MagMessageNcgParams;
import com.hikvision.sdk.net.bean.Message;
import com.hikvision.sdk.net.bean.PlayBackParams;
import com.hikvision.sdk.net.bean.RecordBody;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.RecordSegment;
import com.hikvision.sdk.net.http.EmptyTextResponseHandler;
import com.hikvision.sdk.net.http.HttpClient;
import com.hikvision.sdk.net.playback.PlaybackController;
import com.hikvision.sdk.session.LoginSession;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.Header;

/**
 * 回放业务类
 */
@SuppressLint("DefaultLocale")
public class PlayBackBusiness extends LoginSessionState {

    /**
     * 回放控制类
     */
    private PlaybackController controller = new PlaybackController();

    /**
     * 回放参数类
     */
    public PlayBackParams playBackParams = new PlayBackParams();

    /**
     * 监控点详情
     */
    private CameraInfo cameraInfo;

    /**
     * 鉴权token
     */
    private String authToken = "";

    /**
     * 用户名
     */
    private String userName = "";

    /**
     * 密码
     */
    private String password = "";

    /**
     * 获取播放url
     *
     * @return 播放url
     */
    private String getPlayBackUrl2(CameraInfo cameraInfo, String url, Calendar begin, Calendar end) {
        // Returns "" when camera details, login data or the MAG server are missing, or when the
        // vrm url is empty, but returns null when RtspClient yields an empty URL. Callers store
        // either result in playBackParams.url as it is.
        if(cameraInfo == null) {
            CNetSDKLog.error("Playback::getPlayBackUrl()-->监控点详情为空");
            return "";
        }

        //登录结果
        LoginData loginData = LoginSession.getInstance().getLoginData();
        if(loginData == null) {
            CNetSDKLog.error("Playback::getPlayBackUrl()-->登录信息为空");
            return "";
        }

        //MAg信息
        MAGServer magServer = loginData.getMAGServer();
        if(magServer == null) {
            CNetSDKLog.error("Playback::getPlayBackUrl() -->MAG信息为空");
            return "";
        }

        String playBackUrl = "";

        if(cameraInfo.getCascadeFlag() != 0) {

            //ncg
            playBackUrl = String.format("rtsp://%s:%s/ncg_playback://%s:%s:%s:1?token="
                            + (SDKUtil.isEmptyString(authToken) ? "" : authToken) + "&recordPos=0&recordType=23",
                    magServer.getMAGAddr(), magServer.getMAGStreamSerPort() + "",
                    cameraInfo.getGbSysCode(), SDKUtil.convertTimeTZ(begin), SDKUtil.convertTimeTZ(end));

        } else {
            //vrm

            if(url != null && url.length() > 0) {

                //先客户端转码
                PlaybackInfo playbackInfo = new PlaybackInfo();
                playbackInfo.setMagIp(magServer.getMAGAddr());
                playbackInfo.setMagPort(magServer.getMAGStreamSerPort());
                playbackInfo.setPlaybackUrl(url);

                // For the vrm branch, RtspClient turns the given record url into an rtsp URL,
                // using the MAG address and stream port set just above.
                String rtspUrl = RtspClient.getInstance().generatePlaybackUrl(playbackInfo);

                if(TextUtils.isEmpty(rtspUrl)) {
                    return null;
                } else {
                    playBackUrl = String.format((rtspUrl.contains("?") ? "%s&begin=%s&end=%s" : "%s?begin=%s&end=%s")
                                    + "&token=" + (!SDKUtil.isEmptyString(authToken) ? authToken : "")

                            , rtspUrl, SDKUtil.convertTimeTZ(begin), SDKUtil.convertTimeTZ(end));
                }

            } else {
                CNetSDKLog.error("Playback::getPlayBackUrl()-->url为空");
                return "";
            }
        }

        return playBackUrl;
    }

    /**
     * 开始播放
     *
     */
    private void startRealPlayBack2(OnVMSNetSDKBusiness mBusiness) {

        // Stopping here is what lets a call made during playback reach the start path. The state
        // check below still decides, and any state other than 0 at that point is reported through
        // onFailure without starting.
        if(controller.getPlaybackState() == 2) {
            //如果在播放时调用了此方法
            controller.stopPlayBack2();
        }

        //判断是否处于初始化状态
        if(controller.getPlaybackState() == 0) {
            // The callback is handed to the controller; this method reports only the failure case
            // itself.
            controller.startPlayBack2(playBackParams, mBusiness);
        } else {
            mBusiness.onFailure();
            CNetSDKLog.error("Playback::startRealPlayBack()-->非初始化状态无法开启播放库");
        }
    }

    /**
     * 获取设备信息
     *
     */
    private void getDeviceInfo2(String deviceID) {

        // Every early exit, network failure, bad response and exception resets userName and
        // password to empty, so a failed lookup never leaves another camera's credentials for the
        // next startPlayBack.
        if(isLoginInfoMissing()) {
            CNetSDKLog.error("Playback::getDeviceInfo()-->请求mLoginAddress或mSessionId为空");
            userName = "";
            password = "";
            return;
        }

        if(SDKUtil.isEmpty(deviceID)) {
            userName = "";
            password = "";
            return;
        }

        try {
            String confUrl = String.format("%s/msp/mobile/getDeviceInfo", loginAddress);

            String param = String.format("sessionID=%s&deviceID=%s", sessionId, deviceID);

            CNetSDKLog.info("Playback::getDeviceInfo()-->url:" + confUrl + "?" + param);

            //获取设备用户名密码
            HttpClient.getInstance().get(confUrl + "?" + param, new EmptyTextResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String errorMsg,
                                      Throwable throwable) {
                    userName = "";
                    password = "";
                    CNetSDKLog.error("Playback::getDeviceInfo()-->网络连接失败:[status:" + statusCode + " msg:" + errorMsg + "]");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // The response is XML. Its params are used only when it parsed, has params and
                    // reports 200 in its own status field, which is separate from the HTTP status
                    // code.
                    DeviceInfoBody deviceInfoBody = SDKUtil.parseXML(responseString, DeviceInfoBody.class);
                    if(deviceInfoBody != null && deviceInfoBody.getParams() != null && deviceInfoBody.getStatus() == 200) {

                        DeviceInfo deviceInfo = deviceInfoBody.getParams();
                        // The local names shadow the fields, which is why the assignments below go
                        // through PlayBackBusiness.this.
                        String userName = deviceInfo.getUserName();

                        // An empty value, or the literal text formed by "NULL" + "null", is stored
                        // as an empty string.
                        if(SDKUtil.isEmptyString(userName) || userName.equals("NULL" + "null")) {
                            PlayBackBusiness.this.userName = "";
                        } else {
                            PlayBackBusiness.this.userName = userName;
                        }

                        String password = deviceInfo.getPassword();

                        if(SDKUtil.isEmptyString(password) || password.equals("NULL" + "null")) {
                            PlayBackBusiness.this.password = "";
                        } else {
                            PlayBackBusiness.this.password = password;
                        }

                    } else {
                        CNetSDKLog.error("Playback::getDeviceInfo()-->http返回为空或状态码非200");
                        PlayBackBusiness.this.userName = "";
                        PlayBackBusiness.this.password = "";
                    }
                }
            });
        } catch(Exception e) {
            // Only exceptions thrown while building or sending the request land here; failures
            // after sending arrive through onFailure above.
            CNetSDKLog.error("Playback::getDeviceInfo()-->http请求异常:[" + e.getMessage() + "]");
            userName = "";
            password = "";
        }
    }

    /**
     * 验证用户密码强度
     *
     * @return 密码强度
     */
    public int checkPasswordStrength(String userName, String password) {
        // Delegates to the shared PasswordLevelHelper: -1 means rejected, and 0, 1 and 2 mean
        // growing mixes of character classes.
        return PasswordLevelHelper.getInstance().getPasswordStrength(userName, password);
    }

    /**
     * 查询录像信息
     *
     * @param version 版本信息
     * @param begin 开始时间
     * @param end 结束时间
     * @param storageType 存储类型
     * @param deviceId 设备ID
     * @param mBusiness OnVMSNetSDKBusiness回调
     */
    public void queryRecordInfo2(double version, final CameraInfo cameraInfo, Calendar begin, Calendar end, int storageType, String deviceId,
                                 final OnVMSNetSDKBusiness mBusiness) {
        //判断请求参数
        LoginData loginData = LoginSession.getInstance().getLoginData();
        // Each missing prerequisite calls onFailure once and returns before any query text is
        // built or sent.
        if(loginData == null) {
            CNetSDKLog.error("Playback::queryRecordInfo()-->登录信息为空");
            mBusiness.onFailure();
            return;
        }

        if(cameraInfo == null) {
            CNetSDKLog.error("Playback::queryRecordInfo()-->监控点详情为空");
            mBusiness.onFailure();
            return;
        }

        MAGServer magServer = loginData.getMAGServer();
        if(magServer == null) {
            CNetSDKLog.error("Playback::queryRecordInfo() -->MAG信息为空");
            mBusiness.onFailure();
            return;
        }

        StringBuilder postParams = new StringBuilder();

        // Flag 0 builds a vrm query keyed by the camera sys code and the given device GUID; any
        // other flag builds an ncg query keyed by the GB system code. Both branches share the
        // QueryCondition opened inside them and closed after them.
        if(cameraInfo.getCascadeFlag() == 0) {

            postParams.append("<QueryCondition>");
            postParams.append("<cameraindexcode>");
            postParams.append(cameraInfo.getSysCode());
            postParams.append("</cameraindexcode>");

            //guid
            postParams.append("<Guid>");
            postParams.append(deviceId);
            postParams.append("</Guid>");

            //存储类型
            postParams.append("<StorageType>");
            // The vrm query sends the storage type one lower than the caller's value, e.g. 1 is
            // sent as 0 and 4 as 3.
            postParams.append(storageType - 1);
            postParams.append("</StorageType>");

            // For storage type 4, both times go out as whole seconds from getTimeInMillis()/1000,
            // e.g. 1500 ms is sent as 1. The zone is set on the caller's own begin Calendar, which
            // keeps it after this call; end is left untouched.
            if(storageType == 4) {
                //开始和结束时间以秒为单位的时间戳发送
                begin.setTimeZone(TimeZone.getTimeZone("Atlantic/Azores"));

                postParams.append("<BeginTime>");
                postParams.append(begin.getTimeInMillis() / 1000);
                postParams.append("</BeginTime>");

                postParams.append("<EndTime>");
                postParams.append(end.getTimeInMillis() / 1000);
            } else {
                postParams.append("<BeginTime>");
                postParams.append(SDKUtil.convertTimeCalendar(begin));
                postParams.append("</BeginTime>");

                postParams.append("<EndTime>");
                postParams.append(SDKUtil.convertTimeCalendar(end));
            }
            // A single closing tag serves both time formats above.
            postParams.append("</EndTime>");

            //查询的录像类型
            int[] types = {1, 2, 4, 16};
            // The vrm query always asks for record types 1, 2, 4 and 16, each in its own RecType
            // element.
            if(types.length > 0) {
                postParams.append("<RecTypes>");
                for(int type : types) {
                    postParams.append("<RecType>");
                    postParams.append(type);
                    postParams.append("</RecType>");
                }
                postParams.append("</RecTypes>");
            }
        } else {
            String recordPos;
            // For ncg, storage type 4 is sent as RecordPos 6 and every other value is sent
            // unchanged, unlike the vrm branch, which subtracts one.
            if(storageType == 4) {
                recordPos = 6 + "";
            } else {
                recordPos = storageType + "";
            }

            postParams.append("<QueryCondition>");

            postParams.append("<CameraIndexcode>");
            postParams.append(cameraInfo.getGbSysCode());
            postParams.append("</CameraIndexcode>");

            postParams.append("<BeginTime>");
            postParams.append(SDKUtil.convertTimeTZ(begin));
            postParams.append("</BeginTime>");

            postParams.append("<EndTime>");
            postParams.append(SDKUtil.convertTimeTZ(end));
            postParams.append("</EndTime>");

            postParams.append("<RecordPos>").append(recordPos).append("</RecordPos>");

            // ncg queries use the fixed record type 23, the same value the ncg playback URL
            // carries.
            postParams.append("<RecordType>").append("23").append("</RecordType>");

            // A fixed paging window: only indexes 1 through 10 are requested.
            postParams.append("<FromIndex>1</FromIndex>");
            postParams.append("<ToIndex>10</ToIndex>");
        }

        postParams.append("</QueryCondition>");

        //回调
        EmptyTextResponseHandler handler = new EmptyTextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
                mBusiness.onFailure();
                CNetSDKLog.error("Playback::queryRecordInfo()-->网络连接失败:[status:" + statusCode + " msg:" + errorMsg + "]");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // The Params element is cut out by plain string search. The slice starts at
                // <Params> and stops before </Params>, so the text handed to parseXml keeps the
                // opening tag but not the closing one.
                int beginIndex = responseString.indexOf("<Params>");
                int endIndex = responseString.indexOf("</Params>");

                // Failure is reported when the opening tag is missing (-1) or sits at index 0, or
                // when the closing tag does not come after it. Example: a response starting with
                // "<Params>" gives beginIndex 0 and fails.
                if(beginIndex <= 0 || beginIndex >= endIndex) {
                    mBusiness.onFailure();
                    return;
                }

                String paramsString = responseString.substring(beginIndex, endIndex);

                // Parsing follows the same flag-0 split as the query, so the response type matches
                // the request that was sent.
                if(cameraInfo.getCascadeFlag() == 0) {
                    //vrm
                    RecordBody recordBody = (RecordBody) HttpClient.getInstance().parseXml(paramsString, RecordBody.class);
                    // A parsed body whose BComplete is 0 is still reported as failure.
                    if(recordBody == null || recordBody.getBComplete() == 0) {
                        mBusiness.onFailure();
                        return;
                    }
                    RecordInfo recordInfo = recordBody.getQueryResult();
                    if(recordInfo != null) {
                        mBusiness.onSuccess(recordInfo);
                    } else {
                        mBusiness.onFailure();
                    }
                } else {
                    //ncg
                    MagMessageNcgParams magMessageNcgParams = (MagMessageNcgParams) HttpClient.getInstance().parseXml(paramsString,
                            MagMessageNcgParams.class);
                    if(magMessageNcgParams == null || magMessageNcgParams.getBComplete() == 0) {
                        mBusiness.onFailure();
                        return;
                    }

                    // An ncg reply with no messages counts as failure, not as an empty segment
                    // list.
                    List<Message> msgList = magMessageNcgParams.getMessages();
                    if(msgList == null || msgList.size() == 0) {
                        mBusiness.onFailure();
                        return;
                    }
                    RecordInfo recordInfo = new RecordInfo();
                    LinkedList<RecordSegment> recordList = new LinkedList<RecordSegment>();

                    for(Message message : msgList) {
                        // Each message is walked through pack, file and file info list to a single
                        // item, so each message yields one segment, kept in message order.
                        MagMessageNcgItem item = message.getPack().getFile().getFileInfolist().getItem();
                        RecordSegment segment = new RecordSegment();
                        segment.setBeginTime(item.getBeginTime());
                        segment.setEndTime(item.getEndTime());
                        segment.setRecordType(item.getRecordType());
                        recordList.add(segment);
                    }

                    recordInfo.setSegmentList(recordList);
                    mBusiness.onSuccess(recordInfo);
                }
            }};

        int requestType;

        // Request type is 10 only when the cascade flag equals 1; every other value, 0 included,
        // uses 13.
        if(1 == cameraInfo.getCascadeFlag()) {
            requestType = 10;
        } else {
            requestType = 13;
        }

        // Versions below 2.6 post directly to the MAG HTTP port through postMagRequest. 2.6 and
        // above post to an msp/mobile path, with the query wrapped by buildRequestParam into one
        // param field next to a method name. Both paths share the same handler, and an exception
        // while sending calls onFailure.
        if(version < 2.6) {
            String confUrl;
            if(cameraInfo.getCascadeFlag() == 0) {
                confUrl = String.format("http://%s:%d/mag/queryVrmRecording", magServer.getMAGAddr(), magServer.getMAGHttpSerPort());
            } else {
                confUrl = String.format("http://%s:%d/mag/queryNcgRecording", magServer.getMAGAddr(), magServer.getMAGHttpSerPort());
            }

            CNetSDKLog.info("Playback::queryRecordInfo()-->url" + confUrl + "?" + postParams.toString());

            //兼容老版本
            try {
                HttpClient.getInstance().postMagRequest(VMSNetSDK.getApplication().getApplicationContext(), confUrl, requestType, postParams.toString(), handler);
            } catch(Exception e) {
                CNetSDKLog.error("Playback::queryRecordInfo()-->http请求异常:[" + e.getMessage() + "]");
                mBusiness.onFailure();
            }
        } else {
            String confUrl;

            if(cameraInfo.getCascadeFlag() == 0) {
                //请求vrm录像查询
                confUrl = String.format("%s/msp/mobile/mag/queryVrmRecording", LoginSession.getInstance().getSessionId());
            } else {
                //请求ncg录像查询
                confUrl = String.format("%s/msp/mobile/mag/queryNcgRecording", LoginSession.getInstance().getSessionId());
            }

            String param = HttpClient.getInstance().buildRequestParam(requestType, postParams.toString());

            RequestParams requestParams = new RequestParams();
            requestParams.add("param", param);
            // The method name follows the same flag-0 split as the URL.
            requestParams.add("method", cameraInfo.getCascadeFlag() == 0 ? "queryVrmRecording" : "queryNcgRecording");

            CNetSDKLog.info("Playback::queryRecordInfo()-->url" + confUrl + "?" + postParams.toString());

            //2.6及以上版本走新协议
            try {
                HttpClient.getInstance().post(confUrl, requestParams, handler);
            } catch(Exception e) {
                CNetSDKLog.error("Playback::queryRecordInfo()-->http请求异常:[" + e.getMessage() + "]");
                mBusiness.onFailure();
            }
        }
    }

    /**
     * 设置播放速度
     *
     */
    public void setPlaySpeed(int speed) {
        // The speed is passed through unchecked; the controller decides what values it accepts.
        controller.setPlaybackSpeed(speed);
    }

    /**
     * 开启回放
     *
     * @param surfaceView SurfaceView句柄
     * @param url 回放URL
     * @param begin 开始时间
     * @param end 结束时间
     * @param mBusiness OnVMSNetSDKBusiness回调
     */
    public void startPlayBack(SurfaceView surfaceView, final String url, final Calendar begin, final Calendar end, final OnVMSNetSDKBusiness mBusiness) {
        // Parameters are filled before the token request, so the credentials copied here are
        // whatever userName and password hold at call time. The callbacks below set only the URL.
        playBackParams.surfaceView = surfaceView;
        playBackParams.startTime = SDKUtil.calendarToABS(begin);
        playBackParams.endTime = SDKUtil.calendarToABS(end);
        playBackParams.name = userName;
        playBackParams.passwrod = password;

        // Without login info no token is requested, and playback still starts with an empty token.
        if(isLoginInfoMissing()) {
            CNetSDKLog.error("Playback::getAuthorityToken()-->请求mLoginAddress或mSessionId为空");

            authToken = "";
            this.playBackParams.url = getPlayBackUrl2(cameraInfo, url, begin, end);
            startRealPlayBack2(mBusiness);

            return;
        }

        // The failure, success and exception paths below each end by building the URL and calling
        // startRealPlayBack2, so the token outcome changes only the token value in the URL.
        try {
            //获取授权码
            String confUrl = String.format("%s/msp/mobile/getAuthToken", loginAddress);

            CNetSDKLog.info("Playback::getAuthorityToken()-->url:" + confUrl);

            RequestParams requestParams = new RequestParams();
            requestParams.put("sessionID", sessionId);
            requestParams.put("mimeType", "json");

            HttpClient.getInstance().post(confUrl, requestParams, new EmptyTextResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String errorMsg,
                                      Throwable throwable) {
                    //强制为空
                    authToken = "";
                    //没有授权码，也播放
                    PlayBackBusiness.this.playBackParams.url = getPlayBackUrl2(cameraInfo, url, begin, end);
                    startRealPlayBack2(mBusiness);
                    CNetSDKLog.error("Playback::getAuthorityToken()-->网络连接失败:[status:" + statusCode
                            + " msg:" + errorMsg + "]");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    // The token reply is parsed as JSON, matching the mimeType requested. A token
                    // is kept only when the status is 200 and the token is non-empty; otherwise it
                    // is forced to "".
                    Gson gson = new Gson();
                    AuthTokenParser authTokenParser = gson.fromJson(responseString, AuthTokenParser.class);

                    if(authTokenParser != null && authTokenParser.getParams() != null && authTokenParser
                            .getStatus() == 200) {
                        String token = authTokenParser.getParams().getToken();
                        if(token != null && token.length() > 0) {
                            authToken = token;
                        } else {
                            authToken = "";
                        }
                    } else {
                        CNetSDKLog.error("Playback::getAuthorityToken()-->http返回为空或状态码非200");
                        authToken = "";
                    }

                    //回放播放器首先获取URL地址
                    PlayBackBusiness.this.playBackParams.url = getPlayBackUrl2(cameraInfo, url, begin, end);
                    //调用播放库播放视频
                    startRealPlayBack2(mBusiness);
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
            CNetSDKLog.error("Playback::getAuthorityToken()-->http请求异常:[" + e.getMessage() + "]");

            //强制为空
            authToken = "";
            //没有授权码，也播放
            this.playBackParams.url = getPlayBackUrl2(cameraInfo, url, begin, end);
            startRealPlayBack2(mBusiness);
        }
    }

    /**
     * 获取监控点详情
     *
     * @param cameraId 监控点ID
     * @param sysCode 监控点syscode
     * @param mBusiness OnVMSNetSDKBusiness回调
     */
    public void getCameraInfo2(String cameraId, String sysCode, final OnVMSNetSDKBusiness mBusiness) {

        // On success the parsed details replace cameraInfo, which startPlayBack later uses to
        // build the URL.
        if(isLoginInfoMissing()) {
            CNetSDKLog.error("Playback::getCameraInfo()-->请求mLoginAddress或mSessionId为空");
            mBusiness.onFailure();
            return;
        }

        try {
            String confUrl = String.format("%s/msp/mobile/getCameraInfo", loginAddress);

            String param = String.format("sessionID=%s&cameraID=%s&sysCode=%s", sessionId, cameraId, sysCode);

            CNetSDKLog.info("Playback::getCameraInfo()-->url:" + confUrl + "?" + param);

            //获取监控点详情
            HttpClient.getInstance().get(confUrl + "?" + param, new EmptyTextResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
                    mBusiness.onFailure();
                    CNetSDKLog.error("Playback::getCameraInfo()-->网络连接失败:[status:" + statusCode + " msg:" + errorMsg + "]");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    CameraInfoBody cameraInfoBody = SDKUtil.parseXML(responseString, CameraInfoBody.class);

                    if(cameraInfoBody == null || cameraInfoBody.getStatus() != 200 || cameraInfoBody.getParams() == null) {

                        CNetSDKLog.error("Playback::getCameraInfo()-->http返回为空或状态码非200");
                        mBusiness.onFailure();

                    } else {
                        // Credentials are cleared before onSuccess and refetched after it, so code
                        // running inside onSuccess sees empty userName and password. They are
                        // filled only when the device lookup returns.
                        cameraInfo = cameraInfoBody.getParams();
                        userName = "";
                        password = "";
                        mBusiness.onSuccess(cameraInfo);
                        //获取用户名密码
                        getDeviceInfo2(cameraInfo.getDeviceID());
                    }
                }});
        } catch(Exception e) {
            CNetSDKLog.error("Playback::getCameraInfo()-->http请求异常:[" + e.getMessage() + "]");
            mBusiness.onFailure();
        }
    }

    /**
     * 设置回放界面
     *
     */
    public boolean setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Returns the controller's result for attaching the video surface.
        return controller.setVideoWindow2(surfaceHolder);
    }

    /**
     * 显示或隐藏视频区域位置
     *
     * @param isShow TRUE-显示 FALSE-隐藏
     * @param src 源区域
     * @param dest 目标区域
     * @return true - 成功 false - 失败
     */
    public boolean setDisplayRect(boolean isShow, CustomRect src, CustomRect dest) {
        // Both regions and the show flag go to the controller unchanged, and its result is
        // returned.
        return controller.setDisplayRegion3(isShow, src, dest);
    }

    /**
     * 比较密码是否一致
     *
     * @param password1 密码1
     * @param password2 密码2
     * @return 比较结果
     */
    public int checkPasswordMatch(String password1, String password2) {
        // Returns 1 only when password1 is non-null and equal to password2; two nulls give 0.
        return password1 != null && password1.equals(password2) ? 1 : 0;
    }

    /**
     * 是否在播放
     *
     * @return TRUE-播放中 FALSE-未播放
     */
    public boolean isPlaying() {
        // True only in state 2, the same test isPlayBackReady uses.
        return controller.getPlaybackState() == 2;
    }

    /**
     * 是否启动
     *
     * @return TRUE-播放中 FALSE-未播放
     */
    public boolean isStarted() {
        // True for every state except 0, so it covers state 2 and any other non-zero state.
        return controller.getPlaybackState() != 0;
    }

    /**
     * 录制按钮
     */
    public boolean isRecording() {
        return controller.isRecording();
    }

    /**
     * 停止播放
     */
    public boolean stopPlayBack() {
        // startRealPlayBack2 uses this same controller call to stop before restarting.
        return controller.stopPlayBack2();
    }

    /**
     * 判断播放库是否加载成功
     *
     * @return TRUE-加载成功 FALSE-加载失败
     */
    public boolean isPlayerReady() {
        return controller.isPlayerReady();
    }

    /**
     * 判断播放库是否开启播放
     *
     */
    public boolean isPlayBackReady() {
        return controller.getPlaybackState() == 2;
    }

    /**
     * 当前播放时间
     */
    public long getPlayBackTime() {
        // Returns the controller's current playback time as it reports it.
        return controller.getPlaybackTime();
    }

    /**
     * 暂停回放
     */
    public boolean pausePlayBack() {
        return controller.pausePlayBack2();
    }

    /**
     * 恢复回放
     */
    public boolean resumePlayBack() {
        return controller.resumePlayBack2();
    }

    /**
     * 开启回放录像
     */
    public int startRecord(String recordPath, String recordName) {
        // Returns the controller's int result unchanged.
        return controller.startRecord3(recordPath, recordName);
    }

    /**
     * 停止回放录像
     */
    public void stopRecord() {
        controller.stopRecord();
    }

    /**
     * 打开声音
     */
    public boolean startAudio() {
        return controller.startAudio3();
    }

    /**
     * 关闭声音
     */
    public boolean stopAudio() {
        return controller.stopAudio3();
    }

    /**
     * 回放抓图
     */
    public int capture(String path, String pictureName) {
        // Returns the controller's int result unchanged.
        return controller.capturePicture(path, pictureName);
    }
}
