package com.melvelor.leuu.database;

import static org.junit.Assert.assertEquals;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private static DaoSession newSession() {
        // null name: an in-memory database, created through the app's own helper and master
        return new DaoMaster(new DaoMaster$DevOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase()).newSession();
    }

    @Test
    public void taskRowReadsBackEveryColumnByUserAndType() {
        DaoSession session = newSession();
        TaskDao dao = session.getTaskDao();
        dao.insertInTx(new Task(null, 7, "u1", 40, 1, "name", "desc", "a@b", "thumb", "50", 2, 9, "{}", 3, 5, 6, 4, "launcher"),
                new Task(null, 8, "u1", 0, 1, null, null, null, null, null, 1, null, null, null, null, null, null, null));
        session.clear();
        List<Task> tasks = dao.queryBuilder()
                .where(TaskDao.Properties.UserId.eq("u1"), TaskDao.Properties.Type.eq(2)).list();
        assertEquals(1, tasks.size());
        Task t = tasks.get(0);
        assertEquals(Arrays.asList(7, 40, 1, 2, 9, 3, 5, 6, 4), Arrays.asList(t.getTaskId(), t.getProgress(), t.getStatus(),
                t.getType(), t.getObserverId(), t.getCurrentAmount(), t.getTotalAmount(), t.getLevel(), t.getClassification()));
        assertEquals(Arrays.asList("u1", "name", "desc", "a@b", "thumb", "50", "{}", "launcher"), Arrays.asList(t.getUserId(),
                t.getName(), t.getDescription(), t.getContent(), t.getThunbnailUrl(), t.getRewardPoints(), t.getExtend(), t.getExt1()));
    }

    @Test
    public void guidelinesListNewestFirstAndReplaceById() {
        DaoSession session = newSession();
        GuidlineDao dao = session.getGuidlineDao();
        dao.insertOrReplaceInTx(Arrays.asList(new Guidline(1L, "d1", "i1", "s1", "old", 100L, "src"),
                new Guidline(2L, "d2", "i2", "s2", "newest", 300L, "src"),
                new Guidline(3L, "d3", "i3", "s3", "middle", 200L, "src")));
        dao.insertOrReplaceInTx(Arrays.asList(new Guidline(1L, "d1", "i1", "s1", "edited", 50L, "src")));
        session.clear();
        List<String> titles = new ArrayList<>();
        for (Guidline g : dao.queryBuilder().orderDesc(GuidlineDao.Properties.Date).list()) {
            titles.add(g.getTitle());
        }
        assertEquals(Arrays.asList("newest", "middle", "edited"), titles);
        assertEquals("d3", dao.load(3L).getDetailUrl());
    }
}
