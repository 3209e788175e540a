/*
 * Wraps an HttpURLConnection to turn a non-2xx response into a failure message, and disconnects
 * the connection on close. get reads the status code first and returns null for a code from 200 to
 * 299. Otherwise it builds a message with the URL and code, then appends each line of the error
 * body followed by a newline. If an IOException occurs while the message is built, it is logged
 * and the exception's own message is returned instead.
 */
package app.relay;

import logging.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class ErrorBodyReader implements Closeable {

    public final HttpURLConnection connection;

    public ErrorBodyReader(HttpURLConnection conn) {
        connection = conn;
    }

    /** Returns the failure description with the error body, or null for a 2xx response. */
    public final String get() {
        boolean successful = false;
        try {
            // Integer division keeps the class digit, e.g. 204 / 100 = 2 but 404 / 100 = 4; if
            // reading the code throws, successful stays false and the failure path runs.
            successful = (connection.getResponseCode() / 100) == 2;
        } catch (IOException ignored) {
        }
        if (!successful) {
            try {
                // getResponseCode is read a second time here; if it throws now, the outer catch
                // logs the exception and returns its message.
                StringBuilder errorMsg = new StringBuilder(
                        "Unable to fetch " + connection.getURL() + ". Failed with " +
                                connection.getResponseCode() + "\n");

                try {
                    InputStream errorStream = connection.getErrorStream();
                    // With no error body the result is only the URL and code line, ending in a
                    // newline.
                    if (errorStream == null) {
                        return errorMsg.toString();
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                    StringBuilder sb = new StringBuilder();

                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append('\n');
                        }
                    } finally {
                        // Closing is tried even if reading fails, and a failure to close is
                        // swallowed, so it cannot replace the outcome of the read.
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }

                    return errorMsg.append(sb.toString()).toString();
                } catch (IOException e) {
                    Logger.error("get error failed ", e);
                    return e.getMessage();
                }

            } catch (IOException e) {
                Logger.error("get error failed ", e);
                return e.getMessage();
            }
        }
        return null;
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
