/*
 * Plays a local recorded video file on a SurfaceView through the PlayM4 Player singleton, and adds
 * pause, resume, seeking, audio switching, window switching, time queries and JPEG capture to a
 * file. playVideo gets a port, registers this object for file-index, play-end and display
 * callbacks, opens the file and starts playing, and only then stores the port in playerPort. Every
 * public method reads playerPort, where -1 means no port, and playState, which goes 0 → 2 on the
 * first displayed frame, 2 → 4 on pause, 4 → 2 on resume, and back to 0 in stopVideo. The business
 * listener gets onFailure on setup errors, onSuccess on the first frame and status 256 at end of
 * file.
 */
package com.hikvision.sdk.net.playback;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 本地录像文件播放控制
 */
public class LocalFileControl implements PlayerCallBack.PlayerDisplayCB, PlayerCallBack.PlayerFileRefCB,
    PlayerCallBack.PlayerPlayEndCB {

  /**
   * 播放端口
   */
  private int playerPort = -1;

  /**
   * 本地抓图文件的句柄
   */
  private File pictureFile;

  /**
   * 播放结果回调
   */
  private OnVMSNetSDKBusiness business;

  /**
   * 抓图所需的最小SD卡剩余空间,单位：Byte
   * <br/> 默认保留256M(256*1024*1024)
   */
  private int minRemainSize = 256 * 1024 * 1024;

  /**
   * 播放状态
   * <br/>0.停止---->初始状态
   * <br/>2.播放中
   * <br/>4.暂停
   */
  private int playState = 0;

  /**
   * 构造函数
   */
  public LocalFileControl() {
    super();
    playState = 0;
  }

  /**
   * 创建文件夹
   */
  private String ensureDirectory(String path) {
    // A null or empty path returns "", which createPictureFile treats as failure.
    if (null == path || path.equals("")) {
      return "";
    }

    File dir;

    try {
      dir = new File(path);
      // mkdir creates only the last path segment, so the parent directories must already exist.
      if (!dir.exists()) {
        dir.mkdir();
      }
    } catch (Exception e1) {
      e1.printStackTrace();
      return "";
    }

    return dir.getAbsolutePath();
  }

  /**
   * 文件抓图(私有)
   */
  private boolean writePictureToFile(byte[] buf, int length) {
    if ((null == buf) || (length <= 0)) {
      return false;
    }

    if (null == pictureFile) {
      return false;
    }

    // FileOutputStream truncates any existing file, so capturing to an existing name replaces its
    // contents.
    try {
      if (!pictureFile.exists()) {
        pictureFile.createNewFile();
      }

      FileOutputStream out =
          new FileOutputStream(pictureFile);

      out.write(buf, 0, length);
      out.flush();
      out.close();
    } catch (Exception e) {
      // On any I/O error the file is deleted and the field cleared, so the later deletePictureFile
      // call in capture finds null and does nothing.
      e.printStackTrace();
      //出现io异常,删除文件
      pictureFile.delete();
      pictureFile = null;
      return false;
    }
    return true;
  }

  /**
   * 生成抓图文件(私有)
   */
  private boolean createPictureFile(String pictureDirName, String pictureFileName) {
    if ((null == pictureDirName) || (null == pictureFileName)) {
      return false;
    }

    if (pictureDirName.equals("") || pictureFileName.equals("")) {
      return false;
    }

    // From here the directory name is the absolute path returned by ensureDirectory.
    pictureDirName = ensureDirectory(pictureDirName);
    if (pictureDirName.equals("")) {
      return false;
    }

    try {
      // Stores the target in the pictureFile field, which writePictureToFile reads, so this must
      // run before any write.
      pictureFile = new File(pictureDirName + File.separator + pictureFileName);
      if (!pictureFile.exists()) {
        pictureFile.createNewFile();
      }
    } catch (Exception e) {
      e.printStackTrace();
      pictureFile = null;
      return false;
    }

    return true;
  }

  /**
   * 获取JPEG抓图(私有)
   */
  private byte[] getPictureOnJPEG() {
    // Every failure here returns an empty array rather than null, and capture treats length 0 as
    // failure.
    if (-1 == playerPort) {
      CNetSDKLog.error("Playback::getPictureOnJPEG()-->mPlayerPort is Unavailable");
      return new byte[0];
    }

    byte[] buffer;
    int bufferSize = 0;
    // The buffer is an upper-bound estimate, for example 1920×1080 gives 1920*1080*3 = 6,220,800
    // bytes.
    bufferSize = getPictureSize();
    if (bufferSize <= 0) {
      return new byte[0];
    }

    try {
      buffer = new byte[bufferSize];
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      return new byte[0];
    }

    // getJPEG writes the real encoded length into stSize.value, which is usually far smaller than
    // the buffer.
    Player.MPInteger stSize = new Player.MPInteger();
    if (!Player.getInstance().getJPEG(playerPort, buffer, buffer.length, stSize)) {
      CNetSDKLog.error("Playback::getPictureOnJPEG()-->getJPEG() return false，errorCode is P"
          + Player.getInstance().getLastError(playerPort));
      return new byte[0];
    }

    if (stSize.value <= 0) {
      return new byte[0];
    }

    // Arrays.copyOf trims the oversized buffer to the stSize.value bytes the JPEG actually
    // occupies.
    ByteBuffer byteBuffer;
    byteBuffer = ByteBuffer.wrap(buffer, 0, stSize.value);
    if (null == byteBuffer) {
      return new byte[0];
    } else {
      return Arrays.copyOf(buffer, stSize.value);
    }
  }

  /**
   * 按 宽*高*3 估算JPEG抓图缓冲区大小(私有)
   */
  private int getPictureSize() {
    Player.MPInteger stWidth = new Player.MPInteger();
    Player.MPInteger stHeight = new Player.MPInteger();

    // Width and height come from the player for the current port and are only available once
    // frames are decoded.
    boolean result = Player.getInstance().getPictureSize(playerPort, stWidth, stHeight);
    if (!result) {
      CNetSDKLog.error(
          "Playback::getPictureSize()-->getPictureSize() return false，errorCode is P"
              + Player.getInstance().getLastError(playerPort));
      return 0;
    }

    int picBufSize;
    // Three bytes per pixel is used as the ceiling for the JPEG size.
    picBufSize = stWidth.value * stHeight.value * 3;
    return picBufSize;
  }

  /**
   * 删除图片文件
   */
  private void deletePictureFile() {
    try {
      if (null == pictureFile) {
        return;
      }

      pictureFile.delete();

      pictureFile = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 文件抓图
   */
  public int capture(String captureFileDir,
      String captureFileName) {
    // 检测SD卡是否可用及剩余容量
    if (!FileUtils.isSDCardUsable()) {
      // Codes returned by capture: 1005 SD card unusable, 1006 too little free space, 1008 any
      // capture failure, 1009 success.
      return 1005;
    }
    // With the default 256*1024*1024 = 268,435,456 bytes, free space exactly equal to the limit is
    // also refused.
    if (FileUtils.getSDCardRemainSize() <= minRemainSize) {
      return 1006;
    }
    byte[] pictureBuffer = null;
    // Only state 2 allows capture; it is set by the first displayed frame or by resume, so a
    // paused playback (4) returns 1008.
    if (2 != playState) {
      CNetSDKLog.error("Playback::capture()-->非播放状态不能抓拍");
      return 1008;
    } else {
      pictureBuffer = getPictureOnJPEG();
    }
    if ((null == pictureBuffer) || (pictureBuffer.length == 0)) {
      CNetSDKLog.error("Playback::capture()-->pictureBuffer is null or length 0");
      return 1008;
    }

    // The file is created before writing, so a failed write leaves an empty file that
    // deletePictureFile removes.
    if (!createPictureFile(captureFileDir, captureFileName)) {
      CNetSDKLog.error("Playback::capture()-->createPictureFile() return false");
      return 1008;
    }

    if (!writePictureToFile(pictureBuffer, pictureBuffer.length)) {
      deletePictureFile();
      CNetSDKLog.error("Playback::capture()-->writePictureToFile() return false");
      return 1008;
    }

    return 1009;
  }

  // 播放接口
  public void playVideo(String videoPath,
      SurfaceView surfaceView,
      OnVMSNetSDKBusiness business) {
    // business may be null, so every failure path checks it before calling onFailure.
    if (TextUtils.isEmpty(videoPath) || null == surfaceView) {
      CNetSDKLog.error("-->playVideo fail! videoPath or surfaceHolder is null");
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    // Only a playback that is already displaying is refused; one that was started but has shown no
    // frame yet still has state 0 and passes this check.
    if (playState == 2) {
      CNetSDKLog.error("-->处于播放状态无法再次开始回放");
      if (null != business) {
        business.onFailure();
      }
      return;
    }
    // A port left from an earlier start that is paused or not yet displaying is released first.
    if (-1 != playerPort) {
      stopVideo();
    }
    // Assigned after stopVideo because stopVideo clears business.
    this.business = business;

    // getPort gives -1 when the player cannot provide a port.
    int port = Player.getInstance().getPort();
    if (-1 == port) {
      CNetSDKLog.error("playVideo fail! Player getPort is -1");
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    // Callbacks are registered before the file is opened; each failure from here on frees the port
    // so it is not leaked.
    if (!Player.getInstance().setFileRefCB(port, this)) {
      CNetSDKLog.error("playVideo failed! Port=" + port + " ,setFileRefCB() ErrorCode is = " +
          Player.getInstance().getLastError(port));

      Player.getInstance().freePort(port);
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    if (!Player.getInstance().setFileEndCB(port, this)) {
      CNetSDKLog.error("playVideo failed! Port=" + port + " ,setFileEndCB() ErrorCode is = " +
          Player.getInstance().getLastError(port));

      Player.getInstance().freePort(port);
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    if (!Player.getInstance().openFile(port, videoPath)) {
      CNetSDKLog.error("playVideo failed! Port=" + port + " ,openFile() ErrorCode is = " +
          Player.getInstance().getLastError(port));

      Player.getInstance().freePort(port);
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    if (!Player.getInstance().setDisplayCB(port, this)) {
      CNetSDKLog.error("playVideo failed! Port=" + port + " ,setDisplayCB() ErrorCode is = " +
          Player.getInstance().getLastError(port));

      // The file is already open at this point, so failures also call closeStream before freePort.
      Player.getInstance().closeStream(port);
      Player.getInstance().freePort(port);
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    if (!Player.getInstance().play(port, surfaceView.getHolder())) {
      CNetSDKLog.error("playVideo failed! Port=" + port + " ,play() ErrorCode is = " +
          Player.getInstance().getLastError(port));

      Player.getInstance().closeStream(port);
      Player.getInstance().freePort(port);
      if (null != business) {
        business.onFailure();
      }
      return;
    }

    // playerPort is set only after play succeeds, so onDisplay ignores any frame that arrives
    // before this line, and the first frame after it reports success.
    playerPort = port;
    CNetSDKLog.info("接下来将由：PlayerPort=" + playerPort + "给您播放本地录像视频");
  }

  @Override
  public void onDisplay(int nPort, byte[] pBuf, int nSize, int nWidth, int nHeight, int nStamp,
      int nType, int nReserved) {
    // Callbacks for other ports or for a released port (-1) are ignored.
    if (nPort != playerPort) {
      return;
    }
    if (null == business) {
      return;
    }
    // Only the first frame reports success; later frames return here, and resume sets state 2 so
    // no second onSuccess follows a pause.
    if (playState == 2) {
      return;
    }
    playState = 2;
    business.onSuccess(true);
    CNetSDKLog.info("PlayerPort=" + nPort + "正在为您播放本地视频···········");
  }

  public boolean pause() {
    int port = playerPort;
    String mErrorCode;
    if (-1 == port) {
      mErrorCode = "Current PlayerPort is -1, pause invalid!";
    } else {
      // 暂停播放
      if (!Player.getInstance().pause(port, 1)) {
        // pause(port, 1) pauses and pause(port, 0) in resume restarts playback.
        mErrorCode = "MediaPlayer pause fail! playerPort=" + port + "pause() ErrorCode="
            + Player.getInstance().getLastError(port);
      } else {
        CNetSDKLog.error("MediaPlayer pausing play! playerPort=" + port);
        playState = 4; // 暂停状态
        return true;
      }
    }

    CNetSDKLog.error(mErrorCode);
    return false;
  }

  /**
   * 功能描述:设置回放进度
   */
  public boolean setPlayTime(double progress) {
    int port = playerPort;
    String mErrorCode;
    if (-1 == port) {
      mErrorCode = "Current PlayerPort is -1, setPlayTime invalid!";
    } else {
      // Refuses a seek when total time × progress is not positive: progress 0 or below, or
      // getTotalTime returning 0 or -1. If it passes, the frame number is progress × total frames,
      // truncated, for example 0.25 × 3000 = frame 750.
      if ((long) (getTotalTime() * progress) <= 0) {
        return false;
      }
      // 按进度换算出帧号设置
      if (!Player.getInstance().setCurrentFrameNum(port,
          (int) (progress * Player.getInstance().getFileTotalFrames(port)))) {
        mErrorCode = "MediaPlayer setCurrentFrameNum fail! playerPort=" + port
            + "setCurrentFrameNum() ErrorCode="
            + Player.getInstance().getLastError(port);
      } else {
        return true;
      }
    }

    CNetSDKLog.error(mErrorCode);
    return false;
  }

  /**
   * 功能描述：切换surface窗口
   */
  public boolean setVideoWindow(SurfaceHolder surfaceHolder) {
    int port = playerPort;
    String mErrorCode;
    if (-1 == port) {
      mErrorCode = "Current PlayerPort is -1, setVideoWindow invalid!";
    } else {
      // 设置显示视频
      if (!Player.getInstance().setVideoWindow(port, 0, surfaceHolder)) {
        mErrorCode = "  setVideoWindow fail! playerPort=" + port + "setVideoWindow() ErrorCode="
            + Player.getInstance().getLastError(port);
      } else {
        return true;
      }
    }

    CNetSDKLog.error(mErrorCode);
    return false;
  }

  /**
   * 功能描述：声音操作:开启、关闭
   */
  public boolean openAudio(boolean sound) {
    int port = playerPort;
    int perrorCode;
    String mErrorCode;

    if (-1 != port) {
      if (sound) {
        // playSound is tied to this port, while stopSound takes no port; the error code is still
        // read from this port.
        if (!Player.getInstance().playSound(port)) {
          perrorCode = Player.getInstance().getLastError(port);
          mErrorCode = "playSound failed! Port=" + port + "，ErrorCode = " + perrorCode;
          CNetSDKLog.error(mErrorCode);
          return false;
        }

      } else if (!Player.getInstance().stopSound()) {
        // Reached only when stopSound fails while sound is being switched off.
        perrorCode = Player.getInstance().getLastError(port);
        mErrorCode = "stopSound failed! Port=" + port + "，ErrorCode = " + perrorCode;
        CNetSDKLog.error(mErrorCode);
        return false;
      }
      CNetSDKLog.info("声音操作 success! playerPort=" + port);
      return true;

    } else {
      mErrorCode = "Current PlayerPort is -1, openAudio invalid!";
      CNetSDKLog.error(mErrorCode);
      return false;
    }
  }

  /**
   * 功能描述：恢复播放
   */
  public boolean resume() {
    int port = playerPort;
    String mErrorCode;
    if (-1 == port) {
      mErrorCode = "Current PlayerPort is -1, resume invalid!";
    } else {
      // 恢复播放
      if (!Player.getInstance().pause(port, 0)) {
        mErrorCode = "  resume fail! playerPort=" + port + "resume() ErrorCode="
            + Player.getInstance().getLastError(port);
      } else {
        // Resume sets state 2 directly because onDisplay does not change state once it has fired.
        playState = 2; // 恢复播放时,状态为播放中
        CNetSDKLog.info("  resume play! playerPort=" + port);
        return true;
      }
    }

    CNetSDKLog.error(mErrorCode);
    return false;
  }

  /**
   * 功能描述：得到该文件的总时间
   *
   * @return 返回总时间
   */
  public long getTotalTime() {
    if (-1 == playerPort) {
      CNetSDKLog.error("Current PlayerPort is -1, getTotalTime invalid!");
      return -1;
    } else {
      // A -1 from getFileTime is logged and passed through, so callers such as setPlayTime see it
      // as a failure.
      long lReturn = Player.getInstance().getFileTime(playerPort);
      if (-1 == lReturn) {
        CNetSDKLog.error("MediaPlayer getTotalTime fail! playerPort=" + playerPort
            + "getFileTime() ErrorCode="
            + Player.getInstance().getLastError(playerPort));
      }

      return lReturn;
    }
  }

  /**
   * 功能描述：得到已播放到的时间
   */
  public int getPlayedTime() {
    if (-1 == playerPort) {
      CNetSDKLog.error("Current PlayerPort is -1, getPlayedTime invalid!");
      return -1;
    } else {
      // The player's value is returned without any error check.
      return Player.getInstance().getPlayedTime(playerPort);
    }
  }

  /**
   * 停止播放，并释放端口号
   */
  public void stopVideo() {
    int port = playerPort;
    if (-1 == port) {
      CNetSDKLog.error("Current PlayerPort is -1, stopVideo invalid!");
      return;
    }

    // Stop, closeFile and freePort are each tried even if an earlier step fails; failures are only
    // logged, and the fields are always reset afterwards.
    if (!Player.getInstance().stop(port)) {
      CNetSDKLog.error("stop() failed! 播放库端口号是" + port + ",mErrorCode is "
          + Player.getInstance().getLastError(port));
    }

    if (!Player.getInstance().closeFile(port)) {
      CNetSDKLog.error("closeFile() failed! 播放库端口号是" + port + ",mErrorCode is "
          + Player.getInstance().getLastError(port));
    }

    if (!Player.getInstance().freePort(port)) {
      CNetSDKLog.error("MediaPlayer freePort() failed! 播放库端口号是" + port + ",mErrorCode is "
          + Player.getInstance().getLastError(port));
    }
    CNetSDKLog.error("播放库端口号：" + port + "，释放成功");
    playerPort = -1;
    playState = 0;
    // Clearing business means later callbacks for the old port neither report nor change state.
    business = null;
  }

  /**
   * File index completion is not acted on.
   */
  @Override
  public void onFileRefDone(int i) {

  }

  @Override
  public void onPlayEnd(int nPort) {
    if (nPort != playerPort) {
      return;
    }
    if (null != business) {
      // Status 256 is sent before stopVideo clears business, since after it no callback can reach
      // the listener.
      business.onStatusCallback(256);
    }
    CNetSDKLog.info("PlayerPort=" + nPort + "的本地视频播放结束！");
    // The port is released from inside the player's end-of-file callback, which resets playState
    // to 0 and playerPort to -1.
    stopVideo();
  }
}
