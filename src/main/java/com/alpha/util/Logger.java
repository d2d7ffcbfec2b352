package com.alpha.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Logging levels are:
 *  "e" -- Error
 *  "w" -- Warning
 *  "d" -- Debug
 *  "i" -- Info
 *  "v" -- Verbose
 */
public final class Logger {

    /**
     * Day part of the log file name, giving one file per day, for example
     * TEENPATTI_yyyy-MM-dd.txt.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //Formatter for the date in the filename
    private static String logDirectory = (Environment.getExternalStorageDirectory().getPath() + "/TEENPATTI/"); //Directory to save the file
    /**
     * 'v' lets every level through to its own Log method.
     */
    private static char logLevel = 'v'; //Log levels are (e)rror, (w)arning, (d)ebug, (v)erbose
    /**
     * Off by default, so nothing reaches logcat or the file until this is set.
     */
    private static Boolean enabled = false; //Logging is enabled/disabled
    private static Boolean writeToFile = false; //Write to log file
    private static String logFilePrefix = "TEENPATTI";
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static int writeCount = 0;

    /**
     * Log a "DEBUG" message
     *
     * @param TAG - The class or file where the message is coming from
     * @param msg - The log message to be saved
     */
    public static void debug(String TAG, String msg) {
        log(TAG, msg, 'd');
    }

    /**
     * Log a message and, if enabled, append it to the log file
     *
     * @param TAG   - The class or file where the message is coming from
     * @param msg   - The log message to be saved
     * @param level - The level that this message is being saved too
     */
    private static void log (String TAG, String msg, char level) {
        if(enabled) {
            // A message that fails its level check is still printed, but through Log.v.
            if('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(TAG, msg);
            } else if('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(TAG, msg);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(TAG, msg);
            } else if('i' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.i(TAG, msg);
            } else { //level filtered out or not recognized: log as verbose
                Log.v(TAG, msg);
            }

            if(writeToFile) {
                String logLevelCh = String.valueOf(level);
                // The line already ends in "\n" and newLine adds another, so each entry is
                // followed by a blank line.
                String line = msg + "\n";
                try {
                    File directory = new File(logDirectory);
                    // The directory is created on first write and checked again on every call.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    Date currentDate = new Date();
                    String datePart = dateFormat.format(currentDate);
                    String timePart = timestampFormat.format(currentDate);
                    // Fields are time, level letter, tag and message, separated by four spaces.
                    String logMsg = timePart + "    " + logLevelCh + "    " + TAG + "    " + line;

                    String fileName = logFilePrefix + "_" + datePart + ".txt";

                    File file = new File(logDirectory, fileName);
                    // Opened in append mode and closed after each message, so earlier entries for
                    // the day are kept.
                    FileWriter fw = new FileWriter(file, true);
                    BufferedWriter bw = new BufferedWriter(fw);

                    bw.write(logMsg);
                    bw.newLine();
                    bw.close();
                    // Swallowing IOException means a failed file write never reaches the caller.
                    // The logcat output has already been written.
                    fw.close();
                } catch (IOException e) {
                    //If it fails,just move on.  Not a big deal.
                }
            }
        }
    }

    /**
     * Log an "ERROR" message
     * @param TAG - The class or file where the message is coming from
     * @param msg - The log message to be saved
     */
    public static void error(String TAG, String msg) {
        log(TAG, msg, 'e');
    }

    /**
     * Log a "WARNING" message
     * @param TAG - The class or file where the message is coming from
     * @param msg - The log message to be saved
     */
    public static void warn(String TAG, String msg) {
        log(TAG, msg, 'w');
    }

    /**
     * Log an "INFO" message
     * @param TAG - The class or file where the message is coming from
     * @param msg - The log message to be saved
     */
    public static void info(String TAG, String msg) {
        log(TAG, msg, 'i');
    }
}
