/*
 * Holder creates the single instance when first accessed; the private constructor prevents others.
 */
package com.mivorio.dev706873.app787577;

public final class SingletonTwo {
    private SingletonTwo() {
        // Singleton pattern
    }

    static final class Holder {
        public static final SingletonTwo instance = new SingletonTwo();
    }
}
