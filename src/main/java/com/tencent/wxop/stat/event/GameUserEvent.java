/*
 * Records a game user's world name, account and level as an MTA_GAME_USER event, working on a
 * clone of the given user taken at construction. Each value goes through JsonUtil.putString, and a
 * false return tells fillCommonFields there is no body.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatGameUser;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonUtil;

import org.json.JSONObject;

public class GameUserEvent extends StatEvent {
	private StatGameUser gameUser;

	public GameUserEvent(Context context, int sessionIndex, StatGameUser statGameUser, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		super(context, sessionIndex, statSpecifyReportedInfo);
		this.gameUser = statGameUser.clone();
	}

	@Override
	public boolean fillJson(JSONObject jSONObject) {
		if (this.gameUser == null) {
			return false;
		}
		JsonUtil.putString(jSONObject, "wod", this.gameUser.getWorldName());
		JsonUtil.putString(jSONObject, "gid", this.gameUser.getAccount());
		JsonUtil.putString(jSONObject, "lev", this.gameUser.getLevel());
		return true;
	}

	@Override
	public EventType getEventType() {
		return EventType.MTA_GAME_USER;
	}
}
