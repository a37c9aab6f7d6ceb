package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** Stand-in for Play services' PendingResult: a result handed to a callback when it is ready. */
public interface PendingResult<R> {
	void setResultCallback(ResultCallback<R> callback, long maxTime, TimeUnit unit);
}
