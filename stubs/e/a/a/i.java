/* Stand-in for the FFmpeg-Android library's FFprobe: runs the installed ffprobe binary (see Runner). */
package e.a.a;

import android.content.Context;

public final class i {

    private static final i INSTANCE = new i();

    private final Runner runner = new Runner("ffprobe");

    private i() {
    }

    /** The shared instance. */
    public static i d(Context context) {
        return INSTANCE;
    }

    /** True when ffprobe runs here. */
    public boolean e() {
        return runner.works();
    }

    /** Starts ffprobe with these args; see Runner.run. */
    public j c(String[] args, d_2 handler) {
        return runner.run(args, handler);
    }
}
