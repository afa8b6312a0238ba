package com.elnotec.storieswithsaad;

/**
 * Holds the package-prefixed custom permission name as a constant so code does not repeat the
 * string.
 */
public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission used for Google Cloud Messaging.
         */
        public static final String C2D_MESSAGE = "com.elnotec.storieswithsaad.permission.C2D_MESSAGE";
    }
}
