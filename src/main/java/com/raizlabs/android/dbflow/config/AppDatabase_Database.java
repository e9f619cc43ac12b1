/*
 * Describes the app's local DBFlow database. The constructor registers nine table adapters with
 * the holder, and the three getters report AppDatabase as the associated class together with its
 * NAME and VERSION, so the file name and the version are changed in AppDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.callerix.cloudclassroom.bean.CourseModel_Table;
import com.callerix.cloudclassroom.bean.CurrentNewsModel_Table;
import com.callerix.cloudclassroom.bean.DataKeyCache_Table;
import com.callerix.cloudclassroom.bean.MenuTabModel_Table;
import com.callerix.cloudclassroom.bean.MyCourseModel_Table;
import com.callerix.cloudclassroom.bean.NoticeModel_Table;
import com.callerix.cloudclassroom.bean.ReCourseModel_Table;
import com.callerix.cloudclassroom.bean.ScormModel_Table;
import com.callerix.cloudclassroom.bean.v2.User_class_Table;
import com.callerix.cloudclassroom.db.AppDatabase;

/**
 * Written by hand in place of the database definition DBFlow's annotation processor generated
 * for {@link AppDatabase}: the file "NewCloudClassRoom.db", version 5, with a table for every
 * committed *_Table adapter.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database(DatabaseHolder holder) {
        // Adapters built with the holder read type converters from it while they are constructed,
        // so the holder must already have its BigDecimal converter when this constructor runs.
        addModelAdapter(new CourseModel_Table(holder, this), holder);
        addModelAdapter(new CurrentNewsModel_Table(this), holder);
        addModelAdapter(new DataKeyCache_Table(this), holder);
        addModelAdapter(new MenuTabModel_Table(this), holder);
        addModelAdapter(new MyCourseModel_Table(holder, this), holder);
        addModelAdapter(new NoticeModel_Table(this), holder);
        addModelAdapter(new ReCourseModel_Table(holder, this), holder);
        addModelAdapter(new ScormModel_Table(this), holder);
        addModelAdapter(new User_class_Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        // Raising AppDatabase.VERSION makes the open helper upgrade a database file that is
        // already on a device.
        return AppDatabase.VERSION;
    }
}
