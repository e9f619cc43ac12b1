package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BigDecimalConverter;

import java.math.BigDecimal;

/**
 * Written by hand in place of the holder DBFlow's annotation processor generated for this app.
 * FlowManager.init loads it by name. The BigDecimal converter is put in before the database,
 * because CourseModel_Table, MyCourseModel_Table and ReCourseModel_Table fetch it when they are
 * built.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(BigDecimal.class, new BigDecimalConverter());
        new AppDatabase_Database(this);
    }
}
