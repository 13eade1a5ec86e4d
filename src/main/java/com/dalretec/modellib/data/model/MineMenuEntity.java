package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The configurable parts of the mine page.
 */
public class MineMenuEntity implements Serializable {
    /**
     * Groups of entries by position: 1 the control menu, 2 the banner, 3 the grid.
     */
    @SerializedName("menu")
    public List<List<MenuEntity>> menu;
}
