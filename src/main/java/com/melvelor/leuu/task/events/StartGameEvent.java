/*
 * Game event for a start; only the package-name constructor sets its type.
 */
package com.melvelor.leuu.task.events;

public class StartGameEvent extends GameEvent {

    public StartGameEvent(){

    }

    public StartGameEvent(String packageName){
        super(packageName);
        eventType = EventType.START_GAME;
    }
}
