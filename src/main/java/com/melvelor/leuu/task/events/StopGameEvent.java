/*
 * Game event whose amount holds play time in minutes.
 */
package com.melvelor.leuu.task.events;

public class StopGameEvent extends GameEvent {

	/**
     * 停止游戏
     */

    public StopGameEvent(){

    }

    public StopGameEvent(String packageName, long playTime){
        super(packageName);
        eventType = EventType.STOP_GAME;
        // Truncates milliseconds to whole minutes: 150000 ms gives 2, and anything under 60000
        // gives 0.
        amount = (int)(playTime / 1000 / 60);
    }

}
