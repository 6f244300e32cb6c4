/*
 * Runtime annotation on types naming the IODataTag subclass to instantiate and the tag name to
 * give that instance.
 */
package com.teldenex.services.core.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface IOTag {

	Class<? extends IODataTag<?, ?, ?>> tagClass();

	String tagName();
}
