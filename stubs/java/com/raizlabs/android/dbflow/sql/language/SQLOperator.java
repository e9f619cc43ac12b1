// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLOperator; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A piece of a WHERE or SET clause. Values go into args and stand as ? in the SQL. */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
