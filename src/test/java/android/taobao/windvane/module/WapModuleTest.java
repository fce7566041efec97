package android.taobao.windvane.module;

import static org.junit.Assert.assertEquals;

import android.taobao.windvane.config.AppEnvironment;
import android.taobao.windvane.util.ConfigStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** waplugin:// urls resolved through a stored, fresh rule (so nothing is downloaded). */
@RunWith(RobolectricTestRunner.class)
public class WapModuleTest {

    @Test
    public void pluginUrlBecomesThePostRequestOfItsRule() {
        ConfigStorage.putString("WapRuleStorage", "search",
                "{\"t\":\"http://s.example/api?q=${q}&sid=${sid}&ttid=${ttid}&page=1\",\"rt\":\"post\"}");
        ConfigStorage.putLong("wv-time", "search", System.currentTimeMillis());
        final String[] got = new String[2];
        new WapModule(RuntimeEnvironment.getApplication()).getRealUrl("waplugin://search?q=abc&page=2",
                (module, url, data, status, errMsg) -> {
                    got[0] = url;
                    got[1] = new String(data);
                });
        assertEquals("http://s.example/api", got[0]);
        assertEquals("q=abc&sid=&ttid=" + AppEnvironment.getInstance().getTtid() + "&page=2", got[1]);
    }
}
