/*
 * Method annotation kept at runtime that pairs a relation name with a RelationOperation, so
 * reflection can find the methods that change a given relation.
 */
package com.teldenex.services.persistence.annotation;

import com.teldenex.services.persistence.enums.RelationOperation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RelationModifier {

    String relation();
    RelationOperation operation();
}
