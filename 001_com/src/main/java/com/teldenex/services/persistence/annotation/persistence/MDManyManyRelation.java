package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only elements is required. Every string member defaults to empty, cascade and forceClonage
 * default to false, and visible defaults to true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MDManyManyRelation
{
    //optional value - opposite attribute to map the counterpart
    String opposite() default "";

    //the class of the elements
    Class<?> elements();

    //the name of the offspring table
    String table() default "";
    //the column name for the column key referencing the parent object
    String referenceColumn() default "";
    //the column name for the column key referencing the child object
    String elementColumn() default "";
    //the column used to nest the table in one-to-many relationship
    String indexColumn() default "";

    //It is the relation responsible for clone when parent is cloned
    boolean cascade() default false;
    
    // boolean for field already displayed in the viewer
    boolean visible() default true;

    // This boolean, force the backend to clone members
    boolean forceClonage() default false;
}
