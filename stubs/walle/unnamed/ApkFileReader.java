// Stand-in for the Walle channel reader (not served): reads the channel JSON that a packer wrote into the APK Signing Block.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ApkFileReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";

    public static Map<String, String> readMetaDataMap(File apk) {
        String json = readBlock(apk, CHANNEL_BLOCK_ID);
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public static ChannelInfo2 readChannelInfo(File apk) {
        Map<String, String> map = readMetaDataMap(apk);
        if (map == null) return null;
        String channel = map.remove(CHANNEL_KEY);
        return new ChannelInfo2(channel, map);
    }

    private static String readBlock(File apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            int tail = (int) Math.min(length, 0xFFFF + 22);
            ByteBuffer end = read(file, length - tail, tail);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) { eocd = i; break; }
            }
            if (eocd < 0) return null;
            long centralDir = end.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (centralDir < 32) return null;
            ByteBuffer footer = read(file, centralDir - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
            long blockSize = footer.getLong(0);
            if (blockSize < 24 || blockSize > centralDir - 8) return null;
            // Pairs start right after the block's leading size field. This stub never reads that
            // field, so unlike Walle it does not check that it matches the footer's size.
            ByteBuffer pairs = read(file, centralDir - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int pairId = pairs.getInt();
                int valueLength = (int) pairLength - 4;
                if (valueLength < 0 || valueLength > pairs.remaining()) return null;
                if (pairId == id) return new String(pairs.array(), pairs.position(), valueLength, StandardCharsets.UTF_8);
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
