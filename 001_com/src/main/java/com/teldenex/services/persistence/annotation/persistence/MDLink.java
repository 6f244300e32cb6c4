package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used as an element of MDOneOneRelation.opposites; both members are required.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MDLink
{
    //the corresponding opposite class
    Class<?> oClass();
    
    //the name of the relation
    String relation();
}
