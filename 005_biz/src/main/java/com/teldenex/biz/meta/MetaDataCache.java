package com.teldenex.biz.meta;

import com.teldenex.commons.collection.DoubleKeyMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Memoizes MetaData lookups per argument. Presence is checked with containsKey, so null results
 * are cached too and never recomputed. Most set results are copied before return so callers cannot
 * alter a cached set.
 */
public class MetaDataCache implements MetaDataHelper {
    private static final Logger logger = Logger
            .getLogger(MetaDataCache.class);

    private static MetaDataCache singleton;

    private final MetaData metadata;

    /**
     * Built once under the class lock. If initialization fails, the failure is rethrown unchecked
     * and singleton stays null, so the next call tries again.
     */
    public static synchronized MetaDataCache getInstance() {
        if (singleton == null) {
            logger.debug("Launchint MetaData initialization");
            try {
                singleton = new MetaDataCache();
            } catch (MetaDataException e) {
                logger.error("Exception during meta data initialization",
                        e);
                throw new RuntimeException(
                        "Exception during meta data initialization", e);
            }
        }
        return singleton;
    }

    /**
     * Loads all metadata here; see MetaData for what can fail.
     */
    public MetaDataCache() throws MetaDataException {
        metadata = new MetaData();
    }

    /**
     * Neither cached nor copied: returns MetaData's key view directly.
     */
    public Set<Class<?>> getModelClasses() {
        return metadata.getModelClasses();
    }

    private final Map<Class<?>, String> cache004 = new HashMap<Class<?>, String>();

    @Override
    public synchronized String getClassAbbreviation(final Class<?> klass) {
        if (!cache004.containsKey(klass)) {
            cache004.put(klass, metadata.getClassAbbreviation(klass));
        }
        return cache004.get(klass);
    }

    private final Map<String, Class<?>> cache005 = new HashMap<String, Class<?>>();

    @Override
    public Class<?> getAbbreviationClass(final String abbrev,
            final TacticalLayer layer) {
        // Keyed by abbreviation and layer joined with "-", because the same abbreviation resolves
        // to a different class in each layer.
        final String id = abbrev + "-" + layer;
        if (!cache005.containsKey(id)) {
            cache005.put(id, metadata.getAbbreviationClass(abbrev,
                    layer));
        }
        return cache005.get(id);
    }

    @Override
    public Class<?> getPersistenceClass(final Class<?> modelClass) {
        return metadata.getPersistenceClass(modelClass);
    }

    @Override
    public Class<?> getModelClass(final Class<?> pClass) {
        return metadata.getModelClass(pClass);
    }

    @Override
    public boolean isPersistenceClass(final Class<?> cls) {
        return metadata.isPersistenceClass(cls);
    }

    private final Map<String, String> cache007 = new HashMap<String, String>();

    public String getOpposideRelationSideName(Class<?> klass,
            String relationSideName) {
        String id = klass.getName() + "-" + relationSideName;
        if (!cache007.containsKey(id)) {
            cache007.put(id, metadata.getOpposideRelationSideName(klass,
                    relationSideName));
        }
        return cache007.get(id);
    }

    private final Map<String, Boolean> cache008 = new HashMap<String, Boolean>();

    public boolean isRecursive(Class<?> klass, String relation) {
        final String id = klass.getName() + "-" + relation;
        if (!cache008.containsKey(id)) {
            cache008.put(id, metadata.isRecursive(klass, relation));
        }
        return cache008.get(id);
    }

    private final Map<Class<?>, Boolean> cache009 = new HashMap<Class<?>, Boolean>();

    @Override
    public boolean isPersistent(Class<?> klass) {
        if (!cache009.containsKey(klass)) {
            cache009.put(klass, metadata.isPersistent(klass));
        }
        return cache009.get(klass);
    }

    private final Map<Class<?>, Set<Field>> cache010 = new HashMap<Class<?>, Set<Field>>();

    public Set<Field> getFields(Class<?> klass) {
        if (!cache010.containsKey(klass)) {
            cache010.put(klass, metadata.getFields(klass));
        }
        return new HashSet<Field>(cache010.get(klass));
    }

    private final Map<String, Cardinality> cache011 = new HashMap<String, Cardinality>();

    public Cardinality getRelatedCardinalMax(Class<?> klass,
            String relation) {
        final String id = klass.getName() + "-" + relation;
        if (!cache011.containsKey(id)) {
            cache011.put(id, metadata
                    .getRelatedCardinalMax(klass, relation));
        }
        return cache011.get(id);
    }

    private final Map<String, Set<String>> cache012 = new HashMap<String, Set<String>>();

    public Set<String> getRelationNames(Class<?> klass, String fromCard,
            String toCard) {
        String id = klass.getName() + "-" + fromCard + "-" + toCard;
        if (!cache012.containsKey(id)) {
            cache012.put(id, metadata.getRelationNames(klass, fromCard,
                    toCard));
        }
        return new HashSet<String>(cache012.get(id));
    }

    private final Map<Class<?>, Set<String>> cache013 = new HashMap<Class<?>, Set<String>>();

    public Set<String> getCascadeRelations(Class<?> klass) {
        if (!cache013.containsKey(klass)) {
            cache013.put(klass, metadata.getCascadeRelations(klass));
        }
        return new HashSet<String>(cache013.get(klass));
    }

    private final Map<Class<?>, Set<Relation>> cache002 = new HashMap<Class<?>, Set<Relation>>();

    public Set<Relation> getNoCascadeRelations(Class<?> klass) {
        if (!cache002.containsKey(klass)) {
            cache002.put(klass, metadata.getNoCascadeRelations(klass));
        }
        return new HashSet<Relation>(cache002.get(klass));
    }

    private final DoubleKeyMap<Class<?>, String, Relation> cache003 = new DoubleKeyMap<Class<?>, String, Relation>();

    public Relation getOppositeRelation(Class<?> klass, Relation relation) {
        // Keyed by class and relation name only, so two relation objects with the same name share
        // one entry.
        if (!cache003.containsKey(klass, relation.getName())) {
            cache003.put(klass, relation.getName(), metadata
                    .getOppositeRelation(klass, relation));
        }
        return cache003.get(klass, relation.getName());
    }

    private final Map<String, Class<?>> cache014 = new HashMap<String, Class<?>>();

    public Class<?> getRelationTargetClass(Class<?> klass, String relation) {
        final String id = klass.getName() + "-" + relation;
        if (!cache014.containsKey(id)) {
            cache014.put(id, metadata.getRelationTargetClass(klass,
                    relation));
        }
        return cache014.get(id);
    }

    private final Map<Class<?>, Set<Class<?>>> cache015 = new HashMap<Class<?>, Set<Class<?>>>();

    public Set<Class<?>> getSubClasses(final Class<?> klass) {
        if (!cache015.containsKey(klass)) {
            cache015.put(klass, metadata.getSubClasses(klass));
        }
        // Unlike most set getters here, this returns the cached set itself, not a copy.
        return cache015.get(klass);
    }

    private final Map<String, Set<Relation>> cache016 = new HashMap<String, Set<Relation>>();

    public Set<Relation> getRelations(final Class<?> klass,
            final RelationType type) {
        final String id = klass.getName() + "-" + type;
        if (!cache016.containsKey(id)) {
            cache016.put(id, metadata.getRelations(klass, type));
        }
        return new HashSet<Relation>(cache016.get(id));
    }

    /**
     * Same lookup as getModelClass.
     */
    protected Class<?> getCoreClass(final Class<?> pClass) {
        return metadata.getModelClass(pClass);
    }

    private final Map<String, ValueType> cache001 = new HashMap<String, ValueType>();

    public ValueType getValueType(Class<?> klass, String field) {
        String id = klass.getName() + "-" + field;
        if (!cache001.containsKey(id)) {
            cache001.put(id, metadata.getValueType(klass, field));
        }
        return cache001.get(id);
    }

    private final Map<Class<?>, Set<String>> cache017 = new HashMap<Class<?>, Set<String>>();

    public Set<String> getRelationNames(Class<?> klass) {
        if (!cache017.containsKey(klass)) {
            cache017.put(klass, metadata.getRelationNames(klass));
        }
        return new HashSet<String>(cache017.get(klass));
    }
}
