package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of content names through a layer tree. A key "*" matches any one name, "**" any name at
 * its level; resolvedElement is the content the path was resolved to.
 */
public final class KeyPath {
    public final List<String> keys;
    public Object resolvedElement;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    public KeyPath(KeyPath keyPath) {
        this.keys = new ArrayList<>(keyPath.keys);
        this.resolvedElement = keyPath.resolvedElement;
    }

    public boolean matches(int level, String name) {
        if (level >= keys.size()) {
            return false;
        }
        String key = keys.get(level);
        return key.equals(name) || key.equals("*") || key.equals("**");
    }
}
