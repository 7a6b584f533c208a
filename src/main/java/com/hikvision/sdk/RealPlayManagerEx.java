/*
 * Exposes live-view operations for numbered player slots, starting at 1. Each public method
 * resolves its slot through getLiveBusiness and forwards to one method of that slot's
 * LiveController, passing back any result. The one instance from getInstance owns the controller
 * list, so repeated calls with the same index reach the same controller.
 */
package com.hikvision.sdk;

import android.view.SurfaceView;

import androidx.annotation.Keep;

import com.hikvision.sdk.net.business.LiveController;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.util.LinkedList;
import java.util.List;

@Keep
public class RealPlayManagerEx {

    /**
     * Position i holds the controller for player index i + 1; entries are added on demand and
     * never removed here.
     */
    private List<LiveController> liveBusinessList;
    private static RealPlayManagerEx mRealPlayManagerEx = null;

    /**
     * Appends new controllers until the list size reaches playerIndex, then returns element
     * playerIndex - 1. For example, on an empty list, index 3 creates three controllers and
     * returns the third. Index 0 or a negative index skips the loop, and get(-1) throws
     * IndexOutOfBoundsException.
     */
    private LiveController getLiveBusiness(int playerIndex){
        while(liveBusinessList.size()<playerIndex){
            LiveController liveBusiness=new LiveController();
            liveBusinessList.add(liveBusiness);
        }
        return liveBusinessList.get(playerIndex-1);
    }

    /**
     * 单例设计模式
     */

    private RealPlayManagerEx() {
        liveBusinessList=new LinkedList<LiveController>();
    }

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops a
     * second construction when two threads pass the first check together.
     */
    public static RealPlayManagerEx getInstance() {
        if (mRealPlayManagerEx == null) {
            synchronized (RealPlayManagerEx.class) {
                if (mRealPlayManagerEx == null) {
                    mRealPlayManagerEx = new RealPlayManagerEx();
                }
            }
        }
        return mRealPlayManagerEx;
    }

    public boolean openAudio(int playerIndex) {
        return getLiveBusiness(playerIndex).isPlaying();
    }

    public boolean turnoffAudio(int playerIndex) {
        return getLiveBusiness(playerIndex).isAudioOn();
    }

    /**
     * 云台控制功能
     */
    public void ptzCommand(int playerIndex, String mag, String magPort, String controlCommand, int presetCommand, boolean isThirdMonitor, String cameraId, int presetNum, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // presetNum 0 or below goes to ptzCtrlDirect, which takes no preset number; a positive
        // value such as 5 goes to ptzPresetCtrlDirect with that number.
        LiveController liveBusiness= getLiveBusiness(playerIndex);
        if (presetNum <= 0) {
            liveBusiness.ptzCtrlDirect(mag, magPort, controlCommand, presetCommand, isThirdMonitor, cameraId, onVMSNetSDKBusiness);
        } else {
            liveBusiness.ptzPresetCtrlDirect(mag, magPort, controlCommand, presetCommand, isThirdMonitor, cameraId, presetNum, onVMSNetSDKBusiness);
        }
    }

    /**
     * 启动预览
     *
     */
    public void startRealPlay(int playerIndex, String cameraCode, SurfaceView sv, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Returns nothing; the outcome reaches the caller only through the callback.
        getLiveBusiness(playerIndex).startRealLiveView(cameraCode, sv, onVMSNetSDKBusiness);
    }

    /**
     * 启动录制
     */
    public int startRecord(int playerIndex, String dirPath, String fileName) {
        // Returns the int from setPlayerKey unchanged.
        return getLiveBusiness(playerIndex).setPlayerKey(dirPath, fileName);
    }

    /**
     * 打开对讲，根据设备通道创建
     */
    public void startTalkingWithChannel(int playerIndex, String serverIP, int serverPort, int channelNum, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        getLiveBusiness(playerIndex).openTalkDirect(serverIP, serverPort, channelNum, onVMSNetSDKBusiness);
    }

    /**
     * 停止预览
     *
     */
    public boolean stopRealPlay(int playerIndex) {
        // Acts only on the controller at this index; other slots keep playing.
        return getLiveBusiness(playerIndex).stopRealLive();
    }

    /**
     * 停止录像
     */
    public void stopRecord(int playerIndex) {
        getLiveBusiness(playerIndex).releasePlayer();
    }

    /**
     * 关闭对讲
     */
    public void stopTalking(int playerIndex) {
        getLiveBusiness(playerIndex).stopTalk2();
    }

    /**
     * 抓图
     */

    public int capture(int playerIndex, String dirPath, String fileName) {
        // Returns the int from initPlayer unchanged.
        return getLiveBusiness(playerIndex).initPlayer(dirPath, fileName);
    }
}
