package com.dalretec.modellib.data.model.club;

/**
 * The live show of a club room.
 */
public class ClubLiveInfo {
}
