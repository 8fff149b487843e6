/* Stand-in for the FFmpeg-Android library's running command: holds the process. */
package e.a.a;

public final class j {

    /** Null when the binary could not start. */
    private final Process process;

    j(Process process) {
        this.process = process;
    }

    boolean running() {
        return process != null && process.isAlive();
    }

    /** Kills the process and waits until it is gone. */
    void kill() {
        if (process != null) {
            try {
                process.destroyForcibly().waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
