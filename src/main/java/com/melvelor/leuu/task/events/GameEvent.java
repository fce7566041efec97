package com.melvelor.leuu.task.events;

/**
 * Base of the events that name a game; the package name is reported with the event.
 */
public abstract class GameEvent extends EventInfo {

    protected String packageName;

    public GameEvent(){

    }

    public GameEvent(String packageName){
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
