package com.teldenex.services.core.mo.diff;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.mo.MORelation;
import com.teldenex.services.core.reference.Referencable;

import java.util.Set;

/**
 * The Difference calculator provides the ability to calculate the differences
 * between 2 objects at fields and object level.
 * 
 */
public abstract class Differences {

	/**
	 * Return the differences only on Referencable objects. The path will be
	 * resolved following the whole hierarchy.
	 * 
	 * @param object
	 *            the model object
	 * @param reference
	 *            the model object reference
	 * @return differences list
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Referencable> Set<Referencable> trackDifferences(final E object, final E reference) {
		// Only Referencable objects are reported. Other objects reached through relations are
		// neither reported nor traversed, because the tracker stops at untracked types.
		DifferenceTracker<Referencable> dt = new DifferenceTracker<Referencable>(object, reference, Referencable.class);
		return dt.getDifferences();
	}

	/**
	 * Return the differences between 2 objects following the complete tree.
	 * This should be made only for temporary objects. It works on all
	 * ModelObjects.
	 * 
	 * @param object
	 *            the model object
	 * @param reference
	 *            the model object reference
	 * @return differences list
	 */
	@SuppressWarnings("unchecked")
	public static <E extends ModelObject> Set<ModelObject> diff(final E object, final E reference) {
		// Every ModelObject is tracked, so the whole graph reachable from both objects is walked.
		DifferenceTracker<ModelObject> dt = new DifferenceTracker<ModelObject>(object, reference, ModelObject.class);
		return dt.getDifferences();
	}

	/**
	 * The given relations are registered as forbidden on the tracker and passed on to each nested
	 * tracker it creates; a relation they concern is neither followed nor compared.
	 */
	public static <E extends ModelObject> Set<ModelObject> diff(final E object, final E reference, final Set<MORelation> relations) {
		DifferenceTracker<ModelObject> dt = new DifferenceTracker<ModelObject>(object, reference, ModelObject.class);
		dt.addForbiddenRelations(relations);
		return dt.getDifferences();
	}
}
