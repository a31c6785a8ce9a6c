/*
 * Wraps an account as an event of type ADDITION. After StatEvent.fillCommonFields writes the
 * shared header, fillJson adds the account string under "qq" and the account's JSON text under
 * "acc".
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatAccount;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountEvent extends StatEvent {
	private StatAccount account;

	public AccountEvent(Context context, int sessionIndex, StatAccount statAccount, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		this.account = statAccount;
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) throws JSONException {
		JsonUtil.putString(jSONObject, "qq", this.account.getAccount());
		jSONObject.put("acc", this.account.toJsonString());
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.ADDITION;
	}
}
