/*
 * Turns a persistent model object into a new persistent object of another class. mute creates the
 * target object, copies the field values both classes share, moves or drops each relation, and
 * then deletes the source. Relations named as primary in the source class's CloneOptions
 * annotation are handled first, in their declared order, and are taken out of their type's set so
 * the later pass by type skips them. A failure while moving a relation is logged and the process
 * goes on; a failure while copying fields throws before the source is deleted.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.services.core.annotation.CloneOptions;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.ManyManyRelation;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.Relation;
import com.teldenex.services.core.metadata.RelationType;
import com.teldenex.services.core.mo.delete.Deleter;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

class MutationProcess<E extends ModelObject, F extends ModelObject> {

    private final E source;

    /**
     * Target class; mute compares it with the source's exact runtime class, so a source of a
     * subclass of klass is still converted.
     */
    private final Class<F> klass;

    public static final Logger logger = Logger.getLogger(MutationProcess.class);

    private final static DomainRelationManager drm = DomainRelationManager.getInstance();

    MutationProcess(final E source, final Class<F> klass) {
        this.source = source;
        this.klass = klass;
    }

    /**
     * When the classes already match, the same instance is returned and nothing is created or
     * deleted. Relations are read from the source, so the source must be deleted last; deleting it
     * earlier would leave nothing to move. A field copy error arrives after createObject has run,
     * so the new object already exists at that point.
     */
    F mute() throws CoreException {
        if (source.getClass().equals(klass)) {
            return (F) source;
        }
        final F mutant = createObject();
        copyFields(mutant);
        copyRelations(mutant);
        Deleter.delete(source);
        return mutant;
    }

    private F createObject() throws CoreException {
        return DomainFactory.createPersistentObject(klass, true);
    }

    /**
     * Copies a field only when the mutant class has a field of the same name. Names are compared,
     * not types. The id is skipped so the mutant keeps the identity it got at creation, and null
     * source values are skipped so the mutant keeps its initial values.
     */
    private void copyFields(final F mutant) throws CoreException {
        try {
            for (final Field field : MetaDataCache.getInstance().getFields(source.getClass())) {
                final String fieldName = field.getName();
                if (!fieldName.equals("id") && canFieldBeCloned(mutant, fieldName)) {
                    final Object value = getValue(source, fieldName);
                    if (value != null) {
                        setValue(mutant, fieldName, value);
                    }
                }
            }
        } catch (final Exception e) {
            // Any failure stops the remaining field copies and aborts mute before the source is
            // deleted.
            logger.error("Fields copy error for " + source.getId(), e);
            throw new CoreException("Fields copy error for " + source.getId(), e);
        }
    }

    /**
     * Reads through the bean getter, so a metadata field with no readable property throws and ends
     * the whole copy.
     */
    private Object getValue(final ModelObject object, final String field) throws Exception {
        return PropertyUtils.getSimpleProperty(object, field);
    }

    private void setValue(final ModelObject object, final String field, final Object value) throws Exception {
        PropertyUtils.setSimpleProperty(object, field, value);
    }

    /**
     * Linear scan of the mutant class's fields, matching on name only.
     */
    private boolean canFieldBeCloned(final F mutant, final String name) {
        for (final Field field : MetaDataCache.getInstance().getFields(mutant.getClass())) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false in three cases: the mutant and relation name are in the MutationException
     * table, the mutant class has no relation of that name, or that relation's target class is not
     * exactly the source relation's core target class. For example, a TaskProgress mutant never
     * takes over a relation named "task".
     */
    private boolean canRelationBeCloned(final F mutant, final Relation relation) {
        if (MutationException.isMatch(mutant, relation)) {
            return false;
        }
        final Class<?> tgt = MetaDataCache.getInstance().getRelationTargetClass(mutant.getClass(), relation.getName());
        if (tgt == null) {
            return false;
        }
        return tgt.equals(relation.getCoreTargetClass());
    }

    /**
     * Each related object is either moved to the mutant or unlinked from the source and then
     * deleted. An exception on one relation is logged, and the loop goes on to the next relation.
     */
    private void cloneOneOneRelations(final F mutant, Set<Relation> set) {
        for (final Relation relation : set) {
            try {
                String relationSideName = relation.getName();
                ModelObject related = DomainRelationManager.getInstance().getRelatedObject(source, relationSideName);
                if (related != null) {
                    if ( canRelationBeCloned(mutant, relation) ) {
                        drm.unlinkRelation(source, relationSideName, related);
                        drm.setRelatedObject(mutant, relationSideName, related);
                    } else {
                    	drm.unlinkRelation(source, relationSideName, related);
                    	Deleter.delete( related );
                    }
                }
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
    }

    /**
     * Unlike the one-one case, a related object that cannot be moved is only unlinked and is kept.
     */
    private void cloneManyOneRelations(final F mutant, Set<Relation> set) {
        for (final Relation relation : set) {
            try {
                String relationSideName = relation.getName();
                ModelObject related = DomainRelationManager.getInstance().getRelatedObject(source, relationSideName);
                if (related != null) {
                	if ( canRelationBeCloned(mutant, relation) ) {
                		drm.unlinkRelation(source, relationSideName, related);
                        drm.setRelatedObject(mutant, relationSideName, related);
                	} else {
                		drm.unlinkRelation(source, relationSideName, related);
                	}
                }
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
    }

    private void cloneManyManyRelations(final F mutant, final Set<Relation> set) {
        for (final Relation rel : set) {
            final ManyManyRelation relation = (ManyManyRelation) rel;
            // This lookup is outside the try, so an exception here leaves the method and mute,
            // which skips the remaining relations and the delete of the source.
            Collection<ModelObject> collection = DomainRelationManager.getInstance().getRelatedObjects(source, relation.getName());
            try {
                // An exception in the middle of the loop leaves the objects already handled moved
                // and the rest still on the source.
                if ( canRelationBeCloned(mutant, relation) ) {
                    for (ModelObject related : collection) {
                    	drm.unlinkRelation(source, relation.getName(), related);
                        drm.addRelatedObject(mutant, relation.getName(), related);
                    }
                } else {
                	 for (ModelObject related : collection) {
                		 drm.unlinkRelation(source, relation.getName(), related);
                	 }
                }
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
    }

    /**
     * When the relation cannot be moved, each child is deleted directly, without the unlink call
     * the other relation kinds make first.
     */
    private void cloneOneManyRelations(final F mutant, final Set<Relation> set) {
        for (final Relation relation : set) {
            try {
                String relationSideName = relation.getName();
                final Collection<ModelObject> collection = DomainRelationManager.getInstance().getRelatedObjects(source,
                        relationSideName);
                if ( canRelationBeCloned(mutant, relation) ) {
                    for (ModelObject related : collection) {
                    	drm.unlinkRelation(source, relation.getName(), related);
                        drm.addRelatedObject(mutant, relation.getName(), related);
                    }
                } else {
                	 for (ModelObject related : collection) {
                		 Deleter.delete( related );
                	 }
                }
            } catch (final Exception de) {
                logger.error("Exception", de);
            }
        }
    }

    /**
     * Primary relations go first, then the remaining relations by type in this order: one-one,
     * many-one, one-many, many-many.
     */
    private void copyRelations(final F mutant) {
        MetaDataCache mp = MetaDataCache.getInstance();

        Set<Relation> oo = mp.getRelations(source.getClass(), RelationType.ONE_ONE);
        Set<Relation> om = mp.getRelations(source.getClass(), RelationType.ONE_MANY);
        Set<Relation> mo = mp.getRelations(source.getClass(), RelationType.MANY_ONE);
        Set<Relation> mm = mp.getRelations(source.getClass(), RelationType.MANY_MANY);

        // Look for primary relations
        if (source.getClass().isAnnotationPresent(CloneOptions.class)) {
            CloneOptions options = source.getClass().getAnnotation(CloneOptions.class);
            if (options.primaryRelations().length > 0) {
                for (String relation : options.primaryRelations()) {

                    // The relation types are tried in order, and the first set that holds the name
                    // wins, so only one type handles each primary name.
                    boolean b = applyPrimaryRelation(mutant, relation, oo, RelationType.ONE_ONE);
                    if (!b) {
                        b = applyPrimaryRelation(mutant, relation, om, RelationType.ONE_MANY);
                    }
                    if (!b) {
                        b = applyPrimaryRelation(mutant, relation, mo, RelationType.MANY_ONE);
                    }
                    if (!b) {
                        b = applyPrimaryRelation(mutant, relation, mm, RelationType.MANY_MANY);
                    }
                    if (!b) {
                    	// An unknown primary name only logs a warning; the object is still
                    	// mutated.
                    	logger.warn("Primary Relation '" + relation + "' was not found for object '" + source.getId()
                                + "'");
                    }
                }
            }
        }

        // Then all remaining others relations
        cloneOneOneRelations(mutant, oo);
        cloneManyOneRelations(mutant, mo);
        cloneOneManyRelations(mutant, om);
        cloneManyManyRelations(mutant, mm);
    }

    /**
     * Matching relations are processed inside the loop, but the removal waits until after it,
     * because removing from the set during iteration would throw ConcurrentModificationException.
     * If several relations share the name, each one is processed but only the last is removed.
     */
    private boolean applyPrimaryRelation(final F f, final String relName, final Set<Relation> relations,
            final RelationType type) {
        Relation rel = null;
        for (final Relation r : relations) {
            if (r.getName().equals(relName)) {
                final Set<Relation> set = new HashSet<Relation>();
                set.add(r);

                switch (type) {
                case ONE_ONE:
                    cloneOneOneRelations(f, set);
                    break;

                case ONE_MANY:
                    cloneOneManyRelations(f, set);
                    break;

                case MANY_ONE:
                    cloneManyOneRelations(f, set);
                    break;

                case MANY_MANY:
                    cloneManyManyRelations(f, set);
                    break;
                }

                rel = r;
            }
        }

        if (rel != null) {
            relations.remove(rel);
            return true;
        }

        return false;
    }

    /**
     * Pairs of a mutant class and a relation name that are never carried over. isInstance is used,
     * so subclasses of Task or TaskProgress match as well. A matching relation takes the branch
     * for relations that cannot be moved.
     */
    private enum MutationException {
        TASK_PROGRESS(Task.class, "progressions"), PROGRESS_TASK(TaskProgress.class, "task");

        private final Class<? extends ModelObject> klass;
        private final String name;

        MutationException(final Class<? extends ModelObject> k, final String n) {
            klass = k;
            name = n;
        }

        private boolean match(final ModelObject mo, final Relation r) {
            if (r.getName().equals(name) && klass.isInstance(mo)) {
                return true;
            }
            return false;
        }

        private static boolean isMatch(final ModelObject mo, final Relation r) {
            for (final MutationException exception : values()) {
                if (exception.match(mo, r)) {
                    return true;
                }
            }
            return false;
        }
    }

}
