package c.d.e;

/**
 * Plain holder with no logic. Both fields start at 0.
 */
public final class DrawablePadding {
    public int padding;
    public int tintBlendMode;
}
