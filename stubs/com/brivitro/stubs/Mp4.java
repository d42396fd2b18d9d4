// A clip as a camera or the operator's ad tool writes it: a minimal MP4 (ISO base media) file of
// one H.264 video track, ten frames a second, whose frames are stand-in bytes: ftyp, moov (mvhd,
// trak: tkhd, mdia: mdhd, hdlr, minf: vmhd, dinf, stbl: stsd with the avc1 sample entry giving
// the size, stts, stsc, stsz, stco) and mdat with the frames. The start command's ad video and
// camera clips are written here; the device's part reads them back (Kiosk.Clip).
package com.brivitro.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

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
}
