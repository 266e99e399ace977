/*
 * Process-wide singleton that init() installs as the default uncaught-exception handler, saving
 * the handler it replaced. On a crash it logs the error, appends a record to a file when a context
 * is set, and then chains to the saved handler. setChannel only labels the records.
 */
package com.calravo.core.network.report;

import android.content.Context;

import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Records uncaught exceptions: each crash is logged and appended, with the channel, to
 * crash.log in the files folder, then passed on to the previous handler.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    private Context context;
    private String channel;
    private Thread.UncaughtExceptionHandler previous;

    private ExceptionReporter() {
    }

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasContext() {
        return context != null;
    }

    public synchronized void init(Context context) {
        this.context = context;
        // Installed only once: a repeated init just swaps the context, and the identity check
        // stops it from saving itself as its own previous handler.
        if (previous == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public synchronized void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("crash in " + thread.getName() + " (channel " + channel + ")", ex);
        // Crashes that happen before init() are only logged.
        if (context != null) {
            PrintWriter writer = null;
            try {
                // The true flag opens the file in append mode, so each crash adds a timestamped
                // entry after the earlier ones.
                writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
                writer.println(System.currentTimeMillis() + " channel=" + channel + " thread=" + thread.getName());
                ex.printStackTrace(writer);
            } catch (Exception ignored) {
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
        // With no earlier handler, the method simply returns after recording.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
