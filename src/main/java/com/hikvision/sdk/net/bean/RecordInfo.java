/*
 * Holds a recording query result: an optional SegmentList element whose children become
 * RecordSegment objects, plus an optional play URL for the whole list. Without a SegmentList
 * element the getter returns null, not an empty list.
 */
package com.hikvision.sdk.net.bean;

import java.util.LinkedList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class RecordInfo {

	// 录像信息列表
	@ElementList(required = false)
    private LinkedList<RecordSegment> SegmentList;

	// 录像列表播放地址
    @Element(required = false)
	private String SegmentListPlayUrl;

	public LinkedList<RecordSegment> getSegmentList() {
		return SegmentList;
	}

	public String getSegmentListPlayUrl() {
		return SegmentListPlayUrl;
	}

	public void setSegmentList(LinkedList<RecordSegment> segmentList) {
		SegmentList = segmentList;
	}

	public void setSegmentListPlayUrl(String segmentListPlayUrl) {
		SegmentListPlayUrl = segmentListPlayUrl;
	}
	
	

}
