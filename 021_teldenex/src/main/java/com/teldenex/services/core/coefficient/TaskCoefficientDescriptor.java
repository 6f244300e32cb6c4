/*
 * Type-level annotation kept at runtime, letting reflection read the TaskCoefficientTarget
 * declared on the annotated class.
 */
package com.teldenex.services.core.coefficient;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskCoefficientDescriptor {
	public TaskCoefficientTarget target();
}
