package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only elements is required. constantValue defaults to 0, so reading 0 through reflection does not
 * show whether it was set explicitly.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MDOneManyRelation
{
    //optional value - opposite attribute to map the counterpart
    String opposite() default "";

    //the class of the elements
    Class<?> elements();

    //the column name to reference the other side (can be computed from other information)
    String refColumn() default "";
    //the column used to nest the table in one-to-many relationship
    String indexColumn() default "";
    //It is the relation responsible for clone when parent is cloned
    boolean cascade() default false;
    // the column used to record the type name
    String constantColumn() default "";
    // the constant value used map the type name to a constant
    int constantValue() default 0;
}
