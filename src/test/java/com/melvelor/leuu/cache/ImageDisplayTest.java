package com.melvelor.leuu.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.degame.aligame.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.melvelor.leuu.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDisplayTest {
    private HttpServer server;
    private ImageView imageView;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ImageLoaderUtils.getInstance().init(app);
        imageView = new ImageView(app);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void displayDownloadsAndSetsTheBitmapAndALaterLoadReadsItFromTheCache() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
        ImageLoaderUtils.getInstance().display(url, imageView);
        Bitmap bitmap = null;
        for (int i = 0; i < 250 && bitmap == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, ImageLoaderUtils.getInstance().loadBitmap(url, CacheType.Normal).getHeight());
    }

    @Test
    public void aViewNotYetGivenLayoutParamsStillGetsItsImage() throws Exception {
        ImageView bare = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoaderUtils.getInstance().display("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png", bare);
        Bitmap bitmap = null;
        for (int i = 0; i < 250 && bitmap == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            bitmap = bare.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) bare.getDrawable()).getBitmap() : null;
        }
        assertEquals(40, bitmap.getWidth());
    }

    @Test
    public void aFileStoredAgainInAFullDiscCacheStaysCached() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "limited");
        dir.mkdirs();
        TotalSizeLimitedDiscCache cache = new TotalSizeLimitedDiscCache(dir, 100);
        String url = "http://127.0.0.1/logo.png";
        File file = cache.getFile(url);
        for (int i = 0; i < 2; i++) {
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(new byte[60]);
            }
            cache.putFile(url, file);
        }
        assertTrue(file.exists());
    }

    @Test
    public void headerWithoutUrlShowsThePlaceholder() {
        ImageLoaderUtils.getInstance().displayHeader("", imageView);
        assertEquals(R.drawable.header_cache_default_iv,
                Shadows.shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }
}
