/*
 * Carries an event type code and an optional payload. The one-argument constructor leaves value
 * null and takes the code from the enum's position, so reordering Flag.Event changes every code.
 */
package com.belmenix.silvergarden.utils;

import com.belmenix.silvergarden.common.Flag;

/**
 * EventBus 事件，type 为 Flag.Event 的 ordinal()
 */
public class BaseEventData<T> {
    public int type;
    public T value;

    public BaseEventData(Flag.Event event) {
        this.type = event.ordinal();
    }

    public BaseEventData(int type, T value) {
        this.type = type;
        this.value = value;
    }
}
