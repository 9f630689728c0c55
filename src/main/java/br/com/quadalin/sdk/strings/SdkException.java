package br.com.quadalin.sdk.strings;

public final class SdkException extends Exception {
    /**
     * The message is fixed and no cause is attached, so callers cannot tell one failure from
     * another.
     */
    public SdkException() {
        super("There is something wrong!");
    }
}
