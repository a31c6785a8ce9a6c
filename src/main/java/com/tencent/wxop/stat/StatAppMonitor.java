/*
 * Immutable value object: all seven fields are final, set once by the constructor and read through
 * one getter each.
 */
package com.tencent.wxop.stat;

/**
 * Metrics of one call to an interface: request and response sizes in bytes, result type, time
 * taken in milliseconds, return code and sampling rate.
 */
public class StatAppMonitor {
	private final String interfaceName;
	private final long reqSize;
	private final long respSize;
	private final int resultType;
	private final long millisecondsConsume;
	private final int returnCode;
	private final int sampling;

	/**
	 * Takes the values as given with no range check, so negative sizes, times or codes pass
	 * through unchanged.
	 */
	public StatAppMonitor(String interfaceName, long reqSize, long respSize, int resultType,
			long millisecondsConsume, int returnCode, int sampling) {
		this.interfaceName = interfaceName;
		this.reqSize = reqSize;
		this.respSize = respSize;
		this.resultType = resultType;
		this.millisecondsConsume = millisecondsConsume;
		this.returnCode = returnCode;
		this.sampling = sampling;
	}

	/**
	 * Copies through the constructor instead of super.clone, so the class needs no Cloneable and
	 * the covariant return type spares callers a cast; sharing the name is harmless because Java
	 * strings are immutable.
	 */
	@Override
	public StatAppMonitor clone() {
		return new StatAppMonitor(interfaceName, reqSize, respSize, resultType, millisecondsConsume,
				returnCode, sampling);
	}

	public String getInterfaceName() {
		return this.interfaceName;
	}

	public long getReqSize() {
		return this.reqSize;
	}

	public long getRespSize() {
		return this.respSize;
	}

	public int getResultType() {
		return this.resultType;
	}

	public long getMillisecondsConsume() {
		return this.millisecondsConsume;
	}

	public int getReturnCode() {
		return this.returnCode;
	}

	public int getSampling() {
		return this.sampling;
	}
}
