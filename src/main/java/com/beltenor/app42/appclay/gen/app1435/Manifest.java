/*
 * Constant permission name strings, grouped in a nested class and referenced by name through its
 * static fields.
 */
package com.beltenor.app42.appclay.gen.app1435;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.beltenor.app42.appclay.gen.sampleapp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.beltenor.app42.appclay.gen.sampleapp.permission.MAPS_RECEIVE";
    }
}
