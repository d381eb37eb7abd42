// Stand-in for the ad SDK's diagnostic event logger (a message or an error under an event code).
package app.ads;

public interface DiagnosticLogger {
    void log(String message, int code);

    void logError(int code, long value, Throwable error);
}
