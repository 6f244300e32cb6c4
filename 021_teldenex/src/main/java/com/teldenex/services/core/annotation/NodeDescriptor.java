/*
 * Runtime annotation for model classes that lists the classes of their child nodes.
 */
package com.teldenex.services.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class descriptor for models
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface NodeDescriptor {
    Class<?>[] children();
}
