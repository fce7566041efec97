package android.taobao.windvane.file;

import android.taobao.windvane.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {

	/**
	 * Returns true only after every byte is written and flushed; any exception is printed and
	 * yields false. An existing destination is truncated and overwritten.
	 */
	public static boolean copyFile(File srcFile, File destFile) {
		boolean result = false;
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			if (!srcFile.exists()) {
				if (LogUtil.isLogEnabled()) {
					LogUtil.error("FileManager", "src file not exist, " + srcFile.getAbsoluteFile());
				}
				return false;
			}
			
			if (!destFile.exists()) {
				if (LogUtil.isLogEnabled()) {
					LogUtil.info("FileManager", "dest file not exist, " + destFile.getAbsoluteFile());
				}
				destFile.createNewFile();
			}
			
			in = new FileInputStream(srcFile);
			out = new FileOutputStream(destFile);

			byte[] buffer = new byte[2048];
			int length;
			// read returns -1 only at end of stream, so an empty source gives an empty destination
			// and still true.
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.flush();
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Each stream is closed in its own try, so a failing close on one still closes the
			// other.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
