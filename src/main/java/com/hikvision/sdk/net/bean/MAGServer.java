/*
 * Holds the address and three ports of the MAG server as read from XML. The class has getters
 * only, so once deserialized its values cannot be changed through this class. An absent element
 * gives a null address or a port of 0.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * MAG中用于拉流的服务器
 * 若设备在外网，则IP地址填外网出口地址(目前只支持IPV4)
 * 流媒体在内网，则IP地址填与终端外网的映射地址
 * </pre>
 */
@Root
public class MAGServer {

	/** MAG服务器 */
	@Element(required = false)
	private String MAGAddr;
	
	/** 流服务器端口 */
	@Element(required = false)
	private int MAGStreamSerPort;
	
	/** Http服务器 端口*/
	@Element(required = false)
	private int MAGHttpSerPort;
	
	/** 对讲服务器的端口 */
	@Element(required = false)
	private int MAGTalkSerPort;

	public String getMAGAddr() {
		return MAGAddr;
	}

	public int getMAGHttpSerPort() {
		return MAGHttpSerPort;
	}

	public int getMAGStreamSerPort() {
		return MAGStreamSerPort;
	}

	public int getMAGTalkSerPort() {
		return MAGTalkSerPort;
	}

	@Override
	public String toString() {
		// The talk port is labelled MAGTalkPort in this text, not by its field name
		// MAGTalkSerPort.
		return "MAGServer [MAGAddr=" + MAGAddr + ", MAGStreamSerPort="
				+ MAGStreamSerPort + ", MAGHttpSerPort=" + MAGHttpSerPort
				+ ", MAGTalkPort=" + MAGTalkSerPort + "]";
	}
	
}
