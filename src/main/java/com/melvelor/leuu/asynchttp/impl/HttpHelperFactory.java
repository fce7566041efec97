package com.melvelor.leuu.asynchttp.impl;

public class HttpHelperFactory {
	public static final int ASYNC_HTTP_HELPER = 1;
	public static final int SYNC_HTTP_HELPER = 2;;
	
	/**
	 * The flag is ASYNC_HTTP_HELPER or SYNC_HTTP_HELPER; any other flag returns null. Each call
	 * returns the shared singleton.
	 */
	public static IHttpHelper getHttpHelper(int flag){
         IHttpHelper instance = null;
         switch (flag) {
		case ASYNC_HTTP_HELPER:
			instance = getAsyncHttpHelper();
			break;
		case SYNC_HTTP_HELPER:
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
