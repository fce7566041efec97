/*
 * Static factory that switches on an EventType and returns the chosen EventInfo, starting from
 * null.
 */
package com.melvelor.leuu.task.events;

public class EventFactory {

	public static EventInfo createEvent(EventType type){
        EventInfo ev = null;
        switch (type) {
        default:
        	break;
        }
		return ev;
	}
}
