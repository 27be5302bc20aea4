package cn.cyvarex.sdp.utils;

import org.xutils.common.util.IOUtil;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small general helpers: debug flag and stream reading.
 */
public class CommonUtils {

    /** True when xUtils runs in debug mode. */
    public static boolean isDebug() {
        // Reads the global xUtils flag, so it follows whatever x was initialised with.
        return x.isDebug();
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String inputStreamToString(InputStream in) throws IOException {
        // An IOException from the read goes to the caller.
        return IOUtil.readStr(in);
    }
}
