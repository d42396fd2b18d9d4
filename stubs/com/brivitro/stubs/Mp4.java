// A clip as a camera or the operator's ad tool writes it: a minimal MP4 (ISO base media) file of
// one H.264 video track, ten frames a second, whose frames are stand-in bytes: ftyp, moov (mvhd,
// trak: tkhd, mdia: mdhd, hdlr, minf: vmhd, dinf, stbl: stsd with the avc1 sample entry giving
// the size, stts, stsc, stsz, stco) and mdat with the frames. The start command's ad video and
// camera clips are written here; Clip reads such a file back as the device does, for the device's
// part (Kiosk) and the media scanner stand-in.
package com.brivitro.stubs;

import android.media.MediaFormat;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Mp4 {
    private static final int FPS = 10, FRAME = 256;
    private static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    /** The file of a clip of this size and length in seconds. */
    public static byte[] clip(int width, int height, int seconds) {
        int frames = seconds * FPS, length = seconds * 1000; // in milliseconds, the timescale
        byte[] samples = new byte[frames * FRAME];
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i / FRAME * 31 + i);
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = moov(width, height, length, frames, 0);
        moov = moov(width, height, length, frames, ftyp.length + moov.length + 8);
        return cat(ftyp, moov, box("mdat", samples));
    }

    private static byte[] moov(int width, int height, int length, int frames, int offset) {
        byte[] entry = box("avc1", new byte[6], shorts(1, 0, 0), ints(0, 0, 0), shorts(width, height), ints(0x480000, 0x480000, 0),
                shorts(1), new byte[32], shorts(24, -1));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, frames, 1000 / FPS)),
                box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(0, FRAME, frames)), box("stco", ints(0, 1, offset)));
        byte[] minf = box("minf", box("vmhd", ints(1), shorts(0, 0, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, length), shorts(0x55c4, 0)),
                box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), "Video\0".getBytes(StandardCharsets.US_ASCII)), minf);
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, length, 0, 0), shorts(0, 0, 0, 0), ints(MATRIX), ints(width << 16, height << 16));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, length, 0x10000), shorts(0x100, 0), ints(0, 0), ints(MATRIX), ints(0, 0, 0, 0, 0, 0, 2));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    private static byte[] box(String type, byte[]... content) {
        byte[] body = cat(content);
        return cat(ints(body.length + 8), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 2);
        for (int v : values) b.putShort((short) v);
        return b.array();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /**
     * A clip as the device reads its MP4 file: the movie's length (mvhd's duration and timescale),
     * its video track's format (codec, width and height from the stsd sample entry) and its
     * sample bytes (mdat).
     */
    public static class Clip {
        public static final java.util.Map<String, String> MIMES = java.util.Map.of("avc1", "video/avc", "avc3", "video/avc", "hvc1", "video/hevc", "hev1", "video/hevc", "mp4v", "video/mp4v-es");
        public final MediaFormat format = new MediaFormat();
        public String name;
        public int millis;
        public byte[] samples;

        /** The clip of a file (a path or a file URI), or null for a file that is no MP4 with a video track and a length. */
        public static Clip read(String path) {
            try {
                File file = new File(Uri.parse(path).getPath());
                Clip clip = new Clip();
                clip.name = file.getName();
                clip.boxes(ByteBuffer.wrap(Files.readAllBytes(file.toPath())));
                return clip.format.containsKey(MediaFormat.KEY_MIME) && clip.samples != null && clip.millis > 0 ? clip : null;
            } catch (java.io.IOException | RuntimeException e) {
                return null;
            }
        }

        private void boxes(ByteBuffer in) {
            while (in.remaining() >= 8) {
                long size = in.getInt() & 0xffffffffL;
                String type = new String(new byte[]{in.get(), in.get(), in.get(), in.get()}, java.nio.charset.StandardCharsets.ISO_8859_1);
                size = size == 1 ? in.getLong() - 16 : size == 0 ? in.remaining() : size - 8;
                ByteBuffer box = in.slice().limit((int) size);
                in.position(in.position() + (int) size);
                switch (type) {
                    case "moov": case "trak": case "mdia": case "minf": case "stbl": boxes(box); break;
                    case "mvhd": // version 1 has 64-bit times
                        boolean v1 = box.get(0) == 1;
                        long timescale = box.getInt(v1 ? 20 : 12), duration = v1 ? box.getLong(24) : box.getInt(16) & 0xffffffffL;
                        millis = (int) (duration * 1000 / timescale);
                        format.setLong(MediaFormat.KEY_DURATION, duration * 1000000 / timescale);
                        break;
                    case "stsd": // the first sample entry: its codec, then width and height after 24 bytes
                        String mime = MIMES.get(new String(new byte[]{box.get(12), box.get(13), box.get(14), box.get(15)}, java.nio.charset.StandardCharsets.ISO_8859_1));
                        if (mime == null) break;
                        format.setString(MediaFormat.KEY_MIME, mime);
                        format.setInteger(MediaFormat.KEY_WIDTH, box.getShort(40) & 0xffff);
                        format.setInteger(MediaFormat.KEY_HEIGHT, box.getShort(42) & 0xffff);
                        break;
                    case "mdat": samples = new byte[box.remaining()]; box.get(samples); break;
                }
            }
        }
    }
}
