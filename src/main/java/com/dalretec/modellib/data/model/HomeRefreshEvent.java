package com.dalretec.modellib.data.model;

/**
 * Posted on the RxBus when the home list should load again, for example after the service domain
 * changed.
 */
public class HomeRefreshEvent {
}
