package oracle.retail.stores.compression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses text for transport: gzip of its UTF-8 bytes, and back.
 */
public class CompressionUtility
{
    /**
     * @param text the text
     * @return gzip of its UTF-8 bytes
     * @throws IOException if compression fails
     */
    public static byte[] compressForTransport(String text) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes))
        {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * @param data gzip of UTF-8 text
     * @return the text
     * @throws IOException if the data is not valid gzip
     */
    public static String decompressFromTransport(byte[] data) throws IOException
    {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data)))
        {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
