/*
 * Turns a JSON string back into the matching EventInfo subclass. It reads the "eventType" key,
 * looks up the class name that EventType holds for it, loads that class by reflection, and lets
 * fastjson bind the whole JSON to it. Empty input, unparsable JSON, a missing or unknown type, or
 * a class that cannot be loaded all give null.
 */
package com.melvelor.leuu.task.events;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAdapter {

    /**
     * Maps each EventType name to its fully qualified class name; it stays null until the first
     * parse call.
     */
    public static HashMap<String, String> EVENT_MAP;

    @SuppressWarnings("unchecked")
	public static EventInfo parseEventFromJson(String json){

        // Built lazily, so the first call pays for filling it from EventType.values().
        if(EVENT_MAP == null){
            EVENT_MAP = new HashMap<String, String>();
            EventType events[] = EventType.values();
            for(EventType eventType : events){
                EVENT_MAP.put(eventType.toString(), eventType.getClassName());
            }
        }

        EventInfo ev = null;
        if(TextUtils.isEmpty(json)){
            return ev;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonObject != null){
            String eventType = jsonObject.optString("eventType");
            // The map lookup also rejects names that are not EventType constants, so no reflection
            // is attempted for them.
            if(TextUtils.isEmpty(eventType) || EVENT_MAP.get(eventType) == null){
                return ev;
            }

            Class eventClass = null;
            try {
                eventClass = Class.forName(EVENT_MAP.get(eventType));
                Logger.verbose("event class = " + EVENT_MAP.get(eventType));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // For example, {"eventType":"DRAW"} resolves to
            // com.melvelor.leuu.task.events.DrawEvent, and fastjson fills that class's fields from
            // the same JSON.
            ev = (eventClass != null) ? (EventInfo)JSON.parseObject(json, eventClass) : null;

        }

        return ev;
    }
}
