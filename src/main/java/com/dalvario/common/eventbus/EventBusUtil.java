/*
 * Static wrappers around the default EventBus instance, with guards that make register and
 * unregister safe to call twice.
 */
package com.dalvario.common.eventbus;

import com.dalvario.common.bean.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册与发送
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws if an object is registered twice, so the check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering an object that was never registered is skipped rather than passed to
        // EventBus.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    public static void sendStickyEvent(Event event) {
        // A sticky event is kept after posting and is also delivered to subscribers that register
        // later.
        EventBus.getDefault().postSticky(event);
    }
}
