package com.pelrovio.mobile.dyh5sdk.mobile.log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogHelper {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only under the class
     * lock that log holds. The "kk" pattern gives hours 1 to 24.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd kk:mm:ss.SSS");

    private void log() {
    }

    /**
     * Does nothing when the stream is null. Otherwise it writes a timestamp, a thread name padded
     * to 10 characters, then level/tag and message, followed by any stack trace.
     */
    public static synchronized void log(PrintStream ps, String level, String logtag, String message, Throwable tr) {
        if (ps != null) {
            ps.println("[" + sdf.format(new Date()) + "] " + String.format("%-10s ", Thread.currentThread().getName()) + level + "/" + logtag + " " + message);
            if (tr != null)
                tr.printStackTrace(ps);
            ps.flush();
        }
    }
}
