/*
 * MainActivity selects the card tab on events carrying JUMP_TAB2's ordinal.
 */
package com.belmenix.silvergarden.common;

/**
 * 事件类型，BaseEventData.type 存其 ordinal()
 */
public class Flag {
    public enum Event {
        JUMP_TAB2,
        THRED
    }
}
