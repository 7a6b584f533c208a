/*
 * Maps a login reply: Status and Description plus a Params element parsed into LoginData. Params
 * itself is optional. If it is present, LoginData requires a SessionID element, so a Params
 * element without one makes the whole parse fail.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class LoginBody {

	@Element(required = false)
	private int Status;
	
    @Element(required = false)
	private String Description;
	
    @Element(required = false)
	private LoginData Params;

	public String getDescription() {
		return Description;
	}

	public LoginData getParams() {
		return Params;
	}

	public int getStatus() {
		return Status;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setParams(LoginData params) {
		Params = params;
	}

	public void setStatus(int status) {
		Status = status;
	}

	@Override
	public String toString() {
		// The label printed is "Body", not the class name.
		return "Body [Status=" + Status + ", Description=" + Description
				+ ", Params=" + Params + "]";
	}

	
	
}
