package com.melvelor.leuu.task;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.task.events.CheckInEvent;
import com.melvelor.leuu.task.events.DrawEvent;
import com.melvelor.leuu.task.events.LoginEvent;
import com.melvelor.leuu.task.events.MemfreeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tasks against the local server: user 1001 (token-1001) is an old user with the recommended tasks 1 (check-in, 5 points) and 3 (three memory cleans). */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest extends ServerTest {
    /** Loads the home page's tasks the way the home tab does and returns what the listener gets. */
    private static List<Task> loadMainPageTasks() throws InterruptedException {
        final List<List<Task>> got = new CopyOnWriteArrayList<>();
        TaskManager.getInstance().loadTasksForMainPage(8, 0, (tasks, finalLoad, error) -> got.add(tasks == null ? new ArrayList<Task>() : tasks));
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Records what TaskManager tells its watchers about the given task ids. */
    static class Watcher extends TaskStateWatcher {
        final List<AppTaskStatus> states = new CopyOnWriteArrayList<>();
        final List<String> failures = new CopyOnWriteArrayList<>();

        Watcher(int taskId) {
            addTaskId(taskId);
            TaskManager.getInstance().addStateListener(this);
        }

        public void onTasksStateChanged(List<AppTaskStatus> appTaskStates) {
            states.addAll(appTaskStates);
        }

        public void onTaskGetAwardFailed(Integer taskId, String errorCode, String errorMessage, boolean repeated) {
            failures.add(errorCode + (repeated ? " repeated" : ""));
        }

        boolean heard(int status) {
            for (AppTaskStatus s : states) {
                if (s.getStatus() == status) return true;
            }
            return false;
        }

        boolean heard(int taskId, int status) {
            for (AppTaskStatus s : states) {
                if (s.getTaskId() == taskId && s.getStatus() == status) return true;
            }
            return false;
        }
    }

    @Test
    public void aGuestGetsTheLocalTasksFromTheAsset() throws Exception {
        Field instance = UserInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // no user was ever signed in on this device
        Login.logout();

        List<Task> tasks = loadMainPageTasks();

        assertEquals(8, tasks.size());
        Task login = tasks.get(0);
        assertEquals(-2, (int) login.getTaskId());
        assertEquals("每日登录", login.getName());
        assertEquals(-1, (int) login.getType());
        assertEquals("2", login.getRewardPoints());
    }

    @Test
    public void anEventReportAdvancesATasksProgress() throws Exception {
        signIn("token-1001");
        loadMainPageTasks();
        Watcher watcher = new Watcher(3);

        new MemfreeEvent().reportEvent();
        await(() -> !watcher.states.isEmpty());

        AppTaskStatus fromServer = watcher.states.get(0);
        assertEquals(1, fromServer.getCurrentAmount());
        assertEquals(33, fromServer.getProgress());
        assertEquals(1, (int) TaskManager.getInstance().getTaskById(3).getCurrentAmount());
        TaskManager.getInstance().removeStateListener(watcher);
    }

    @Test
    public void anAwardIsPaidOnceAndASecondClaimIsRefused() throws Exception {
        signIn("token-1001");
        loadMainPageTasks();
        Watcher watcher = new Watcher(1);
        new CheckInEvent().reportEvent();
        await(() -> watcher.heard(0));
        int before = UserInfoManager.getInstance().getPoint();

        TaskManager.getInstance().requestAward(1);
        await(() -> watcher.heard(3));
        assertEquals(before + 5, UserInfoManager.getInstance().getPoint());

        TaskManager.getInstance().requestAward(1);
        await(() -> !watcher.failures.isEmpty());
        assertEquals("isv.repeat-get-award repeated", watcher.failures.get(0));
        assertEquals(3, (int) TaskManager.getInstance().getTaskById(1).getStatus());
        UserInfoManager.getInstance().fetchUserInfo();
        assertEquals(before + 5, UserInfoManager.getInstance().getPoint());
        TaskManager.getInstance().removeStateListener(watcher);
    }

    @Test
    public void twoAwardsClaimedTogetherEachMarkTheirOwnTask() throws Exception {
        signIn("token-1001");
        loadMainPageTasks();
        Watcher watcher = new Watcher(2);
        watcher.addTaskId(4);
        new LoginEvent().reportEvent();
        new DrawEvent().reportEvent();
        await(() -> watcher.heard(2, 0) && watcher.heard(4, 0));

        TaskManager.getInstance().requestAward(2);
        TaskManager.getInstance().requestAward(4);
        await(() -> watcher.heard(2, 3) && watcher.heard(4, 3));
        assertEquals(3, (int) TaskManager.getInstance().getTaskById(2).getStatus());
        assertEquals(3, (int) TaskManager.getInstance().getTaskById(4).getStatus());
        TaskManager.getInstance().removeStateListener(watcher);
    }

    @Test
    public void theCheckInStatusIsKeptInOneRow() throws Exception {
        signIn("token-1001");
        loadMainPageTasks();

        TaskManager.getInstance().saveFirstTaskStatus(0);
        TaskManager.getInstance().saveFirstTaskStatus(3);

        assertEquals(3, (int) TaskManager.getInstance().getFirstTask().getStatus());
    }

    @Test
    public void aListedTaskKeepsItsFieldsInTheParcelThatOpensItsDetail() throws Exception {
        signIn("token-1001");
        Task task = loadMainPageTasks().get(0);

        // The task detail's arguments travel in the Intent that starts it, as a parcel.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(TaskDetailFragment.createArguments(task));
        parcel.setDataPosition(0);
        Task sent = (Task) parcel.readBundle(Task.class.getClassLoader()).get("args");
        parcel.recycle();

        assertEquals(task.getTaskId(), sent.getTaskId());
        assertEquals(task.getName(), sent.getName());
        assertEquals(task.getType(), sent.getType());
        assertEquals(task.getLevel(), sent.getLevel());
    }
}
