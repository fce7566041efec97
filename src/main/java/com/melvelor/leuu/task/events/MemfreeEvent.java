/*
 * Event whose constructor marks it with the FREE_MEM type.
 */
package com.melvelor.leuu.task.events;

public class MemfreeEvent extends EventInfo {

    public MemfreeEvent(){
        eventType = EventType.FREE_MEM;
    }
}
