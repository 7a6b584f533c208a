/*
 * Plays back a remote recording over a time range. startPlayBack2 opens an RTSP client engine, and
 * its data callback feeds each packet into a decoding Player port; the first header packet creates
 * that port and keeps a copy of the header. The int state field ties the parts together: 0 idle, 1
 * once the RTSP request succeeds, 2 once the Player's display callback reports a shown frame, 4
 * while paused. Most public operations (capture, record, audio, zoom, pause) check state first.
 * Recording writes the saved header and then each packet the player accepted. stopPlayBack2 closes
 * recording, the engine and the port, and resets state and speed to 0.
 */
package com.hikvision.sdk.net.playback;

import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.PlayBackParams;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class PlaybackController {  
	
    /**
     * 播放器句柄
     */
	private int playerPort = -1;  
    /**
     * 播放器状态（0:初始 1:已开始取流 2:播放中 4:暂停）
     */
    private int state = 0;
    /**
     * rtsp句柄
     */
    private int rtspHandle = -1;  
    /**
     * 录像时使用
     */
    private boolean recording = false;  
    /**
     * 播放的view
     */
	private SurfaceView surfaceView;
    /**
     * SD卡剩余空间不大于（1024 * 1024 * 256）256M 时不能抓拍或录像
     */
    private int minRemainSize = 1024 * 1024 * 256;

    /**
     *  抓图时的句柄
     */
    private File  captureFile;

    /**
     * 录像时的句柄
     */
    private File  recordFile;
    /**
     * 录像时流句柄
     */
    private FileOutputStream recordStream;
    /**
     * 码流头，开始录像时先写入录像文件
     */
    private ByteBuffer streamHeader;

    /**
     * Reused by every getPlaybackTime call, which zeroes its date fields before each query.
     */
    private Player.MPSystemTime systemTime = new Player.MPSystemTime();
    private Calendar calendar = new GregorianCalendar();

    /**
     * 速度
     */
    private int playbackSpeed = 0;

    public PlaybackController(){
        this.state = 0;
    }  
    /**
     * 创建目录
     * @param path
     * @return
     */
    private String ensureDirectory(String path){
        // Returns the absolute path, or an empty string for a null or empty path or when File
        // throws; createCaptureFile treats the empty string as failure. mkdir creates only the
        // last path component.
        String buf;
        if (null == path || path.equals("")){
            return "";
        }
        File file;
        try{
        	file = new File(path);
        	if (!file.exists()){
        		file.mkdir();
        	}
        } catch (Exception e){
        	e.printStackTrace();
        	return "";
        }
        buf = file.getAbsolutePath();
        return buf;
    }
    /**
     * 调整内部矩形，使其不超出外部矩形的边界（保证left>=outside.left,top>=outside.
     * top,right<=outside.right,bottom<=outside.bottom）；内部矩形比外部矩形大时直接取外部矩形
     * @param outside
     * （外部矩形）
     * @param inside
     * （内部矩形）
     */
    private void fitRectInside(Player.MPRect outside,Player.MPRect inside){
        // Sizes are measured before any edge moves, so a shift keeps the inner size; e.g. outside
        // 0,0,100,100 and inside left 80, right 130 (width 50): right clamps to 100, then left
        // becomes 50.
        int outsideWidth = outside.right - outside.left;
        int outsideHeight = outside.bottom - outside.top;

        int insideWidth = inside.right - inside.left;
        int insideHeight = inside.bottom - inside.top;

        // When the inner rectangle is larger in either dimension it cannot fit, so it becomes the
        // whole outer rectangle and its aspect ratio is not kept.
        if ((insideWidth > outsideWidth) || (insideHeight > outsideHeight)){
        	inside.left =  outside.left;
        	inside.right = outside.right;
            inside.top = outside.top;
            inside.bottom = outside.bottom;
        	return;
        }

        if (inside.left < outside.left) {
            inside.left = outside.left;
        }
        inside.right = inside.left + insideWidth;

        if (inside.top < outside.top) { 
            inside.top = outside.top;
        }
        inside.bottom = inside.top + insideHeight;

        if (inside.right > outside.right) { 
            inside.right = outside.right;
            inside.left = inside.right - insideWidth;
        }

        if (inside.bottom > outside.bottom) { 
            inside.bottom = outside.bottom;
            inside.top = inside.bottom - insideHeight;
        }
    }

    /**
     * 再recordStream流中写入数据
     * @param data
     * @param length
     * @return
     */
    private boolean writeRecordData(byte[] data,int length){
    
        
        // Returns false for null data, a non-positive length, no record file or an I/O exception;
        // the stream opens lazily and stays open until stopRecord closes it.
        if (null == data || length <= 0){
        	return false;
        }
        
        if (null == recordFile){
        	return false;
        }
        
        try{
        	if (null == recordStream){
        		recordStream = new FileOutputStream(recordFile);
        	}
        	recordStream.write(data,0,length);
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
        return true;
    }
    /**
     * 快放
     * @param speed
     */
    private void fastForward(int speed){
    	
        // Each loop pass asks both the RTSP client and the player for one faster step, e.g. speed
        // 3 gives three calls to each; return values are not checked.
        if (0 >= speed){
            return;
        }
        
        while(speed > 0){
        	RtspClient.getInstance().playbackFast(rtspHandle);//RTSP客户端设置快放速度

			Player.getInstance().fast(playerPort);//播放库设置快放速度

            speed --;
            	
        }
    }
    /**
     *  开始播放
     */
    private boolean startPlayer3(byte[] data, int length){
    
        // A port that is already open is closed first, so a repeated header reopens playback from
        // scratch.
        if (-1 != playerPort){
        	closePlayer3();
        }
        
        if (null == data || 0 == length){
        	CNetSDKLog.error("Playback::startPlayer()-->data为空或length为零");
        	return false;
        }
        
        playerPort = Player.getInstance().getPort();
        if (-1 == playerPort){
        	CNetSDKLog.error("Playback::startPlayer()-->mPlayerPort为-1");
        	return false;
        }
        
        // The open mode must be set before openStream; on failure the port just obtained is freed
        // and reset to -1.
        if (!Player.getInstance().setStreamOpenMode(playerPort, 1)){
        	CNetSDKLog.error("Playback::startPlayer()-->setStreamOpenMode failed! errorCode is P"+Player.getInstance().getLastError(playerPort));
        	Player.getInstance().freePort(playerPort);
        	playerPort = -1;
        	return false;
        }
        
        // The header bytes open the stream with a 2097152-byte buffer for the data fed later
        // through inputData.
        if(!Player.getInstance().openStream(playerPort,data,length,2 * 1024 * 1024)){
        	CNetSDKLog.error("Playback::startPlayer()-->openStream failed!Port: "+playerPort+"ErrorCode is P "+Player.getInstance().getLastError(playerPort));
        	return false;
        }

        //设置显示回调，首帧显示后进入播放状态
        if (!Player.getInstance().setDisplayCB(playerPort, new PlayerCallBack.PlayerDisplayCB() {

            @Override
            public void onDisplay(int i, byte[] bytes, int i1, int i2, int i3, int i4, int i5, int i6) {
                if(2 != state){
                    state = 2;
                }
            }
        })){
        	CNetSDKLog.error("Playback::startPlayer()-->setDisplayCB() failed errorCode is P"+Player.getInstance().getLastError(playerPort));
        	return false;
        }
          
        
        // Needs surfaceView, which startPlayBack2 set before the RTSP engine could deliver this
        // header.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (null == surfaceHolder){
        	CNetSDKLog.error("Playback::startPlayer()-->surfaceHolder为空");
        	return false;
        }  
                
      if(!Player.getInstance().play(playerPort, surfaceHolder)){
    	  CNetSDKLog.error("Playback::startPlayer()-->paly failed!Port: "+playerPort+"PlayView Surface: "+surfaceHolder+"errorCode is P"+Player.getInstance().getLastError(playerPort));
    	  return false;
      }
        return true;
    }
    /**
     * 减慢
     * @param speed
     */
    private void slowDown(int speed){	    	
        // Mirror of fastForward: each pass slows the RTSP client and the player by one step.
        if (0 >= speed){
            return;
        }
        
        while(speed > 0){
        	RtspClient.getInstance().playbackSlow(rtspHandle);//RTSP客户端设置慢放速度

			Player.getInstance().slow(playerPort);//播放库设置慢放速度
	        speed --;
                                     	
        }
    }
    /**
     * 创建抓图文件装备工作
     * @param pictureDirPath (图片保存路径不能为空)
     * @param pictureName (图片保存文件名不能为空，带后缀名)
     * @return 创建抓图文件是否成功
     */
    private boolean createCaptureFile(String pictureDirPath, String pictureName){
        
        String picFileDir;
        
        // Fails on a null or empty argument; the directory is created when missing, and an
        // existing file is reused rather than recreated.
        if (null == pictureDirPath || null == pictureName || 
        	pictureDirPath.equals("") || pictureName.equals("")){
        	return false;
        }
        
        picFileDir = ensureDirectory(pictureDirPath);
        if (picFileDir.equals("")){
        	return false;
        }
        
        try{
        	captureFile = new File(picFileDir + File.separator + pictureName);
        	if(!captureFile.exists()){
        		captureFile.createNewFile();
        	}
        } catch (Exception e){
        	e.printStackTrace();
        	captureFile = null;
        	return false;
        }
        return true;
    }
    /**
     *
     * 写抓拍文件
     * @param data
     * @param length
     * @return
     */
    private boolean writeCaptureFile(byte[] data,int length){
    
        
        // FileOutputStream truncates, so a picture with the same name is replaced. On any
        // exception the partial file is deleted and captureFile cleared.
        if (null == data || length <= 0){
        	return false;
        }
        
        if (null == captureFile){
        	return false;
        }
        
        try{
        	if (!captureFile.exists()){
        		captureFile.createNewFile();
        	}
        	FileOutputStream fos = new FileOutputStream(captureFile);
        	fos.write(data, 0, length);
        	fos.flush();
        	fos.close();
        } catch (Exception e) {
        	e.printStackTrace();            
        	captureFile.delete(); 
        	captureFile = null;
        	return false;
        } 
        return true;
    }
    /**
     * 创建录像文件
     * @param recordPath
     * @param recordName
     * @return
     */
    private boolean createRecordFile(String recordPath, String recordName){
        
        // Unlike createCaptureFile, no directory is created, so a missing directory makes
        // createNewFile throw and the method returns false with recordFile null.
        if (null == recordPath || recordPath.equals("") || null == recordName || recordName.equals(""))
        {
        	return false;
        }
        try{
        	recordFile = new File(recordPath + File.separator + recordName);
                        
	        
	        if(!recordFile.exists()){
	        	recordFile.createNewFile();
	        }
        } catch (IOException e) {
        	e.printStackTrace();
        	recordFile = null;
        	return false;
        } 
        return true;
    }
    /**
     * 关闭播放
     */
    private void closePlayer3(){
    
        // Order is stop, reset to software decoding, close stream, free port. A failed step is
        // only logged and the next still runs, and playerPort is reset either way.
        if(-1 != playerPort){
        	if(!Player.getInstance().stop(playerPort)){
        		CNetSDKLog.error("Playback::closePlayer()-->stop failed! errorCode is P"+Player.getInstance().getLastError(playerPort));
        	}
            //设置解码模式（软解/硬解）, 0:软解码 Software decode 1:硬解码 Hardware decode
            int decodeMode = 0;
            Player.getInstance().setHardDecode(playerPort,decodeMode);
            if(!Player.getInstance().closeStream(playerPort)){
            	CNetSDKLog.error("Playback::closePlayer()-->closeStream failed! errorCode is P"+Player.getInstance().getLastError(playerPort));
            }
            if(!Player.getInstance().freePort(playerPort)){
            	CNetSDKLog.error("Playback::closePlayer()-->freePort failed! errorCode is P"+Player.getInstance().getLastError(playerPort));
            }
            playerPort = -1; 
        }
    }   
    /**
     * 删除抓图文件
     */
    private void deleteCaptureFile(){
        try{
        	if (null == captureFile){
        		return;
        	}
        	captureFile.delete();
        	captureFile = null;
        }
        catch (Exception e){
        	e.printStackTrace();
        }

    }
   private byte[] getJpegPicture(){
		    
		// Returns an empty array, never null, on every failure path; capturePicture treats length
		// 0 as a failed grab.
		if (-1 == playerPort)
		{
			CNetSDKLog.error("Playback::getPictureOnJPEG()-->mPlayerPort is Unavailable");
			return new byte[0];
		}
		
        int bufferSize = getPictureBufferSize();
        if (bufferSize <= 0){
            return new byte[0];

        }
        
        byte[] pictureBuffer;
        try{
       
        	// The buffer can be large (width*height*3), so OutOfMemoryError is caught and reported
        	// as no picture.
        	pictureBuffer = new byte[bufferSize];
        	
        } catch (OutOfMemoryError e) {
        	e.printStackTrace();
        	return new byte[0];
        }
		
		Player.MPInteger jpegSize = new Player.MPInteger();
        
		// getJPEG writes the real encoded size into jpegSize, which is normally far below
		// bufferSize.
		if (!Player.getInstance().getJPEG(playerPort,  pictureBuffer, bufferSize, jpegSize)){
			CNetSDKLog.error("Playback::getPictureOnJPEG()-->getJPEG() return false，errorCode is P"+Player.getInstance().getLastError(playerPort));
			return new byte[0];
		}

		if (jpegSize.value <= 0)
		{
			return new byte[0];
		}

		// The JPEG bytes are copied out so the caller receives jpegSize.value bytes, not
		// bufferSize.
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(pictureBuffer, jpegSize.value));
        if (null == buffer){
            return new byte[0];
        }else {
            return buffer.array();
        }
    }

    /**
     * 得到缓存大小
     * @return
     */
    private int getPictureBufferSize(){

        // Returns 0 when the picture size is unavailable; getJpegPicture then gives up before
        // allocating.
        Player.MPInteger picWidth = new Player.MPInteger();
        Player.MPInteger picHeight = new Player.MPInteger();

        if (!Player.getInstance().getPictureSize(playerPort,  picWidth, picHeight)){
        	 
            CNetSDKLog.error("Playback::getPictureSize()-->getPictureSize() return false，errorCode is P"+Player.getInstance().getLastError(playerPort));
            return 0;
        }

        // Three bytes per pixel as an upper bound for the JPEG, e.g. 1920x1080 gives 6220800
        // bytes.
        return (picWidth.value * picHeight.value * 3);
    }

    /**
     * 删除录像文件
     */
    private void deleteRecordFile(){
        try{
        	if (null == recordFile){
        		return;
        	}
        	recordFile.delete();
        	recordFile = null;
        }
        catch (Exception e){
        	e.printStackTrace();
        }
    }
    /**
     *  抓拍
     * @param path
     * @param pictureName
     * @return
     */
	public int capturePicture(String path, String pictureName) {
        	
	        // Result codes: 1005 storage unusable, 1006 free space too low, 1008 any other
	        // failure, 1009 success. Storage checks come before the state check.
	        boolean res;
	        
	        if (!FileUtils.isSDCardUsable())
	        {
	        	return 1005;
	        }
	        
	        if (FileUtils.getSDCardRemainSize() <= minRemainSize)
	        {
	        	return 1006;
	        }

	        if (2 != state){
	             CNetSDKLog.error("Playback::capture()-->非播放状态不能抓拍");
	             return 1008;
	        }

	        // The picture is grabbed before the file is created, so a failed grab leaves no empty
	        // file behind.
	        byte[] data = getJpegPicture();
	        if (null == data || data.length == 0){
	            CNetSDKLog.error("Playback::capture()-->pictureBuffer is null or length 0");
	            return 1008;
	        }

	        res = createCaptureFile(path, pictureName);
	        if (!res){
	            CNetSDKLog.error("Playback::capture()-->createPictureFile() return false");
	            return 1008;
	        }
	        res = writeCaptureFile(data,data.length);
	        if (!res){
	            deleteCaptureFile();
	            CNetSDKLog.error("Playback::capture()-->writePictureToFile() return false");
	            return 1008; 
	        }
	        return 1009;
	}

    /**
     * 设置回访速度
     * @param speed
     */
	 public void setPlaybackSpeed(int speed){
		    
		 // Without a port there is nothing to speed up, and playbackSpeed stays unchanged.
		 if (-1 == playerPort){
		     //playerPort = -1 时，设置播放速度无效
			 CNetSDKLog.error("Current PlayerPort is -1, setPlaybackSpeed invalid!");
	         return;
	     }
	    
	     // Only the difference is applied, e.g. from 2 to -1 gives slowDown(3) and from 0 to 2
	     // gives fastForward(2). The new value is stored even if the library calls failed.
	     if (speed > playbackSpeed){
	         fastForward(speed - playbackSpeed);
	     }
	     else if (speed < playbackSpeed){
	         slowDown(playbackSpeed - speed);
	     }
	     playbackSpeed = speed;
	}

    /**
     *  开始播放
     * @param playBackParams
     * @param callBack
     */
    public void startPlayBack2(PlayBackParams playBackParams, final OnVMSNetSDKBusiness callBack){

        // playBackParams and callBack are dereferenced without a check, so both must be non-null;
        // name and password are passed through unvalidated.
        if (null == playBackParams.surfaceView || null == playBackParams.startTime || null == playBackParams.endTime
                || null == playBackParams.url || playBackParams.url.equals("")){
            CNetSDKLog.error("Playback::startPlayBack()-->回放参数不合法");
            callBack.onFailure();
            return;
        }
        surfaceView = playBackParams.surfaceView;

        // Any state other than 0 is refused, so a running RTSP engine is never overwritten
        // by a second one.
        if (0 != state){
            CNetSDKLog.error("Playback::startPlayBack()-->处于播放状态无法再次开始回放");
            callBack.onFailure();
            return;
        }


        // Packets of type 1 are stream headers and start the player; all other types are decoded
        // data. A null or empty packet reports failure in either branch.
        RtspClientCallback rtspCallback = new RtspClientCallback() {
            @Override
            public void onDataCallBack(int i, int dataType, byte[] data, int length, int i3, int i4, int i5) {

                // dataType 为 1 时是码流头
                if ((dataType != 1) || (null == data || 0 == length)) {
                    if (null == data || 0 == length) {
                        CNetSDKLog.error("Playback::onDataCallBack()-->data为空或length为零");
                        callBack.onFailure();
                    } else {
                        // A packet the player rejects is dropped after a 10 ms pause, not retried,
                        // and only accepted packets reach the recording file.
                        boolean ret = Player.getInstance().inputData(playerPort, data, length);
                        if (!ret) {
                            SystemClock.sleep(10);//输入失败时稍作等待
                        } else {//播放数据输入成功
                            if (recording) {
                                writeRecordData(data, length);
                            }
                        }
                    }
                } else {
                    if (null == data || 0 == length) {
                        CNetSDKLog.error("Playback::onDataCallBack()-->data为空或length为零");
                        callBack.onFailure();
                    } else {//开始播放
                        if (!startPlayer3(data, length)) {
                            CNetSDKLog.error("Playback::onDataCallBack()-->开启播放库失败");
                            callBack.onFailure();
                        } else {
                            // The header is copied into a buffer of exactly length bytes, so
                            // startRecord3 later gets the whole header from array().
                            streamHeader = ByteBuffer.allocate(length);
                            for (int index = 0; index < length; index++) {
                                streamHeader.put((byte) data[index]);
                            }
                        }
                    }
                }


            }

            @Override
            public void onMessageCallBack(int i, int msgType, int result, int i3, int i4) {
                // 258: RTSP 连接异常
                if(msgType == 258){
                    stopPlayBack2();
                    playbackSpeed = 0;
                    CNetSDKLog.error("Playback::onMessageCallBack()-->RTSP 连接异常");
                    callBack.onFailure();
                }
                callBack.onStatusCallback(msgType);
            }
        };
        // Returns -1 on failure; the callback above is bound to this engine for its whole life.
        rtspHandle = RtspClient.getInstance().createRtspClientEngine(rtspCallback, 3);
        if (-1 == rtspHandle){

            CNetSDKLog.error("Playback::startPlayBack()-->createRtspClientEngine:errorCode is R:"+RtspClient.getInstance().getLastError());
            callBack.onFailure();
            return;
        }

        // Requests the recording between startTime and endTime with the given credentials; on
        // failure the engine is released and state stays 0.
        if (!RtspClient.getInstance().playbackByTime(rtspHandle,playBackParams.url,playBackParams.name,playBackParams.passwrod,
                playBackParams.startTime,playBackParams.endTime)){

            RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
            CNetSDKLog.error("Playback::startPlayBack()-->playbackByTime:errorCode is R:"+RtspClient.getInstance().getLastError());
            callBack.onFailure();
            return;
        }
        // Only state 1 here: state 2 arrives with the first displayed frame, so capture or record
        // right after onSuccess still fails.
        state = 1;
        callBack.onSuccess(true);
    }

    /**
     * 暂停回放
     * @return
     */
    public boolean pausePlayBack2(){
        // The player pauses first (flag 1), then the RTSP stream; state becomes 4 only when both
        // succeed.
        if (2 != state){
            CNetSDKLog.error("Playback::pausePlayBack()-->非播放状态不能暂停");
            return false;
        }
        if (!Player.getInstance().pause(playerPort, 1)){
            CNetSDKLog.error("Playback::pausePlayBack()-->pause() fail, errorCode is P"+Player.getInstance().getLastError(playerPort));
            return false;
        }
        if (!RtspClient.getInstance().pause(rtspHandle)){
            RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
            CNetSDKLog.error("Playback::pausePlayBack()-->pause() fail, errorCode is P"+Player.getInstance().getLastError(playerPort));
            return false;
        }
        state = 4;
        return true;
    }

    /**
     *   设置播放视频画框
     * @param sh
     */
    public boolean setVideoWindow2(SurfaceHolder sh){
    
        // Only checks for an open port, not state, so the window can be changed before the first
        // frame.
        if(-1 == playerPort) {
            CNetSDKLog.error("Playback::startPlayer()-->mPlayerPort为-1");
            return false;
        }
        return (Player.getInstance().setVideoWindow(playerPort, 0, sh));
    }

    /**
     *  设置播放视图区域
     * @param bZoomIn
     * @param oldRect
     * @param newRect
     * @return
     */
    public boolean setDisplayRegion3(boolean bZoomIn, CustomRect oldRect,
                                     CustomRect newRect){
    
    
        // Zooming requires state 2. Passing bZoomIn false resets the display with a null region,
        // which shows the full picture.
        if (-1 == playerPort || 2 != state){
            CNetSDKLog.error("Playback::setDisplayRegion()-->非播放状态不能电子放大");
            return false;
        }
        
        if (null == surfaceView){
        	CNetSDKLog.error("Playback::setDisplayRegion()-->mSurfaceView为空");
        	return false;
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        if (!bZoomIn){
        	return (Player.getInstance().setDisplayRegion(playerPort, 0, null, surfaceHolder,1));
        }
        
        if (null == oldRect || null == newRect){
        	CNetSDKLog.error("Playback::setDisplayRegion()-->original或current为空");
        	return false;
        }
		
		Player.MPInteger origPicWidth = new Player.MPInteger();
        Player.MPInteger origPicHeight = new Player.MPInteger();
        
        if (!Player.getInstance().getPictureSize(playerPort,  origPicWidth, origPicHeight))
        {
        	 
            CNetSDKLog.error("Playback::setDisplayRegion()-->getPictureSize return false");
            return false;
        }
		
        // The factor uses widths only, so height scales by the same factor. E.g. old width 1080,
        // new width 2160 gives 0.5, and a 1920x1080 picture maps to a 960x540 region.
        float fZoomInFactor = (float) (((oldRect.getWidth() * 1.0)/(newRect.getWidth())));
        
        float fDrawWidth =  origPicWidth.value * fZoomInFactor;
        float fDrawHeight = origPicHeight.value * fZoomInFactor;
        // Offsets scale the gesture shift into picture pixels, e.g. a 540 left shift at new width
        // 2160 on a 1920-wide picture gives x 480; abs() drops the shift's direction.
        float fDrawX = (float) (((origPicWidth.value * java.lang.Math.abs(newRect.getLeft() - oldRect.getLeft())) * 1.0 )/newRect.getWidth());
        float fDrawY = (float) (((origPicHeight.value * java.lang.Math.abs(newRect.getTop() - oldRect.getTop())) * 1.0)/newRect.getHeight());
        
        
        Player.MPRect source = new Player.MPRect();
        source.left = 0;
        source.top = 0;
        source.right = origPicWidth.value;
        source.bottom = origPicHeight.value;
        
        
        Player.MPRect dest = new Player.MPRect();
        dest.left = (int)fDrawX;
        dest.top = (int)fDrawY;
        dest.right = (int) (fDrawWidth + fDrawX);
        dest.bottom = (int)(fDrawHeight + fDrawY);
        
        
        // Keeps the requested region inside the decoded picture before it is applied.
        fitRectInside(source,dest);
        
        return (Player.getInstance().setDisplayRegion(playerPort, 0, dest, surfaceHolder,1));
    }

    /**
     *  开始录像
     * @param recordPath
     * @param recordName
     * @return
     */
    public int startRecord3(String recordPath, String recordName){
    
        // Result codes: 1005 storage unusable, 1006 free space too low, 1010 failure, 1011
        // success.
        boolean res;
        
        if(!FileUtils.isSDCardUsable()){
        	return 1005;
        }
        
        if (FileUtils.getSDCardRemainSize() <= minRemainSize){
        	return 1006;
        }
       
        if (2 != state){
        	CNetSDKLog.error("Playback::startRecord()-->非播放状态不能录像");
            return 1010;
        }
        
        res = createRecordFile(recordPath, recordName);      
        if (!res){
            CNetSDKLog.error("Playback::startRecord()-->createPictureFile() return false");
            return 1010;
        }
        
        // No header means no stream has started, so the newly created file is deleted.
        if (null == streamHeader){
            deleteRecordFile();
            return 1010;
        }
        byte streamHead[] = streamHeader.array();
        
        try {
        	if (null == recordStream){
        		recordStream = new FileOutputStream(recordFile);
        	}
			// The header is written first so the file can be decoded alone; packets follow through
			// writeRecordData once recording is true.
			recordStream.write(streamHead,0,streamHead.length);
		} catch (Exception e) {
			e.printStackTrace();
			recordStream = null;
			streamHeader = null;				
			CNetSDKLog.error("Playback::startRecord()-->writeStreamHead() return false");
			deleteRecordFile();
			return 1010;
		} 
        
        // Set last so the data callback writes no packet before the header is in place.
        recording = true;
        return 1011;
    }

    /**
     * 恢复回放
     * @return
     */
    public boolean resumePlayBack2(){
        // Reverse of pause: the RTSP stream resumes first, then the player is unpaused with flag
        // 0.
        if (4 != state){
            CNetSDKLog.error("Playback::resumePlayBack()-->非暂停状态不需要恢复");
            return false;

        }
        if (!RtspClient.getInstance().resume(rtspHandle)){
            RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
            CNetSDKLog.error("Playback::resumePlayBack()-->resume() fail, errorCode is P"+Player.getInstance().getLastError(playerPort));
            return false;

        }
        if (!Player.getInstance().pause(playerPort, 0)) {
            CNetSDKLog.error("Playback::resumePlayBack()-->pause() fail, errorCode is P"+Player.getInstance().getLastError(playerPort));
            return false;
        }
        state = 2;
        return  true;
    }

    /**
     *  停止回放
     * @return
     */
    public boolean stopPlayBack2(){

        // Recording is closed before the engine is released, so no later packet reaches a
        // half-torn-down file.
        if (0 == state){
            CNetSDKLog.error("Playback::stopPlayBack()-->初始化阶段无需停止");
            return false;
        }
        
	    if (recording){
	    	stopRecord();
	    	recording = false;
	    }
        if (-1 != rtspHandle){
            RtspClient.getInstance().stopRtspProc(rtspHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
            rtspHandle = (-1); 
        }
        closePlayer3();
        state = 0;
	    playbackSpeed =  0;

        return true;
    }
   
    /**
     * 停止录像
     */
    public void stopRecord(){
            
        // The flag is cleared first so the data callback stops writing. The file stays on disk,
        // and streamHeader is kept for the next recording.
        if (!recording){
            return ;
    	}
        
        recording = false;
        
        if (null == recordStream){
        	return;
        }
        
        try {
            recordStream.flush();
            recordStream.close();
            
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
        	// Cleared in finally, so a failed close still leaves no stream for the next recording
        	// to reuse.
        	recordStream = null;
        	recordFile = null;
        }
        
    }

    /**
     *  开启音频
     * @return
     */
    public boolean startAudio3(){
    
        // Audio follows the player port's stream and works only while state is 2.
        if (2 != state){
        	CNetSDKLog.error("Playback::startAudio()-->非播放状态不能开启音频");
            return false;
        }
        return Player.getInstance().playSound(playerPort);//开启音频
    }

    /**
     * 停止音频
     * @return
     */
    public boolean stopAudio3(){
    
        if (2 != state){
        	CNetSDKLog.error("Playback::stopAudio()-->非播放状态不能关闭音频");
            return false;
        }
        // stopSound takes no port, so it is not tied to this controller's port.
        return Player.getInstance().stopSound();//关闭音频
    }

    /**
     * 获取回放状态
     * @return
     */
    public int getPlaybackState(){
        return state;
    }
    /**
     * 是否在录像
     * @return
     */
    public boolean isRecording(){
        return recording;
    }
    /**
     * 播放库是否加载成功（已取得播放端口）
     * @return
     */
    public boolean isPlayerReady(){
        // True from the header's arrival until closePlayer3, which can be before state reaches 2.
        return -1 != playerPort;
    }

    /**
     *  回放的系统时间
     * @return
     */
	public long getPlaybackTime() {
        // Returns -1 unless a port is open and playback is running or paused.
        if (-1 == playerPort || (2 != state && 4 != state)){
            return -1;
        }

        systemTime.year = 0;
        systemTime.month = 0;
        systemTime.day = 0;
        systemTime.hour = 0;
        systemTime.min = 0;
        systemTime.sec = 0;
        if(!Player.getInstance().getSystemTime(playerPort,systemTime)){
            return -1;
        } 

        int year = systemTime.year;
        int month = systemTime.month;
        int day = systemTime.day;
        int hour = systemTime.hour;
        int minute = systemTime.min;
        int second = systemTime.sec;
        // Year 0 means getSystemTime left the zeroed fields untouched, so no timestamp exists yet.
        if(0 == year){
            return -1;
        }
        // The player's month is 1-based and Calendar's is 0-based, e.g. month 3 becomes 2 for
        // March; the result is epoch milliseconds in the default time zone.
        calendar.set(year, month-1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
