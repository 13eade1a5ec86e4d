package com.gallarex.record.bean;

import com.gallarex.record.gpufilter.helper.MagicFilterType;

/**
 * One entry of the filter picker: the filter, its shown title and the colour of its sample.
 */
public class FilterInfo {
    public MagicFilterType name;
    public String title;
    public int color;

    public FilterInfo(MagicFilterType name, String title, int color) {
        this.name = name;
        this.title = title;
        this.color = color;
    }
}
