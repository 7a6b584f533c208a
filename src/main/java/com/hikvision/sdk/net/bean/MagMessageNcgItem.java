/*
 * Maps one entry that has a name, a record type code and begin and end times. The times stay as
 * the strings the server sent, with no parsing and no check that begin comes before end, so
 * comparing or sorting entries by time is left to callers.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MagMessageNcgItem {

	@Element(required = false)
	private String BeginTime;
	@Element(required = false)
	private String EndTime;
	@Element(required = false)
	private String Name;
	@Element(required = false)
	private int RecordType;

	public String getBeginTime() {
		return BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getName() {
		return Name;
	}

	public int getRecordType() {
		return RecordType;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setRecordType(int recordType) {
		RecordType = recordType;
	}

}
