package app.ui.button;

import w8.Queue;

/**
 * A queue that keeps toggle-group items in order.
 */
public interface ToggleQueue extends Queue {
}
