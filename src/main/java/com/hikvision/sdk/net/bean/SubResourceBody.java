/*
 * Maps a resource-tree reply. Status and Description sit beside a Params element deserialized into
 * SubResourceParam. Params is optional here, but the NodeList element inside it carries no
 * required=false, so a Params element without NodeList makes the parse fail.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 资源树获取
 */
@Root
public class SubResourceBody {
	
	@Element(required = false)
	private int Status;
	
	@Element(required = false)
	private String Description;
	
	@Element(required = false)
	private SubResourceParam Params;

	public String getDescription() {
		return Description;
	}

	public SubResourceParam getParams() {
		return Params;
	}

	public int getStatus() {
		return Status;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setParams(SubResourceParam params) {
		Params = params;
	}

	public void setStatus(int status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "SubResourceBody [Status=" + Status + ", Description=" + Description + ", Params=" + Params + "]";
	}
	
	
}
