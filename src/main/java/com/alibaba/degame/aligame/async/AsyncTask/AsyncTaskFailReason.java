/*
 * Failure kinds that AsyncTaskEntry.run reports, chosen by the type of the caught throwable.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

public enum AsyncTaskFailReason {
	IO_ERROR, OUT_OF_MEMORY, UNKNOWN
}
