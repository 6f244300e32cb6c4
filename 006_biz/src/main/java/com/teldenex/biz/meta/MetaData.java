/*
 * Builds, at construction, a two-way map from model classes to persistence classes, using two
 * ClassProvider class names from the current Application, and answers reflection-based queries
 * over it. The queries cover counterpart lookup, abbreviations, plain fields, and relations
 * declared by annotated fields. Most relation queries first resolve the persistence class, then
 * walk declared fields up the superclass chain and wrap each annotated field in a fresh Relation
 * object. Direct subclasses are cached lazily per class. The constructor also starts a daemon
 * timer that periodically requests garbage collection.
 */
package com.teldenex.biz.meta;

import com.teldenex.biz.Application;
import com.teldenex.commons.ToolKit;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.apache.log4j.Logger;

public class MetaData {
    public static final Logger logger = Logger.getLogger(MetaData.class);

    /**
     * Keys are model classes and values their persistence classes; non-persistent model classes
     * map to themselves. As a BidiMap, each value has one key, so putting a value already present
     * replaces its earlier key.
     */
    private final BidiMap /* Class -> Class */bidi;

    /**
     * Cache filled by getDirectSubClasses; an entry is computed once, even when empty, and never
     * recomputed.
     */
    private final Map<Class<?>, Set<Class<?>>> inheritance;

    protected MetaData() throws MetaDataException {
        inheritance = new HashMap<Class<?>, Set<Class<?>>>();
        // Entry 0 names the model provider and entry 1 the persistence provider, so the array
        // needs at least two entries.
        String classProviders[] = Application.current().getClassProviders();
        logger.info("Retrieving classes ");
        ClassProvider modelcp = null;
        ClassProvider persistencecp = null;
        try {
            // Each provider needs an accessible no-argument constructor; reflection failures are
            // wrapped in MetaDataException and abort construction.
            modelcp = (ClassProvider) Class.forName(classProviders[0])
                    .newInstance();
            persistencecp = (ClassProvider) Class
                    .forName(classProviders[1]).newInstance();
        } catch (InstantiationException e) {
            throw new MetaDataException(e);
        } catch (IllegalAccessException e) {
            throw new MetaDataException(e);
        } catch (ClassNotFoundException e) {
            throw new MetaDataException(e);
        }
        logger.info("Linking model classes to persistent classes");
        if (persistencecp != null) {
            bidi = retrieveLinks(modelcp.getClassesList(), persistencecp
                    .getClassesList());
            // The timer is a daemon, so it does not keep the JVM alive; each MetaData built starts
            // its own timer thread.
            Timer timer = new Timer("GC Timer", true);
            TimerTask tt = new TimerTask() {

                @Override
                public void run() {
                    logger.debug("Preparing GC... " + ToolKit.memory());
                    System.gc();
                    logger.debug("GC done... " + ToolKit.memory());
                }
            };
            // The first run is after 10 seconds, then every 30 seconds.
            timer.schedule(tt, 10000, 30000);
        } else {
            throw new IllegalStateException("No persistence class list");
        }
    }

    @SuppressWarnings("unchecked")
    private BidiMap /* Class -> Class */retrieveLinks(
            List<Class<?>> modelClasses, List<Class<?>> persistenceClasses)
            throws MetaDataException {
        // Model classes whose MDClass marks them non-persistent; they are later linked to
        // themselves.
        Set<Class> transients = new HashSet<Class>();
        Map<Class, Class> imodel = new HashMap<Class, Class>();
        for (Class mclass : modelClasses) {
            if (mclass.isAnnotationPresent(MDClass.class)) {
                if (mclass.getAnnotation(MDClass.class).persistent()) {
                    try {
                        // Every one-argument declared constructor registers its parameter type as
                        // the link key. For example, Foo(IFoo) gives imodel {IFoo -> Foo}. If two
                        // model classes take the same parameter type, the later one in the list
                        // wins.
                        for (Constructor cons : mclass
                                .getDeclaredConstructors()) {
                            if (cons.getParameterTypes().length == 1) {
                                imodel.put(cons.getParameterTypes()[0],
                                        mclass);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("Exception", e);
                    }
                } else {
                    transients.add(mclass);
                }
            } else {
                // One unannotated model class fails the whole construction.
                throw new MetaDataException("Class "
                        + mclass.getName() + " is missing MDClass annotation");
            }
        }
        Map<Class, Class> pmodel = new HashMap<Class, Class>();
        for (Class pclass : persistenceClasses) {
            try {
                // With two or more interfaces, the second is the key unless its name ends in
                // PersistenceCapable, in which case the first is used. For example, implements
                // IFoo, PersistenceCapable gives IFoo, and so does implements PersistenceCapable,
                // IFoo. With no interfaces, tab[0] throws, and the class is logged and skipped.
                Class[] tab = pclass.getInterfaces();
                if (tab.length > 1) {
                    Class itf = tab[1];
                    if (itf.getName().endsWith("PersistenceCapable")) {
                        itf = tab[0];
                    }
                    pmodel.put(itf, pclass);
                } else {
                    pmodel.put((Class) tab[0], pclass);
                }
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
        BidiMap bidi = new DualHashBidiMap();
        // Only types found in both maps form a pair: IFoo -> Foo and IFoo -> FooImpl give Foo ->
        // FooImpl. Model classes with no persistence match are dropped without a log entry.
        for (Class itf : imodel.keySet()) {
            Class dc = imodel.get(itf);
            Class pc = (Class) pmodel.get(itf);

            if (dc != null && pc != null)
                bidi.put(dc, pc);
        }
        // Added after the persistent links, so a transient class that is also a key overwrites its
        // earlier mapping.
        for (Class cls : transients) {
            bidi.put(cls, cls);
        }
        return bidi;
    }

    protected Set<Class<?>> getModelClasses() {
        // Returns the map's key set, holding both persistent and non-persistent model classes.
        return bidi.keySet();
    }

    /**
     * Transitive closure over direct subclasses: if B extends A and C extends B, getSubClasses(A)
     * gives {B, C}. Only model classes are considered.
     */
    protected Set<Class<?>> getSubClasses(Class<?> klass) {
        Set<Class<?>> set = new HashSet<Class<?>>();
        for (Class<?> cls : getDirectSubClasses(klass)) {
            set.add(cls);
            set.addAll(getSubClasses(cls));
        }
        return set;
    }

    private Set<Class<?>> getDirectSubClasses(Class<?> klass) {
        if (!inheritance.containsKey(klass)) {
            Set<Class<?>> set = new HashSet<Class<?>>();
            // Scans every model class, comparing its immediate superclass with klass.
            for (Object oklass : bidi.keySet()) {
                Class<?> cls = (Class<?>) oklass;
                if (cls.getSuperclass().equals(klass)) {
                    set.add(cls);
                }
            }
            inheritance.put(klass, set);
        }
        return inheritance.get(klass);
    }

    protected Class<?> getModelClass(Class<?> klass) {
        // A model class returns itself; otherwise a reverse lookup from a persistence class, which
        // yields null for a class in neither side.
        if (bidi.containsKey(klass)) {
            return klass;
        } else {
            return (Class<?>) bidi.getKey(klass);
        }
    }

    protected Class<?> getPersistenceClass(Class<?> klass) {
        // Never null for a non-null argument: a persistence class or an unknown class comes back
        // unchanged. For example, with Foo -> FooImpl, Foo gives FooImpl, FooImpl gives FooImpl,
        // and an unmapped Bar gives Bar.
        if (bidi.containsValue(klass)) {
            return klass;
        }
        Class<?> cls = (Class<?>) bidi.get(klass);
        if (cls != null) {
            return cls;
        } else {
            return klass;
        }
    }

    private Class<?> getResultClass(Class<?> klass, TacticalLayer layer) {
        // DOMAIN maps to the model side and PERSISTENCE to the persistence side; any other layer
        // gives null.
        switch (layer) {
        case DOMAIN:
            return getModelClass(klass);
        case PERSISTENCE:
            return getPersistenceClass(klass);
        default:
            return null;
        }
    }

    protected String getClassAbbreviation(Class<?> klass) {
        // Resolves to the model class first, because the MDClass annotation is read from model
        // classes.
        Class<?> mc = getModelClass(klass);
        return mc.getAnnotation(MDClass.class).abbreviation();
    }

    protected Class<?> getAbbreviationClass(String abbrev,
            TacticalLayer layer) {
        // Linear scan of model classes; the first match in hash order is returned. A class whose
        // annotation read throws is logged and skipped, and no match gives null.
        for (Object o : bidi.keySet()) {
            Class<?> c = (Class<?>) o;
            try {
                if (c.getAnnotation(MDClass.class).abbreviation().equals(
                        abbrev))
                    return getResultClass(c, layer);
            } catch (Exception e) {
                logger.error("Annotation Exception on class " + c.getName(),
                        e);
            }
        }
        return null;
    }

    protected boolean isPersistenceClass(Class<?> cls) {
        // Non-persistent model classes are also values (mapped to themselves), so they return true
        // here.
        return bidi.containsValue(cls);
    }

    protected String getOppositeRelationSideName(Class<?> klass,
            String relation) {
        // The empty string means no opposite side was found, and it becomes null at the end.
        String res = "";
        final Class<?> pc = getPersistenceClass(klass);
        try {
            final Field field = getField(pc, relation);
            if (field == null) {
                logger.error("No field " + pc.getName() + " / "
                        + relation);
                return null;
            }
            if (field.isAnnotationPresent(MDOneOneRelation.class)) {
                MDOneOneRelation annotation = field
                        .getAnnotation(MDOneOneRelation.class);
                // When opposites is non-empty, the last entry whose oClass is pc or a subclass of
                // pc wins. For example, with {A:"x", B:"y"}, B extending A and pc A, the result is
                // "y". With no match, res stays empty.
                if (annotation.opposites().length != 0) {
                    for (final MDLink md : annotation.opposites())
                        if (pc.isAssignableFrom(md.oClass()))
                            res = md.relation();
                } else
                    res = annotation.opposite();
            } else if (field.isAnnotationPresent(MDOneManyRelation.class)) {
                res = field.getAnnotation(MDOneManyRelation.class)
                        .opposite();
            } else if (field.isAnnotationPresent(MDManyManyRelation.class)) {
                res = field.getAnnotation(MDManyManyRelation.class)
                        .opposite();
            }
            if (!res.equals("")) {
                return res;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any reflection or annotation failure is logged and reported as no opposite.
            logger.error("Exception {" + klass.getName() + "/" + relation
                    + "}", e);
            return null;
        }
    }

    protected Relation getOppositeRelation(Class<?> klass, Relation relation) {
        String opposite = getOppositeRelationSideName(klass, relation
                .getName());
        if (opposite == null) {
            return null;
        }
        // The opposite name is looked up directly on the relation's target class, without mapping
        // it to its persistence class.
        return getRelation(relation.getTargetClass(), opposite);
    }

    private Field getField(final Class<?> klass, String field) {
        try {
            // getDeclaredField sees only this class, so a miss retries on the superclass until the
            // chain ends and null is returned.
            return klass.getDeclaredField(field);
        } catch (NoSuchFieldException e) {
            final Class<?> sc = klass.getSuperclass();
            if (sc == null) {
                return null;
            } else {
                return getField(sc, field);
            }
        } catch (NullPointerException e) {
            logger.error("NPE for " + field + " of " + klass, e);
            return null;
        }
    }

    private Relation getRelation(final Class<?> klass, String field) {
        final Field f = getField(klass, field);
        return getRelation(f);
    }

    private Relation getRelation(final Field field) {
        if (field == null) {
            return null;
        }
        // Checked in this order, so a field with several relation annotations is treated as
        // one-one first. Each call builds a new Relation.
        if (field.isAnnotationPresent(MDOneOneRelation.class)) {
            return new OneOneRelation(field);
        } else if (field.isAnnotationPresent(MDOneManyRelation.class)) {
            return new OneManyRelation(field);
        } else if (field.isAnnotationPresent(MDManyManyRelation.class)) {
            return new ManyManyRelation(field);
        }
        return null;
    }

    protected boolean isRecursive(Class<?> klass, String relation) {
        final Class<?> pc = getPersistenceClass(klass);
        Relation r = getRelation(pc, relation);
        // A name that is missing or not a relation counts as non-recursive.
        if (r == null) {
            return false;
        } else {
            return r.isRecursive();
        }
    }

    protected boolean isPersistent(Class<?> klass) {
        // True for any mapped model or persistence class. An unmapped class comes back unchanged
        // from getPersistenceClass, is not a value, and gives false.
        return bidi.containsValue(getPersistenceClass(klass));
    }

    protected Set<Field> getFields(Class<?> klass) {
        final Set<Field> set = new HashSet<Field>();
        fillFields(getPersistenceClass(klass), set);
        return set;
    }

    private void fillFields(final Class<?> klass, final Set<Field> fields) {
        for (final Field field : klass.getDeclaredFields()) {
            boolean b = false;
            // Keeps only fields with exactly one annotation that is not a relation annotation. For
            // example, @X int a is kept, while an unannotated b and a @MDOneOneRelation c are
            // excluded.
            if (field.getAnnotations().length != 1) {
                b = true;
            } else if (field.isAnnotationPresent(MDOneOneRelation.class)
                    || field.isAnnotationPresent(MDOneManyRelation.class)
                    || field.isAnnotationPresent(MDManyManyRelation.class)) {
                b = true;
            }
            if (!b)
                fields.add(field);
        }
        // Inherited fields are added too; a field shadowing one of the same name in a superclass
        // is a distinct Field, so both are kept.
        if (klass.getSuperclass() != null)
            fillFields(klass.getSuperclass(), fields);
    }

    private Set<Field> getRelations(Class<?> klass) {
        final Set<Field> set = new HashSet<Field>();
        fillRelations(getPersistenceClass(klass), set);
        return set;
    }

    private void fillRelations(final Class<?> klass,
            final Set<Field> fields) {
        for (final Field field : klass.getDeclaredFields()) {
            if (field.isAnnotationPresent(MDOneOneRelation.class)
                    || field.isAnnotationPresent(MDOneManyRelation.class)
                    || field.isAnnotationPresent(MDManyManyRelation.class)) {
                final Relation rel = getRelation(field);
                // Hidden relations are left out, so every query built on getRelations(Class)
                // ignores them.
                if (rel.isVisible()) {
                    fields.add(field);
                }
            }
        }
        if (klass.getSuperclass() != null)
            fillRelations(klass.getSuperclass(), fields);
    }

    protected Cardinality getRelatedCardinalMax(Class<?> klass,
            String relation) {
        final Relation r = getRelation(getPersistenceClass(klass),
                relation);
        // No relation field gives null rather than a default cardinality.
        if (r == null) {
            return null;
        }
        return r.getCardinality();
    }

    protected Set<String> getRelationNames(Class<?> klass, String fc,
            String tc) {
        Set<String> set = new HashSet<String>();
        for (Field field : getRelations(klass)) {
            final Relation r = getRelation(field);
            // Each Relation subclass decides which cardinality strings match; for example,
            // OneManyRelation accepts only "1" with "N".
            if (r.isCardinalities(fc, tc)) {
                set.add(field.getName());
            }
        }
        return set;
    }

    protected Set<Relation> getRelations(Class<?> klass, RelationType type) {
        Set<Relation> set = new HashSet<Relation>();
        for (Field field : getRelations(klass)) {
            final Relation r = getRelation(field);
            if (r.isType(type)) {
                set.add(r);
            }
        }
        return set;
    }

    /**
     * Returns field names, whereas getNoCascadeRelations returns Relation objects.
     */
    protected Set<String> getCascadeRelations(Class<?> klass) {
        Set<String> set = new HashSet<String>();
        for (Field field : getRelations(klass)) {
            final Relation r = getRelation(field);
            if (r.isCascade()) {
                set.add(field.getName());
            }
        }
        return set;
    }

    protected Set<Relation> getNoCascadeRelations(Class<?> klass) {
        Set<Relation> set = new HashSet<Relation>();
        for (Field field : getRelations(klass)) {
            final Relation r = getRelation(field);
            if (!r.isCascade()) {
                set.add(r);
            }
        }
        return set;
    }

    protected Set<String> getRelationNames(Class<?> klass) {
        Set<String> set = new HashSet<String>();
        for (Field field : getRelations(klass)) {
            set.add(getRelation(field).getName());
        }
        return set;
    }

    protected Set<Relation> getAllRelations(Class<?> klass) {
        Set<Relation> set = new HashSet<Relation>();
        for (Field field : getRelations(klass)) {
            set.add(getRelation(field));
        }
        return set;
    }

    protected Class<?> getRelationTargetClass(Class<?> klass,
            String relation) {
        // A persistence class gets its persistence target. A model class is resolved to its
        // persistence class, and the target is mapped back to the model side: for example, Foo's
        // relation targeting ItemImpl gives Item, or null if ItemImpl is unmapped.
        if (isPersistenceClass(klass)) {
            final Relation r = getRelation(klass, relation);
            return r == null ? null : r.getTargetClass();
        } else {
            final Relation r = getRelation(getPersistenceClass(klass),
                    relation);
            if (r == null) {
                return null;
            } else {
                return getModelClass(r.getTargetClass());
            }
        }
    }

    ValueType getValueType(Class<?> klass, String field) {
        final Class<?> k = getPersistenceClass(klass);
        final Field f = getField(k, field);
        // No field of that name on the class or its superclasses gives null.
        if (f == null)
            return null;
        final Relation relation = getRelation(f);
        if (relation == null)
            return ValueType.FIELD;
        // To-many relations (many-many and one-many) give REFERENCES; any other relation, such as
        // one-one, gives REFERENCE.
        if (relation.isType(RelationType.MANY_MANY)
                || relation.isType(RelationType.ONE_MANY))
            return ValueType.REFERENCES;
        else
            return ValueType.REFERENCE;
    }
}
