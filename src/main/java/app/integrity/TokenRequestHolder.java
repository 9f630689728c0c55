/*
 * Wraps a click handler in a final field that is set once at construction.
 */
package app.integrity;

public final class TokenRequestHolder {
    public final ClickHandler request;

    public TokenRequestHolder(ClickHandler clickHandler) {
        this.request = clickHandler;
    }
}
