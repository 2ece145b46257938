/*
 * Stand-in for files.example.com, the file host that the lookups' format links point at and that
 * DownloadService fetches from. It serves a few media files made in code, the same bytes on every
 * run: the two MP4 clips are an ftyp box and an mdat box of seeded data (the 720p one larger), the
 * MP3 is a run of silent MPEG-1 Layer III frames. Any other path answers 404.
 */
package com.norvetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class FileHost implements HttpHandler {

    private final Map<String, byte[]> files = new HashMap<>();

    FileHost() {
        files.put("/media/clip-720p.mp4", mp4(720, 96 * 1024));
        files.put("/media/clip-360p.mp4", mp4(360, 32 * 1024));
        files.put("/media/clip.mp3", mp3(40));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = files.get(path);
        if (body == null) {
            StubServers.send(exchange, 404, "text/plain", "no such file");
        } else {
            StubServers.send(exchange, 200, path.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", body);
        }
    }

    /**
     * An ftyp box (brand isom) followed by an mdat box holding size bytes drawn from a Random
     * seeded with seed.
     */
    private static byte[] mp4(int seed, int size) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        ByteBuffer buffer = ByteBuffer.allocate(24 + 8 + size);
        buffer.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII))
                .put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isomiso2".getBytes(StandardCharsets.US_ASCII));
        buffer.putInt(8 + size).put("mdat".getBytes(StandardCharsets.US_ASCII)).put(data);
        return buffer.array();
    }

    /**
     * frames silent frames of MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: a 4-byte header and
     * 413 zero bytes each.
     */
    private static byte[] mp3(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4}, 0, 4);
            out.write(new byte[413], 0, 413);
        }
        return out.toByteArray();
    }
}
