package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Every member is required, including elementType; allowed on fields only and kept at run time for
 * reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})

public @interface MDCollection
{
    //the name of the offspring table
    String table();
    //the column name for the column key referencing the parent object
    String referenceColumn();
    //the column name for the element column
    String elementColumn();
    
    //the class for the elements
    Class<?> elementType();
}
