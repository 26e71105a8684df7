/*
 * Holds a login or registration reply with user ids and name. It does not extend BaseModel, so it
 * repeats the same "0" code check.
 */
package com.zalletec.buddhism.models;

import com.zalletec.buddhism.utils.StringUtils;

public class LoginRegister {
	private String uid;
	private String username;
	private String user_id;
	private String status;
	private String code;

	public boolean isOk() {
		return StringUtils.isEquals(code, "0");
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getStatus() {
		return status;
	}
}
