// Stand-in for the FFmpeg Android wrapper: runs the host's ffmpeg program (system property
// "ffmpeg.binary", default "ffmpeg") instead of a bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean commandRunning = false;

    private FFmpeg() {
    }

    /** The context is not used; every call returns the same instance. */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Runs "program -version" on the calling thread and reports the result to the handler before
     * returning: onStart, then onSuccess (exit code 0) or onFailure, then onFinish.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        Process process;
        try {
            process = new ProcessBuilder(program(), "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
        } catch (SecurityException | UnsupportedOperationException e) {
            throw new FFmpegNotSupportedException("This host cannot start processes: " + e);
        } catch (IOException e) {
            process = null;
        }

        handler.onStart();
        boolean ok = false;
        if (process != null) {
            try {
                process.getOutputStream().close();
                ok = process.waitFor() == 0;
            } catch (IOException e) {
                ok = false;
            } catch (InterruptedException e) {
                process.destroy();
                Thread.currentThread().interrupt();
            }
        }
        if (ok) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * Runs the program with exactly these arguments on a background thread. The handler's
     * callbacks are posted to the main thread in order: onStart, onProgress per output line,
     * onSuccess or onFailure with the whole output, onFinish.
     */
    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (commandRunning) {
                throw new FFmpegCommandAlreadyRunningException("An ffmpeg command is already running");
            }
            commandRunning = true;
        }

        final List<String> command = new ArrayList<>();
        command.add(program());
        for (String arg : cmd) {
            command.add(arg);
        }

        Thread thread = new Thread(() -> run(command, handler), "ffmpeg-execute");
        thread.setDaemon(true);
        thread.start();
    }

    private void run(List<String> command, final ExecuteBinaryResponseHandler handler) {
        mainHandler.post(handler::onStart);

        StringBuilder output = new StringBuilder();
        boolean ok = false;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // Closed stdin: ffmpeg never waits for keyboard input (an overwrite question is refused).
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    final String progress = line;
                    mainHandler.post(() -> handler.onProgress(progress));
                    if (output.length() > 0) {
                        output.append('\n');
                    }
                    output.append(line);
                }
            }
            ok = process.waitFor() == 0;
        } catch (IOException | RuntimeException e) {
            if (output.length() > 0) {
                output.append('\n');
            }
            output.append(e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        final String result = output.toString();
        if (ok) {
            mainHandler.post(() -> handler.onSuccess(result));
        } else {
            mainHandler.post(() -> handler.onFailure(result));
        }
        synchronized (this) {
            mainHandler.post(handler::onFinish);
            commandRunning = false;
        }
    }

    private static String program() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }
}
