/*
 * Maps a recording query reply. BComplete carries the control flag, and QueryResult holds the
 * segments when present. Check that BComplete is 0 before reading QueryResult, which is null when
 * the element is missing.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RecordBody {

	// 控制标志
	// -1:控制中心当前该用户数据下载未完成
	// 0:查询成功
	// 其它值:查询失败，错误码
	@Element(required = false)
	private int BComplete;

	@Element(required = false)
	private RecordInfo QueryResult;

	public int getBComplete() {
		return BComplete;
	}

	public RecordInfo getQueryResult() {
		return QueryResult;
	}

	public void setBComplete(int bComplete) {
		BComplete = bComplete;
	}

	public void setQueryResult(RecordInfo queryResult) {
		QueryResult = queryResult;
	}
	
	
}
