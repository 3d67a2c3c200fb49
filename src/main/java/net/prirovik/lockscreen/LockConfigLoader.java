/*
 * Downloads the whole body of the URL held in the config_url string resource and returns it as
 * text. An empty body gives an empty string; any failure is logged and gives null.
 */
package net.prirovik.lockscreen;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class LockConfigLoader {
    private final Context context;

    public LockConfigLoader(Context context) {
        this.context = context;
    }

    public String load() {
        try (InputStream in = new URL(context.getString(R.string.config_url)).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream as one token.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception ex) {
            com.crash.report.CrashReporter.getInstance().logger.logException(ex);
            return null;
        }
    }
}
