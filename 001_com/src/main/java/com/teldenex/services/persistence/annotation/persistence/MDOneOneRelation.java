package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MDOneOneRelation
{
    //optional - specify the opposites for inherited class with different opposite names
    //for the same relation
    MDLink[] opposites() default {};

    //optional value - opposite attribute to map the counterpart
    String opposite() default "";

    //the column name to reference the other side (can be computed from other information)
    String column() default "";

    //it is inverse or not
    boolean inverse() default false;

    //It is the relation responsible for clone when parent is cloned
    boolean cascade() default false;
}
