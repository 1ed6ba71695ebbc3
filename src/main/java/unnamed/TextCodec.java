package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

/** One-way encoding of ids before they leave the device: the MD5 digest as lower-case hex. */
public final class TextCodec {
    private TextCodec() {
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(text).toLowerCase(Locale.ROOT);
    }
}
