/*
 * JSON object whose setters store login identity and token strings under fixed keys; calling a
 * setter again overwrites the earlier value.
 */
package com.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfo extends JSONObject{

	public void setOpenUid(String openUid) throws JSONException {
		put("openUid",openUid);
	}

	public void setOpenUpwd(String openUpwd) throws JSONException {
		put("openUpwd",openUpwd);
	}

	public void setOpenUName(String openuName) throws JSONException {
		// The key is written openUname, with a lowercase n, not openUName.
		put("openUname",openuName);
	}

	public void setOpenId(String openId) throws JSONException {
		put("openId",openId);
	}

	public void setOpenName(String openName) throws JSONException {
		put("openName",openName);
	}

	public void setToken(String token) throws JSONException {
		put("token",token);
	}
}
