package com.melvelor.leuu.database;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSessionTest {

    @Test
    public void sessionOpensOnceFromTwoThreadsWithEveryTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FutureTask<DaoSession> other = new FutureTask<>(() -> DatabaseSession.getInstance(app));
        new Thread(other).start();
        DaoSession session = DatabaseSession.getSession(app);
        assertSame(session, other.get());
        for (Class<?> entity : new Class<?>[] { AppInfo.class, Goods.class, Guidline.class, MainPageInfo.class,
                Task.class, UserTaskInfo.class, TbMessage.class, User.class, EventRecord.class, MarketItem.class }) {
            assertTrue(session.loadAll(entity).isEmpty());
        }
    }
}
