package com.alibaba.degame.aligame.cache.core;

import android.os.Handler;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskEntry;
import com.alibaba.degame.aligame.cache.VoiceLoaderUtils;
import com.alibaba.degame.aligame.cache.core.download.ImageDownloader;
import com.alibaba.degame.aligame.cache.core.download.URLConnectionImageDownloader;
import com.alibaba.degame.aligame.cache.utils.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Downloads one voice file into the disc cache. Tasks for the same uri are equal, whatever their
 * session.
 */
public class LoadVoiceTask extends AsyncTaskEntry<String> {

	private static final int BUFFER_SIZE = 8 * 1024;

	public final long sessionId;
	private final String uri;
	private final VoiceCacheOption option;
	private final ImageDownloader downloader = new URLConnectionImageDownloader(10 * 1000, 20 * 1000);

	/**
	 * VoiceLoaderUtils passes no handler: results reach it through onTaskComplete/onTaskFail.
	 */
	public LoadVoiceTask(VoiceCacheOption option, VoiceLoadingInfo voiceLoadingInfo, Handler handler) {
		this.option = option;
		this.uri = voiceLoadingInfo.uri;
		this.sessionId = voiceLoadingInfo.sessionId;
	}

	/**
	 * A file already in the cache is not downloaded again. A failed download leaves no file.
	 * Either way VoiceLoaderUtils is told, so the next queued task can start.
	 */
	@Override
	public String execute() throws Exception {
		File cacheFile = option.getDiscCache().get(uri);
		try {
			if (!cacheFile.exists()) {
				InputStream is = downloader.getStream(new URI(uri));
				try {
					OutputStream os = new BufferedOutputStream(new FileOutputStream(cacheFile), BUFFER_SIZE);
					try {
						StreamUtils.copy(is, os);
					} finally {
						os.close();
					}
				} finally {
					is.close();
				}
				option.getDiscCache().putFile(uri, cacheFile);
			}
		} catch (Exception e) {
			cacheFile.delete();
			VoiceLoaderUtils.getInstance().onTaskFail(this);
			throw e;
		}
		VoiceLoaderUtils.getInstance().onTaskComplete(this);
		return cacheFile.getAbsolutePath();
	}

	@Override
	public int getAsyncTaskExecuteKey() {
		return uri.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LoadVoiceTask && uri.equals(((LoadVoiceTask) obj).uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}
}
