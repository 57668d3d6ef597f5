package app.layout;

/**
 * Per-position state. It starts unhighlighted, with rising set by the caller.
 */
public class LayoutState {

    public int alpha;
    public boolean highlighted = false;
    public boolean rising = true;

    public LayoutState(int alpha, boolean rising) {
        this.alpha = alpha;
        this.rising = rising;
    }
}
