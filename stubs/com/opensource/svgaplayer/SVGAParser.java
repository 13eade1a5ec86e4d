// Stand-in for SVGAPlayer (not served): reads an SVGA file (a zlib-compressed movie message, or a
// zip holding movie.binary or movie.spec) far enough to get its movie parameters. Parsing runs on
// a worker thread; the result is reported on the main thread. Sprites and images are not read.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Parses a file from the app's assets. */
    public void parse(final String assetsName, final ParseCompletion callback) {
        if (context == null) {
            report(null, callback);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try (InputStream in = context.getAssets().open(assetsName)) {
                    entity = decode(readAll(in));
                } catch (Exception ignored) {
                    // reported as an error below
                }
                report(entity, callback);
            }
        });
    }

    /** Parses a stream; cacheKey names it. The stream is closed afterwards when asked. */
    public void parse(final InputStream inputStream, final String cacheKey, final ParseCompletion callback, final boolean closeInputStream) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    entity = decode(readAll(inputStream));
                } catch (Exception ignored) {
                    // reported as an error below
                } finally {
                    if (closeInputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                            // nothing to do
                        }
                    }
                }
                report(entity, callback);
            }
        });
    }

    private void report(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- decoding

    static SVGAVideoEntity decode(byte[] bytes) throws Exception {
        if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return decodeZip(bytes);
        }
        return decodeMovie(inflate(bytes));
    }

    private static SVGAVideoEntity decodeZip(byte[] bytes) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.contains("..")) {
                    continue;
                }
                if (name.endsWith("movie.binary")) {
                    return decodeMovie(readAll(zip));
                }
                if (name.endsWith("movie.spec")) {
                    return decodeSpec(new String(readAll(zip), Charset.forName("UTF-8")));
                }
            }
        }
        throw new IOException("no movie in archive");
    }

    private static byte[] inflate(byte[] bytes) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } finally {
            inflater.end();
        }
        if (out.size() == 0) {
            throw new IOException("not compressed");
        }
        return out.toByteArray();
    }

    /** The JSON movie of the 1.x format: {"movie": {"viewBox": {...}, "fps": n, "frames": n}}. */
    private static SVGAVideoEntity decodeSpec(String json) throws Exception {
        JSONObject movie = new JSONObject(json).getJSONObject("movie");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        float width = viewBox == null ? 0 : (float) viewBox.optDouble("width", 0);
        float height = viewBox == null ? 0 : (float) viewBox.optDouble("height", 0);
        return checked(width, height, movie.optInt("fps", 0), movie.optInt("frames", 0));
    }

    /**
     * The protobuf movie of the 2.x format. Field 2 holds the movie parameters: viewBoxWidth (1,
     * float), viewBoxHeight (2, float), fps (3, int) and frames (4, int).
     */
    private static SVGAVideoEntity decodeMovie(byte[] bytes) throws Exception {
        ProtoReader reader = new ProtoReader(bytes, 0, bytes.length);
        while (reader.hasMore()) {
            long tag = reader.readVarint();
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 2 && wireType == 2) {
                int length = (int) reader.readVarint();
                ProtoReader params = reader.sub(length);
                float width = 0;
                float height = 0;
                int fps = 0;
                int frames = 0;
                while (params.hasMore()) {
                    long paramTag = params.readVarint();
                    int paramField = (int) (paramTag >>> 3);
                    int paramWire = (int) (paramTag & 7);
                    if (paramField == 1 && paramWire == 5) {
                        width = Float.intBitsToFloat(params.readFixed32());
                    } else if (paramField == 2 && paramWire == 5) {
                        height = Float.intBitsToFloat(params.readFixed32());
                    } else if (paramField == 3 && paramWire == 0) {
                        fps = (int) params.readVarint();
                    } else if (paramField == 4 && paramWire == 0) {
                        frames = (int) params.readVarint();
                    } else {
                        params.skip(paramWire);
                    }
                }
                return checked(width, height, fps, frames);
            }
            reader.skip(wireType);
        }
        throw new IOException("no movie parameters");
    }

    private static SVGAVideoEntity checked(float width, float height, int fps, int frames) throws IOException {
        if (fps <= 0 || frames <= 0) {
            throw new IOException("bad movie parameters");
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    private static final class ProtoReader {
        private final byte[] bytes;
        private int position;
        private final int end;

        ProtoReader(byte[] bytes, int start, int end) {
            this.bytes = bytes;
            this.position = start;
            this.end = end;
        }

        boolean hasMore() {
            return position < end;
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= end) {
                    throw new IOException("truncated");
                }
                byte b = bytes[position++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint");
        }

        int readFixed32() throws IOException {
            if (position + 4 > end) {
                throw new IOException("truncated");
            }
            int value = (bytes[position] & 0xFF) | (bytes[position + 1] & 0xFF) << 8
                    | (bytes[position + 2] & 0xFF) << 16 | (bytes[position + 3] & 0xFF) << 24;
            position += 4;
            return value;
        }

        ProtoReader sub(int length) throws IOException {
            if (length < 0 || position + length > end) {
                throw new IOException("truncated");
            }
            ProtoReader reader = new ProtoReader(bytes, position, position + length);
            position += length;
            return reader;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    position += 8;
                    break;
                case 2:
                    sub((int) readVarint());
                    break;
                case 5:
                    position += 4;
                    break;
                default:
                    throw new IOException("bad wire type " + wireType);
            }
            if (position > end) {
                throw new IOException("truncated");
            }
        }
    }
}
