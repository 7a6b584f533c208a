/*
 * Plays one live RTSP stream on a SurfaceView and adds snapshot, recording, audio and zoom on top
 * of it. startLive2 creates an RTSP engine whose data callback drives the player. The first header
 * packet opens the player port through startPlayer2 and is kept in streamHeader. Later packets are
 * fed to the player and, while recording, appended to the record file. state moves from UNSTART to
 * START when the RTSP session starts, and to PLAY when the player's display callback first fires.
 * stopLive2 returns it to UNSTART. setRtspParams must run before startLive2 because the engine
 * reads rtspUrl, userName and password.
 */
package com.hikvision.sdk.net.playback;

import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 该类封装了P播放器与RTSP解码库的操作
 */
public class LivePlayer
{
    private static final int UNSTART = 0; //初始化状态
    
    private static final int START = 1; //已开始取流
    
    private static final int PLAY = 2; //已开始显示画面
    
    /**
     * -1 means no engine is held. stopLive2 releases the engine and resets this to -1.
     */
    private int rtspClientHandle = -1; //P调库返回的RTSP解码库的句柄
    
    /**
     * -1 means no player port is open. startPlayer2 sets it and closePlayer2 resets it.
     * setDisplayRegion2 and getJpegPicture refuse to work while it is -1.
     */
    private int playerPort = -1; //P调库返回的Player端口号
    
    private String rtspUrl = null; //播放地址
    
    private String userName = ""; //用户名
    
    private String password = ""; //密码
    
    /**
     * Capture, recording, audio and zoom all require PLAY. START only means the RTSP session was
     * started and no frame has been displayed yet.
     */
    private int state = UNSTART; //视频状态
    
    public LivePlayer()
    {
        state = UNSTART;
    }
    
    public int getState()
    {
        return state;
    }
    
    /**
     * 视频预览
     *
     * @param surfaceView 视频显示窗口
     * @param business    回调函数
     */
    public void startLive2(final SurfaceView surfaceView, final OnVMSNetSDKBusiness business)
    {
        String errorMsg = null;
        
        if (null == surfaceView)
        {
            errorMsg = "Live::startLive()-->surfaceView为空";
            CNetSDKLog.error(errorMsg);
            
            //预览前调用，发生失败
            business.onFailure();
            return;
        }
        // The view is stored before the state check, so even a rejected call replaces the view
        // used by startPlayer2 and setDisplayRegion2.
        this.surfaceView = surfaceView;
        // Both START and PLAY block a second start, so a running engine is never replaced over
        // its handle; stopLive2 must run first.
        if (UNSTART != state)
        {
            errorMsg = "Live::startLive()-->处于播放状态无法再次开始预览";
            CNetSDKLog.error(errorMsg);
            
            //播放过程中发生失败
            business.onFailure();
            return;
        }
        
        // The engine stays alive after this method returns. The data and message callbacks below
        // run whenever the engine delivers data, and they write to playerPort, streamHeader, state
        // and reconnectCount.
        this.rtspClientHandle =
            RtspClient.getInstance().createRtspClientEngine(new RtspClientCallback()
            {
                @Override
                public void onDataCallBack(int rtspHandle, int dataType, byte[] buffer, int length, int frameType, int timeStamp, int frameID)
                {
                    
                    // A header packet (dataType 1) opens or reopens the player through
                    // startPlayer2. Only after that succeeds is a copy of the header kept, so that
                    // startRecord2 can write it at the top of each record file.
                    if (1 == dataType)
                    { // 码流头数据
                        if (null != buffer && 0 != length)
                        {
                            if (startPlayer2(buffer, length))
                            {
                                //从头部首帧数据得到init数据，便于后续写入文件
                                streamHeader = ByteBuffer.allocate(length);
                                // Exactly length bytes are copied, so the ByteBuffer's backing
                                // array holds nothing beyond the header even when buffer is
                                // longer.
                                for (int i = 0; i < length; i++)
                                {
                                    streamHeader.put(buffer[i]);
                                }
                            }
                            else
                            {
                                String cbMsg = "Live::onDataCallBack()-->开启播放库失败";
                                CNetSDKLog.error(cbMsg);
                                //视频流传输过程中发生失败
                                business.onFailure();
                            }
                        }
                        else
                        {
                            String cbMsg = "Live::onDataCallBack()-->data为空或length为零";
                            CNetSDKLog.error(cbMsg);
                            //视频流传输过程中发生失败
                            business.onFailure();
                        }
                        
                    }
                    else
                    {
                        if (null != buffer && 0 != length)
                        {
                            // When the player rejects a chunk, the callback waits 10 ms and drops
                            // that chunk. It is not retried and not written to the record file.
                            if (false == Player.getInstance().inputData(playerPort, buffer, length))
                            {
                                // 输入数据失败，此处sleep 10ms
                                SystemClock.sleep(10);
                            }
                            else
                            {
                                // Only chunks the player accepted reach the record file, and they
                                // follow the header that startRecord2 wrote.
                                if (recording)
                                {
                                    writeRecordData(buffer, length);
                                }
                            }
                        }
                        else
                        {
                            String cbMsg = "Live::onDataCallBack()-->data为空或length为零";
                            CNetSDKLog.error(cbMsg);
                            //视频流传输过程中发生失败
                            business.onFailure();
                        }
                    }
                    
                }
                
                @Override
                public void onMessageCallBack(int rtspHandle, int msgType, int param1, int param2, int param3)
                {
                    // On an interruption the whole session is torn down and startLive2 is called
                    // again with the stored view. The counter goes 0→1→2→3→4 over four restarts;
                    // the fifth interruption finds 4 > 3, gives up and resets the counter to 0. A
                    // successful play does not reset the counter.
                    if (msgType == 258)
                    { // RTSP 连接中断
                        // 处理自动重连逻辑
                        stopLive2();
                        String cbMsg = "Live::onMessageCallBack()-->RTSP 连接异常";
                        CNetSDKLog.error(cbMsg);
                        if (reconnectCount > 3)
                        {
    
                            cbMsg = "Live::onMessageCallBack()-->RTSP 连接超过3次";
                            CNetSDKLog.error(cbMsg);
                            reconnectCount = 0;
                        }
                        else
                        {
                            startLive2(LivePlayer.this.surfaceView, business);
                            reconnectCount++;
                        }
                    }
                    // Every message type is forwarded, including the interruption handled above,
                    // and it is forwarded after the reconnect attempt.
                    business.onStatusCallback(msgType);
                }
            }, 3);
        // A negative handle means creation failed. The reason is read right away through
        // getLastError.
        if (this.rtspClientHandle < 0)
        {
            int errorCode = RtspClient.getInstance().getLastError();
            errorMsg = "Live::startLive()-->createRtspClientEngine:errorCode is R:" + errorCode;
            CNetSDKLog.error(errorMsg);
            
            //预览前调用，发生失败
            business.onFailure();
            return;
        }
        else
        {
            // The URL and credentials come from setRtspParams. When starting fails, the engine
            // that was just created is released before onFailure is reported.
            if (RtspClient.getInstance().startRtspProc(this.rtspClientHandle, this.rtspUrl, this.userName, this.password) == false)
            {
                RtspClient.getInstance().releaseRtspClientEngineer(this.rtspClientHandle);
                int errorCode = RtspClient.getInstance().getLastError();
                errorMsg = "Live::startLive()-->startRtspProc:errorCode is R:" + errorCode;
                CNetSDKLog.error(errorMsg);
    
                //预览前调用，发生失败
                business.onFailure();
                return;
            }
        }
        // onSuccess reports that the RTSP session started. Whether a picture is shown is only
        // known later, when the display callback sets PLAY.
        this.state = START;
        business.onSuccess(true);
    }
    
    // 用于存放码流头数据
    private ByteBuffer streamHeader;
    
    //===========================================================重连
    private int reconnectCount = 0; // 重连的次数
    
    /**
     * 设置播放视图视频显示区域
     *
     * @param isZoom   是否放大
     * @param original 原始视图窗口
     * @param current  当前视图窗口
     * @return [-]false:失败 [-]true:成功
     */
    public boolean setDisplayRegion2(boolean isZoom, CustomRect original, CustomRect current)
    {
        String errorMsg = null;
        // Zoom needs an open port and a displayed frame, because getPictureSize below needs a
        // decoded picture.
        if (-1 == playerPort || PLAY != state)
        {
            errorMsg = "Live::setDisplayRegion()-->非播放状态不能电子放大";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        SurfaceHolder holder = null;
        if (null != surfaceView)
        {
            holder = surfaceView.getHolder();
        }
        else
        {
            errorMsg = "Live::setDisplayRegion()-->mSurfaceView为空";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // 不放大时传入空的显示区域
        if (!isZoom)
        {
            // A null region with region index 0 returns to showing the whole picture.
            return Player.getInstance().setDisplayRegion(playerPort, 0, null, holder, 1);
        }
        if (null == original || null == current)
        {
            errorMsg = "Live::setDisplayRegion()-->original或current为空";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        Player.MPInteger outWidth = new Player.MPInteger();
        Player.MPInteger outHeight = new Player.MPInteger();
        if (!Player.getInstance().getPictureSize(playerPort, outWidth, outHeight))
        {
            errorMsg = "Live::setDisplayRegion()-->getPictureSize return false";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // The ratio of original to current view width gives the visible fraction of the picture.
        // For example, an original width of 1000 and a current width of 2000 (zoomed 2×) give
        // widthScale 0.5. This same ratio is also applied to the height below.
        float widthScale = (float) (original.getWidth() * 1.0 / current.getWidth());
        
        //视图区域的尺寸
        int viewWidth = outWidth.value;
        int viewHeight = outHeight.value;
        
        //计算偏移量
        float xOffset = (float) (viewWidth * Math.abs(current.getLeft() - original.getLeft()) * 1.0 / current.getWidth());
        float yOffset = (float) (viewHeight * Math.abs(current.getTop() - original.getTop()) * 1.0 / current.getHeight());
        
        //显示区域
        Player.MPRect viewRect = new Player.MPRect();
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = viewWidth;
        viewRect.bottom = viewHeight;
        
        // Worked example: with a 1920×1080 picture, current.left − original.left = −500 and
        // current width 2000, xOffset = 1920·500/2000 = 480. The region then runs from left 480 to
        // right 1920·0.5+480 = 1440. abs() makes the offset positive whichever way the view moved.
        Player.MPRect regRect = new Player.MPRect();
        regRect.left = (int) xOffset;
        regRect.top = (int) yOffset;
        regRect.right = (int) (viewWidth * widthScale + xOffset);
        regRect.bottom = (int) (viewHeight * widthScale + yOffset);
        
        // fitRect keeps the region inside the picture before it is handed to the player.
        fitRect(viewRect, regRect);
        
        return Player.getInstance().setDisplayRegion(playerPort, 0, regRect, holder, 1);
    }
    
    //===========================================================录像
    private File recordFile = null;  //录像文件
    
    private boolean recording = false;  //是否正在录像
    
    private FileOutputStream recordStream = null;
    
    /**
     * The field is cleared in finally, so a later writeRecordData sees no file even if delete
     * threw.
     */
    private void deleteRecordFile()
    {
        try
        {
            if (null != recordFile)
            {
                recordFile.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            recordFile = null;
        }
    }
    
    /**
     * 开始视频录像
     *
     * @return [-]1004:SD卡不可用 [-]1005:SD卡存储空间不足 [-]1008:失败 [-]1009:成功
     */
    public int startRecord2(String dirPath, String fileName)
    {
        String errorMsg = null;
        
        // The storage checks come before the state check, so 1004 or 1005 can be returned even
        // when nothing is playing.
        if (!FileUtils.isSDCardUsable())
        {
            return 1004;
        }
        // minFreeSize is 256·1024·1024 = 268,435,456 bytes. Remaining space equal to that also
        // counts as too little.
        if (FileUtils.getSDCardRemainSize() <= this.minFreeSize)
        {
            return 1005;
        }
        
        if (PLAY != state)
        {
            errorMsg = "Live::startRecord()-->非播放状态不能录像";
            CNetSDKLog.error(errorMsg);
            return 1008;
        }
        
        if (!createRecordFile(dirPath, fileName))
        {
            errorMsg = "Live::startRecord()-->createPictureFile() return false";
            CNetSDKLog.error(errorMsg);
            return 1008;
        }
        
        // streamHeader is null until the first header packet arrives, and again after a failed
        // start below. Without a header the file would not be playable, so the file is removed.
        if (null == recordFile || null == this.streamHeader)
        {
            deleteRecordFile();
            errorMsg = "Live::startRecord()-->writeStreamHead() return false";
            CNetSDKLog.error(errorMsg);
            return 1008;
        }
        
        // The buffer was allocated at exactly the header length and filled completely, so the
        // whole backing array is the header.
        byte[] arr = this.streamHeader.array();
        try
        {
            // An already open stream is reused. Otherwise a new stream starts the file with the
            // header.
            if (null == recordStream)
            {
                recordStream = new FileOutputStream(recordFile);
            }
            recordStream.write(arr, 0, arr.length);
        }
        catch (Exception e)
        {
            // The header is discarded too, so recording cannot start again until the engine
            // delivers a new header packet.
            recordStream = null;
            this.streamHeader = null;
            deleteRecordFile();
            e.printStackTrace();
            errorMsg = "Live::startRecord()-->create FileOutputStream Exception";
            CNetSDKLog.error(errorMsg);
            return 1008;
        }
        
        // The flag is set only after the header is on disk, so the data callback never writes
        // frames ahead of it.
        this.recording = true;
        
        return 1009;
    }
    
    /**
     * 停止视频录像
     */
    public void stopRecord()
    {
        if (this.recording == false)
        { //未录像
            return;
        }
        
        // The flag is cleared first so the data callback stops calling writeRecordData before the
        // stream is closed.
        this.recording = false;
        
        if (null == recordStream)
        {
            return;
        }
        
        try
        {
            recordStream.flush();
            recordStream.close();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            // Both fields are cleared, so writeRecordData returns false until startRecord2 sets up
            // a new file.
            recordStream = null;
            recordFile = null;
        }
    }
    
    /**
     * 将数据输出到录像文件
     *
     * @param buffer 需要写入的数据
     * @param size   数据长度
     * @return [-]false:失败 [-]true:成功
     */
    private boolean writeRecordData(byte[] buffer, int size)
    {
        // A null recordFile means no recording is set up. The write is then skipped rather than
        // creating a file here.
        if (null == buffer || size <= 0 || null == recordFile)
        {
            return false;
        }
        
        try
        {
            if (null == recordStream)
            {
                recordStream = new FileOutputStream(recordFile);
            }
            recordStream.write(buffer, 0, size);
        }
        catch (Exception e)
        {
            // A failed write only returns false. The caller in the data callback ignores the
            // result and keeps recording.
            e.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    /**
     * 创建录像文件
     *
     * @param filePath     文件目录
     * @param fileFullName 文件名
     * @return [-]false:失败 [-]true:成功
     */
    private boolean createRecordFile(String filePath, String fileFullName)
    {
        //判断参数是否为空
        if (filePath == null || filePath.equals(""))
        {
            return false;
        }
        
        if (fileFullName == null || fileFullName.equals(""))
        {
            return false;
        }
        
        //创建录像文件
        try
        {
            // Unlike capture, the directory is not created here. A missing directory makes
            // createNewFile throw IOException, which returns false.
            recordFile = new File(filePath + File.separator + fileFullName);
            // An existing file is reused. The FileOutputStream opened in startRecord2 replaces its
            // contents.
            if (!recordFile.exists())
            {
                recordFile.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            recordFile = null;
            return false;
        }
        
        return true;
    }
    
    //===========================================================抓图
    private int minFreeSize = 256 * 1024 * 1024;  //录像、抓拍需要的SD卡总空间不足的阈值
    
    //图片文件
    private File pictureFile = null;
    
    /**
     * 抓拍
     *
     * @param dirPath  文件目录
     * @param fileName 文件名
     * @return [-]1004:SD卡不可用 [-]1005:默认SD卡存储空间不足 [-]1006:未成功 [-]1007:成功
     */
    public int capture2(String dirPath, String fileName)
    {
        String errorMsg = null;
        
        if (!FileUtils.isSDCardUsable())
        {
            return 1004;
        }
        
        if (FileUtils.getSDCardRemainSize() <= this.minFreeSize)
        {
            return 1005;
        }
        
        if (PLAY != state)
        {
            errorMsg = "Live::capture()-->非播放状态不能抓拍";
            CNetSDKLog.error(errorMsg);
            return 1006;
        }
        
        // getJpegPicture returns an empty array on any failure, so a length check covers all of
        // its failures.
        byte[] pictureBuffer = getJpegPicture();
        if (null == pictureBuffer || pictureBuffer.length == 0)
        {
            errorMsg = "Live::capture()-->pictureBuffer is null or length 0";
            CNetSDKLog.error(errorMsg);
            return 1006;
        }
        
        // The file is created only after the JPEG data was obtained, so a failed snapshot leaves
        // no empty file.
        if (!createPictureFile2(dirPath, fileName))
        {
            errorMsg = "Live::capture()-->createPictureFile() return false";
            CNetSDKLog.error(errorMsg);
            return 1006;
        }
        
        // On a write failure the file is deleted, so the caller never sees a partial picture.
        if (!writePictureToFile2(pictureBuffer, pictureBuffer.length))
        {
            deletePictureFile();
            errorMsg = "Live::capture()-->writePictureToFile() return false";
            CNetSDKLog.error(errorMsg);
            return 1006;
        }
        
        return 1007;
    }
    
    /**
     * 确保目录存在
     *
     * @param dirPath 目录路径
     * @return 目录的绝对路径，失败时为空字符串
     */
    private String ensureDirectory(String dirPath)
    {
        // An empty string signals failure, and createPictureFile2 checks for exactly that value.
        if (dirPath == null || dirPath.equals(""))
        {
            return "";
        }
        
        File dir;
        try
        {
            dir = new File(dirPath);
            if (!dir.exists())
            {
                // The result of mkdirs is not checked. If it fails, the absolute path is still
                // returned, and the later createNewFile fails instead.
                dir.mkdirs();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        
        return dir.getAbsolutePath();
    }
    
    /**
     * 创建图片文件
     *
     * @param filePath     文件目录
     * @param fileFullName 文件名
     * @return [-]false:失败 [-]true:成功
     */
    private boolean createPictureFile2(String filePath, String fileFullName)
    {
        //判断参数是否为空
        if (filePath == null || filePath.equals(""))
        {
            return false;
        }
        
        if (fileFullName == null || fileFullName.equals(""))
        {
            return false;
        }
        
        // The file is built on the absolute path, and the directory is created first if it is
        // missing.
        String filePathName = ensureDirectory(filePath);
        if (filePathName.equals(""))
        {
            return false;
        }
        
        //创建图片文件
        try
        {
            // An existing file of the same name is reused, and writePictureToFile2 overwrites it.
            pictureFile = new File(filePathName + File.separator + fileFullName);
            if (!pictureFile.exists())
            {
                pictureFile.createNewFile();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            pictureFile = null;
            return false;
        }
        
        return true;
    }
    
    /**
     * 将图片数据输出到图片文件
     *
     * @param data   要写入的数据
     * @param length 写入数据长度
     * @return [-]false:失败 [-]true:成功
     */
    private boolean writePictureToFile2(byte[] data, int length)
    {
        //判断参数是否为空
        if (null == data || length <= 0 || (data.length > length))
        {
            return false;
        }
        
        if (null == pictureFile)
        {
            return false;
        }
        
        //写图片
        try
        {
            if (!pictureFile.exists())
            {
                pictureFile.createNewFile();
            }
            
            // A new stream per picture replaces any earlier contents. flush and close run only
            // when the write succeeds.
            FileOutputStream pictureStream = new FileOutputStream(pictureFile);
            pictureStream.write(data, 0, length);
            pictureStream.flush();
            pictureStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On any exception the partly written file is removed and the field cleared. capture2
            // then calls deletePictureFile, which finds nothing left to do.
            pictureFile.delete();
            pictureFile = null;
            return false;
        }
        
        return true;
    }
    
    /**
     * 删除imageFile
     */
    private void deletePictureFile()
    {
        try
        {
            if (null != pictureFile)
            {
                pictureFile.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            pictureFile = null;
        }
    }
    
    /**
     * 获取JPEG格式的图片数据
     *
     * @return 图片数据，失败时为空数组
     */
    private byte[] getJpegPicture()
    {
        String errorMsg = null;
        
        // Checked first because every Player call below needs a valid port.
        if (-1 == playerPort)
        {
            errorMsg = "Live::getPictureOnJPEG()-->mPlayerPort is Unavailable";
            CNetSDKLog.error(errorMsg);
            return new byte[0];
        }
        
        byte[] pictureBuffer;
        Player.MPInteger jpegSize = new Player.MPInteger();
        
        // The buffer is sized from the decoded picture, width·height·3 bytes, which is taken as
        // enough room for the JPEG.
        int len = getPictureBufferSize();
        
        if (len <= 0)
        {
            return new byte[0];
        }
        
        try
        {
            // A large picture can make this allocation fail. That is turned into the same empty
            // result as the other failures.
            pictureBuffer = new byte[len];
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            return new byte[0];
        }
        
        // getJPEG fills pictureBuffer and reports the number of bytes actually used in jpegSize.
        if (!Player.getInstance().getJPEG(playerPort, pictureBuffer, pictureBuffer.length, jpegSize))
        {
            errorMsg =
                "Live::getPictureOnJPEG()-->getJPEG() return false，errorCode is P"
                    + Player.getInstance().getLastError(playerPort);
            CNetSDKLog.error(errorMsg);
            return new byte[0];
        }
        
        // A reported size of zero or less counts as failure, even when getJPEG returned true.
        if (0 >= jpegSize.value)
        {
            
            return new byte[0];
        }
        
        // Only the first jpegSize bytes are copied out. For example, a 6,220,800-byte buffer
        // holding a 150,000-byte JPEG yields a 150,000-byte array.
        ByteBuffer buffer = ByteBuffer.wrap(pictureBuffer, 0, jpegSize.value);
        
        if (null == buffer)
        {
            return new byte[0];
        }
        
        // 只返回有效的JPEG数据
        byte[] jpegData = new byte[buffer.remaining()];
        buffer.get(jpegData);
        return jpegData;
    }
    
    
    //===========================================================语音
    
    /**
     * 打开音频
     *
     * @return [-]true：打开音频成功
     * [-]false:打开音频失败
     */
    public boolean startAudio2()
    { //打开音频
        String errorMsg = null;
    
        // Audio can only be switched while frames are being displayed. The call acts on the
        // current playerPort.
        if (PLAY != state)
        {
            errorMsg = "Live::startAudio()-->非播放状态不能开启音频";
            CNetSDKLog.error(errorMsg);
            return false;
        }
    
        return Player.getInstance().playSound(playerPort);
    }
    
    /**
     * 关闭音频
     *
     * @return [-]true：关闭音频成功
     * [-]false:关闭音频失败
     */
    public boolean stopAudio2()
    { //关闭音频
        String errorMsg = null;
        
        if (PLAY != state)
        {
            errorMsg = "Live::stopAudio()-->非播放状态不能关闭音频";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // Unlike playSound, stopSound takes no port argument.
        return Player.getInstance().stopSound();
    }
    //===========================================================私有方法
    
    /**
     * 以原始规则显示内容放大实现
     *
     * @param original 原始尺寸
     * @param modified 需要修改的尺寸
     */
    private void fitRect(Player.MPRect original,
                         Player.MPRect modified)
    {
        // Moves modified so it lies inside original without changing its size. If it is larger
        // than original in either direction, it becomes original. Example with original 0..1920: a
        // region from −100 of width 960 becomes 0..960, and one ending at 2000 becomes 960..1920.
        int left = original.left;
        int top = original.top;
        int right = original.right;
        int bottom = original.bottom;
        int screenWidth = right - left;
        int screenHeight = bottom - top;
        int rectWidth = modified.right - modified.left;
        int rectHeight = modified.bottom - modified.top;
        
        // illegal parameter
        if (rectWidth > screenWidth || rectHeight > screenHeight)
        {
            // The region cannot fit, so the whole view is shown.
            modified.left = original.left;
            modified.right = original.right;
            modified.top = original.top;
            modified.bottom = original.bottom;
            
            return;
        }
        
        if (modified.left < left)
        { // offset to left
            modified.left = left;
        }
        // right is recomputed from the new left so the width stays rectWidth.
        modified.right = modified.left + rectWidth;
        
        if (modified.top < top)
        { // offset to top
            modified.top = top;
        }
        modified.bottom = modified.top + rectHeight;
        
        // Because the region is no wider than the view, shifting it left here cannot push left
        // below the view's left edge.
        if (modified.right > right)
        { // offset to right
            modified.right = right;
            modified.left = modified.right - rectWidth;
        }
        
        if (modified.bottom > bottom)
        { // offset to bottom
            modified.bottom = bottom;
            modified.top = modified.bottom - rectHeight;
        }
    }
    
    /**
     * 停止视频预览
     */
    public boolean stopLive2()
    {
        // Stopping when nothing was started returns false, and RTSP and player resources are not
        // touched.
        if (state == UNSTART)
        {
            String errorMsg = "Live::stopLive()-->初始化阶段无需停止";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // Recording is stopped first, so the file is closed before the stream that feeds it goes
        // away.
        if (recording)
        {
            stopRecord();  //停止录像
            recording = false;
        }
        
        // The RTSP session is stopped before the engine is released. After this, the data callback
        // no longer feeds the player that is closed next.
        if (-1 != rtspClientHandle)
        {  //释放rtsp取流资源
            RtspClient.getInstance().stopRtspProc(rtspClientHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(rtspClientHandle);
            rtspClientHandle = -1;
        }
        
        closePlayer2();  //关闭播放库
        
        // After the reset, startLive2 accepts a new start. The reconnect path in the message
        // callback relies on this.
        state = UNSTART;  //将状态改为非播放
        
        return true;
    }
    
    
    /**
     * 开启播放库
     *
     * @param buffer 数据
     * @param size   数据大小
     * @return false:失败
     * true：成功
     */
    private boolean startPlayer2(byte[] buffer, int size)
    {
        String errorMsg = null;
        
        // A repeated header packet closes the current port, and the player is reopened on the new
        // header.
        if (-1 != playerPort)
        {
            closePlayer2();
        }
        
        // Checked after the old port is closed, so a bad header also leaves no player open.
        if (null == buffer || 0 == size)
        {
            errorMsg = "Live::startPlayer()-->data为空或length为零";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // getPort hands out a free player port, and -1 means none was available.
        playerPort = Player.getInstance().getPort();
        if (-1 == playerPort)
        {
            errorMsg = "Live::startPlayer()-->mPlayerPort为-1";
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // Mode 0 is the real-time stream mode, according to the existing comment below. On failure
        // the port is freed and reset before returning.
        if (!Player.getInstance().setStreamOpenMode(playerPort, 0))
        {
            //设置实时流播放模式
            Player.getInstance().freePort(playerPort);
            playerPort = -1;
            errorMsg =
                "Live::startPlayer()-->setStreamOpenMode failed! errorCode is P" + Player.getInstance()
                    .getLastError(playerPort);
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // The header bytes open the stream. Later packets are fed through inputData in the data
        // callback.
        if (!Player.getInstance().openStream(playerPort, buffer, size, 2097152))
        {
            //打开流接口
            errorMsg =
                "Live::startPlayer()-->openStream failed!Port: " + playerPort + "ErrorCode is P " + Player
                    .getInstance().getLastError(playerPort);
            CNetSDKLog.error(errorMsg);
            return false;
        }
        
        // The display callback is the only place that sets PLAY, so state reaches PLAY when the
        // first decoded frame is shown.
        if (!Player.getInstance().setDisplayCB(playerPort,
            new PlayerCallBack.PlayerDisplayCB()
            {
                @Override
                public void onDisplay(int port, byte[] pBuf, int size, int width, int height, int stamp, int type, int reserved)
                {
                    if (PLAY != state)
                    {
                        state = PLAY;
                    }
                }
            }))
        {
            errorMsg =
                "Live::startPlayer()-->setDisplayCB() failed errorCode is P" + Player.getInstance()
                    .getLastError(playerPort);
            CNetSDKLog.error(errorMsg);
            return false;
        }
    
        // surfaceView is not checked for null here. It was stored by startLive2, which returns
        // early when it is null.
        SurfaceHolder holder = surfaceView.getHolder();
        if (null == holder)
        {
            errorMsg = "Live::startPlayer()-->surfaceHolder为空";
            CNetSDKLog.error(errorMsg);
            return false;
        }
    
        // play draws onto the holder of the view that was stored when startLive2 ran.
        if (!Player.getInstance().play(playerPort, holder))
        { //开启播放库播放功能
            errorMsg = "Live::startPlayer()-->paly failed!Port: " + playerPort + "PlayView Surface: " + holder + "errorCode is P" + Player.getInstance().getLastError(playerPort);
            CNetSDKLog.error(errorMsg);
            return false;
        }
        return true;
    }
    
    /**
     * 视频显示窗口
     */
    private SurfaceView surfaceView = null;
    
    /**
     * 设置取流连接参数
     *
     * @param url  视频播放地址
     * @param user 用户名
     * @param pwd  密码
     */
    public void setRtspParams(String url, String user, String pwd)
    {
        // The values are only stored. They take effect at the next startLive2, including
        // reconnects.
        this.rtspUrl = url;
        this.userName = user;
        this.password = pwd;
    }
    
    /**
     * 关闭播放库
     */
    private void closePlayer2()
    {
        // 停止播放视频
        String errorMsg;
        // Closing is idempotent: nothing happens when no port is open.
        if (-1 != playerPort)
        {
            // Each teardown step is attempted even when an earlier one fails. Failures are only
            // logged.
            if (!Player.getInstance().stop(playerPort))
            {
                //停止解码
                errorMsg = "Live::closePlayer()-->stop failed! errorCode is P" + Player.getInstance().getLastError(playerPort);
                CNetSDKLog.error(errorMsg);
            }
            
            if (!Player.getInstance().closeStream(playerPort))
            {
                //关闭流
                errorMsg =
                    "Live::closePlayer()-->closeStream failed! errorCode is P" + Player.getInstance()
                        .getLastError(playerPort);
                CNetSDKLog.error(errorMsg);
            }
            
            // The port goes back to the player only after the stream has been stopped and closed.
            if (!Player.getInstance().freePort(playerPort))
            {
                errorMsg =
                    "Live::closePlayer()-->freePort failed! errorCode is P" + Player.getInstance().getLastError(playerPort);
                CNetSDKLog.error(errorMsg);
            }
    
            // Reset even when a step failed, so later calls treat the player as closed.
            playerPort = -1;
        }
    }
    
    /**
     * 所需的空间大小
     *
     * @return [-]0 获取失败 [-]大于0 buffer大小
     */
    private int getPictureBufferSize()
    {
        // Needs a decoded picture on the current port; before the first frame, getPictureSize
        // fails and 0 is returned.
        Player.MPInteger stWidth = new Player.MPInteger();
        Player.MPInteger stHeight = new Player.MPInteger();
        
        if (!Player.getInstance().getPictureSize(playerPort, stWidth, stHeight))
        {
            String errorMsg =
                "Live::getPictureSize()-->getPictureSize() return false，errorCode is P" + Player.getInstance()
                    .getLastError(playerPort);
            CNetSDKLog.error(errorMsg);
            return 0;
        }
        
        // Three bytes per pixel; a 1920×1080 picture gives 1920·1080·3 = 6,220,800 bytes.
        return stWidth.value * stHeight.value * 3;
    }
    
}
