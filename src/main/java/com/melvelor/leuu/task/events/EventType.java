package com.melvelor.leuu.task.events;

/**
 * Lists the event kinds. Each one holds the fully qualified class name that EventAdapter loads by
 * reflection, so renaming or moving an event class needs the matching change here.
 */
public enum EventType {
    LOGIN("LoginEvent"),
    DRAW("DrawEvent"),
    FEEDBACK("FeedbackEvent"),
    FREE_MEM("MemfreeEvent"),
    EXCHANGE("ExchangeEvent"),
    START_GAME("StartGameEvent"),
    STOP_GAME("StopGameEvent"),
    DOWNLOAD_GAME("DownloadGameEvent"),
    GET_AWARD("GetAwardEvent"),
    CHECK_IN("CheckInEvent");
    private static final String PACKAGE_NAME = "com.melvelor.leuu.task.events.";
    private String className;
    /**
     * Prefixes the short name with the package, for example CHECK_IN becomes
     * com.melvelor.leuu.task.events.CheckInEvent.
     */
    private EventType(String name){
        className = PACKAGE_NAME + name;
    }

    public String getClassName() {
        return className;
    }
}
