/*
 * Runtime field annotation that names the table and columns holding a map field, along with the
 * Java types of its keys and values.
 */
package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Map data implementation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDMap {

	String table();

	String referenceColumn();

	String keyColumn();

	Class<?> keyType();

	String valueColumn();

	Class<?> valueType();
}
