package br.com.quadalin.sdk.strings;

/**
 * Has no members and cannot be subclassed, so it carries no behavior.
 */
public final class SdkHelper {
}
