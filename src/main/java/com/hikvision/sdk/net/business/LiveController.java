/*
 * Drives live RTSP viewing, PTZ control and two-way audio talk for one camera at a time through a
 * single LivePlayer. startLive3 makes three requests in a row, each with a SyncHttpClient: camera
 * details, then device credentials, then an auth token. The chain ends in startRealLive2, which
 * builds the RTSP URL and starts the player on the stored SurfaceView. PTZ and talk methods need
 * the player in state 2 and read the cameraInfo, deviceInfo and login data that the live path
 * stores. Talk moves talkState from stoped through starting to started and back through stoping,
 * with the SDK work on AsyncTask threads.
 */
package com.hikvision.sdk.net.business;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.hik.mcrsdk.talk.SDKTalkCallInfo;
import com.hik.mcrsdk.talk.SDKTalkLoginInfo;
import com.hik.mcrsdk.talk.TalkClientSDK;
import com.hik.mcrsdk.talk.TalkErrorListener;
import com.hik.mcrsdk.talk.TalkPCMDataLister;
import com.hik.mcrsdk.talk.module.AudioStreamManager;
import com.hik.mcrsdk.talk.module.GatherParams;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.AuthTokenParser;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.CameraInfoBody;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.DeviceInfo;
import com.hikvision.sdk.net.bean.DeviceInfoBody;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.MAGServer;
import com.hikvision.sdk.net.bean.TalkState;
import com.hikvision.sdk.net.http.EmptyTextResponseHandler;
import com.hikvision.sdk.net.http.HttpClient;
import com.hikvision.sdk.net.playback.LivePlayer;
import com.hikvision.sdk.session.LoginSession;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Extends LoginSessionState, the source of isLoginInfoMissing, loginAddress and sessionId. Each
 * step that builds a URL from loginAddress first checks isLoginInfoMissing.
 */
@SuppressLint("DefaultLocale")
public class LiveController extends LoginSessionState {

    /**
     * Single player reused by every live call. Its getState value gates starting (only from 0),
     * restarting (stopped first when it is 2) and every PTZ and talk request (only in 2).
     */
    private LivePlayer player = new LivePlayer();
    /**
     * Guards talk open and close: opening proceeds only from stoped, closing only from started.
     * starting and stoping are set while an AsyncTask runs and are replaced in its onPostExecute.
     */
    private TalkState talkState = TalkState.stoped;

    /**
     * Filled by fetchAuthToken and placed in the token= part of the play URL. It is reset to empty
     * on each failed fetch, so a failure leaves no token from an earlier call.
     */
    private String authToken = "";
    /**
     * RTSP credentials passed to setRtspParams; fetchDeviceInfo sets both from the device record
     * or clears both to empty.
     */
    private String userName = "";
    private String password = "";

    /**
     * Device record from fetchDeviceInfo. openTalk2 and openTalkDirect refuse to run while it is
     * null, and getTalkChannels2 reads its analog voice channel count.
     */
    private DeviceInfo deviceInfo;
    /**
     * Camera record stored by startLive3. startRealLive2 fails without it, and ptzCtrl2 and
     * ptzPresetCtrl2 read its sys codes and cascade flag.
     */
    private CameraInfo cameraInfo;
    /**
     * Target view for the player, stored by startLive3 and startRealLiveView so that
     * startRealLive2 can start playback later from inside a network callback.
     */
    private SurfaceView surfaceView;
    /**
     * Stream choice taken from startLive3's defination argument and read by getPlayUrl2 when the
     * URL is built.
     */
    private int streamType;

    /**
     * Only logs talk errors with their code and text; loginTalk2 registers it before logging in.
     */
    private TalkErrorListener talkErrorListener = new TalkErrorListener() {
        @Override
        public void onTalkErrorListener(int i, String s, long l) {
            CNetSDKLog.info("Live::onTalkErrorListener()--> errorCode:" + i + " describe:" + s);
        }
    };


    /**
     * Forwards each PCM buffer that the talk SDK delivers into AudioStreamManager. startAudioTalk
     * registers it before calling startTalk.
     */
    private TalkPCMDataLister talkPcmListener = new TalkPCMDataLister() {

        @Override
        public void onTalkPCMDataListener(byte[] bytes, int i, long l) {
            AudioStreamManager.getInstance().inputPCMData(bytes, i);
        }
    };

    /**
     * Carries PCM the other way: buffers handed out by AudioStreamManager go to
     * TalkClientSDK.inputAudioData. startAudioTalk sets it after the encode type is known and
     * before startGather.
     */
    private AudioStreamManager.AudioCallBack audioCallBack = new AudioStreamManager.AudioCallBack() {

        @Override
        public void onPCMData(byte[] bytes, int i) {
            TalkClientSDK.getInstance().inputAudioData(bytes, i);
        }


    };

    /**
     * Runs on the talk AsyncTask only after loginTalk2 succeeded. The steps go in order and any
     * failure returns false at once; the caller then calls logoutTalk. The device encode type sets
     * both sample rates: types 1, 2 and 4 give 8000 Hz, type 3 gives 16000 Hz, and gathering and
     * playback are both mono at 16 bits. For example, type 3 gathers and plays at 16000 Hz.
     */
    private boolean startAudioTalk(SDKTalkCallInfo sdkTalkCallInfo){
        if(!TalkClientSDK.getInstance().addTalkPCMDataLister(talkPcmListener)){
            CNetSDKLog.error("Live::openAudioTalk()-->mTalkClientSDK addTalkPCMDataLister fail");
            return false;
        }

        if(!TalkClientSDK.getInstance().startTalk(sdkTalkCallInfo)){
            CNetSDKLog.error("Live::openAudioTalk()-->mTalkClientSDK startTalk fail " + TalkClientSDK.getInstance().getErrorCode());
            return false;
        }

        int encodeType = TalkClientSDK.getInstance().getDeviceEncodeType();
        // -1 is the failure value of getDeviceEncodeType; without a type, the sample rates below
        // cannot be chosen.
        if(encodeType == -1){
            CNetSDKLog.error("Live::openAudioTalk()-->getDeviceEncodeType fail encodeType:" + encodeType);
            return false;
        }

        CNetSDKLog.info("Live::openAudioTalk()-->getDeviceEncodeType encodeType:" + encodeType);

        // The callback is set before gathering starts, so PCM from the gather stream has somewhere
        // to go.
        AudioStreamManager.getInstance().setCallBack(audioCallBack);

        GatherParams gatherParam = new GatherParams();

        //音频采集的参数由设备的音频参数决定
        if(encodeType == 2 || encodeType == 1 || encodeType == 4){
            gatherParam.setSampleRate(8000);
        }else if(encodeType == 3){
            gatherParam.setSampleRate(16000);
        }

        gatherParam.setChannels(1);
        gatherParam.setBitPerSample(16);

        // Gathering is started before playback; if gathering fails, playback is never started.
        if(!AudioStreamManager.getInstance().startGather(gatherParam)){
            CNetSDKLog.info("Live::openAudioTalk()-->mAudioStreamManager gatherParam startGather fail");
            return false;
        }

        GatherParams playParams = new GatherParams();

        //播放的参数由设备的参数决定
        if(encodeType == 2 || encodeType == 1 || encodeType == 4){
            playParams.setSampleRate(8000);
        }else if(encodeType == 3){
            playParams.setSampleRate(16000);
        }else{
            CNetSDKLog.info("Live::openAudioTalk()-->mAudioStreamManager startGather fail");
            return false;

        }

        playParams.setChannels(1);
        playParams.setBitPerSample(16);

        if(!AudioStreamManager.getInstance().startPlay(playParams)){
            CNetSDKLog.info("Live::openAudioTalk()-->mAudioStreamManager startPlay fail");
            return false;
        }

        return true;
    }



    /**
     * Registers the error listener, then logs into the talk server. Returns false, with a log
     * line, on null login info, on a failed listener registration or on a failed login. The talk
     * tasks call it first; startAudioTalk runs only when this returns true.
     */
    private boolean loginTalk2(SDKTalkLoginInfo sdkLoginInfo){

        if(sdkLoginInfo == null){
            CNetSDKLog.error("Live::loginTalk()-->sdkLoginInfo == null");
            return false;
        }

        if(!TalkClientSDK.getInstance().addTalkErrorListener(talkErrorListener)) {
            CNetSDKLog.error("Live::loginTalk()-->mTalkClientSDK addTalkErrorListener fail" + TalkClientSDK.getInstance().getErrorCode());
            return false;
        }

        if(!TalkClientSDK.getInstance().login(sdkLoginInfo, 1L)){
            CNetSDKLog.error("Live::loginTalk()-->mTalkClientSDK login fail");
            return false;
        }

        return true;
    }


    private String getPlayUrl2(CameraInfo cameraInfoBean, int streamType){


        String msg;
        if (cameraInfoBean == null) {
            msg = "Live::getPlayUrl()-->监控点详情为空";
        } else {
            LoginData loginInfoBean = LoginSession.getInstance().getLoginData();
            if (loginInfoBean == null) {
                msg = "Live::getPlayUrl()-->登录信息为空";
            } else {
                MAGServer magServerBean = loginInfoBean.getMAGServer();
                if (magServerBean != null) {
                    String serverIP = magServerBean.getMAGAddr();
                    String serverPort = "" + magServerBean.getMAGStreamSerPort();

                    String cameraCode = cameraInfoBean.getSysCode();
                    String cnid = "" + loginInfoBean.getAppNetID();
                    String pnid = "" + cameraInfoBean.getDeviceNetID();
                    String auth = "" + loginInfoBean.getUserAuthority();

                    String gbSysCode = cameraInfoBean.getGbSysCode();
                    String type;
                    // Type 1, and any value other than 2 or 3, picks MAIN; types 2 and 3 pick SUB.
                    switch (streamType) {
                        case 1:
                        default:
                            type = "MAIN";
                            break;
                        case 2:
                        case 3:
                            type = "SUB";
                            break;
                    }

                    StringBuilder url = new StringBuilder();

                    // Cascade flag 0 selects the realplay form. Both forms end with &, so the
                    // transcode query below is appended directly.
                    if (cameraInfoBean.getCascadeFlag() == 0) {
                        url.append("rtsp://")
                                .append(serverIP)
                                .append(":")
                                .append(serverPort)
                                .append("/realplay://")
                                .append(cameraCode)
                                .append(":")
                                .append(type)
                                .append(":TCP?")
                                .append("cnid=").append(cnid).append("&")
                                .append("pnid=").append(pnid).append("&")
                                .append("token=").append(SDKUtil.isEmptyString(authToken) ? "" : authToken).append("&")
                                .append("auth=").append(auth).append("&")
                                .append("redirect=0").append("&");
                    } else {
                        url.append("rtsp://")
                                .append(serverIP)
                                .append(":")
                                .append(serverPort)
                                .append("/ncg://")
                                .append(gbSysCode)
                                .append(":")
                                .append(type)
                                .append("?")
                                .append("token=").append(SDKUtil.isEmptyString(authToken) ? "" : authToken)
                                .append("&");
                    }
                    // Only streamType 2 asks for transcode=1; types 1, 3 and anything else send
                    // transcode=0 with the same resolution, bitrate, frame rate and format values.
                    // So type 3 gets the SUB stream without transcoding.
                    switch(streamType){
                        case 1:
                            url.append("transcode=0&resolution=2&bitrate=100&framerate=10&videotype=2&systemformat=2");
                            break;
                        case 2:
                            url.append("transcode=1&resolution=2&bitrate=100&framerate=10&videotype=2&systemformat=2");
                            break;
                        default:
                            url.append("transcode=0&resolution=2&bitrate=100&framerate=10&videotype=2&systemformat=2");
                            break;
                    }
                    return url.toString();
                } else {
                    msg = "Live::getPlayUrl()-->MAG信息为空";
                }
            }
        }

        // Reached only from the three missing-data cases. startRealLive2 still passes the empty
        // URL on to the player.
        CNetSDKLog.error(msg);
        return "";
    }

    /**
     * Third step of startLive3. Posts the session ID to getAuthToken on the login address with a
     * SyncHttpClient and parses the JSON reply with Gson. The token is kept only when the status
     * is 200 and the token is non-empty. Missing login info, a failed request, a bad reply and an
     * exception each still end with authToken set and startRealLive2 called. So playback is tried
     * even with an empty token.
     */
    private void fetchAuthToken(final OnVMSNetSDKBusiness business) {
        if (isLoginInfoMissing()) {
            authToken = "";
            CNetSDKLog.error("Live::getAuthorityToken()-->请求mLoginAddress或mSessionId为空");
            startRealLive2(business);
            return;
        }
        try {
            // loginAddress and sessionId are inherited fields, used only after isLoginInfoMissing
            // returned false.
            String url = String.format("%s/msp/mobile/getAuthToken", loginAddress);
            CNetSDKLog.info("Live::getAuthorityToken()-->url:" + url);

            RequestParams params = new RequestParams();
            params.put("sessionID", sessionId);
            params.put("mimeType", "json");

            // A SyncHttpClient runs the request and its callback on the calling thread, so
            // startRealLive2 has already run by the time this call returns.
            HttpClient.getInstance().sendParamsWithClient(url, params,
                    new EmptyTextResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            authToken = "";
                            CNetSDKLog.error("Live::getAuthorityToken()-->网络连接失败:[status:"
                                    + statusCode + " msg:" + responseString + "]");
                            startRealLive2(business);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // Gson returns null for an empty body, which the check below treats
                            // the same as a non-200 status.
                            AuthTokenParser parser = new Gson().fromJson(responseString,
                                    AuthTokenParser.class);
                            if (parser == null || parser.getParams() == null || parser.getStatus() != 200) {
                                CNetSDKLog.error("Live::getAuthorityToken()-->http返回为空或状态码非200");
                                authToken = "";
                            } else {
                                String token = parser.getParams().getToken();
                                // A null or empty token becomes empty, so the URL carries token=
                                // with no value.
                                if (token != null && token.length() > 0)
                                    authToken = token;
                                else
                                    authToken = "";
                            }

                            startRealLive2(business);
                        }
                    }, new SyncHttpClient());
        } catch (Exception e) {
            e.printStackTrace();
            CNetSDKLog.error("Live::getAuthorityToken()-->http请求异常:["
                    + e.getMessage() + "]");
            authToken = "";
            startRealLive2(business);
        }
    }

    /**
     * Second step of startLive3. It runs before fetchAuthToken so that the credentials exist when
     * startRealLive2 calls setRtspParams. Requests getDeviceInfo with the session and device ID,
     * parses the XML reply, and stores the device record with its user name and password. Missing
     * login info, an empty device ID, a failed request, a non-200 reply or an exception each leave
     * both credentials empty. On those paths deviceInfo keeps what it held before, and no business
     * callback is made.
     */
    private void fetchDeviceInfo(String deviceID){
        if (isLoginInfoMissing()) {
            userName = "";
            password = "";
            CNetSDKLog.error("Live::getDeviceInfo()-->请求mLoginAddress或mSessionId为空");
            return;
        }
        // An empty device ID only clears the credentials; startLive3 still goes on to
        // fetchAuthToken and playback.
        if (SDKUtil.isEmpty(deviceID)) {
            userName = "";
            password = "";
            return;
        }

        try {
            String url = String.format("%s/msp/mobile/getDeviceInfo", loginAddress);
            String params = String
                    .format("sessionID=%s&deviceID=%s",
                            sessionId, deviceID);
            CNetSDKLog.info("Live::getDeviceInfo()-->url:" + url + "?" + params);

            // Sent by a SyncHttpClient, so these fields are set before the calling onSuccess moves
            // on to fetchAuthToken.
            HttpClient.getInstance().sendUrlWithClient(url + "?" + params, new EmptyTextResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    userName = "";
                    password = "";
                    CNetSDKLog.error("Live::getDeviceInfo()-->网络连接失败:["
                            + "status:" + statusCode + " msg:" + responseString + "]");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    DeviceInfoBody body = SDKUtil.parseXML(responseString, DeviceInfoBody.class);
                    // On a bad reply only userName is cleared here; the password is cleared after
                    // this branch.
                    if (body == null || body.getParams() == null || body.getStatus() != 200) {
                        CNetSDKLog.error("Live::getDeviceInfo()-->http返回为空或状态码非200");
                        userName = "";
                    } else {
                        deviceInfo = body.getParams();

                        // This local userName shadows the field; the field is written through
                        // LiveController.this below.
                        String userName = deviceInfo.getUserName();
                        // A value that isEmptyString accepts, or the literal text NULLnull, is
                        // stored as an empty user name.
                        if (SDKUtil.isEmptyString(userName) || userName.equals("NULL" + "null")) {
                            userName = "";
                        }
                        LiveController.this.userName = userName;
                        String password = deviceInfo.getPassword();
                        if (SDKUtil.isEmptyString(password) || password.equals("NULL" + "null")) {
                            password = "";
                        }
                        LiveController.this.password = password;
                        // The return skips the password reset below, which runs only after the
                        // error branch.
                        return;
                    }
                    password = "";
                }
            }, new SyncHttpClient());
        } catch (Exception e) {
            CNetSDKLog.error("Live::getDeviceInfo()-->http请求异常:["
                    + e.getMessage() + "]");
            userName = "";
            password = "";
        }

    }


    /**
     * Last step of startLive3, reached from fetchAuthToken. Builds the URL from cameraInfo and
     * streamType and hands it, with the stored credentials, to the player. A player in state 2 is
     * stopped first, and the player starts on surfaceView only from state 0, receiving the
     * business object. business gets onFailure when cameraInfo is null or the player is in any
     * other state.
     */
    private void startRealLive2(OnVMSNetSDKBusiness business) {

        String msg;
        if (cameraInfo == null) {
            msg = "Live::startRealLive()-->监控点详情为空";
        } else {
            String url = getPlayUrl2(cameraInfo, streamType);

            player.setRtspParams(url, userName, password);
            // If stopping does not leave the player in state 0, the check below reports failure
            // instead of starting.
            if(2 == player.getState()){
                player.stopLive2();
            }
            if (player.getState() == 0) {

                player.startLive2(surfaceView, business);
                return;
            }
            msg = "Live::startRealLive()-->非初始化状态无法开启播放库";
        }
        CNetSDKLog.error(msg);
        business.onFailure();
    }


    /**
     * Plays a caller-supplied RTSP URL with the same stop-then-start rule as startRealLive2,
     * skipping the camera, device and token requests. It uses the userName and password left by
     * the last fetchDeviceInfo, which are empty if none has run.
     */
    public void startRealLiveView(String url,SurfaceView surfaceView1,OnVMSNetSDKBusiness business){

        surfaceView = surfaceView1;
        player.setRtspParams(url, userName, password);
        if(2 == player.getState()){
            player.stopLive2();
        }
        if (player.getState() == 0) {

            player.startLive2(surfaceView, business);
        }else{
            CNetSDKLog.error("Live::startRealLive()-->非初始化状态无法开启播放库");
            business.onFailure();
        }

    }

    /**
     * Public entry for live view by camera ID. Stores the view and stream type, then requests
     * getCameraInfo with the session, camera ID and sys code. On a 200 reply it stores cameraInfo
     * and runs fetchDeviceInfo and then fetchAuthToken on the same thread; the latter starts
     * playback. Missing login info, a failed request, a bad reply or an exception call
     * business.onFailure instead.
     */
    public void startLive3(String cameraId, String sysCode, SurfaceView surfaceView1, int defination, final OnVMSNetSDKBusiness business){
        surfaceView = surfaceView1;
        // Stored before any check so startRealLive2 can read it later; defination is the stream
        // type passed to getPlayUrl2.
        streamType = defination;

        if (isLoginInfoMissing()) {
            CNetSDKLog.error("Live::startLive()-->请求mLoginAddress或mSessionId为空");
            business.onFailure();
            return;
        }

        try {
            String url = String.format("%s/msp/mobile/getCameraInfo",
                    loginAddress);
            String params = String.format("sessionID=%s&cameraID=%s&sysCode=%s", sessionId, cameraId, sysCode);
            CNetSDKLog.info("Live::startLive()-->url:" + url + "?" + params);

            HttpClient.getInstance().sendUrlWithClient(url + "?" + params,
                    new EmptyTextResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            business.onFailure();
                            CNetSDKLog.error("Live::startLive()-->网络连接失败:["
                                    + "status:" + statusCode + " msg:" + responseString + "]");
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            CameraInfoBody body = SDKUtil.parseXML(responseString, CameraInfoBody.class);
                            // The reply must parse, carry status 200 and contain params before
                            // cameraInfo is replaced.
                            if (body == null || body.getStatus() != 200 || body.getParams() == null) {
                                CNetSDKLog.error("Live::startLive()-->http返回为空或状态码非200");
                                business.onFailure();
                            } else {

                                cameraInfo = body.getParams();
                                // Order matters: the device request fills userName and password
                                // first, then the token request starts the player with them.
                                fetchDeviceInfo(cameraInfo.getDeviceID());
                                fetchAuthToken(business);

                            }
                        }
                    }, new SyncHttpClient());
        } catch (Exception e) {
            CNetSDKLog.error("Live::startLive()-->http请求异常:["
                    + e.getMessage() + "]");
            business.onFailure();
        }
    }

    /**
     * 设置模拟放大区域
     */
    public boolean setZoomRegion(boolean isStart, CustomRect oRect, CustomRect oDisPlayRect) {
        // Passes isStart and both rectangles straight to setDisplayRegion2 and returns its result.
        return player.setDisplayRegion2(isStart, oRect, oDisPlayRect);
    }

    /**
     * Starts recording through startRecord2 with the given directory and file name and returns its
     * int result.
     */
    public int setPlayerKey(String dirPath, String fileName) {
        return player.startRecord2(dirPath, fileName);
    }

    /**
     * Sends a preset PTZ command to a caller-given MAG address instead of the login session's.
     * Fails at once unless the player is in state 2. Builds a PTZControl XML body and encodes it
     * with commandFlag 1, or 0x11 when isThirdMonitor. It is posted as param, with method ptz or
     * ncgPtz, through a SyncHttpClient. Any HTTP success reports onSuccess(true) whatever the body
     * says.
     */
    public void ptzPresetCtrlDirect(String mag, String magPort, String controlCommand, final int presetCommand, final boolean isThirdMonitor, String cameraId, int presetNum, final OnVMSNetSDKBusiness business){
        if(2 != player.getState()){
            business.onFailure();
            CNetSDKLog.error("Live::ptzPresetCtrl()-->非播放状态无法云台控制");
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("<PTZControl>");
        int commandFlag = 0x11;
        if (!isThirdMonitor) {
            commandFlag = 1;

            stringBuffer.append("<SessionId>");
            // This variant sends the fixed session text 123456, and 0x11 for the user, matrix,
            // monitor, lock and cruise fields, instead of login data.
            stringBuffer.append("123456");
            stringBuffer.append("</SessionId>");

            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraId);
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            // Only the exact string START gives IAction 0; any other value, STOP included, gives
            // 1. controlCommand must be non-null, since equals is called on it.
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            // Preset commands 8, 9, 38 and 39 carry presetNum as the index; all others send 0. For
            // example, presetCommand 8 with presetNum 5 writes <IIndex>5</IIndex>.
            if (presetCommand == 9 || presetCommand == 8 || presetCommand == 39 || presetCommand == 38) {

                stringBuffer.append("<IIndex>");
                stringBuffer.append(presetNum);
            } else {
                stringBuffer.append("<IIndex>");
                stringBuffer.append(0);
            }
            stringBuffer.append("</IIndex>");

            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>99</IPriority>");
            stringBuffer.append("<IUserId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IUserId>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMonitorId>");

            stringBuffer.append("<ILockTime>");
            stringBuffer.append(0x11);
            stringBuffer.append("</ILockTime>");

            stringBuffer.append("<IPtzCruisePoint>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruisePoint>");
            stringBuffer.append("<IPtzCruiseInput>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruiseInput>");
        } else {
            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraId);
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            if (presetCommand == 9 || presetCommand == 8 || presetCommand == 39 || presetCommand == 38) {

                stringBuffer.append("<IPresetIndex>");
                stringBuffer.append(presetNum);
            } else {
                stringBuffer.append("<IPresetIndex>");
                stringBuffer.append(0);
            }
            stringBuffer.append("</IPresetIndex>");

            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>99</IPriority>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append("</IMonitorId>");
        }
        // Param1 to Param4 are sent as 0x11 in both branches.
        stringBuffer.append("<Param1>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param1>");

        stringBuffer.append("<Param2>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param2>");

        stringBuffer.append("<Param3>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param3>");

        stringBuffer.append("<Param4>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param4>");

        stringBuffer.append("</PTZControl>");
        String url;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CNetSDKLog.error("Live::ptzPresetCtrl()-->网络连接失败:[" + "status:" + statusCode + "]");
                business.onFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                business.onSuccess(true);
            }
        };

        // The URL prefix is mag, a colon and magPort with nothing added, so any scheme has to be
        // part of mag.
        if (isThirdMonitor){
            commandFlag = 0x11;
            url = String.format("%s/msp/mobile/mag/ncgPtz", mag + ":" + magPort);
        }else{
            commandFlag = 1;
            url = String.format("%s/msp/mobile/mag/ptz", mag + ":" + magPort);
        }
        // encodeCommand gets the flag chosen just above, and the method parameter names the same
        // operation as the path.
        String basestr = HttpClient.getInstance().encodeCommand(commandFlag, stringBuffer.toString());
        RequestParams params = new RequestParams();
        params.add("param", basestr);
        if(isThirdMonitor){
            params.add("method", "ncgPtz");
        }else {
            params.add("method", "ptz");
        }
        HttpClient.getInstance().sendParamsWithClient(url, params, handler, new SyncHttpClient());
        CNetSDKLog.info("Live::ptzPresetCtrl()-->url:" + url + " commandFlag:" + commandFlag+" stringBuffer:"+stringBuffer.toString());

    }

    /**
     * Direction-style PTZ to a caller-given MAG address, built like ptzPresetCtrlDirect but
     * without a preset number. It is sent with sendParams and a text handler rather than a
     * SyncHttpClient. Fails at once unless the player is in state 2.
     */
    public void ptzCtrlDirect(String mag, String magPort, String controlCommand, int presetCommand, boolean isThirdMonitor, String cameraId, final OnVMSNetSDKBusiness business){
        if(2 != player.getState()){
            business.onFailure();
            CNetSDKLog.error("Live::ptzCtrl()-->非播放状态无法云台控制");
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("<PTZControl>");
        int commandFlag = 0x11;
        if (!isThirdMonitor) {
            commandFlag = 1;
            stringBuffer.append("<SessionId>");
            stringBuffer.append("123456");
            stringBuffer.append("</SessionId>");

            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraId);
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            // Commands 9, 38 and 39 send no IIndex tag at all; every other command sends IIndex 0.
            // Command 8 is not in this list, whereas the preset methods treat it as a preset.
            if (presetCommand == 9 || presetCommand == 39 || presetCommand == 38){

            }else {
                stringBuffer.append("<IIndex>");
                stringBuffer.append(0);
                stringBuffer.append("</IIndex>");
            }

            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>99</IPriority>");
            // IUserId is written empty in this variant.
            stringBuffer.append("<IUserId>");
            stringBuffer.append("</IUserId>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMonitorId>");

            stringBuffer.append("<ILockTime>");
            stringBuffer.append(0x11);
            stringBuffer.append("</ILockTime>");

            stringBuffer.append("<IPtzCruisePoint>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruisePoint>");
            stringBuffer.append("<IPtzCruiseInput>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruiseInput>");
        } else {
            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraId);
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            // Same rule on the third-monitor side: commands 9, 38 and 39 send no IPresetIndex tag.
            if (presetCommand == 9 || presetCommand == 39  || presetCommand == 38){

            }else{
                stringBuffer.append("<IPresetIndex>");
                stringBuffer.append(0);
                stringBuffer.append("</IPresetIndex>");
            }
            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>99</IPriority>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append("</IMonitorId>");
        }
        stringBuffer.append("<Param1>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param1>");

        stringBuffer.append("<Param2>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param2>");

        stringBuffer.append("<Param3>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param3>");

        stringBuffer.append("<Param4>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param4>");

        stringBuffer.append("</PTZControl>");
        String url ;
        if (isThirdMonitor) {
            commandFlag = 0x11;
            url = String.format("%s/msp/mobile/mag/ncgPtz", mag + ":" + magPort);
        } else {
            commandFlag = 1;
            url = String.format("%s/msp/mobile/mag/ptz", mag + ":" + magPort);
        }
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CNetSDKLog.error("Live::ptzCtrl()-->网络连接失败:["
                        + "status:" + statusCode + " msg:" + responseString + "]");
                business.onFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                business.onSuccess(true);
            }
        };
        String basestr = HttpClient.getInstance().encodeCommand(commandFlag, stringBuffer.toString());
        RequestParams params = new RequestParams();
        params.add("param", basestr);
        if (isThirdMonitor) {
            params.add("method", "ncgPtz");
        } else {
            params.add("method", "ptz");
        }
        HttpClient.getInstance().sendParams(url, params, handler);
        CNetSDKLog.info("Live::ptzCtrl()-->url:" + url + " commandFlag:" + commandFlag + " stringBuffer:" + stringBuffer.toString());
    }

    /**
     * Stops a started talk first, then the player. The talk stop runs on an AsyncTask and may
     * still be in progress when the player stop returns; the returned value is only the player's
     * result.
     */
    public boolean stopRealLive() {
        if (talkState == TalkState.started) {
            stopTalk2();
        }
        return player.stopLive2();

    }

    /**
     * Calls startAudio2 on the player and returns its result.
     */
    public boolean isPlaying() {
        return player.startAudio2();
    }

    /**
     * Calls stopAudio2 on the player and returns its result.
     */
    public boolean isAudioOn() {
        return player.stopAudio2();
    }



    /**
     * ptz云台控制
     * @param controlCommand START,STOP
     */

    public void ptzCtrl2(final String controlCommand, final int presetCommand , final OnVMSNetSDKBusiness business){
        // Session-based PTZ. Needs the player in state 2, login data, cameraInfo and a MAG server;
        // each missing piece fails through business.onFailure. The normal body carries the session
        // ID, the camera sys code, the user authority as priority and the user ID. The
        // third-monitor body carries the GB sys code instead.
        if(2 != player.getState()){
            business.onFailure();
            CNetSDKLog.error("Live::ptzCtrl()-->非播放状态无法云台控制");
            return;
        }

        LoginData loginInfo = LoginSession.getInstance().getLoginData();
        if (loginInfo == null || cameraInfo == null) {
            business.onFailure();
            CNetSDKLog.error("Live::ptzCtrl()-->监控点详情为空或登录信息为空");
            return;
        }

        final MAGServer magServerBean = loginInfo.getMAGServer();
        if (magServerBean == null) {
            business.onFailure();
            CNetSDKLog.error("Live::ptzCtrl()-->MAG信息为空");
            return;
        }
        // Exactly flag 1 selects the third-monitor body and commandFlag 0x11; any other flag uses
        // the ptz body with flag 1.
        final boolean isThirdMonitor = 1 == cameraInfo.getCascadeFlag();

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("<PTZControl>");
        int commandFlag = 0x11;
        if (!isThirdMonitor) {
            commandFlag = 1;
            stringBuffer.append("<SessionId>");
            stringBuffer.append(loginInfo.getSessionID());
            stringBuffer.append("</SessionId>");

            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraInfo.getSysCode());
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            if (presetCommand == 9 || presetCommand == 39 || presetCommand == 38){

            }else {
                stringBuffer.append("<IIndex>");
                stringBuffer.append(0);
                stringBuffer.append("</IIndex>");
            }

            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>");
            stringBuffer.append(LoginSession.getInstance().getLoginData().getUserAuthority());
            stringBuffer.append("</IPriority>");
            stringBuffer.append("<IUserId>");
            stringBuffer.append(LoginSession.getInstance().getLoginData().getUserID());
            stringBuffer.append("</IUserId>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMonitorId>");

            stringBuffer.append("<ILockTime>");
            stringBuffer.append(0x11);
            stringBuffer.append("</ILockTime>");

            stringBuffer.append("<IPtzCruisePoint>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruisePoint>");
            stringBuffer.append("<IPtzCruiseInput>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruiseInput>");
        } else {
            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraInfo.getGbSysCode());
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            if (presetCommand == 9 || presetCommand == 39  || presetCommand == 38){

            }else{
                stringBuffer.append("<IPresetIndex>");
                stringBuffer.append(0);
                stringBuffer.append("</IPresetIndex>");
            }
            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>");
            stringBuffer.append(LoginSession.getInstance().getLoginData().getUserAuthority());
            stringBuffer.append("</IPriority>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append("</IMonitorId>");
        }
        stringBuffer.append("<Param1>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param1>");

        stringBuffer.append("<Param2>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param2>");

        stringBuffer.append("<Param3>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param3>");

        stringBuffer.append("<Param4>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param4>");

        stringBuffer.append("</PTZControl>");

        TextHttpResponseHandler handler = new TextHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CNetSDKLog.error("Live::ptzCtrl()-->网络连接失败:["
                        + "status:" + statusCode + " msg:" + responseString + "]");
                business.onFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                business.onSuccess(true);
            }

        };

        String url;
        // SDKConstant.VERSION is parsed as a double, so a non-numeric value throws
        // NumberFormatException. Below 2.6, for example 2.5, the body goes to the MAG address and
        // HTTP port under /mag/ptz or /mag/ncgPtz through sendCommand. From 2.6 up it is encoded
        // and posted as param and method.
        if (Double.valueOf(SDKConstant.VERSION) < 2.6 ){
            if (isThirdMonitor) {
                commandFlag = 0x11;
                url = String.format("http://%s:%d/mag/ncgPtz",
                        magServerBean.getMAGAddr(), Integer.valueOf(magServerBean.getMAGHttpSerPort()));

            } else {
                commandFlag = 1;
                url = String.format("http://%s:%d/mag/ptz",
                        magServerBean.getMAGAddr(), Integer.valueOf(magServerBean.getMAGHttpSerPort()));
            }

            HttpClient.getInstance().sendCommand(VMSNetSDK.getApplication(), url, commandFlag, stringBuffer.toString(), handler);
        } else {
            if (isThirdMonitor){
                commandFlag = 0x11;
                // From 2.6 on, the URL prefix is the string returned by
                // LoginSession.getSessionId().
                url = String.format("%s/msp/mobile/mag/ncgPtz", LoginSession.getInstance().getSessionId());
            }else {
                commandFlag = 1;
                url = String.format("%s/msp/mobile/mag/ptz", LoginSession.getInstance().getSessionId());
            }
            String basestr = HttpClient.getInstance().encodeCommand(commandFlag, stringBuffer.toString());
            RequestParams params = new RequestParams();
            params.add("param", basestr);

            if(isThirdMonitor){
                params.add("method", "ncgPtz");
            } else {
                params.add("method", "ptz");
            }
            HttpClient.getInstance().sendParams(url, params, handler);
        }

        CNetSDKLog.info("Live::ptzCtrl()-->url:" + url + " commandFlag:" + commandFlag + " stringBuffer:" + stringBuffer.toString());

    }

    /**
     * ptz预置点操作
     * @param controlCommand START,STOP
     */
    public void ptzPresetCtrl2(final String controlCommand, final int presetCommand, final int presetNum, final OnVMSNetSDKBusiness business){
        // Preset form of ptzCtrl2, with the same checks and the same version-based URL choice. It
        // adds presetNum for commands 8, 9, 38 and 39 and writes 0x11 as IUserId. It sends through
        // a SyncHttpClient with a byte-array handler.
        if(2 != player.getState()){
            business.onFailure();
            CNetSDKLog.error("Live::ptzPresetCtrl()-->非播放状态无法云台控制");
            return;
        }

        LoginData loginInfo = LoginSession.getInstance().getLoginData();
        if (loginInfo == null || cameraInfo == null) {
            business.onFailure();
            CNetSDKLog.error("Live::ptzPresetCtrl()-->监控点详情为空或登录信息为空");
            return;
        }

        final MAGServer magServerBean = loginInfo.getMAGServer();
        if (magServerBean == null) {
            business.onFailure();
            CNetSDKLog.error("Live::ptzPresetCtrl()-->MAG信息为空");
            return;
        }
        final boolean isThirdMonitor = 1 == cameraInfo.getCascadeFlag();

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("<PTZControl>");
        int commandFlag = 0x11;
        if (!isThirdMonitor) {
            commandFlag = 1;

            stringBuffer.append("<SessionId>");
            stringBuffer.append(loginInfo.getSessionID());
            stringBuffer.append("</SessionId>");

            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraInfo.getSysCode());
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            // Example: presetCommand 39 with presetNum 3 gives <IIndex>3</IIndex>; presetCommand
            // 21 gives <IIndex>0</IIndex>.
            if (presetCommand == 9 || presetCommand == 8  || presetCommand == 39 || presetCommand == 38){

                stringBuffer.append("<IIndex>");
                stringBuffer.append(presetNum);
            }else {
                stringBuffer.append("<IIndex>");
                stringBuffer.append(0);
            }
            stringBuffer.append("</IIndex>");

            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>");
            stringBuffer.append(LoginSession.getInstance().getLoginData().getUserAuthority());
            stringBuffer.append("</IPriority>");
            stringBuffer.append("<IUserId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IUserId>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IMonitorId>");

            stringBuffer.append("<ILockTime>");
            stringBuffer.append(0x11);
            stringBuffer.append("</ILockTime>");

            stringBuffer.append("<IPtzCruisePoint>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruisePoint>");
            stringBuffer.append("<IPtzCruiseInput>");
            stringBuffer.append(0x11);
            stringBuffer.append("</IPtzCruiseInput>");
        } else {
            stringBuffer.append("<SzCamIndexCode>");
            stringBuffer.append(cameraInfo.getGbSysCode());
            stringBuffer.append("</SzCamIndexCode>");

            stringBuffer.append("<IPtzCommand>");
            stringBuffer.append(presetCommand);
            stringBuffer.append("</IPtzCommand>");

            final String startStop = "START";
            boolean isStart = controlCommand.equals(startStop);

            stringBuffer.append("<IAction>");
            if (isStart) {
                stringBuffer.append(0);
            } else {
                stringBuffer.append(1);
            }
            stringBuffer.append("</IAction>");

            // The third-monitor side uses the same preset list, writing the number into
            // IPresetIndex.
            if (presetCommand == 9 || presetCommand == 8  || presetCommand == 39  || presetCommand == 38){

                stringBuffer.append("<IPresetIndex>");
                stringBuffer.append(presetNum);
                stringBuffer.append("</IPresetIndex>");
            }else{
                stringBuffer.append("<IPresetIndex>");
                stringBuffer.append(0);
                stringBuffer.append("</IPresetIndex>");
            }
            stringBuffer.append("<ISpeed>");
            stringBuffer.append(4);
            stringBuffer.append("</ISpeed>");

            stringBuffer.append("<IPriority>");
            stringBuffer.append(LoginSession.getInstance().getLoginData().getUserAuthority());
            stringBuffer.append("</IPriority>");

            stringBuffer.append("<IMatrixCameraId>");
            stringBuffer.append("</IMatrixCameraId>");

            stringBuffer.append("<IMonitorId>");
            stringBuffer.append("</IMonitorId>");
        }

        stringBuffer.append("<Param1>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param1>");

        stringBuffer.append("<Param2>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param2>");

        stringBuffer.append("<Param3>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param3>");

        stringBuffer.append("<Param4>");
        stringBuffer.append(0x11);
        stringBuffer.append("</Param4>");

        stringBuffer.append("</PTZControl>");

        String url;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CNetSDKLog.error("Live::ptzPresetCtrl()-->网络连接失败:["
                        + "status:" + statusCode + "]");
                business.onFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                business.onSuccess(true);
            }
        };

        // commandFlag is not reassigned in this method; it keeps the 1 or 0x11 set while the body
        // was built.
        if (Double.valueOf(SDKConstant.VERSION) < 2.6){
            url = String.format(isThirdMonitor ? "http://%s:%d/mag/ncgPtz" : "http://%s:%d/mag/ptz",
                    magServerBean.getMAGAddr(), Integer.valueOf(magServerBean.getMAGHttpSerPort()));
            // Below 2.6 the raw body and flag go to sendCommandWithClient unencoded; from 2.6 up,
            // encodeCommand runs here first.
            HttpClient.getInstance().sendCommandWithClient(VMSNetSDK.getApplication(),url, commandFlag, stringBuffer.toString(), handler, new SyncHttpClient());
        } else {
            url = String.format(isThirdMonitor ? "%s/msp/mobile/mag/ncgPtz" : "%s/msp/mobile/mag/ptz",
                    LoginSession.getInstance().getSessionId());
            String basestr = HttpClient.getInstance().encodeCommand(commandFlag, stringBuffer.toString());
            RequestParams params = new RequestParams();
            params.add("param", basestr);
            if(isThirdMonitor){
                params.add("method", "ncgPtz");
            }else {
                params.add("method", "ptz");
            }
            HttpClient.getInstance().sendParamsWithClient(url, params, handler, new SyncHttpClient());
        }
        CNetSDKLog.info("Live::ptzPresetCtrl()-->url:" + url + " commandFlag:" + commandFlag+" stringBuffer:"+stringBuffer.toString());
    }

    /**
     * 语音对讲
     */
    @SuppressLint("StaticFieldLeak")
    public void openTalk2(final int channelNum, final OnVMSNetSDKBusiness business) {
        // Opens two-way talk through the MAG talk port. Checks run in order: login data and
        // deviceInfo, MAG server, capability 1 via hasAuthority, player state 2, and finally
        // talkState must be stoped. Each failure calls onFailure without changing talkState. Only
        // then does talkState become starting, and an AsyncTask on the thread pool logs in and
        // starts audio.
        final LoginData loginInfo = LoginSession.getInstance().getLoginData();
        if (loginInfo == null || deviceInfo == null) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->设备详情为空或登录信息为空");
            return;
        }

        final MAGServer magServerBean = loginInfo.getMAGServer();
        if (magServerBean == null) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->MAG信息为空或语音对讲MAG信息为空");
            return;
        }

        if (!SDKUtil.hasAuthority(deviceInfo.getUserCapability(), 1)) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->用户没有该设备的对讲权限");
            return;
        }

        if (2 != player.getState()) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->非播放状态无法开启语音对讲");
            return;
        }

        if (2 != player.getState()) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->非播放状态无法开启语音对讲");
            return;
        }

        if (talkState == TalkState.started) {
            CNetSDKLog.error("Live::openTalk()-->语音对讲已开启");
            business.onFailure();
            return;
        }

        if (talkState != TalkState.stoped) {
            CNetSDKLog.error("Live::openTalk()-->语音对讲未停止");
            business.onFailure();
            return;
        }

        // Set before the task starts, so a second call during setup is refused by the checks
        // above.
        talkState = TalkState.starting;
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                String msg = null;

                SDKTalkLoginInfo sdkLoginInfo = null;
                SDKTalkCallInfo sdkTalkCallInfo = null;

                // The session ID serves as both puid and user ID, with fixed password, type and
                // codec values. The call targets the device index code as both the recipient and
                // the device.
                sdkLoginInfo = new SDKTalkLoginInfo();
                sdkLoginInfo.puid = loginInfo.getSessionID();
                sdkLoginInfo.servIP = magServerBean.getMAGAddr();
                sdkLoginInfo.servPort = magServerBean.getMAGTalkSerPort();
                sdkLoginInfo.userID = loginInfo.getSessionID();
                sdkLoginInfo.password = "12345";
                sdkLoginInfo.type = 1;
                sdkLoginInfo.codecType = 2;


                sdkTalkCallInfo = new SDKTalkCallInfo();
                sdkTalkCallInfo.fromUserID = loginInfo.getSessionID();
                sdkTalkCallInfo.toUserID = deviceInfo.getIndexCode();
                sdkTalkCallInfo.deviceIndexCode = deviceInfo.getIndexCode();
                sdkTalkCallInfo.deviceType = 0x7530;
                sdkTalkCallInfo.channelNum = channelNum;

                // startAudioTalk is attempted only after a successful login; a failed login skips
                // audio and logout.
                result = loginTalk2(sdkLoginInfo);

                if (!result) {
                    msg = "Live::openTalk()-->startTalk error. login fail.";
                } else {
                    result = startAudioTalk(sdkTalkCallInfo);
                    if(result){
                        // onSuccess and onFailure run here on the worker thread, before
                        // onPostExecute updates talkState on the main thread. A caller that reacts
                        // at once still sees starting.
                        business.onSuccess(result);
                        return result;
                    }else{
                        // Login succeeded but audio did not, so the talk session is logged out
                        // before failure is reported.
                        logoutTalk();

                        msg = "Live::openTalk()-->startTalk error.";
                    }
                }

                CNetSDKLog.error(msg);
                business.onFailure();
                return result;

            }

            // A plain helper, not an AsyncTask override, called only from onPostExecute. true
            // gives started and false gives stoped, so a failed attempt can be retried.
            protected void onResult(Boolean result) {
                talkState = result ? TalkState.started : TalkState.stoped;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onResult(result);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 直接指定对讲服务地址开启语音对讲
     */
    @SuppressLint("StaticFieldLeak")
    public void openTalkDirect(final String serverIP, final int serverPort, final int channelNum, final OnVMSNetSDKBusiness business) {
        // Same talk sequence as openTalk2, but against a caller-given server IP and port, with no
        // login data, MAG or capability checks. It needs only deviceInfo, player state 2 and
        // talkState stoped.
        if (deviceInfo == null) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->设备详情为空");
            return;
        }
        if (2 != player.getState()) {
            business.onFailure();
            CNetSDKLog.error("Live::openTalk()-->非播放状态无法开启语音对讲");
            return;
        }

        if (talkState == TalkState.started) {
            CNetSDKLog.error("Live::openTalk()-->语音对讲已开启");
            business.onFailure();
            return;
        }

        if (talkState != TalkState.stoped) {
            CNetSDKLog.error("Live::openTalk()-->语音对讲未停止");
            business.onFailure();
            return;
        }

        talkState = TalkState.starting;
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                String msg = null;

                SDKTalkLoginInfo sdkLoginInfo = new SDKTalkLoginInfo();
                // puid, user ID and caller ID are the fixed text 123456 here, where openTalk2 uses
                // the session ID.
                sdkLoginInfo.puid = "123456";
                sdkLoginInfo.servIP = serverIP;
                sdkLoginInfo.servPort = serverPort;
                sdkLoginInfo.userID = "123456";
                sdkLoginInfo.password = "12345";
                sdkLoginInfo.type = 1;
                sdkLoginInfo.codecType = 2;

                SDKTalkCallInfo sdkTalkCallInfo = new SDKTalkCallInfo();
                sdkTalkCallInfo.fromUserID = "123456";
                sdkTalkCallInfo.toUserID = deviceInfo.getIndexCode();
                sdkTalkCallInfo.deviceIndexCode = deviceInfo.getIndexCode();
                sdkTalkCallInfo.deviceType = 0x7530;
                sdkTalkCallInfo.channelNum = channelNum;

                result = loginTalk2(sdkLoginInfo);

                if (!result) {
                    msg = "Live::openTalk()-->startTalk error. login fail.";
                } else {
                    result = startAudioTalk(sdkTalkCallInfo);
                    if(result){
                        business.onSuccess(result);
                        return result;
                    }else{
                        logoutTalk();

                        msg = "Live::openTalk()-->startTalk error.";
                    }
                }

                CNetSDKLog.error(msg);
                business.onFailure();
                return result;
            }

            protected void onResult(Boolean result) {
                talkState = result ? TalkState.started : TalkState.stoped;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onResult(result);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 停止语音对讲
     */
    @SuppressLint("StaticFieldLeak")
    public void stopTalk2() {
        // Only a started talk is stopped; stoped, starting and stoping are logged and ignored. The
        // state becomes stoping before an AsyncTask on the serial executor stops the call,
        // gathering and playback, then logs out.
        if (talkState == TalkState.stoped) {
            CNetSDKLog.error("Live::closeTalk()-->语音对讲已停止");
            return;
        }
        if (talkState != TalkState.started) {
            CNetSDKLog.error("Live::closeTalk()-->语音对讲未开始");
            return;
        }
        talkState = TalkState.stoping;
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                stopAudio();
                logoutTalk();
                return true;
            }

            // Sets stoped regardless of result, since doInBackground always returns true.
            protected void onStopResult(Boolean result) {
                talkState = TalkState.stoped;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onStopResult(result);
            }
        }.execute();
    }

    /**
     * The SDK call is stopped before the local gather and play streams.
     */
    private void stopAudio(){
        TalkClientSDK.getInstance().stopTalk();
        AudioStreamManager.getInstance().stopGather();
        AudioStreamManager.getInstance().stopPlay();
    }

    /**
     * Logs out the talk client; called after a failed audio start and at the end of each stop.
     */
    private void logoutTalk(){
        TalkClientSDK.getInstance().logout();
    }

    /**
     * Calls only stopRecord on the player; playback is not stopped here.
     */
    public void releasePlayer() {
        player.stopRecord();
    }

    /**
     * Returns the analog voice channel count of the current deviceInfo, or -1 when it is zero or
     * negative. deviceInfo must be non-null, which a successful fetchDeviceInfo ensures.
     */
    public int getTalkChannels2() {
        int channelCount = deviceInfo.getAnalogVoiceChannelNum();
        if (channelCount <= 0) {
            CNetSDKLog.error("Live::getTalkChannels()-->该设备无可对讲通道");
            channelCount = -1;
        }
        return channelCount;
    }

    /**
     * Calls capture2 with the directory and file name and returns its int result.
     */
    public int initPlayer(String dirPath, String fileName) {
        return player.capture2(dirPath,fileName);

    }

}
