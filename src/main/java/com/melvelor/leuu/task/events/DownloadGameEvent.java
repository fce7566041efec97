/*
 * Game event for a download; only the package-name constructor sets its type.
 */
package com.melvelor.leuu.task.events;

public class DownloadGameEvent extends GameEvent {

    public DownloadGameEvent(){

    }

    public DownloadGameEvent(String packageName){
        super(packageName);
        eventType = EventType.DOWNLOAD_GAME;
    }
}
