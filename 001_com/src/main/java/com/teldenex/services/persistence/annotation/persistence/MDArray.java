/*
 * Field annotation kept at runtime that maps an array to its own table with owner-reference, index
 * and element columns, all four required.
 */
package com.teldenex.services.persistence.annotation.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})

public @interface MDArray
{
    String table();
    String referenceColumn();
    String indexColumn();
    String elementColumn();
}
