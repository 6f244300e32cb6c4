/*
 * Field annotation kept at runtime for column settings; every element has a default, so a bare
 * @MDField gives an empty column name, size 50, service true, no primary key and AUTO mapping.
 */
package com.teldenex.services.persistence.annotation.persistence;

import com.teldenex.services.persistence.enums.FieldMapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MDField
{
    String column() default "";
    int size() default 50;
    boolean service() default true;
    boolean primaryKey() default false;
    FieldMapping mapping() default FieldMapping.AUTO;
}
