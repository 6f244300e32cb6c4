package com.teldenex.services.core.mo.match;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.metadata.Cardinality;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.Relation;
import com.teldenex.services.core.metadata.RelationType;
import com.teldenex.services.core.mo.MO;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Reference matched on all fields but id on all levels
 * 
 */
public abstract class ReferenceMatcher {

	private final static MetaDataCache META = MetaDataCache.getInstance();
	private final static DomainRelationManager DRM = DomainRelationManager.getInstance();

	/**
	 * Check if the 2 objects match
	 * 
	 * @param mo1
	 * @param mo2
	 * @return true if the objects match, false otherwise
	 */
	public static <E extends ModelObject> boolean match(final E mo1, final E mo2) {
		// Each public call starts with an empty visited set.
		final Set<ModelObject> set = new HashSet<ModelObject>();

		return match(mo1, mo2, set);
	}

	/**
	 * Match on fields but id
	 * 
	 * @param mo1
	 * @param mo2
	 * @return true if the objects match, false otherwise
	 */
	private static <E extends ModelObject> boolean match(final E mo1, final E mo2, final Set<ModelObject> set) {
		// avoid cycles
		if (set.contains(mo1)) {
			// An object already being matched counts as matching, so cycles end. Its real result
			// is decided by the call that first entered it.
			return true;
		}

		// do not match non similar classes
		if (!mo1.getClass().equals(mo2.getClass())) {
			return false;
		}

		// match class fields
		for (final Field field : META.getFields(mo1.getClass())) {
			final String fieldName = field.getName();
			// The id is excluded, so copies with different ids can still match.
			if (!fieldName.equals("id")) {
				final Object value1 = MO.getValue(mo1, fieldName);
				final Object value2 = MO.getValue(mo2, fieldName);
				if (!Check.equals(value1, value2)) {
					return false;
				}
			}
		}

		// avoid cycles
		set.add(mo1);

		// match the 1-1, N-N and 1-N relations
		final Set<Relation> relations = new HashSet<Relation>();
		// Collected into a set, so a relation listed under two types is compared once. Cascading
		// many-to-many relations are included here.
		relations.addAll(META.getRelations(mo1.getClass(), RelationType.ONE_ONE));
		relations.addAll(META.getRelations(mo1.getClass(), RelationType.MANY_MANY));
		relations.addAll(META.getRelations(mo1.getClass(), RelationType.ONE_MANY));

		// match all relations
		for (final Relation rel : relations) {
			final String relation = rel.getName();
			// The maximum cardinality chooses single-object or collection comparison. Any other
			// value is skipped.
			final Cardinality card = META.getRelatedCardinalMax(mo1.getClass(), relation);
			switch (card) {
			case ONE:
				final ModelObject rel1 = DRM.getRelatedObject(mo1, relation);
				final ModelObject rel2 = DRM.getRelatedObject(mo2, relation);

				// null management
				if (rel1 == null && rel2 != null) {
					return false;
				}
				if (rel1 != null && rel2 == null) {
					return false;
				}

				// match relation
				if (rel1 != null && rel2 != null) {
					// Shares the current visited set, so cycles through the related pair end.
					final boolean res = match(rel1, rel2, set);
					if (!res) {
						return false;
					}
				}
				break;
			case MANY:
				final Collection<ModelObject> col1 = DRM.getRelatedObjects(mo1, relation);
				final Collection<ModelObject> col2 = DRM.getRelatedObjects(mo2, relation);

				// not the same collections
				if (col1.size() != col2.size()) {
					return false;
				}
				// objects match the collection
				boolean match;
				if (!col1.isEmpty()) {
					// The first element's type decides the strategy for the whole collection.
					final ModelObject mo = col1.iterator().next();
					if (mo instanceof Referencable) { // matching by reference
						match = matchReferencables(col1, col2, set);
					} else { // other model objects match
						match = matchModelObjects(col1, col2, set);
					}
					if (!match) {
						return false;
					}
				}

				break;
			default:
				break;
			}
		}

		return true;
	}

	/**
	 * Match 2 collections of Referencables
	 * 
	 * @param c1
	 * @param c2
	 * @return true if every object of c1 matches its referenced object in c2
	 */
	private static boolean matchReferencables(final Collection<ModelObject> c1, final Collection<ModelObject> c2,
			final Set<ModelObject> history) {
		// search for each object one equivalent

		for (final ModelObject m1 : c1) {
			// Every element of c1 and c2 is assumed to be Referencable.
			Referencable r2 = getReferencable(c2, ((Referencable) m1).getReference());
			// object not found in collection
			if (r2 == null) {
				return false;
			}
			// match comparison
			if (!match(m1, r2, history)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Need to check by the reference. Return the Referencable object found in
	 * the collection c matching the referenced object.
	 * 
	 * @param c
	 * @param r
	 * @return the matching referencable, or null if none
	 */
	private static Referencable getReferencable(final Collection<ModelObject> c, final Reference r) {
		for (final ModelObject mo : c) {
			if (((Referencable) mo).getReference().equals(r)) {
				return (Referencable) mo;
			}
		}
		return null;
	}

	/**
	 * Greedy one-to-one pairing with no backtracking. Each c2 element is used at most once. With
	 * equal sizes, the match succeeds only if every c1 element finds a distinct partner.
	 */
	private static boolean matchModelObjects(final Collection<ModelObject> c1, final Collection<ModelObject> c2,
			final Set<ModelObject> history) {
		// search for each object one equivalent
		Set<ModelObject> done = new HashSet<ModelObject>();
		for (final ModelObject m1 : c1) {
			boolean eq = false;
			for (final ModelObject m2 : c2) {
				if (!eq && !done.contains(m2)) {
					// objects match
					if (match(m1, m2, history)) {
						eq = true;
						done.add(m2);
					}
				}
			}
			// element not found within the iterated collection.
			if (!eq) {
				return false;
			}
		}

		return true;
	}
}
