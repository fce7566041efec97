/*
 * Event whose constructor marks it as a draw.
 */
package com.melvelor.leuu.task.events;

public class DrawEvent extends EventInfo {

    public DrawEvent(){
        eventType = EventType.DRAW;
    }
}
