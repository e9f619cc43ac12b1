// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BigDecimalConverter; written from this app's callers.
package com.raizlabs.android.dbflow.converter;

import java.math.BigDecimal;

/**
 * Stores a BigDecimal as TEXT, so its digits stay exact. null stays null both ways.
 */
public class BigDecimalConverter extends TypeConverter<String, BigDecimal> {

    @Override
    public String getDBValue(BigDecimal model) {
        return model == null ? null : model.toPlainString();
    }

    @Override
    public BigDecimal getModelValue(String data) {
        return data == null ? null : new BigDecimal(data);
    }
}
