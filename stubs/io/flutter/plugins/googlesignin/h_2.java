package io.flutter.plugins.googlesignin;

/** Stand-in for the sign-in plugin's error: a throwable carrying a code, message and details. */
public final class h_2 extends RuntimeException {
    public final String code;
    public final Object details;

    private h_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public static h_2 c(String code, String message, Object details) {
        return new h_2(code, message, details);
    }
}
