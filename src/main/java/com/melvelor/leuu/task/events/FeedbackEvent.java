/*
 * Event whose constructor marks it as feedback.
 */
package com.melvelor.leuu.task.events;

public class FeedbackEvent extends EventInfo {

    public FeedbackEvent(){
        eventType = EventType.FEEDBACK;
    }
}
