/*
 * Runtime annotation for model classes that names, as strings, the relations treated as primary
 * when cloning.
 */
package com.teldenex.services.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Clone options of a model class.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface CloneOptions {

    String[] primaryRelations();

}
