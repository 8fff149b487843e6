/*
 * Part of the stand-in for the FFmpeg-Android library: runs one installed binary (ffmpeg or
 * ffprobe) for h and i, reporting to a d_2 on the main looper.
 */
package e.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Runner {

    private final String binary;

    Runner(String binary) {
        this.binary = binary;
    }

    /** True when "binary -version" runs here and exits with 0. */
    boolean works() {
        try {
            return new ProcessBuilder(binary, "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null"))
                    .start()
                    .waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Starts the binary with these args (stdin closed, stderr merged into stdout) and returns at
     * once; a background thread reads its output. The handler hears onStart(), b(line) per line,
     * c(output) on exit 0 or d(output) otherwise, then a(), all on the main looper.
     */
    j run(String[] args, d_2 handler) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        List<String> command = new ArrayList<>();
        command.add(binary);
        command.addAll(Arrays.asList(args));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
        } catch (IOException e) {
            finish(main, handler, false, "Cannot run " + binary + ": " + e.getMessage());
            return new j(null);
        }
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean ok;
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder line = new StringBuilder();
                for (int c = in.read(); ; c = in.read()) {
                    if (c == -1 || c == '\n' || c == '\r') {
                        if (line.length() > 0) {
                            String text = line.toString();
                            main.post(() -> handler.b(text));
                            line.setLength(0);
                        }
                        if (c == -1) {
                            break;
                        }
                    } else {
                        line.append((char) c);
                    }
                    output.append((char) c);
                }
                ok = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e);
                ok = false;
            }
            finish(main, handler, ok, output.toString());
        }, binary).start();
        return new j(process);
    }

    private static void finish(Handler main, d_2 handler, boolean ok, String output) {
        main.post(() -> {
            if (ok) {
                handler.c(output);
            } else {
                handler.d(output);
            }
            handler.a();
        });
    }
}
