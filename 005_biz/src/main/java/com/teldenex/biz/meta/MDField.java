package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MetaData for field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDField {

	/** Column name. */
	String column() default "";

	/** String field size. */
	int size() default 50;

	/** Service field : will be used in services. */
	boolean service() default true;
		
	/** The field contribute to primary key. */
	boolean primaryKey() default false;
		
	/** Field mapping. */
	FieldMapping mapping() default FieldMapping.AUTO;
	
	
	
}
