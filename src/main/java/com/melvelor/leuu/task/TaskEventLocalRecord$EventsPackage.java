package com.melvelor.leuu.task;

import com.melvelor.leuu.task.events.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an index and a copy of one batch of events.
 */
public class TaskEventLocalRecord$EventsPackage {
    private long index;
    private List<EventInfo> content;

    public TaskEventLocalRecord$EventsPackage() {}

    /**
     * Package that wraps a copy of a batch of events.
     * @param index The index of the package.
     * @param events The list of events.
     */
    public TaskEventLocalRecord$EventsPackage(long index, List<EventInfo> events) {
        // For a null or empty list, index stays 0 and content stays null. Otherwise content is a
        // copy, so later changes to the caller's list do not show here.
        if (events != null && events.size() > 0) {
            this.index = index;
            this.content = new ArrayList<>(events);
        }
    }

    public List<EventInfo> getContent() {
        return content;
    }

    public long getIndex() {
        return index;
    }

    public void setContent(List<EventInfo> content) {
        this.content = content;
    }
}
