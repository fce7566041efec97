/*
 * Downloads one audio URL into the voice disc cache, or reuses the existing file, and returns its
 * absolute path. The caller sets the public url and offset fields after construction, because
 * runTask reads url. resolveFile uses a file: URI in place, otherwise looks up the cache file, and
 * downloads only when that file is missing. There is no lock or pause wait here, and the result is
 * reported to VoiceQueueManager. Two tasks are equal only when url and both offsets match.
 */
package com.alibaba.degame.aligame.cache.core;

import com.alibaba.degame.aligame.async.AsyncTask.PriorityAsyncTask;
import com.alibaba.degame.aligame.cache.VoiceQueueManager;
import com.alibaba.degame.aligame.cache.disk.FileCache;
import com.alibaba.degame.aligame.cache.core.download.StreamDownloader;
import com.alibaba.degame.aligame.cache.utils.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public final class VoiceDownloadTask extends PriorityAsyncTask {

	public String url;

	/**
	 * 缓存数据的起始标志
	 */
	public long startOffset;
	/**
	 * 缓存数据的结束标志
	 */
	public long endOffset;

	private VoiceCacheOption voiceOption;
	private StreamDownloader streamOpener;

	public VoiceDownloadTask(VoiceCacheOption voiceOption, StreamDownloader streamOpener) {
		this.voiceOption = voiceOption;
		this.streamOpener = streamOpener;
	}

	private void downloadTo(File cacheFile) throws IOException,
			URISyntaxException {
		// The source opens first, so a failed connection creates no empty file.
		InputStream stream = streamOpener.open(new URI(url));
		try {

			File parent = cacheFile.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}

			OutputStream outStream = new BufferedOutputStream(
					new FileOutputStream(cacheFile), 8192);

			try {
				StreamUtils.copy(stream, outStream);
			} finally {
				outStream.close();
			}
		} finally {
			stream.close();
		}

	}

	private String resolveFile() throws IOException, URISyntaxException {

		FileCache fileCache = voiceOption.getDiscCache();

		File imageFile = null;

		URI uri = new URI(url);
		if (uri.getScheme().equals("file")) {
			imageFile = new File(uri);
		} else {
			if (fileCache != null) {
				imageFile = fileCache.getFile(url);
			}
		}
		String absolutePath = "";
		if (imageFile != null && imageFile.exists()) {
			absolutePath = imageFile.getAbsolutePath().toString();
		} else {
			try {
				downloadTo(imageFile);
				absolutePath = imageFile.getAbsolutePath().toString();
			} catch (Exception e) {
				// A partial file is removed before rethrowing, so a later run doesn't return it as
				// complete.
				if (imageFile != null && imageFile.exists()) {
					imageFile.delete();
				}
				throw e;
			}
		}

		return absolutePath;

	}

	@Override
	public Object doInBackground() throws IOException, URISyntaxException {
		return runTask();
	}

	public String runTask() throws IOException, URISyntaxException {

		String loadFile;
		try {
			loadFile = resolveFile();
		} catch (Exception e) {
			// 回调通知失败
			VoiceQueueManager.getInstance().onTaskFailed(this);
			throw e;
		}
		// 回调通知
		VoiceQueueManager.getInstance().onTaskComplete(this);
		return loadFile;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof VoiceDownloadTask) {
			VoiceDownloadTask task = (VoiceDownloadTask) obj;
			if (this.startOffset == task.startOffset
					&& this.endOffset == task.endOffset
					&& this.url.equals(task.url)) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public int hashCode() {
		// Equal tasks share endOffset and url, so this stays consistent with equals; startOffset
		// is left out, so tasks differing only in it share a hash.
		return Long.valueOf(this.endOffset).hashCode() - this.url.hashCode();
	}

}
