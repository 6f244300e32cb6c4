/*
 * Computes the set of model objects a clone operation should cover. FULL walks outward from each
 * source through one-to-many and non-recursive one-to-one relations, following only target classes
 * the filter accepts. MODERATED and DELETIONS both start from that full scope and then use the
 * current user's READ rights on Moderated objects to narrow it. MODERATED keeps what hangs off
 * readable moderated objects, and DELETIONS cuts away unreadable ones.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.linker.Linker;
import com.teldenex.services.core.linker.LinkerFactory;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.Relation;
import com.teldenex.services.core.metadata.RelationType;
import com.teldenex.services.core.user.CurrentUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

enum CloneCrawler {


	FULL {
		@Override
		public Set<ModelObject> getObjectsToClone(Collection<? extends ModelObject> sources,CloneClassFilter filter) {
			Set<ModelObject> objectsToClone = new HashSet<ModelObject>() ;
			for (ModelObject element : sources) {
				objectsToClone.add(element) ;
				// Sources are added before crawling, so a source reached again from another source
				// is not walked twice.
				fillSet(objectsToClone,element,filter) ;
			}
			return objectsToClone ;
		}
	},
	MODERATED {
		@Override
		public Set<ModelObject> getObjectsToClone(Collection<? extends ModelObject> sources,CloneClassFilter filter) {

			Set<ModelObject> scope = FULL.getObjectsToClone(sources,filter) ;
			
			Set<Moderated> mods = new HashSet<Moderated>() ;
			for (ModelObject mo : scope) {
				if (mo instanceof Moderated) {
					Moderated mod = (Moderated)mo ;
					if (CurrentUser.userFilter().hasRights(mod, Rights.READ)) {					
						mods.add((Moderated)mo) ;
					}
				}
			}			
			// With no readable moderated object, or when every such object is already a source,
			// the full scope is returned unchanged.
			if (mods.isEmpty()) {
				return scope ;
			}
			
			if (sources.containsAll(mods)) {
				return scope ;
			}

			Set<ModelObject> objectsToClone = new HashSet<ModelObject>() ;

			// Otherwise the result is rebuilt from each readable moderated object with everything
			// reachable from it, plus, below, the objects a Linker finds between each source and
			// each of them.
			for (Moderated mod : mods) {
				List<ModelObject> lst = new ArrayList<ModelObject>(1) ;
				lst.add(mod) ;
				objectsToClone.addAll(FULL.getObjectsToClone(lst,filter)) ;
			}
			
			for (ModelObject source : sources) {
				for (Moderated mod : mods) {
					Linker linker = LinkerFactory.createLinker(source, mod) ;
					// When the factory returns no linker for a pair, that pair adds nothing.
					if (linker != null) {
						objectsToClone.addAll(linker.getObjectsBetween()) ;
					}
				}
			}
			
			return objectsToClone ;
		}
	},
	DELETIONS {
		@Override
		public Set<ModelObject> getObjectsToClone(Collection<? extends ModelObject> sources,CloneClassFilter filter) {

			Set<ModelObject> scope = FULL.getObjectsToClone(sources,filter) ;
			
			Set<Moderated> mods = new HashSet<Moderated>() ;
			for (ModelObject mo : scope) {
				// Sources are never removed, even when unreadable.
				if (mo instanceof Moderated && !sources.contains(mo)) {
					Moderated mod = (Moderated)mo ;
					if ( ! CurrentUser.userFilter().hasRights(mod, Rights.READ)) {
						mods.add((Moderated)mo) ;
					}
				}
			}			
					
			for (Moderated mod : mods) {
				List<ModelObject> lst = new ArrayList<ModelObject>(1) ;
				lst.add(mod) ;
				Set<ModelObject> set =  FULL.getObjectsToClone(lst,filter) ;
				// Everything reachable from an unreadable moderated object is removed too, e.g.
				// scope {A,M,X} with M unreadable and X reachable from M leaves {A}.
				scope.removeAll(set) ;
				scope.remove(mod) ;
			}

			return scope ;
		}
	},
	;

	public static final Logger logger = Logger.getLogger(CloneCrawler.class) ;

	abstract Set<ModelObject> getObjectsToClone(Collection<? extends ModelObject> sources,CloneClassFilter filter);


	/**
	 * Depth-first walk that adds related objects to objectsToClone. Recursion continues only when
	 * add reports a new element, which stops cycles and repeated visits. Example: A with
	 * one-to-many children B1 and B2, where B1 has a one-to-one C, yields {A, B1, B2, C} when the
	 * caller has added A.
	 */
	private static void fillSet(Set<ModelObject> objectsToClone,ModelObject object,CloneClassFilter filter) {

		MetaDataCache mp = MetaDataCache.getInstance();
		DomainRelationManager drm = DomainRelationManager.getInstance() ;

		// Any exception is passed on to the caller, so a partial set is never returned.
		try {
			Set<Relation> relations = mp.getRelations(object.getClass(),RelationType.ONE_MANY) ;
			for (Relation relation : relations) {
				logger.debug("Processing relation : "+relation) ;
				if (filter.isAllowedToBeCloned(relation.getCoreTargetClass())) {
					for (ModelObject related : drm.getRelatedObjects(object,relation.getName())) {
						// Null entries in the related collection are skipped.
						if (related != null) {
							if (objectsToClone.add(related)) {
								fillSet(objectsToClone,related,filter) ;
							}
						}
					}
				}
			}

			relations = mp.getRelations(object.getClass(),RelationType.ONE_ONE) ;
			for (Relation relation : relations) {
				if (filter.isAllowedToBeCloned(relation.getCoreTargetClass())) {
					// One-to-one relations the cache marks as recursive are not followed.
					if (!MetaDataCache.getInstance().isRecursive(object.getClass(),relation.getName())) {
						logger.debug("Processing relation : "+relation) ;
						ModelObject related = drm.getRelatedObject(object, relation.getName()) ;
						if (related != null) {
							if (objectsToClone.add(related)) {
								fillSet(objectsToClone,related,filter) ;
							}
						}
					}				
				}
			}

		} catch (RuntimeException e) {
			throw e ;
		} catch (Exception e) {
			logger.error("Exception",e) ;
			throw new IllegalStateException("Could not load related objects of "+object, e) ;
		}

	}
}
