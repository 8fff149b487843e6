/* Stand-in for the FFmpeg-Android library's response handler: every callback does nothing unless overridden. */
package e.a.a;

public abstract class d_2 {

    /** The command is starting. */
    public void onStart() {
    }

    /** One line of output (stdout and stderr, split at '\n' and '\r'). */
    public void b(String line) {
    }

    /** The command exited with 0; all its output. */
    public void c(String output) {
    }

    /** The command failed or could not start; all its output, or the reason. */
    public void d(String output) {
    }

    /** The command has finished, after c or d. */
    public void a() {
    }
}
