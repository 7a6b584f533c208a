/*
 * Maps a logout reply, which carries only a status code and a description and has no Params
 * payload. Both elements are optional, so an empty reply yields status 0 and a null description.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class LogoutBody {
	
	/** 错误码，0:为正常*/
	@Element(required = false)
	private int Status;
	
	/** 描述信息 */
	@Element(required = false)
	private String Description;

	public String getDescription() {
		return Description;
	}

	public int getStatus() {
		return Status;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setStatus(int status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "LogoutBody [Status=" + Status + ", Description=" + Description
				+ "]";
	}
	
}
