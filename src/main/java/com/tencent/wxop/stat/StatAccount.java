/*
 * Wraps one immutable account string and writes it as a JSON object under the key "a", falling
 * back to "{}" if the JSON library throws.
 */
package com.tencent.wxop.stat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's account, reported by an account event.
 */
public class StatAccount {
	private final String account;

	public StatAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return this.account;
	}

	public String toJsonString() {
		try {
			return new JSONObject().put("a", this.account).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
