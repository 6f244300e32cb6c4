package com.teldenex.services.core.mo.diff;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.Relation;
import com.teldenex.services.core.metadata.RelationType;
import com.teldenex.services.core.mo.MO;
import com.teldenex.services.core.mo.MORelation;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Walks two object graphs in parallel from ref1 and ref2 and collects the objects of type E that
 * differ. A mismatch is recorded against current, the tracked object whose fields or relations
 * are being compared.
 */
class DifferenceTracker<E extends ModelObject> {

	private final static MetaDataCache META = MetaDataCache.getInstance();
	private final static DomainRelationManager DRM = DomainRelationManager.getInstance();

	private final ModelObject ref1;
	private final ModelObject ref2;
	/**
	 * Objects already visited. A nested tracker seeds it with the caller's path, so it skips those
	 * objects.
	 */
	private Set<ModelObject> path;
	private E current;
	private Set<E> diffs;
	private final Class<E> klass;
	private final Set<MORelation> forbiddenRelations;

	DifferenceTracker(final ModelObject ref1, final ModelObject ref2, final Class<E> klass) {
		this.ref1 = ref1;
		this.ref2 = ref2;
		this.klass = klass;
		this.forbiddenRelations = new HashSet<MORelation>();

	}

	/**
	 * Resets path, diffs and current, so each call starts a fresh walk.
	 */
	Set<E> getDifferences() {
		this.path = new HashSet<ModelObject>();
		this.diffs = new HashSet<E>();
		this.current = null;
		process(ref1, ref2);
		return diffs;
	}

	Set<E> getDifferences(final Set<ModelObject> exceptions) {
		this.path = new HashSet<ModelObject>(exceptions);
		this.diffs = new HashSet<E>();
		this.current = null;
		process(ref1, ref2);
		return diffs;
	}

	/**
	 * Process diff on 2 objects
	 * 
	 * @param mo1
	 * @param mo2
	 */
	private void process(final ModelObject mo1, final ModelObject mo2) {
		// null management
		if (mo1 == null && mo2 == null) {
			// nothing to do: objects are equals
			return;
		}
		// The difference is recorded against the parent held in current. At the top level current
		// is still null, so a null ref1 or ref2 alone yields no difference.
		if (mo1 == null && mo2 != null) {
			// only object 2 exists: the current object differs
			markAsDifferent();
			return;
		}
		if (mo1 != null && mo2 == null) {
			// only object 1 exists: the current object differs
			markAsDifferent();
			return;
		}

		// cycle management
		if (path.contains(mo1)) {
			// object as already been processed
			return;
		}

		// diff between mo1 and mo2
		if (mo1 != null && klass.isInstance(mo1)) {
			// Relation mismatches found below are recorded against this object.
			this.current = (E) mo1;
			// diff on the current object
			if (!MO.equalFields(mo1, mo2)) {
				markAsDifferent();
			}
			// Added before relations are followed, so a cycle leading back to mo1 stops at the
			// path check.
			path.add(mo1);
		} else {
			// not a tracked type: relations are not followed
			return;
		}

		// 1-1 process
		for (final Relation relation : META.getRelations(mo1.getClass(), RelationType.ONE_ONE)) {
			final String relationName = relation.getName();
			if (isForbidden(mo1, relationName)) {
				continue;
			}
			ModelObject rel1 = DRM.getRelatedObject(mo1, relationName);
			ModelObject rel2 = DRM.getRelatedObject(mo2, relationName);
			process(rel1, rel2);
			this.current = (E) mo1;
		}

		// N-N, 1-N process
		final Set<Relation> relations = new HashSet<Relation>();
		relations.addAll(META.getRelations(mo1.getClass(), RelationType.ONE_MANY));
		// Cascading many-to-many relations are not compared.
		for (final Relation rel : META.getRelations(mo1.getClass(), RelationType.MANY_MANY)) {
			if (!rel.isCascade()) {
				relations.add(rel);
			}
		}
		for (final Relation relation : relations) {
			if (isForbidden(mo1, relation.getName())) {
				continue;
			}
			this.current = (E) mo1;
			final Collection<ModelObject> col1 = DRM.getRelatedObjects(mo1, relation.getName());
			final Collection<ModelObject> col2 = DRM.getRelatedObjects(mo2, relation.getName());

			// A size mismatch marks current, but the elements are still compared to find the
			// differing ones.
			if (col1.size() != col2.size()) {
				markAsDifferent();
			}

			// Not empty : search the type of objects
			if (!col1.isEmpty()) {
				// The first element's type decides the matching strategy for the whole collection.
				final ModelObject mo = col1.iterator().next();

				if (mo instanceof Referencable) { // need to find correspondence
													// by reference
					processReferencables(createCollection(col1), createCollection(col2));
				} else {
					process(col1, col2);
				}
			}
		}

	}

	/**
	 * Process and match the object collection; stops at the first object
	 * without an equivalent.
	 * 
	 * @param c1
	 * @param c2
	 */
	private void process(final Collection<ModelObject> c1, final Collection<ModelObject> c2) {

		// search for each object one equivalent
		Set<ModelObject> matchs = new HashSet<ModelObject>();
		// Greedy matching: each c2 element pairs with at most one c1 element, and the first
		// difference-free candidate wins.
		for (final ModelObject m1 : c1) {
			boolean found = false;
			if (!path.contains(m1)) {
				for (final ModelObject m2 : c2) {
					// no matching found
					if (!found && !matchs.contains(m2)) {
						// The nested tracker copies path into a new set, so its visits do not add
						// to this walk's path.
						final DifferenceTracker<E> dt = new DifferenceTracker<E>(m1, m2, klass);
						dt.addForbiddenRelations(forbiddenRelations);
						final Set<E> differences = dt.getDifferences(path);
						if (differences.isEmpty()) {
							found = true;
							matchs.add(m2);
						}
					}
				}
			} else {
				// An element already visited counts as matched unless it was already recorded as
				// different.
				found = !diffs.contains(m1);
			}

			// nothing found : mark as different
			if (!found) {
				markAsDifferent(m1);
				return;
			}
		}
	}

	/**
	 * Process and match the referencables collection
	 * 
	 * @param c1
	 * @param c2
	 */
	private void processReferencables(final Collection<Referencable> c1, final Collection<Referencable> c2) {
		// Only c1 is searched. An element present only in c2 is caught just by the caller's size
		// check.
		for (final Referencable r1 : c1) {
			if (!path.contains(r1)) {
				final Referencable r2 = getReferencable(c2, r1.getReference());
				if (r2 == null) {
					markAsDifferent((ModelObject) r1);
				} else {
					process((ModelObject) r1, (ModelObject) r2);
				}
			}
		}
	}

	/**
	 * Check if a relation of mo is forbidden, so neither followed nor compared.
	 * 
	 * @param mo
	 * @param relation
	 * @return true if a forbidden relation is concerned
	 */
	private boolean isForbidden(final ModelObject mo, final String relation) {
		for (final MORelation mor : forbiddenRelations) {
			if (mor.isConcerned(mo, relation)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mark the object as different
	 * 
	 * @param ref
	 */
	private void markAsDifferent(final ModelObject ref) {
		// Objects outside E are ignored, so a Referencable tracker reports only Referencables.
		if (ref != null && klass.isInstance(ref)) {
			this.diffs.add((E) ref);
		}
	}

	/**
	 * Mark the current object as different.
	 */
	private void markAsDifferent() {
		markAsDifferent(this.current);
	}

	/**
	 * Return the referencable with the working reference
	 * 
	 * @param c
	 * @param r
	 * @return the matching referencable, or null if none
	 */
	private Referencable getReferencable(final Collection<Referencable> c, final Reference r) {
		for (final Referencable mo : c) {
			if (mo.getReference().equals(r)) {
				return mo;
			}
		}
		return null;
	}

	/**
	 * Create a collection of Referencable
	 * 
	 * @param mos
	 * @return the Referencable objects of mos
	 */
	private Collection<Referencable> createCollection(final Collection<ModelObject> mos) {
		// Non-Referencable elements of a mixed collection are dropped.
		final Collection<Referencable> coll = new ArrayList<Referencable>(mos.size());
		for (final ModelObject mo : mos) {
			if (mo instanceof Referencable) {
				coll.add((Referencable) mo);
			}
		}
		return coll;
	}

	public void addForbiddenRelations(final MORelation... relations) {
		for (final MORelation mor : relations) {
			this.forbiddenRelations.add(mor);
		}
	}

	public void addForbiddenRelations(final Set<MORelation> relations) {
		for (final MORelation mor : relations) {
			this.forbiddenRelations.add(mor);
		}
	}

}
