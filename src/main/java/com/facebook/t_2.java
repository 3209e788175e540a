package com.facebook;

import java.util.List;

/**
 * The animated anchor path of a transform, as its keyframes.
 */
public final class t_2 {
    public final List keyframes;

    public t_2(List keyframes) {
        this.keyframes = keyframes;
    }
}
