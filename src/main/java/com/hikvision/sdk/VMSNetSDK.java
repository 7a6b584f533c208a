/*
 * Provides one entry point for login, resource-tree queries, permission checks, recorded playback,
 * live view and local file playback. Live and playback calls each pick a 1-based slot from their
 * own lazily grown list, so one index can hold a LiveController and a PlayBackBusiness
 * independently. Login, resource and permission calls go to the singletons of other business
 * classes. All local-file calls share one LocalFileControl. init stores the Application statically
 * and does not depend on getInstance.
 */
package com.hikvision.sdk;

import android.app.Application;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Keep;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.business.LiveController;
import com.hikvision.sdk.net.business.LoginLogoutBusiness;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.net.business.PlayBackBusiness;
import com.hikvision.sdk.net.business.SubResourceBusiness;
import com.hikvision.sdk.net.playback.LocalFileControl;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

@Keep
public class VMSNetSDK {
    /**
     * Created once in the constructor and shared by every local-playback method.
     */
    private LocalFileControl fileControl;
    /**
     * Application套接
     */
    private static Application APPLICATION;

    /**
     * Live-view controllers; position i serves player index i + 1.
     */
    private List<LiveController> liveBusinessList;

    /**
     * Playback controllers, indexed the same way as the live list but kept separate from it.
     */
    private List<PlayBackBusiness> playBackBusinessesList;

    private static VMSNetSDK mVMSNetSDK = null;

    /**
     * Grows the live list until its size reaches playerIndex, then returns element playerIndex -
     * 1. For example, index 2 on an empty list creates two controllers. Index 0 or below makes
     * get(-1) throw IndexOutOfBoundsException.
     */
    private LiveController getLiveBusiness(int playerIndex){
        while(liveBusinessList.size()<playerIndex){
            LiveController liveBusiness=new LiveController();
            liveBusinessList.add(liveBusiness);
        }
        return liveBusinessList.get(playerIndex-1);
    }

    /**
     * Same growth rule as getLiveBusiness, applied to the playback list. For example, index 4 with
     * one entry present adds three more and returns the fourth.
     */
    private PlayBackBusiness getPlayBackBusiness(int playerIndex){
        while(playBackBusinessesList.size()<playerIndex){
            PlayBackBusiness playBackBusiness=new PlayBackBusiness();
            playBackBusinessesList.add(playBackBusiness);
        }
        return playBackBusinessesList.get(playerIndex-1);
    }

    /**
     * 单例设计模式
     */

    private VMSNetSDK() {
        // Both slot lists start empty and fill only as indices are requested.
        liveBusinessList=new LinkedList<>();
        playBackBusinessesList=new LinkedList<>();
        fileControl=new LocalFileControl();
    }

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops a
     * second construction when two threads pass the first check together.
     */
    public static VMSNetSDK getInstance() {
        if (mVMSNetSDK == null) {
            synchronized (VMSNetSDK.class) {
                if (mVMSNetSDK == null) {
                    mVMSNetSDK = new VMSNetSDK();
                }
            }
        }
        return mVMSNetSDK;
    }

    /**
     * SDK初始化
     */
    public static void init(Application app) {
        // Stores the Application in a static field; until this runs, getApplication returns null.
        APPLICATION = app;
    }

    /**
     * 获取Application对象
     */
    public static Application getApplication() {
        // Returns whatever init last stored, or null if init was never called.
        return APPLICATION;
    }

    /**
     * 登陆
     */
    public void Login(String loginAddress, String userName, String password, String macAddress,OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // 调用登录方法
        LoginLogoutBusiness.getInstance().login2(loginAddress, userName, password, macAddress, onVMSNetSDKBusiness);
    }

    /**
     * 登出
     */
    public void Logout(OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // 调用登出方法
        LoginLogoutBusiness.getInstance().logout2(onVMSNetSDKBusiness);
    }

    /**
     * 获取根节点子资源
     */
    public void getRootCtrlCenterInfo(int page, int pageSize,int regionType,OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Returns nothing; the page of results reaches the caller only through the callback.
        SubResourceBusiness.getInstance().getRootCtrlCenterInfo2(page, pageSize,regionType, onVMSNetSDKBusiness);
    }

    /**
     * 获获取根节点下的子资源信息
     */
    public void getSubResourceList(int page, int pageSize,int parentId,int regionType, String dir, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        SubResourceBusiness.getInstance().getSubResourceList2(page, pageSize, parentId,regionType, dir, onVMSNetSDKBusiness);
    }

    /**
     * 检测预览权限
     */
    public boolean checkLivePermission(SubResourceNodeBean subResourceNodeBean) {
        // Answers synchronously from the given node, with no network callback.
        return SubResourceBusiness.getInstance().hasPreviewCapability(subResourceNodeBean);
    }

    /**
     * 检测录像回放权限
     */
    public boolean checkPlayBackPermission(SubResourceNodeBean subResourceNodeBean) {
        return SubResourceBusiness.getInstance().hasPlaybackCapability(subResourceNodeBean);
    }

    //****************************************************录像回放**************************************************************

    /**
     * 启动回放
     *
     */
    public void startPlayBackOpt(int playerIndex, SurfaceView sv, String cameraCode, Calendar startTime, Calendar endTime, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Creates the playback slot if needed, so the same index must be passed to the later
        // pause, resume and stop calls.
        getPlayBackBusiness(playerIndex).startPlayBack(sv, cameraCode, startTime, endTime, onVMSNetSDKBusiness);
    }

    /**
     * 停止回放
     *
     */
    public boolean stopPlayBackOpt(int playerIndex) {
        // Stops only the playback slot at this index; live slots with the same number are
        // untouched.
        return getPlayBackBusiness(playerIndex).stopPlayBack();
    }

    /**
     * 暂停回放
     */
    public boolean pausePlayBackOpt(int playerIndex) {
        return getPlayBackBusiness(playerIndex).pausePlayBack();
    }

    /**
     * 恢复回放
     */
    public boolean resumePlayBackOpt(int playerIndex) {
        return getPlayBackBusiness(playerIndex).resumePlayBack();
    }

    /**
     * 获取回放文件列表 (录像回放分段获取)
     */
    public void queryRecordSegment(int playerIndex, CameraInfo cameraCode, Calendar startTime, Calendar endTime, int recordType, String playType, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Passes SDKConstant.VERSION converted with Double.valueOf as the first argument, ahead of
        // the caller's values.
        getPlayBackBusiness(playerIndex).queryRecordInfo2(Double.valueOf(SDKConstant.VERSION), cameraCode, startTime, endTime, recordType, playType, onVMSNetSDKBusiness);
    }

    /**
     * 获取回放编码信息
     */
    public void getPlayBackCameraInfo(int playerIndex, String cameraCode, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // The first argument is always an empty string; only cameraCode comes from the caller.
        getPlayBackBusiness(playerIndex).getCameraInfo2("", cameraCode, onVMSNetSDKBusiness);
    }

    /**
     * 开启回放录像
     */
    public int startPlayBackRecordOpt(int playerIndex, String recordPath, String recordName) {
        return getPlayBackBusiness(playerIndex).startRecord(recordPath, recordName);
    }

    /**
     * 停止回放录像
     *
     */
    public void stopPlayBackRecordOpt(int playerIndex) {
        getPlayBackBusiness(playerIndex).stopRecord();
    }

    /**
     * 打开声音
     *
     */
    public boolean startPlayBackAudioOpt(int playerIndex) {
        return getPlayBackBusiness(playerIndex).startAudio();
    }

    /**
     * 关闭声音
     */
    public boolean stopPlayBackAudioOpt(int playerIndex) {
        return getPlayBackBusiness(playerIndex).stopAudio();
    }

    /**
     * 设置 播放窗口
     */
    public boolean setVideoWindowOpt(int playerIndex, SurfaceHolder surfaceHolder) {
        // Replaces the drawing surface of the playback slot at this index and returns the
        // delegate's boolean.
        return getPlayBackBusiness(playerIndex).setSurfaceHolder(surfaceHolder);
    }

    /**
     * 设置 倍速Index
     */
    public void setPlaybackSpeed(int playerIndex, int speed) {
        // Forwards speed unchanged; no range check is made here.
        getPlayBackBusiness(playerIndex).setPlaySpeed(speed);
    }

    /**
     * 获取 OSD时间
     */
    public long getOSDTimeOpt(int playerIndex) {
        // Returns the slot's current playback time as a long from getPlayBackTime.
        return getPlayBackBusiness(playerIndex).getPlayBackTime();
    }

    /**
     * 电子放大
     */
    public boolean zoomPlayBackOpt(int playerIndex, boolean isZoomIn, CustomRect oldRect, CustomRect oldDisplayRect) {
        // Both rectangles are passed as given; isZoomIn selects the direction inside
        // setDisplayRect.
        return getPlayBackBusiness(playerIndex).setDisplayRect(isZoomIn, oldRect, oldDisplayRect);
    }

    /**
     * 录像回放抓拍 开启回放抓图
     */
    public int capturePlaybackOpt(int playerIndex, String path, String pictureName) {
        // Returns the int from the playback slot's capture call unchanged.
        return getPlayBackBusiness(playerIndex).capture(path, pictureName);
    }
    //*****************************************************录像回放 End**********************************************************

    //**************************************************实时监控*****************************************************************

    /**
     * 云台控制功能
     */
    public void sendPTZCtrlCommand(int playerIndex, boolean isStop, String cameraCode, int orientation, int preset, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // When isStop is true, ptzCtrl2 receives orientation without the preset. When it is false,
        // ptzPresetCtrl2 also receives preset.
        LiveController liveBusiness= getLiveBusiness(playerIndex);
        if (isStop) {
            liveBusiness.ptzCtrl2(cameraCode, orientation, onVMSNetSDKBusiness);
        } else {
            liveBusiness.ptzPresetCtrl2(cameraCode, orientation, preset, onVMSNetSDKBusiness);
        }
    }

    /**
     * 启动预览
     *
     */
    public void startLiveOpt(int playerIndex,  String cameraCode, SurfaceView mLiveSurfaceView, int playType, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Calls startLive3 with an empty string as its first argument, followed by the caller's
        // camera code, surface and playType.
        getLiveBusiness(playerIndex).startLive3("", cameraCode, mLiveSurfaceView, playType, onVMSNetSDKBusiness);
    }

    /**
     * 停止预览
     *
     */
    public boolean stopLiveOpt(int playerIndex) {
        // Stops only the live slot at this index.
        return getLiveBusiness(playerIndex).stopRealLive();
    }

    /**
     * 抓图
     */

    public int captureLiveOpt(int playerIndex, String dirPath, String fileName) {
        // Returns the int from initPlayer unchanged.
        return getLiveBusiness(playerIndex).initPlayer(dirPath, fileName);
    }

    /**
     * 启动录制
     */
    public int startLiveRecordOpt(int playerIndex, String dirPath, String fileName) {
        // Returns the int from setPlayerKey unchanged.
        return getLiveBusiness(playerIndex).setPlayerKey(dirPath, fileName);
    }

    /**
     * 停止录像
     */
    public void stopLiveRecordOpt(int playerIndex) {
        // Delegates to releasePlayer on the same live slot that startLiveRecordOpt used.
        getLiveBusiness(playerIndex).releasePlayer();
    }

    /**
     * 打开声音
     *
     */
    public boolean startLiveAudioOpt(int playerIndex) {
        return getLiveBusiness(playerIndex).isPlaying();
    }

    /**
     * 关闭声音
     *
     */
    public boolean stopLiveAudioOpt(int playerIndex) {
        return getLiveBusiness(playerIndex).isAudioOn();
    }

    /**
     * 电子放大
     */
    public boolean zoomLiveOpt(int playerIndex, boolean isZoomIn, CustomRect oldRect, CustomRect oldDisplayRect) {
        return getLiveBusiness(playerIndex).setZoomRegion(isZoomIn, oldRect, oldDisplayRect);
    }

    /**
     * 获取语音对讲信息
     */
    public int getTalkChannelsOpt(int playerIndex) {
        // Returns the int from getTalkChannels2 for this live slot.
        return getLiveBusiness(playerIndex).getTalkChannels2();
    }

    /**
     * 打开对讲
     */
    public void openLiveTalkOpt(int playerIndex, int channelSerialNO, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // The result of opening the talk channel is reported only through the callback.
        getLiveBusiness(playerIndex).openTalk2(channelSerialNO, onVMSNetSDKBusiness);

    }

    /**
     * 关闭对讲
     */
    public void closeLiveTalkOpt(int playerIndex) {
        getLiveBusiness(playerIndex).stopTalk2();
    }
    //*****************************************实时监控End***************************************************************************

    //*****************************************本地播放*****************************************************************************

    /**
     * 播放本地回放文件
     *
     */
    public void playLocalVideo(String fileUrl, SurfaceView surfaceView, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Plays through the single shared LocalFileControl; the outcome reaches the caller through
        // the callback.
        fileControl.playVideo(fileUrl, surfaceView, onVMSNetSDKBusiness);
    }

    /**
     * 在本地播放器放置surfaceView
     */
    public void setLocalVideoHolder(SurfaceHolder surfaceHolder) {
        // Changes the window of the shared local player, whichever file it is playing.
        fileControl.setVideoWindow(surfaceHolder);
    }
    /**
     * 停止播放
     */
    public void stopLocalVideo() {
        fileControl.stopVideo();
    }

    /**
     * 设置本地播放器声音开关
     */
    public boolean setLocalAudio(boolean state) {
        return fileControl.openAudio(state);
    }

    /**
     * 获取视频信息
     */
    public long getLocalTotalTime() {
        // Returns the total time reported by the shared local player.
        return fileControl.getTotalTime();
    }

    /**
     * 获取视频信息
     */
    public long getLocalPlayedTime() {
        // Returns the elapsed time reported by the shared local player.
        return fileControl.getPlayedTime();
    }

    /**
     * 设置当前的帧数
     */
    public boolean setLocalCurrentFrame(double frame) {
        // Passes frame straight to setPlayTime and returns its boolean.
        return fileControl.setPlayTime(frame);
    }

    /**
     * 暂停播放
     */
    public boolean pauseLocalVideo() {
        return fileControl.pause();
    }

    /**
     * 恢复播放
     */
    public boolean resumeLocalVideo() {
        return fileControl.resume();
    }

    /**
     * 抓拍
     */
    public int localCapture(String captureFileDir, String captureFileName) {
        // Returns the int from the shared local player's capture call unchanged.
        return fileControl.capture(captureFileDir, captureFileName);
    }
    //*************************************本地播放End*********************************************************************
}
