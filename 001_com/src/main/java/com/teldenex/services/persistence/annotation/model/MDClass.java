/*
 * Type annotation kept at runtime that gives a class a required abbreviation and a persistent
 * flag, which is true unless set otherwise.
 */
package com.teldenex.services.persistence.annotation.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MDClass {
    boolean persistent() default true;
    String abbreviation();
}
