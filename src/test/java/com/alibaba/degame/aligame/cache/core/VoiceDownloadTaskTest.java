package com.alibaba.degame.aligame.cache.core;

import static org.junit.Assert.assertEquals;

import com.alibaba.degame.aligame.cache.core.download.HttpStreamDownloader;
import com.alibaba.degame.aligame.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.melvelor.leuu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A voice download from the local server into the disc cache. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadTaskTest extends ServerTest {
    @Test
    public void aVoiceFileIsDownloadedIntoTheDiscCache() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
        dir.mkdirs();
        VoiceCacheOption option = new VoiceCacheOption.Builder().cacheOnDisc()
                .discCache(new TotalSizeLimitedDiscCache(dir, 1024 * 1024)).build();
        VoiceDownloadTask task = new VoiceDownloadTask(option, new HttpStreamDownloader(10 * 1000, 20 * 1000));
        task.url = server.baseUrl() + "/files/greeting.amr";

        String path = task.runTask();
        assertEquals(dir, new File(path).getParentFile());
        assertEquals("<html><body><h1>greeting.amr</h1></body></html>",
                new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }
}
