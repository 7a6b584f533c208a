/*
 * Describes one recorded segment: its lock state, its record type, begin and end times kept as
 * strings, its size in bytes and a play URL. All elements are optional, and values are stored and
 * returned without conversion.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RecordSegment {

	// _IsLocked:0元素，表示录像锁定状态，0:否  1:表示录像锁定
	@Element(required = false)
	private int IsLocked;

	// _RecordType:	0元素，表示录像类型 1:表示计划录像	 2:动检录像	 3:报警录像	4:重要录像	
	@Element(required = false)
    private int RecordType;

	// 录像开始时间
    @Element(required = false)
	private String BeginTime;

	// 录像结束时间
    @Element(required = false)
	private String EndTime;

	// 长度，单位字节
    @Element(required = false)
	private long MediaDataLen;
	// SD卡存储：SDCard://包起始时间/段起始时间.卷号.文件起始时间
    @Element(required = false)
    private String PlayURL;

	public String getBeginTime() {
		return BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	/**
	 * A missing IsLocked element reads as 0, the same as not locked.
	 */
	public int getIsLocked() {
		return IsLocked;
	}

	/**
	 * The size is a long, so values above 2,147,483,647 bytes fit. To show megabytes divide by
	 * 1,048,576; for example, 5,242,880 bytes is 5 MB. An absent element gives 0.
	 */
	public long getMediaDataLen() {
		return MediaDataLen;
	}

	public String getPlayURL() {
		return PlayURL;
	}

	/**
	 * An absent element gives 0, which is not among the documented record types 1 to 4.
	 */
	public int getRecordType() {
		return RecordType;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setIsLocked(int isLocked) {
		IsLocked = isLocked;
	}

	public void setMediaDataLen(long mediaDataLen) {
		MediaDataLen = mediaDataLen;
	}

	public void setPlayURL(String playURL) {
		PlayURL = playURL;
	}

	public void setRecordType(int recordType) {
		RecordType = recordType;
	}

	
	
}
