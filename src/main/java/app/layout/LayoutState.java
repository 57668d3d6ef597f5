package app.layout;

/**
 * Per-position state. It starts unselected, with enabled set by the caller.
 */
public class LayoutState {

    public int position;
    public boolean selected = false;
    public boolean enabled = true;

    public LayoutState(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }
}
