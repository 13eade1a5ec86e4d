package com.dalretec.modellib.data.model;

/**
 * Posted on the RxBus after a user was greeted from the profile, so the home list marks that user
 * greeted.
 */
public class HomeAdapterRefreshEvent {
    /**
     * The user who was greeted.
     */
    public String id;
}
