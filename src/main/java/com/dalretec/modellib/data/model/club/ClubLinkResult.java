package com.dalretec.modellib.data.model.club;

/**
 * The answer to taking a seat in a club room.
 */
public class ClubLinkResult {
}
