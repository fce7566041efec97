package android.taobao.windvane.module;

/**
 * WapModule passes status 1 on success and 0 on failure. On failure data is null.
 */
public interface ResultCallback {

	/**
	 * 转换结果回调，成功与失败时均会调用
	 * 
	 * @param moduleName
	 *            module名称
	 * @param url
	 *            转真实url结果
	 * @param data
	 *            post数据
	 * @param status
	 *            状态，成功or失败
	 * @param errMsg
	 *            错误信息
	 */
	public void callback(String moduleName, String url, byte[] data,
			int status, String errMsg);

}
