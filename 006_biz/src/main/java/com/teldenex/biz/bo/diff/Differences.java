package com.teldenex.biz.bo.diff;

import com.teldenex.biz.bo.BORelation;
import com.teldenex.biz.reference.IReferencable;

import java.util.Set;

/**
 * Facility class to get differencial.
 *
 */
public abstract class Differences {

	/**
	 * Process a difference calculation on IReference tree.
	 * @param object the source IReferencable.
	 * @param reference the target IReferencable.
	 * @param helper the diff helper.
	 * @param <E> the IReferencable type.
	 * @return differences set.
	 */
	public static <E extends IReferencable> Set<IReferencable> diff(final E object, final E reference,
			final IDiffHelper helper) {
		// Each call builds a new Differential, so no comparison state is shared between calls.
		final Differential<IReferencable> diff = new Differential<IReferencable>(object, reference, helper);
		return diff.getDifferences();
	}
	
	/**
	 * Process a difference calculation on IReference tree.
	 * @param object the source IReferencable.
	 * @param reference the target IReferencable.
	 * @param relations the relations to ignore.
	 * @param helper the diff helper.
	 * @param <E> the IReferencable type.
	 * @return differences set.
	 */
	public static <E extends IReferencable> Set<IReferencable> diff(final E object, final E reference, 
			final Set<BORelation> relations, final IDiffHelper helper) {
		// Same as the other overload, but passes the relations to ignore on to Differential.
		final Differential<IReferencable> diff = new Differential<IReferencable>(object, reference, relations, helper);
		return diff.getDifferences();
	}

}
