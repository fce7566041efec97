package com.alibaba.degame.aligame.async.AsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskPoolTest {
    private final CountDownLatch blocking = new CountDownLatch(3);
    private final Semaphore release = new Semaphore(0);
    private final CountDownLatch queuedDone = new CountDownLatch(3);
    private final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());

    private class Task extends PriorityAsyncTask<Void> {
        private final boolean blocks;

        Task(int priority, boolean blocks) {
            this.priority = priority;
            this.blocks = blocks;
        }

        @Override
        public Void doInBackground() throws InterruptedException {
            if (blocks) {
                blocking.countDown();
                release.acquire();
            } else {
                order.add(priority);
                queuedDone.countDown();
            }
            return null;
        }
    }

    @Test
    public void tasksBeyondTheCoreSizeWaitAndRunByPriority() throws Exception {
        TaskPool pool = new TaskPool(null);
        for (int i = 0; i < 3; i++) {
            pool.execute(new Task(5, true));
        }
        assertTrue(blocking.await(5, TimeUnit.SECONDS));
        pool.execute(new Task(1, false));
        pool.execute(new Task(9, false));
        pool.execute(new Task(5, false));
        // one worker is freed, so it takes the queued tasks one after another
        release.release();
        assertTrue(queuedDone.await(5, TimeUnit.SECONDS));
        release.release(2);
        assertEquals(Arrays.asList(9, 5, 1), order);
    }
}
