/* Stand-in for the FFmpeg-Android library's FFmpeg: runs the installed ffmpeg binary (see Runner). */
package e.a.a;

import android.content.Context;

public final class h {

    private static final h INSTANCE = new h();

    private final Runner runner = new Runner("ffmpeg");

    private h() {
    }

    /** The shared instance. */
    public static h d(Context context) {
        return INSTANCE;
    }

    /** True when ffmpeg runs here. */
    public boolean f() {
        return runner.works();
    }

    /** Starts ffmpeg with these args; see Runner.run. */
    public j c(String[] args, d_2 handler) {
        return runner.run(args, handler);
    }

    /** True while the command still runs. */
    public boolean e(j task) {
        return task != null && task.running();
    }

    /** Kills the command. */
    public void g(j task) {
        if (task != null) {
            task.kill();
        }
    }
}
