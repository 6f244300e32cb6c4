package com.teldenex.biz.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Meta data describing a many to many relationship between two types of entity.
 * <p>
 * Ex:
 * 
 * <pre>
 * Entity A:
 * // Link to entity Bs.
 *  &#064;MDManyManyRelation(elements = B.class, opposite = M.FA_BS)
 *  private final List&lt;B&gt; bs;
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface MDManyManyRelation {

	/**
	 * Opposite relationship.
	 * 
	 * @return field acting as opposite relation.
	 */
	String opposite() default "";

	/**
	 * Target class of the relationship.
	 * 
	 * @return class reference of a entity.
	 */
	Class<?> elements();

	/** Join table in the database. */
	String table() default "";

	/** Column of the join table holding the owning entity. */
	String referenceColumn() default "";

	/** Column of the join table holding the element. */
	String elementColumn() default "";

	/**
	 * Clonage property of the relationship is on propagated when equals to
	 * true.
	 * 
	 * @return true if cloned else false
	 */
	boolean cascade() default false;

	/**
	 * Visibility defines if the relation appears in the UI.
	 * 
	 * @return true if it must be visible else false.
	 */
	boolean visible() default true;
	
	/**
	 * Force clonage even in self clonage.
	 */
	boolean forceClonage() default false;
	
}
