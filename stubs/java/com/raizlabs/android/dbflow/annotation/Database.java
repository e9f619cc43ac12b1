// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): the @Database annotation; written from this app's callers.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class that names a database. The definition that opens it is written by hand
 * (config.AppDatabase_Database), so this annotation is only read by people.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    int version();

    String name();
}
