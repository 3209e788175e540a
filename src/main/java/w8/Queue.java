package w8;

/**
 * A first-in first-out queue of untyped items.
 */
public interface Queue {
    void add(Object item);

    int size();

    Object peek();

    void remove();
}
