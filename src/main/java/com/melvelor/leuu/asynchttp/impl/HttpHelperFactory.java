package com.melvelor.leuu.asynchttp.impl;

public class HttpHelperFactory {
	public static final int ASYNC_HTTP_HELPER = 1;
	public static final int SYNC_HTTP_HELPER = 2;;
	
	/**
	 * Flags 1 and 2 match the constants below. Any other flag returns null. Each call returns the
	 * shared singleton.
	 */
	public static IHttpHelper getHttpHelper(int flag){
         IHttpHelper instance = null;
         switch (flag) {
		case 1:
			instance = getAsyncHttpHelper();
			break;
		case 2:
			instance = getSyncHttpHelper();
			break;
		default:
			break;
		}
		return instance;
		}
	
	public static IHttpHelper getAsyncHttpHelper(){
		return AsyncHttpHelperImpl.getInstance();
	}
	
	public static IHttpHelper getSyncHttpHelper(){
		return SyncHttpHelperImpl.getInstance();
	}
	
}
