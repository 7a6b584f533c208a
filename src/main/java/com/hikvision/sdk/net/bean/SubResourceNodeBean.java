/*
 * Describes one node of a resource tree, whose kind is given by nodeType, with its id, name, pid,
 * group, online flag, state and system code. The field names start in lower case, so Simple
 * expects lower-case element names such as <nodeType>, unlike the capitalized names in the other
 * beans here. The class is Serializable, and every element is optional.
 */
package com.hikvision.sdk.net.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class SubResourceNodeBean implements Serializable {

	@Element(required = false)
	private int id;
	
	@Element(required = false)
	private String name;
	
	/**
	 * 2003	 - equipment<br/>
	 * 2007 - camera<br/>
	 */
	@Element(required = false)
	private int nodeType;
	
	@Element(required = false)
	private int groupId;
	
	@Element(required = false)
	private String pid;
	
	@Element(required = false)
	private int isOnline;
	
	@Element(required = false)
	private String sysCode;
	
	@Element(required = false)
	private String userCapability;
	
	@Element(required = false)
	private int state;

	public int getGroupId() {
		return groupId;
	}

	public int getId() {
		return id;
	}

	/**
	 * A missing isOnline element reads as 0.
	 */
	public int getIsOnline() {
		return isOnline;
	}

	public String getName() {
		return name;
	}

	/**
	 * Compare the result with the documented codes, for example 2007 for a camera. A missing
	 * element reads as 0, which matches none of them.
	 */
	public int getNodeType() {
		return nodeType;
	}

	/**
	 * Unlike id, which is an int, pid is kept as a String.
	 */
	public String getPid() {
		return pid;
	}

	public int getState() {
		return state;
	}

	public String getSysCode() {
		return sysCode;
	}

	public String getUserCapability() {
		return userCapability;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public void setUserCapability(String userCapability) {
		this.userCapability = userCapability;
	}

	@Override
	public String toString() {
		// Prints id, name, nodeType, pid, isOnline and sysCode; groupId, userCapability and state
		// are left out.
		return "SubResourceNodeBean [id=" + id + ", name=" + name + ", nodeType=" + nodeType + ", pid=" + pid + ", isOnline=" + isOnline + ", sysCode=" + sysCode + "]";
	}
	
}
