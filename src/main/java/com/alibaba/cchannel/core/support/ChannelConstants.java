/*
 * Shared constants for the push channel: intent action names for broadcasts, string keys and
 * values that go with them, a log tag, and the response timeout the task manager uses.
 */
package com.alibaba.cchannel.core.support;

public interface ChannelConstants {

    /**
     * Given in milliseconds. RunnableTaskManager uses it as the default timeout for cached and
     * async tasks, and as the latch wait in executeTask.
     */
    int DATA_RESPONSE_TIMEOUT = 30000;//消息最长响应时间

    /**
     * AsyncTaskRunnable logs failed tasks that have no callback under this tag.
     */
    String TAG = "AliPush";

    String SDK_CHANNEL_SERVICE = "com.alibaba.cchannel.kernel.ChannelService";

    String NOTIFICATION_TYPE_OPEN = "notification_open";//打开通知动作

    String NOTIFICATION_TYPE_DELETE = "notification_delete";//删除通知动作

    String APP_INFO_SYNC_ACTION = "com.alibaba.cchannel.action.APP_INFO_SYNC";//应用信息变更通知动作

    String CHANNEL_STATUS_ACTION = "com.alibaba.cchannel.action.CHANNEL_STATUS";

    String SERVICE_CONTAINER_ACTION = "com.alibaba.cchannel.action.SERVICE_CONTAINER";

    //---------------------------抛给应用 广播------------------------------------

    String NOTIFICATION_ACTION = "com.alibaba.cchannel.action.NOTIFICATION";//点击通知动作

    String NOTIFICATION_ARRIVED_ACTION = "com.alibaba.cchannel.action.NOTIFICATION_ARRIVED";//通知到达

    String NOTIFICATION_OPENED_ACTION = "com.alibaba.cchannel.action.NOTIFICATION_OPENED";//打开通知动作

    String NOTIFICATION_REMOVED_ACTION = "com.alibaba.cchannel.action.NOTIFICATION_REMOVED";//删除通知动作

    String MESSAGE_ACTION = "com.alibaba.cchannel.action.MESSAGE";//数据通道的消息

    String CHANNEL_STATUS = "channel_status";//数据通道的状态

    String CACHE_CONNECTION_INFO = "connection_info";

    String MESSAGE_DATA = "message_data";//数据通道的消息

    String MESSAGEID = "messageId";

    String EXTRA_MAP = "extraMap";

    String APPID = "appId";

    String APP_KEY = "appKey";

    String UID = "uid";

    String ATTACH_LIST = "attach_list";

    String MSG_ID = "msgId";

    String ACTION_WAKEUP = "action_wakeup";

    String ACCOUNT = "account";

    String PACKAGE_NAME = "packageName";

    String SYNC_TYPE = "syncType";

    String SYNC_ADD = "add";

    String SYNC_REMOVE = "remove";

    String SYNC_DATA = "attachJson";

    String CONNECTED = "connected";

    String DISCONNECTED = "disconnected";

    String CONNECTING = "connecting";

    String SDK_CACHE_PATH = "aliyun";

    String SUMMARY = "summary";

    String TITLE = "title";

}
