/*
 * Shared base for parsed server replies; a reply counts as successful only when its code is "0".
 */
package com.zalletec.buddhism.models;

import com.zalletec.buddhism.utils.StringUtils;

public class BaseModel {
	private String code;
	private String status;

	public boolean isOk() {
		return StringUtils.isEquals(code, "0");
	}

	public String getStatus() {
		return status;
	}
}
