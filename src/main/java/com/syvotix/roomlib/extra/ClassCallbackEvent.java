package com.syvotix.roomlib.extra;

/**
 * EventBus event posted when the classroom reports back after an attempt to enter it.
 */
public class ClassCallbackEvent {
}
