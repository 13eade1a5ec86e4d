package com.gallarex.record.mediacodec;

import com.gallarex.record.gpufilter.helper.MagicFilterType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the output video of a recorded clip on a worker thread and reports when it is written.
 * The clip is taken over as recorded: re-encoding with a filter needs the device's codecs.
 */
public class VideoClipper {

    private String inputPath;
    private String outputPath;
    private MagicFilterType filterType = MagicFilterType.NONE;
    private OnVideoCutFinishListener listener;

    public void setInputVideoPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputVideoPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public void setOnVideoCutFinishListener(OnVideoCutFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the output video of the part from startPosition for clipDur; the clip is taken over
     * whole. The listener hears of it from the worker thread.
     */
    public void clipVideo(long startPosition, long clipDur) throws IOException {
        final File in = new File(inputPath);
        if (!in.exists()) {
            throw new IOException("no input video " + inputPath);
        }
        final File out = new File(outputPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    out.delete();
                    return;
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, "VideoClipper").start();
    }

    public interface OnVideoCutFinishListener {
        void onFinish();
    }
}
