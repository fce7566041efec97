/*
 * Event whose constructor marks it as a login.
 */
package com.melvelor.leuu.task.events;

public class LoginEvent extends EventInfo {

    public LoginEvent(){
        eventType = EventType.LOGIN;
    }

}
