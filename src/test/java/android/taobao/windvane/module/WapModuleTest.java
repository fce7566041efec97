package android.taobao.windvane.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.windvane.config.AppEnvironment;
import android.taobao.windvane.module.rule.RuleManager;
import android.taobao.windvane.util.ConfigStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** waplugin:// urls resolved through their rules, a stored fresh one or one asked for. */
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

    @Test
    public void twoRulesAskedForTogetherEachAnswerTheirOwnCaller() {
        RuleManager rules = new RuleManager(RuntimeEnvironment.getApplication());
        final List<String> first = new CopyOnWriteArrayList<>();
        final List<String> second = new CopyOnWriteArrayList<>();
        rules.getRuleInfoAsync("first", (code, message, module, info) -> first.add(message));
        rules.getRuleInfoAsync("second", (code, message, module, info) -> second.add(message));
        for (String module : new String[] {"first", "second"}) { // each download fails, as with no network
            Map<String, String> headers = new HashMap<>();
            headers.put("moduleName", module);
            rules.onRuleDownloaded(null, headers, 4);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.size());
        assertEquals(1, second.size());
    }
}
