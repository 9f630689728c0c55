package br.com.quadalin.sdk.strings;

public final class ScreenConfig {
    public static final CameraSizeStore initializer = new CameraSizeStore();

    /**
     * Process-wide mutable defaults: a write from any caller changes what every later reader sees.
     */
    public static int screenWidth = 1440;
    public static int screenHeight = 1080;
}
