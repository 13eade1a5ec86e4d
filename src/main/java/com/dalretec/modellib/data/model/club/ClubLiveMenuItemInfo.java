package com.dalretec.modellib.data.model.club;

/**
 * An entry of the live menu of a club room.
 */
public class ClubLiveMenuItemInfo {
}
