package android.taobao.windvane.cache;

import android.taobao.windvane.file.LocalDataReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个目录里的文件缓存：内容存成以键命名的文件，描述保存在内存中。
 */
public class FileCache {

	private final File dir;

	private final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

	public FileCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public String getDirPath() {
		return dir.getAbsolutePath();
	}

	public synchronized CacheEntry getEntry(String key) {
		return entries.get(key);
	}

	public synchronized void updateEntry(CacheEntry entry) {
		if (entries.containsKey(entry.getKey())) {
			entries.put(entry.getKey(), entry);
		}
	}

	/**
	 * @return true：内容已写入，描述已记下
	 */
	public synchronized boolean write(CacheEntry entry, ByteBuffer data) {
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, entry.getKey()));
			try {
				out.getChannel().write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
		entries.put(entry.getKey(), entry);
		return true;
	}

	/**
	 * @return 内容，文件不存在或读失败时为null
	 */
	public byte[] read(String key) {
		return LocalDataReader.readBytes(new File(dir, key).getPath());
	}

	public synchronized void delete(String key) {
		entries.remove(key);
		new File(dir, key).delete();
	}

	public synchronized void clear() {
		for (String key : entries.keySet()) {
			new File(dir, key).delete();
		}
		entries.clear();
	}

	public synchronized boolean isEmpty() {
		return entries.isEmpty();
	}

	public synchronized int getCount() {
		return entries.size();
	}
}
