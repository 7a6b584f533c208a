/*
 * Maps a Params element whose Message entries sit inline, directly under Params with no wrapping
 * list element, beside a BComplete flag. The list carries no required=false, unlike BComplete.
 */
package com.hikvision.sdk.net.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Params")
public class MagMessageNcgParams{

	// 列表是否传输完成(仅在应答时有效，接收方通常不需要据此作任何处理)。
	// 1:传输完成
	// 0:未传输完成
	@Element(required = false)
	private int BComplete;

	@ElementList(inline = true)
	private List<Message> messages;

	public int getBComplete() {
		return BComplete;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setBComplete(int bComplete) {
		BComplete = bComplete;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}
	
	

}
