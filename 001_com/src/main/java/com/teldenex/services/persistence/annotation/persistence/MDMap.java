package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * All six members are required: both column names and both Java types, for the key and for the
 * value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})

public @interface MDMap
{
    //the name of the offspring table
    String table();
    //the column name for the column key referencing the parent object
    String referenceColumn();
    //the column name for the key column
    String keyColumn();
    //the class for the key
    Class<?> keyType();
    // the column name  for the value column
    String valueColumn();
    // the class for the value
    Class<?> valueType();
}
