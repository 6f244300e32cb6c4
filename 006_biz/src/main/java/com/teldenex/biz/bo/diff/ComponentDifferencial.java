package com.teldenex.biz.bo.diff;

import com.teldenex.biz.bo.BO;
import com.teldenex.biz.bo.BORelation;
import com.teldenex.biz.bo.RelationManager;
import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.meta.Relation;
import com.teldenex.biz.meta.RelationType;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.reference.IReferencable;
import com.teldenex.biz.reference.Reference;
import com.teldenex.commons.check.Check;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class implements differencials between a object tree and another tree.
 * 
 */
class ComponentDifferencial<E extends IBizObject>  {
	/** Logger for ComponentDifferential. */
    public static final Logger logger = Logger.getLogger(ComponentDifferencial.class);

	/** Static access to meta data cache. */
	private static final MetaDataCache META = MetaDataCache.getInstance();

	/** Static access to relation manager. */
	private static final RelationManager RM = RelationManager.getInstance();

	/** First BO instance. */
	private final E o1;
	
    /** Second BO instance. */
	private final E o2;
	
	/** List of ignored relations. */
	private final Set<BORelation> forbiddenRelations;	
	
	/** Objects already visited. */
	private final Set<IBizObject> path = new HashSet<IBizObject>();

	/**
	 * Builds a component differencial.
	 * @param o1 first object
	 * @param o2 second object
	 */
	ComponentDifferencial(final E o1, final E o2) {
		this(o1, o2, new HashSet<BORelation>());
	}

	/**
	 * Builds a component differencial.
	 * @param o1 first object
	 * @param o2 second object
	 * @param filters relation to ignored.
	 */
	ComponentDifferencial(final E o1, final E o2, final Set<BORelation> filters) {
		this.o1 = o1;
		this.o2 = o2;
		forbiddenRelations = filters;
	}

	/**
	 * Check differencies between 2 trees.
	 * @return true if differencies are found.
	 */
	boolean isDifferences() {
		// path belongs to one comparison; without clearing it, objects seen in an earlier call
		// would be reported as unchanged.
		path.clear();
		return isDifferences(o1, o2);
	}

	/**
	 * Recursive method to check differencies between two tree nodes.
	 * @param bo1 first bo node
	 * @param bo2 second bo node
	 * @return true if a differencies is found.
	 */
	private boolean isDifferences(final IBizObject bo1, final IBizObject bo2) {
		return isDifferences(bo1, bo2, true);
	}
	
	/**
	 * Recursive method to check differencies between two tree nodes.
	 * @param bo1 first bo node
	 * @param bo2 second bo node
	 * @param alwaysInPath true to add bo1 to the path before its relations are compared,
	 *        false to add it only when no difference is found
	 * @return true if a differencies is found.
	 */
	private boolean isDifferences(final IBizObject bo1, final IBizObject bo2, final boolean alwaysInPath) {
		// An already visited bo1 counts as no difference, which ends cycles in the graph.
		if (path.contains(bo1)) {
			return false;
		}
		logger.info("Checking : " + bo1 + " / " + bo2);
		if (bo1 == null) {
			if (bo2 != null) {
				return true;
			}
			return false;
		}
		if (bo2 == null) {
			return true;
		}
		if (!bo1.getClass().equals(bo2.getClass())) {
			return true;
		}
		// With alwaysInPath false (trial matches in process), bo1 is marked only after a full
		// match. A failed trial against one candidate then does not make the next candidate match
		// for free.
		if (alwaysInPath) {
			path.add(bo1);
		}
		// Checks run in this order: fields, non-cascade relations by reference, one-to-many
		// relations, then cascade one-to-one relations. The first difference returns at once.
		if (!BO.equalFields(bo1, bo2)) {
			return true;
		}

		// Non-cascade targets are compared by reference only, never recursively.
		final Set<Relation> nocascade = META.getNoCascadeRelations(bo1.getClass());
		for (final Relation relation : nocascade) {
			// relation not to cascaded.
			switch (relation.getCardinality()) {
				case ONE:
					final IBizObject r1 = RM.getRelatedObject(bo1, relation.getName());
					final IBizObject r2 = RM.getRelatedObject(bo2, relation.getName());
					// No nulls means compare references; one null is a difference; both null are
					// equal. Non-referencable targets that are both present count as equal.
					switch (Check.nullCount(r1, r2)) {
						case 0:
							if (r1 instanceof IReferencable &&  r2 instanceof IReferencable) {
								final Reference ref1 = ((IReferencable)r1).getReference();
								final Reference ref2 = ((IReferencable)r2).getReference();
								if (!ref1.equals(ref2)) {
									return true;
								}
							}
							break;
						case 1:
							return true;
						default:
							// both null
					}
					break;
				case MANY:
					final Collection<IBizObject> c1 = RM.getRelatedObjects(bo1, relation.getName());
					final Collection<IBizObject> c2 = RM.getRelatedObjects(bo2, relation.getName());
	
					if (c1.size() != c2.size()) {
						return true;
					}
					// Check reference
					if (!c1.isEmpty()) {
						final IBizObject mo = c1.iterator().next();
						// The first element decides. Non-referencable collections of equal size
						// count as equal, and createCollection drops non-referencable elements.
						if (mo instanceof IReferencable) {
							final Collection<IReferencable> r1n = createCollection(c1);
							final Collection<IReferencable> r2n = createCollection(c2);
							for (final IReferencable ref : r1n) {
								if (getReferencable(r2n, ref.getReference()) == null) {
									return true;
								}
							}
						}																					
					}
					break;
				default:
			}
		}
		final Set<Relation> relations = new HashSet<Relation>();
		// Look in One to Many
		relations.addAll(META.getRelations(bo1.getClass(), RelationType.ONE_MANY));
		for (final Relation relation : relations) {
			// Relations listed in forbiddenRelations are skipped entirely.
			if (filter(bo1, relation.getName())) {
				// process one to manys relations
				final Collection<IBizObject> col1 = RM.getRelatedObjects(bo1, relation.getName());
				final Collection<IBizObject> col2 = RM.getRelatedObjects(bo2, relation.getName());
				if (col1.size() != col2.size()) {
					return true;
				}
				if (!col1.isEmpty()) {
					final IBizObject mo = col1.iterator().next();
					boolean res = false;
					// Referencable children are paired by reference; the others are paired by
					// trying each unmatched candidate.
					if (mo instanceof IReferencable) {
						//create positional collections
						res = processReferencables(createCollection(col1), createCollection(col2));							
					} else {
						res = process(col1, col2);
					}
					if (res) {
						return true;
					}
				}
			}
		}
		
		relations.clear();
		// Look in One to One
		for (final Relation rel : META.getRelations(bo1.getClass(), RelationType.ONE_ONE)) {
			if (rel.isCascade()) {
				relations.add(rel);						
			}
		}
		
		for (final Relation relation : relations) {
			// process one to one relations
			if (filter(bo1, relation.getName())) {
				final IBizObject r1 = RM.getRelatedObject(bo1, relation.getName());
				final IBizObject r2 = RM.getRelatedObject(bo2, relation.getName());
				if (isDifferences(r1, r2)) {
					return true;
				}
			}
		}

		// Only reached when no difference was found, so with alwaysInPath false a partly matched
		// bo1 is never marked.
		if (!alwaysInPath) path.add(bo1);
		return false;
	}
	
	/**
	 * Check if a relation is to be excluded from difference search.
	 * @param mo the BizObject concerned.
	 * @param relation the relation name.
	 * @return true if the relation tree is valid to be searched for diferences.
	 */
	private boolean filter(final IBizObject mo, final String relation) {
		for (final BORelation mor : forbiddenRelations) {
			if (mor.isConcerned(mo, relation)) {
				return false;		
			}
		}
		return true;
	}

	/**
	 * Process referencable differences check.
	 * @param c1 first referencables collection.
	 * @param c2 second referencables collection.
	 * @return true if a differencies is found.
	 */
	private boolean processReferencables(final Collection<IReferencable> c1, final Collection<IReferencable> c2) {
		// Each element of c1 needs a counterpart in c2 with an equal reference and no deep
		// difference; the first failure returns true.
		for (final IReferencable r1 : c1) {
			final IReferencable r2 = getReferencable(c2, r1.getReference());
			if (r2 == null) {
				return true;
			}
			// here the referencables are both for calculating differences
			if (isDifferences(r1, r2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Search a referenced Referencable into a collection.
	 * @param c the referencables collection.
	 * @param r the reference to use.
	 * @return the referencable that match the reference.
	 */
	private IReferencable getReferencable(final Collection<IReferencable> c, final Reference r) {
		// Linear search, so pairing two lists of n elements costs about n*n reference comparisons;
		// for example, 100 children give up to 10,000.
		for (final IReferencable mo : c) {
			if (mo.getReference().equals(r)) {
				return mo;
			}
		}
		return null;
	}

	/**
	 * Build a referencable only collection.
	 * @param mos the BizObjects collection.
	 * @return the reduced referencables collection.
	 */
	private Collection<IReferencable> createCollection(final Collection<IBizObject> mos) {
		final Collection<IReferencable> coll = new ArrayList<IReferencable>(mos.size());
		for (final IBizObject mo : mos) {
			if (mo instanceof IReferencable) {
				coll.add((IReferencable) mo);
			}
		}
		return coll;
	}
	
	/**
	 * Process differencies for collections.
	 * @param c1 the first collection.
	 * @param c2 the second collection.
	 * @return true if differences is found.
	 */
	private boolean process(final Collection<IBizObject> c1, final Collection<IBizObject> c2) {
		// Greedy first-fit pairing: each m1 takes the first unmatched m2 with no difference, and
		// matchs stops one m2 from serving two m1.
		final Set<IBizObject> matchs = new HashSet<IBizObject>();
		for (final IBizObject m1 : c1) {
			boolean found = false;
			for (final IBizObject m2 : c2) {
				if (!found && !matchs.contains(m2)) {
					final Set<IBizObject> visited = new HashSet<IBizObject>(path);
					if (!isDifferences(m1, m2, false)) { 
						found = true;
						matchs.add(m2);
					} else {
						path.retainAll(visited);
					}
				}
			}
			if (!found) {
				return true;
			}
		}		
		return false;
	}	
}
