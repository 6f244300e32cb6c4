package com.teldenex.services.persistence.annotation.persistence;

import com.teldenex.services.persistence.enums.Inheritance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//annotations used in the persistence layer
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MDPClass
{
    //the name of the database table, if equal to null the name is generated
    String table() default "";

    //defines the inheritance strategy
    Inheritance inheritance() default Inheritance.NONE;

    //defines the id class to be used for inheritance using secondary table
	//(Multiple_JTI)
	Class<?> idClass() default Object.class;
    //defines whether the class is an internal class not accessible by external code
    //when define (FALSE) it is accessible by external API reader
    boolean internal() default false;
}
