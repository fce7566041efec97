/*
 * Base type for task events: a kind, a timestamp and a count. reportEvent hands the event to
 * TaskManager. toString gives the JSON that EventAdapter can read back into the right subclass.
 */
package com.melvelor.leuu.task.events;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.task.TaskManager;
import com.melvelor.leuu.time.TimeManager;

import java.io.Serializable;
import java.util.Date;

public class EventInfo implements Serializable {
	/**
	 * Stamped from TimeManager's server-adjusted clock, so it reflects whatever offset syncTime
	 * has loaded by construction time.
	 */
	protected Date time = new Date(TimeManager.getCurrentTime());
    public EventType eventType;
    /**
     * Starts at 1, so a new event counts as one occurrence; subclasses such as StopGameEvent
     * overwrite it.
     */
    protected int amount = 1;

    public void addAmount(){
        amount++;
    }
    public void addAmount(int amount){
        this.amount += amount;
    }
    public int getAmount() {
        return amount;
    }
    public EventType getEventType() {
        return eventType;
    }
    public Date getTime() {
        return time;
    }
    public void reduceAmount(){
        amount--;
    }
    /**
     * Clamps at zero instead of going negative: with amount 3, reducing by 5 gives 0 and reducing
     * by 2 gives 1.
     */
    public void reduceAmount(int amount){
        if(amount > this.amount) {
            this.amount = 0;
        }else{
            this.amount -= amount;
        }
    }
    public void reportEvent(){
        TaskManager.getInstance().reportEvent(this);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
    public void setTime(Date time) {
        this.time = time;
    }

    @Override
    public String toString(){
        // Serializes through the getters, so eventType, time and amount all appear in the output.
        return JSON.toJSONString(this);	        
    }

}
