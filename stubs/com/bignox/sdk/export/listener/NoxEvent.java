// Stand-in for the Nox platform's result event: a status code, the object it concerns and a
// message derived from the status.
package com.bignox.sdk.export.listener;

public class NoxEvent<T> {
	private final int status;
	private final T object;

	public NoxEvent(int status, T object) {
		this.status = status;
		this.object = object;
	}

	public int getStatus() {
		return status;
	}

	public T getObject() {
		return object;
	}

	public String getMessage() {
		return status == 0 ? "success" : "failed, status " + status;
	}
}
