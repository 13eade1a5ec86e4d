package com.dalretec.modellib.util;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.List;

/**
 * Result of loading a gift effect through EffectGiftAnimUtil: a parsed SVGA animation, the
 * sorted frame files of a frame archive with the frame interval in ms, or a failure.
 */
public interface EffectGiftAnimListener {

    void onSVGAnimSuccess(SVGAVideoEntity videoEntity);

    void onFrameFileSuccess(List<File> files, int speed);

    void onEffectError();
}
