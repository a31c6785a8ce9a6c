package com.tencent.wxop.stat;

/**
 * A game's player: the world (server) played on, the account and the level.
 */
public class StatGameUser {
	private final String worldName;
	private final String account;
	private final String level;

	public StatGameUser(String worldName, String account, String level) {
		this.worldName = worldName;
		this.account = account;
		this.level = level;
	}

	@Override
	public StatGameUser clone() {
		return new StatGameUser(worldName, account, level);
	}

	public String getWorldName() {
		return this.worldName;
	}

	public String getAccount() {
		return this.account;
	}

	public String getLevel() {
		return this.level;
	}
}
