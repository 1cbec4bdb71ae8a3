/*
 * Database file name and version values; the private constructor blocks instantiation.
 */
package com.sytevio.survival.Constants;

public final class DBConstants {
    public static final String DB_NAME = "khmer_proverb.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_VERSION_KEY = "database_version";

    private DBConstants() {
    }
}
