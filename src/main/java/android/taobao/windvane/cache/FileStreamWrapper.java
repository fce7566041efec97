package android.taobao.windvane.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 缓存文件的内容流。
 */
public class FileStreamWrapper extends FileInputStream {

	public FileStreamWrapper(File file) throws FileNotFoundException {
		super(file);
	}
}
