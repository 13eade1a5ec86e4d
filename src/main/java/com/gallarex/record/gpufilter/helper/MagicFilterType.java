package com.gallarex.record.gpufilter.helper;

/**
 * The colour filters the recorder offers, in the order they are offered.
 */
public enum MagicFilterType {
    NONE, WARM, COOL, ROMANCE, SUNRISE, SKETCH
}
