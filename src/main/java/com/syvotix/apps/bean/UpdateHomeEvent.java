package com.syvotix.apps.bean;

/**
 * EventBus event asking the home page to refresh.
 */
public class UpdateHomeEvent {
}
