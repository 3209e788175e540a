/*
 * Implements the Queue methods on a LinkedList in first-in, first-out order; the second
 * constructor stores a MaterialButtonToggleGroup in the same field instead.
 */
package app.ui.button;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.LinkedList;

import w8.Queue;

public final class ButtonQueue implements Queue, ToggleQueue {
    /**
     * add, size, peek and remove all cast this to LinkedList, so they need the instance built by
     * the no-argument constructor.
     */
    public final Object queue;

    public ButtonQueue() {
        this.queue = new LinkedList<>();
    }

    public ButtonQueue(MaterialButtonToggleGroup group) {
        this.queue = group;
    }

    @Override
    public void add(Object item) {
        ((LinkedList<Object>) queue).add(item);
    }

    @Override
    public int size() {
        return ((LinkedList<Object>) queue).size();
    }

    @Override
    public Object peek() {
        // Returns null on an empty list, whereas remove throws NoSuchElementException.
        return ((LinkedList<Object>) queue).peek();
    }

    @Override
    public void remove() {
        ((LinkedList<Object>) queue).remove();
    }
}
