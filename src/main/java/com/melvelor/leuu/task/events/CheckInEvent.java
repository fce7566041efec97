/*
 * Event whose constructor marks it as a check-in.
 */
package com.melvelor.leuu.task.events;

public class CheckInEvent extends EventInfo {

    public CheckInEvent(){
        eventType = EventType.CHECK_IN;
    }
}
