package com.dalretec.modellib.data.model.club;

/**
 * A tab of the invite page: which list of friends it shows, and its title.
 */
public class ClubInviteTypeInfo {
    /**
     * 2 the users one follows, 3 one's fans.
     */
    public int type;
    public String title;

    public ClubInviteTypeInfo(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
