// Stand-in for the analytics SDK's log switch (lib.stat); it only keeps the flag.
package lib.stat.core.log;

public class Logger {

    public static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
