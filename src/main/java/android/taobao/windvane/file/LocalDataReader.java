package android.taobao.windvane.file;

import com.alibaba.cchannel.core.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读本地文件。
 */
public class LocalDataReader {

	/**
	 * @return 文件内容，不存在或读失败时为null
	 */
	public static byte[] readBytes(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			FileUtils.copyStream(in, out, false);
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
