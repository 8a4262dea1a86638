/*
 * Reverses URL encoding: each '+' becomes a space and each %XX run is read as UTF-8 bytes.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Frames of the shop-inbox socket arrive URL-encoded (UTF-8); this turns one back into its text. */
public class MessageDecoder {
    public static String decode(String frame) throws UnsupportedEncodingException {
        return URLDecoder.decode(frame, "UTF-8");
    }
}
