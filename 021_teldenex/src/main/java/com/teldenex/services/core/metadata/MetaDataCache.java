/*
 * Wraps a MetaData and memoizes each query result in its own HashMap, keyed either by the class or
 * by a string that joins the class name and the arguments with "-". getInstance lazily creates a
 * shared instance, while the public constructor builds an independent cache with its own MetaData.
 * Null results are cached too, since each lookup tests containsKey rather than the stored value.
 * Only getInstance is synchronized; the caches themselves are plain HashMaps with no locking.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.biz.meta.MetaDataException;
import com.teldenex.services.persistence.MetaDataHelper;
import com.teldenex.services.persistence.enums.TacticalLayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class MetaDataCache implements MetaDataHelper {

	private static final Logger logger = Logger.getLogger(MetaDataCache.class);

	private static MetaDataCache singleton;

	/**
	 * Synchronized so that only one instance is built. If construction fails, singleton stays
	 * null, so the next call tries again after the RuntimeException.
	 */
	public static synchronized MetaDataCache getInstance() {
		if (singleton == null) {
			logger.debug("Launchint MetaData initialization");
			try {
				singleton = new MetaDataCache();
			} catch (MetaDataException e) {
				logger.error("Exception during meta data initialization", e);
				throw new RuntimeException(
						"Exception during meta data initialization", e);
			}
		}
		return singleton;
	}

	private final MetaData metadata;

	/**
	 * One Shot cache but not a singleton allows for multiple caches
	 * 
	 * @throws MetaDataException
	 */
	public MetaDataCache() throws MetaDataException {
		metadata = new MetaData();
	}

	/**
	 * Returns the underlying key set of the bidi map without copying it.
	 */
	public Set<Class<?>> getModelClasses() {
		return metadata.getModelClasses();
	}

	private final Map<Class<?>, String> abbreviationCache = new HashMap<Class<?>, String>();

	public String getClassAbbreviation(Class<?> klass) {
		if (!abbreviationCache.containsKey(klass)) {
			abbreviationCache.put(klass, metadata.getClassAbbreviation(klass));
		}
		return abbreviationCache.get(klass);
	}

	private final Map<String, Class<?>> abbreviationClassCache = new HashMap<String, Class<?>>();

	public Class<?> getAbbreviationClass(String abbrev, TacticalLayer layer) {
		// The layer is part of the key, so the same abbreviation is cached separately for DOMAIN
		// and PERSISTENCE.
		String id = abbrev + "-" + layer;
		if (!abbreviationClassCache.containsKey(id)) {
			abbreviationClassCache.put(id,
					metadata.getAbbreviationClass(abbrev, layer));
		}
		return abbreviationClassCache.get(id);
	}

	/**
	 * This and the two methods below pass straight through with no caching.
	 */
	public Class<?> getPersistenceClass(Class<?> modelClass) {
		return metadata.getPersistenceClass(modelClass);
	}

	public Class<?> getModelClass(Class<?> pClass) {
		return metadata.getModelClass(pClass);
	}

	public boolean isPersistenceClass(Class<?> cls) {
		return metadata.isPersistenceClass(cls);
	}

	private final Map<Class<?>, Class<?>> idClassCache = new HashMap<Class<?>, Class<?>>();

	public Class<?> getIdClass(Class<?> klass) {
		if (!idClassCache.containsKey(klass)) {
			idClassCache.put(klass, metadata.getIdClass(klass));
		}
		return idClassCache.get(klass);
	}

	private final Map<String, String> oppositeNameCache = new HashMap<String, String>();

	public String getOppositeRelationSideName(Class<?> klass,
			String relationSideName) {
		String id = klass.getName() + "-" + relationSideName;
		if (!oppositeNameCache.containsKey(id)) {
			oppositeNameCache.put(id,
					metadata.getOppositeRelationSideName(klass,
							relationSideName));
		}
		return oppositeNameCache.get(id);
	}

	private final Map<String, Boolean> recursiveCache = new HashMap<String, Boolean>();

	public boolean isRecursive(Class<?> klass, String relation) {
		String id = klass.getName() + "-" + relation;
		if (!recursiveCache.containsKey(id)) {
			recursiveCache.put(id, metadata.isRecursive(klass, relation));
		}
		// Stored values come from a primitive boolean, so the unboxing here never sees null.
		return recursiveCache.get(id);
	}

	private final Map<Class<?>, Boolean> persistentCache = new HashMap<Class<?>, Boolean>();

	public boolean isPersistent(Class<?> klass) {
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
		// A copy is returned so that a caller changing the set cannot alter the cached entry; the
		// same holds for the other copied sets below.
		return new HashSet<Field>(fieldsCache.get(klass));
	}

	private final Map<String, Cardinality> cardinalMaxCache = new HashMap<String, Cardinality>();

	public Cardinality getRelatedCardinalMax(Class<?> klass, String relation) {
		String id = klass.getName() + "-" + relation;
		if (!cardinalMaxCache.containsKey(id)) {
			cardinalMaxCache.put(id,
					metadata.getRelatedCardinalMax(klass, relation));
		}
		return cardinalMaxCache.get(id);
	}

	private final Map<String, Set<String>> relationNamesCardCache = new HashMap<String, Set<String>>();

	public Set<String> getRelationNames(Class<?> klass, String fromCard,
			String toCard) {
		String id = klass.getName() + "-" + fromCard + "-" + toCard;
		if (!relationNamesCardCache.containsKey(id)) {
			relationNamesCardCache.put(id,
					metadata.getRelationNames(klass, fromCard, toCard));
		}
		return new HashSet<String>(relationNamesCardCache.get(id));
	}

	private final Map<Class<?>, Set<String>> cascadeCache = new HashMap<Class<?>, Set<String>>();

	public Set<String> getCascadeRelations(Class<?> klass) {
		if (!cascadeCache.containsKey(klass)) {
			cascadeCache.put(klass, metadata.getCascadeRelations(klass));
		}
		return new HashSet<String>(cascadeCache.get(klass));
	}

	private final Map<String, Class<?>> targetClassCache = new HashMap<String, Class<?>>();

	public Class<?> getRelationTargetClass(Class<?> klass, String relation) {
		String id = klass.getName() + "-" + relation;
		if (!targetClassCache.containsKey(id)) {
			targetClassCache.put(id,
					metadata.getRelationTargetClass(klass, relation));
		}
		return targetClassCache.get(id);
	}

	private final Map<Class<?>, Set<Class<?>>> subClassesCache = new HashMap<Class<?>, Set<Class<?>>>();

	public Set<Class<?>> getSubClasses(Class<?> klass) {
		if (!subClassesCache.containsKey(klass)) {
			subClassesCache.put(klass, metadata.getSubClasses(klass));
		}
		// Returns the stored set itself, so every caller shares the same instance.
		return subClassesCache.get(klass);
	}

	/**
	 * Null until the first call to getSchemaTables, then computed once and shared as the same set.
	 */
	private Set<String> tables = null;

	public Set<String> getSchemaTables() {
		if (tables == null) {
			tables = metadata.getSchemaTables();
		}
		return tables;
	}

	private final Map<String, Set<Relation>> relationsCache = new HashMap<String, Set<Relation>>();

	public Set<Relation> getRelations(Class<?> klass, RelationType type) {
		String id = klass.getName() + "-" + type;
		if (!relationsCache.containsKey(id)) {
			relationsCache.put(id, metadata.getRelations(klass, type));
		}
		return new HashSet<Relation>(relationsCache.get(id));
	}

	/**
	 * Same lookup as getModelClass, exposed under a protected name.
	 */
	protected Class<?> getCoreClass(Class<?> pClass) {
		return metadata.getModelClass(pClass);
	}

	private final Map<String, ValueType> valueTypeCache = new HashMap<String, ValueType>();

	public ValueType getValueType(final Class<?> klass, final String field) {
		final String id = klass.getName() + "-" + field;
		if (!valueTypeCache.containsKey(id)) {
			valueTypeCache.put(id, metadata.getValueType(klass, field));
		}
		return valueTypeCache.get(id);
	}

	private final Map<Class<?>, Set<String>> relationNamesCache = new HashMap<Class<?>, Set<String>>();
	
	public Set<String> getRelationNames(Class<?> klass) {
		if (!relationNamesCache.containsKey(klass)) {
			relationNamesCache.put(klass, metadata.getRelationNames(klass));
		}
		return new HashSet<String>(relationNamesCache.get(klass));
	}

}
