/*
 * Holds one custom permission name as a string constant.
 */
package com.zaltevik.onmeasuretape;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zaltevik.onmeasuretape.permission.C2D_MESSAGE";
    }
}
