package com.alibaba.cchannel.push.receiver;

/**
 * A custom notification style, held by CloudPush for the channel to use.
 */
public class CPushNotificationBuilder {
}
