/*
 * Runtime annotation for model classes that carries their field metadata as an array of BOField
 * entries.
 */
package com.teldenex.services.core.annotation.meta;

import com.teldenex.services.core.metadata.BOField;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fict metadatas
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Fields {
    BOField[] fields();
}
