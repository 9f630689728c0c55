package c.d.e;

public final class ChildDivider {
    public int yValue;
    public int tintBlendMode;
    public int keyframes;
    public int onDragListener;
    public int dividerPadding;
    public char symbolA;
    public char symbolB;
}
