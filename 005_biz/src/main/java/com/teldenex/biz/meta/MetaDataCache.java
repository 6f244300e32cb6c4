/*
 * Wraps one MetaData instance, loaded when the cache is constructed, and answers lookups about
 * model classes, relations, fields and value types by forwarding to it. Most getters keep a
 * private map per method: on a miss they call MetaData once, store the result, then read it back
 * from the map, and entries are never evicted for the life of the instance. When a lookup takes
 * more than one argument, the arguments are folded into one String key built from the class's
 * fully qualified name joined with "-". The rest, getModelClasses, getPersistenceClass,
 * getModelClass, isPersistenceClass and getCoreClass, go to MetaData on every call. getInstance
 * hands out one shared instance, created lazily on first use.
 */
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

    /**
     * Read and written only inside the class-level lock taken by getInstance; stays null until a
     * construction succeeds.
     */
    private static MetaDataCache singleton;

    /**
     * Set once in the constructor; it is the only source every getter consults, cached or not.
     */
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
                // The checked MetaDataException is kept as the cause, so callers see the original
                // failure without declaring it.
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
        // Each instance builds its own MetaData and starts with empty caches. Because the
        // constructor is public, an instance made directly shares no entries with the singleton.
        metadata = new MetaData();
    }

    /**
     * Neither cached nor copied: returns MetaData's key view directly.
     */
    public Set<Class<?>> getModelClasses() {
        return metadata.getModelClasses();
    }

    /**
     * Keyed by the Class object itself. Two classes with the same name from different class
     * loaders therefore get separate entries.
     */
    private final Map<Class<?>, String> abbreviationCache = new HashMap<Class<?>, String>();

    /**
     * Unlike the other cached getters, this method locks the instance, so the check-then-put runs
     * as one step and concurrent first calls for a class reach MetaData only once.
     */
    @Override
    public synchronized String getClassAbbreviation(final Class<?> klass) {
        if (!abbreviationCache.containsKey(klass)) {
            abbreviationCache.put(klass, metadata.getClassAbbreviation(klass));
        }
        return abbreviationCache.get(klass);
    }

    private final Map<String, Class<?>> abbreviationClassCache = new HashMap<String, Class<?>>();

    @Override
    public Class<?> getAbbreviationClass(final String abbrev,
            final TacticalLayer layer) {
        // Keyed by abbreviation and layer joined with "-", because the same abbreviation resolves
        // to a different class in each layer.
        final String id = abbrev + "-" + layer;
        if (!abbreviationClassCache.containsKey(id)) {
            abbreviationClassCache.put(id, metadata.getAbbreviationClass(abbrev,
                    layer));
        }
        return abbreviationClassCache.get(id);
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

    private final Map<String, String> oppositeNameCache = new HashMap<String, String>();

    public String getOppositeRelationSideName(Class<?> klass,
            String relationSideName) {
        // For a class com.x.Order and side name "items", the key is "com.x.Order-items".
        String id = klass.getName() + "-" + relationSideName;
        if (!oppositeNameCache.containsKey(id)) {
            oppositeNameCache.put(id, metadata.getOppositeRelationSideName(klass,
                    relationSideName));
        }
        return oppositeNameCache.get(id);
    }

    private final Map<String, Boolean> recursiveCache = new HashMap<String, Boolean>();

    public boolean isRecursive(Class<?> klass, String relation) {
        final String id = klass.getName() + "-" + relation;
        if (!recursiveCache.containsKey(id)) {
            recursiveCache.put(id, metadata.isRecursive(klass, relation));
        }
        // The stored Boolean is unboxed on return.
        return recursiveCache.get(id);
    }

    private final Map<Class<?>, Boolean> persistentCache = new HashMap<Class<?>, Boolean>();

    @Override
    public boolean isPersistent(Class<?> klass) {
        // A class looked up once keeps its first answer here even if MetaData would later answer
        // differently.
        if (!persistentCache.containsKey(klass)) {
            persistentCache.put(klass, metadata.isPersistent(klass));
        }
        return persistentCache.get(klass);
    }

    private final Map<Class<?>, Set<Field>> fieldsCache = new HashMap<Class<?>, Set<Field>>();

    public Set<Field> getFields(Class<?> klass) {
        if (!fieldsCache.containsKey(klass)) {
            fieldsCache.put(klass, metadata.getFields(klass));
        }
        // A new HashSet is made on every call, hit or miss. The caller may change the returned
        // set, but each call pays for one copy.
        return new HashSet<Field>(fieldsCache.get(klass));
    }

    private final Map<String, Cardinality> cardinalMaxCache = new HashMap<String, Cardinality>();

    public Cardinality getRelatedCardinalMax(Class<?> klass,
            String relation) {
        final String id = klass.getName() + "-" + relation;
        if (!cardinalMaxCache.containsKey(id)) {
            cardinalMaxCache.put(id, metadata
                    .getRelatedCardinalMax(klass, relation));
        }
        return cardinalMaxCache.get(id);
    }

    private final Map<String, Set<String>> relationNamesCardCache = new HashMap<String, Set<String>>();

    public Set<String> getRelationNames(Class<?> klass, String fromCard,
            String toCard) {
        // The two cardinalities keep their order in the key, so (Order, "1", "n") gives
        // "com.x.Order-1-n" and (Order, "n", "1") gives "com.x.Order-n-1", two separate entries.
        String id = klass.getName() + "-" + fromCard + "-" + toCard;
        if (!relationNamesCardCache.containsKey(id)) {
            relationNamesCardCache.put(id, metadata.getRelationNames(klass, fromCard,
                    toCard));
        }
        return new HashSet<String>(relationNamesCardCache.get(id));
    }

    private final Map<Class<?>, Set<String>> cascadeCache = new HashMap<Class<?>, Set<String>>();

    /**
     * Cascade relations are cached as names, while getNoCascadeRelations below caches Relation
     * objects. The two maps are filled independently.
     */
    public Set<String> getCascadeRelations(Class<?> klass) {
        if (!cascadeCache.containsKey(klass)) {
            cascadeCache.put(klass, metadata.getCascadeRelations(klass));
        }
        return new HashSet<String>(cascadeCache.get(klass));
    }

    private final Map<Class<?>, Set<Relation>> noCascadeCache = new HashMap<Class<?>, Set<Relation>>();

    public Set<Relation> getNoCascadeRelations(Class<?> klass) {
        if (!noCascadeCache.containsKey(klass)) {
            noCascadeCache.put(klass, metadata.getNoCascadeRelations(klass));
        }
        return new HashSet<Relation>(noCascadeCache.get(klass));
    }

    private final DoubleKeyMap<Class<?>, String, Relation> oppositeRelationCache = new DoubleKeyMap<Class<?>, String, Relation>();

    /**
     * relation must be non-null, since its name is read before any lookup.
     */
    public Relation getOppositeRelation(Class<?> klass, Relation relation) {
        // Keyed by class and relation name only, so two relation objects with the same name share
        // one entry.
        if (!oppositeRelationCache.containsKey(klass, relation.getName())) {
            // The first Relation object seen for a name is the one passed to MetaData, and its
            // answer serves every later call with that name.
            oppositeRelationCache.put(klass, relation.getName(), metadata
                    .getOppositeRelation(klass, relation));
        }
        return oppositeRelationCache.get(klass, relation.getName());
    }

    private final Map<String, Class<?>> targetClassCache = new HashMap<String, Class<?>>();

    /**
     * Shares the class-name-plus-relation key format with isRecursive and getRelatedCardinalMax,
     * but each uses its own map, so one lookup never fills another.
     */
    public Class<?> getRelationTargetClass(Class<?> klass, String relation) {
        final String id = klass.getName() + "-" + relation;
        if (!targetClassCache.containsKey(id)) {
            targetClassCache.put(id, metadata.getRelationTargetClass(klass,
                    relation));
        }
        return targetClassCache.get(id);
    }

    private final Map<Class<?>, Set<Class<?>>> subClassesCache = new HashMap<Class<?>, Set<Class<?>>>();

    public Set<Class<?>> getSubClasses(final Class<?> klass) {
        if (!subClassesCache.containsKey(klass)) {
            subClassesCache.put(klass, metadata.getSubClasses(klass));
        }
        // Unlike most set getters here, this returns the cached set itself, not a copy.
        return subClassesCache.get(klass);
    }

    private final Map<String, Set<Relation>> relationsCache = new HashMap<String, Set<Relation>>();

    public Set<Relation> getRelations(final Class<?> klass,
            final RelationType type) {
        // The type goes into the key through its string form, e.g. "com.x.Order-" followed by that
        // text.
        final String id = klass.getName() + "-" + type;
        if (!relationsCache.containsKey(id)) {
            relationsCache.put(id, metadata.getRelations(klass, type));
        }
        return new HashSet<Relation>(relationsCache.get(id));
    }

    /**
     * Same lookup as getModelClass.
     */
    protected Class<?> getCoreClass(final Class<?> pClass) {
        return metadata.getModelClass(pClass);
    }

    private final Map<String, ValueType> valueTypeCache = new HashMap<String, ValueType>();

    public ValueType getValueType(Class<?> klass, String field) {
        // For field "price" on com.x.Order the key is "com.x.Order-price".
        String id = klass.getName() + "-" + field;
        if (!valueTypeCache.containsKey(id)) {
            valueTypeCache.put(id, metadata.getValueType(klass, field));
        }
        return valueTypeCache.get(id);
    }

    private final Map<Class<?>, Set<String>> relationNamesCache = new HashMap<Class<?>, Set<String>>();

    /**
     * Single-argument overload with its own map, keyed by Class rather than by a string. Calls to
     * the three-argument getRelationNames neither fill nor read it.
     */
    public Set<String> getRelationNames(Class<?> klass) {
        if (!relationNamesCache.containsKey(klass)) {
            relationNamesCache.put(klass, metadata.getRelationNames(klass));
        }
        // As with the other copying getters, the caller gets a new set, so changing it leaves the
        // cached entry as it was.
        return new HashSet<String>(relationNamesCache.get(klass));
    }
}
