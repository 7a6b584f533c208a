/*
 * Holds the payload of a resource-tree reply: three counts and a list of nodes. The counts are
 * optional and read as 0 when absent. NodeList has no required=false, so Simple demands a NodeList
 * element and fails the parse without one. The counts are stored as sent and are never checked
 * against the size of the list.
 */
package com.hikvision.sdk.net.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class SubResourceParam {

	@Element(required = false)
	private int controlUnitNum;
	
	@Element(required = false)
	private int regionNum;
	
	@Element(required = false)
	private int resourceNum;
	
	@ElementList
	private List<SubResourceNodeBean> NodeList;

	public int getControlUnitNum() {
		return controlUnitNum;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
	 * through this object.
	 */
	public List<SubResourceNodeBean> getNodeList() {
		return NodeList;
	}

	public int getRegionNum() {
		return regionNum;
	}

	public int getResourceNum() {
		return resourceNum;
	}

	public void setControlUnitNum(int controlUnitNum) {
		this.controlUnitNum = controlUnitNum;
	}

	public void setNodeList(List<SubResourceNodeBean> nodeList) {
		NodeList = nodeList;
	}

	public void setRegionNum(int regionNum) {
		this.regionNum = regionNum;
	}

	public void setResourceNum(int resourceNum) {
		this.resourceNum = resourceNum;
	}

	@Override
	public String toString() {
		// Each node in NodeList is printed through SubResourceNodeBean's toString.
		return "SubResourceParam [controlUnitNum=" + controlUnitNum + ", regionNum=" + regionNum + ", resourceNum=" + resourceNum + ", NodeList=" + NodeList + "]";
	}
	
	
	
	
}
