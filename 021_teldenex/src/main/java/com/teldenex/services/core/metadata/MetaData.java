/*
 * Builds a two-way map between domain model classes and the persistence classes that implement
 * their interfaces, then answers reflection queries over it. The queries cover class lookups per
 * layer, abbreviations, id classes, plain fields, relation fields and their opposite sides, and
 * the table names of the schema. Model classes come from ModelClassProvider, and persistence
 * classes come from the provider that PersistenceRetriever finds. A model class is paired with a
 * persistence class when one of its one-argument constructors takes the interface that class
 * implements; transient model classes map to themselves. Relation queries resolve the persistence
 * class first, then walk its declared fields up the superclass chain and wrap annotated fields in
 * Relation objects.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.commons.ToolKit;
import com.teldenex.services.core.bo.ModelClassProvider;
import com.teldenex.biz.meta.MetaDataException;
import com.teldenex.services.persistence.ClassProvider;
import com.teldenex.services.persistence.PersistenceRetriever;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.persistence.MDArray;
import com.teldenex.biz.meta.MDLink;
import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.biz.meta.MDMap;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.annotation.persistence.MDPClass;
import com.teldenex.services.persistence.enums.TacticalLayer;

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
	 * Keys are model classes and values are persistence classes, or the same class for transient
	 * ones; as a BidiMap it keeps the pairing one-to-one in both directions.
	 */
	private final BidiMap bidi;

	/**
	 * Direct subclasses per class, filled lazily by getDirectSubClasses in a plain HashMap without
	 * locking.
	 */
	private final Map<Class<?>, Set<Class<?>>> inheritance = new HashMap<Class<?>, Set<Class<?>>>();

	/**
	 * An exception from the retriever is only logged; it then surfaces as the
	 * IllegalStateException below, because the persistence provider stays null.
	 */
	protected MetaData() throws MetaDataException {
		ClassProvider modelcp = new ModelClassProvider();
		ClassProvider persistencecp = null;

		logger.info("Retrieving classes ");
		PersistenceRetriever pr;
		try {
			pr = new PersistenceRetriever();

			persistencecp = pr.findRetriever().retrieveClassProvider();

		} catch (Exception e) {
			logger.error("Exception", e);
		}

		logger.info("Linking model classes to persistent classes");
		if (persistencecp != null) {
			bidi = retrieveLinks(modelcp.getClassesList(),
					persistencecp.getClassesList());

			// Each MetaData instance starts its own non-daemon timer thread that calls System.gc()
			// and logs memory before and after.
			Timer timer = new Timer("GC Timer");
			TimerTask gcTask = new TimerTask() {

				@Override
				public void run() {
					logger.debug("Preparing GC... " + ToolKit.memory());
					System.gc();
					logger.debug("GC done... " + ToolKit.memory());
				}
			};
			// First run after 10000 ms, then every 30000 ms.
			timer.schedule(gcTask, 10000, 30000);
		} else {
			throw new IllegalStateException("No persistence class list");
		}
	}

	/**
	 * Joins the two lists on a shared interface: model classes are keyed by their constructor
	 * parameter type, persistence classes by the interface they implement, and a pair is kept only
	 * when both sides have the same key.
	 */
	private BidiMap retrieveLinks(List<Class<?>> model,
			List<Class<?>> persistence) throws MetaDataException {
		Set<Class<?>> transients = new HashSet<Class<?>>();
		Map<Class<?>, Class<?>> imodel = new HashMap<Class<?>, Class<?>>();
		for (Class<?> mclass : model) {
			// A single model class without MDClass aborts the whole build.
			if (!mclass.isAnnotationPresent(MDClass.class)) {
				throw new MetaDataException("Class " + mclass.getName()
						+ " is missing MDClass annotation");
			}
			if (mclass.getAnnotation(MDClass.class).persistent()) {
				try {
					for (Constructor<?> cons : mclass
							.getDeclaredConstructors()) {
						// Each one-argument constructor registers its parameter type, so one model
						// class can appear under several keys; a later model class with the same
						// parameter type overwrites the earlier one.
						if (cons.getParameterTypes().length == 1) {
							imodel.put(cons.getParameterTypes()[0], mclass);
						}
					}
				} catch (Exception e) {
					logger.error("Exception", e);
				}
			} else {
				transients.add(mclass);
			}
		}
		Map<Class<?>, Class<?>> pmodel = new HashMap<Class<?>, Class<?>>();
		for (Class<?> pclass : persistence) {
			try {
				Class<?>[] interfaces = pclass.getInterfaces();
				// With several interfaces the second is taken unless its name ends in
				// PersistenceCapable, in which case the first is used. For example, (Foo,
				// PersistenceCapable) yields Foo. A class with no interfaces throws on
				// interfaces[0], which is logged, and that class is skipped.
				if (interfaces.length > 1) {
					Class<?> itf = interfaces[1];
					if (itf.getName().endsWith("PersistenceCapable")) {
						itf = interfaces[0];
					}
					pmodel.put(itf, pclass);
				} else {
					pmodel.put(interfaces[0], pclass);
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}

		BidiMap map = new DualHashBidiMap();
		for (Class<?> itf : imodel.keySet()) {
			Class<?> dc = imodel.get(itf);
			Class<?> pc = pmodel.get(itf);
			if (dc != null && pc != null) {
				map.put(dc, pc);
			}
		}

		// Transients are added after the pairs, each as its own key and value.
		for (Class<?> cls : transients) {
			map.put(cls, cls);
		}
		return map;
	}

	protected Set<Class<?>> getModelClasses() {
		return bidi.keySet();
	}

	/**
	 * Transitive closure built by recursion over direct subclasses; it only finds classes that are
	 * keys of bidi.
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
			for (Object oklass : bidi.keySet()) {
				Class<?> cls = (Class<?>) oklass;
				// Compares the immediate superclass only; deeper descendants are reached by the
				// recursion in getSubClasses.
				if (cls.getSuperclass().equals(klass)) {
					set.add(cls);
				}
			}
			inheritance.put(klass, set);
		}
		return inheritance.get(klass);
	}

	/**
	 * Returns klass itself when it is already a model key, otherwise the model class paired with
	 * it, or null when klass is unknown.
	 */
	protected Class<?> getModelClass(Class<?> klass) {
		if (bidi.containsKey(klass)) {
			return klass;
		} else {
			return (Class<?>) bidi.getKey(klass);
		}
	}

	/**
	 * Unlike getModelClass, an unknown class falls through unchanged instead of null; transient
	 * classes are values too, so they return themselves.
	 */
	protected Class<?> getPersistenceClass(Class<?> klass) {
		if (bidi.containsValue(klass)) {
			return klass;
		} else {
			Class<?> cls = (Class<?>) bidi.get(klass);
			if (cls != null) {
				return cls;
			}
			return klass;
		}
	}

	/**
	 * Any layer other than DOMAIN or PERSISTENCE yields null.
	 */
	private Class<?> getResultClass(Class<?> klass, TacticalLayer layer) {
		switch (layer) {
		case DOMAIN:
			return getModelClass(klass);
		case PERSISTENCE:
			return getPersistenceClass(klass);
		default:
			return null;
		}
	}

	/**
	 * Assumes klass resolves to a model class carrying MDClass; a null from getModelClass would
	 * end in a NullPointerException here.
	 */
	protected String getClassAbbreviation(Class<?> klass) {
		Class<?> mc = getModelClass(klass);
		return mc.getAnnotation(MDClass.class).abbreviation();
	}

	/**
	 * Linear scan over the model keys in hash order; the first class whose abbreviation matches is
	 * converted to the requested layer, and an annotation error on one class is logged and the
	 * scan goes on.
	 */
	protected Class<?> getAbbreviationClass(String abbrev, TacticalLayer layer) {
		for (Object o : bidi.keySet()) {
			Class<?> c = (Class<?>) o;
			try {
				if (c.getAnnotation(MDClass.class).abbreviation()
						.equals(abbrev)) {
					return getResultClass(c, layer);
				}
			} catch (Exception e) {
				logger.error(
						"Annotation Exception on class " + c.getName(), e);
			}
		}
		return null;
	}

	protected boolean isPersistenceClass(Class<?> cls) {
		return bidi.containsValue(cls);
	}

	/**
	 * An idClass of Object.class counts as unset, so the superclass chain is climbed. For example,
	 * if Sub declares Object.class and its superclass Base declares Long.class, the result is
	 * Long.class; if Base has no MDPClass, the result is null.
	 */
	protected Class<?> getIdClass(Class<?> klass) {
		Class<?> cls = getPersistenceClass(klass);
		if (!cls.isAnnotationPresent(MDPClass.class)) {
			return null;
		}
		Class<?> idClass = cls.getAnnotation(MDPClass.class).idClass();
		while (idClass.equals(Object.class)) {
			cls = cls.getSuperclass();
			if (cls == null || !cls.isAnnotationPresent(MDPClass.class)) {
				return null;
			}
			idClass = cls.getAnnotation(MDPClass.class).idClass();
		}
		return idClass;
	}

	/**
	 * Looks the field up on the persistence class, including inherited fields. A one-one
	 * annotation takes precedence over one-many and many-many. An empty result or any exception
	 * gives null.
	 */
	protected String getOppositeRelationSideName(Class<?> klass,
			String relation) {
		Class<?> pc = getPersistenceClass(klass);
		try {
			Field field = getField(pc, relation);
			if (field == null) {
				logger.error("No field " + pc.getName() + " / " + relation);
				return null;
			}
			String res = "";
			if (field.isAnnotationPresent(MDOneOneRelation.class)) {
				MDOneOneRelation annotation = field
						.getAnnotation(MDOneOneRelation.class);
				if (annotation.opposites().length != 0) {
					for (MDLink md : annotation.opposites()) {
						// With several opposites, the last entry whose oClass is pc or a subtype
						// of pc wins.
						if (pc.isAssignableFrom(md.oClass())) {
							res = md.relation();
						}
					}
				} else {
					res = annotation.opposite();
				}
			} else if (field.isAnnotationPresent(MDOneManyRelation.class)) {
				res = field.getAnnotation(MDOneManyRelation.class).opposite();
			} else if (field.isAnnotationPresent(MDManyManyRelation.class)) {
				res = field.getAnnotation(MDManyManyRelation.class).opposite();
			}
			if (!res.equals("")) {
				return res;
			}
		} catch (Exception e) {
			logger.error(
					"Exception {" + klass.getName() + "/" + relation + "}", e);
		}
		return null;
	}

	/**
	 * Searches declared fields of klass, then its superclasses, and returns null once the chain
	 * ends without a match; a null class or field name is logged and gives null.
	 */
	private Field getField(Class<?> klass, String field) {
		try {
			return klass.getDeclaredField(field);
		} catch (NoSuchFieldException e) {
			Class<?> sc = klass.getSuperclass();
			if (sc == null) {
				return null;
			}
			return getField(sc, field);
		} catch (NullPointerException e){
			logger.error("NPE for "+field+" of "+klass, e);
			return null;
		}
	}

	private Relation getRelation(Class<?> klass, String field) {
		Field declaredField = getField(klass, field);
		return getRelation(declaredField);
	}

	/**
	 * Precedence is one-one, then one-many, then many-many; a field with none of these annotations
	 * is not a relation and gives null.
	 */
	private Relation getRelation(Field field) {
		if (field == null) {
			return null;
		}
		if (field.isAnnotationPresent(MDOneOneRelation.class)) {
			return new OneOneRelation(field);
		}
		if (field.isAnnotationPresent(MDOneManyRelation.class)) {
			return new OneManyRelation(field);
		}
		if (field.isAnnotationPresent(MDManyManyRelation.class)) {
			return new ManyManyRelation(field);
		}
		return null;
	}

	/**
	 * A missing field or a non-relation field counts as not recursive.
	 */
	protected boolean isRecursive(Class<?> klass, String relation) {
		Class<?> pc = getPersistenceClass(klass);
		Relation r = getRelation(pc, relation);
		if (r == null) {
			return false;
		}
		return r.isRecursive();
	}

	/**
	 * Unknown classes pass through getPersistenceClass unchanged and so give false; mapped
	 * persistence classes, model classes and transient classes give true.
	 */
	protected boolean isPersistent(Class<?> klass) {
		return bidi.containsValue(getPersistenceClass(klass));
	}

	protected Set<Field> getFields(Class<?> klass) {
		Set<Field> set = new HashSet<Field>();
		fillFields(getPersistenceClass(klass), set);
		return set;
	}

	/**
	 * Keeps only fields with exactly one annotation that is not a relation annotation, so
	 * unannotated and multi-annotated fields are dropped. It recurses through every superclass up
	 * to Object.
	 */
	private void fillFields(Class<?> klass, Set<Field> fields) {
		for (Field field : klass.getDeclaredFields()) {
			boolean excluded = false;
			if (field.getAnnotations().length != 1) {
				excluded = true;
			} else if (field.isAnnotationPresent(MDOneOneRelation.class)
					|| field.isAnnotationPresent(MDOneManyRelation.class)
					|| field.isAnnotationPresent(MDManyManyRelation.class)) {
				excluded = true;
			}
			if (!excluded) {
				fields.add(field);
			}
		}

		if (klass.getSuperclass() != null) {
			fillFields(klass.getSuperclass(), fields);
		}
	}

	private Set<Field> getRelations(Class<?> klass) {
		Set<Field> set = new HashSet<Field>();
		fillRelations(getPersistenceClass(klass), set);
		return set;
	}

	/**
	 * Collects relation fields from the class and all its superclasses, but only those whose
	 * Relation reports itself visible.
	 */
	private void fillRelations(Class<?> klass, Set<Field> fields) {
		for (Field field : klass.getDeclaredFields()) {
			if (field.isAnnotationPresent(MDOneOneRelation.class)
					|| field.isAnnotationPresent(MDOneManyRelation.class)
					|| field.isAnnotationPresent(MDManyManyRelation.class)) {
				// Cannot be null here, because the field carries one of the three relation
				// annotations checked above.
				Relation rel = getRelation(field);
				if (rel.isVisible()) {
					fields.add(field);
				}
			}
		}

		if (klass.getSuperclass() != null) {
			fillRelations(klass.getSuperclass(), fields);
		}
	}

	/**
	 * Null when the name is not a relation field of the persistence class.
	 */
	protected Cardinality getRelatedCardinalMax(Class<?> klass, String relation) {
		Relation r = getRelation(getPersistenceClass(klass), relation);
		if (r == null) {
			return null;
		}
		return r.getCardinality();
	}

	/**
	 * Filters the visible relations through Relation.isCardinalities with the two given strings
	 * and returns the field names that match.
	 */
	protected Set<String> getRelationNames(Class<?> klass, String fc, String tc) {
		Set<String> set = new HashSet<String>();
		for (Field field : getRelations(klass)) {
			Relation r = getRelation(field);
			if (r.isCardinalities(fc, tc)) {
				set.add(field.getName());
			}
		}
		return set;
	}

	protected Set<Relation> getRelations(Class<?> klass, RelationType type) {
		Set<Relation> set = new HashSet<Relation>();
		for (Field field : getRelations(klass)) {
			Relation r = getRelation(field);
			if (r.isType(type)) {
				set.add(r);
			}
		}
		return set;
	}

	protected Set<String> getCascadeRelations(Class<?> klass) {
		Set<String> set = new HashSet<String>();
		for (Field field : getRelations(klass)) {
			Relation r = getRelation(field);
			if (r.isCascade()) {
				set.add(field.getName());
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

	/**
	 * A persistence class gets the raw relation target. A model class first goes through its
	 * persistence class, and the target is mapped back to its model class, which is null if that
	 * target has no model counterpart.
	 */
	protected Class<?> getRelationTargetClass(Class<?> klass, String relation) {
		if (isPersistenceClass(klass)) {
			Relation r = getRelation(klass, relation);
			if (r == null) {
				return null;
			}
			return r.getTargetClass();
		} else {
			Relation r = getRelation(getPersistenceClass(klass), relation);
			if (r == null) {
				return null;
			}
			return getModelClass(r.getTargetClass());
		}
	}

	/**
	 * Scans every value of bidi, which includes transient classes. Each class with MDPClass adds
	 * its table when that table is non-empty, plus the join tables of its own declared many-many,
	 * array and map fields; inherited fields are not scanned here.
	 */
	protected Set<String> getSchemaTables() {
		Set<String> tables = new HashSet<String>();
		for (Object o : bidi.values()) {
			Class<?> pc = (Class<?>) o;
			if (pc.isAnnotationPresent(MDPClass.class)) {
				MDPClass annotation = pc.getAnnotation(MDPClass.class);
				if (annotation.table().length()>0) {
					tables.add(annotation.table());
				}
				for (final Field field : pc.getDeclaredFields()) {
					if (field.isAnnotationPresent(MDManyManyRelation.class)) {
						final MDManyManyRelation mmrel = field
								.getAnnotation(MDManyManyRelation.class);
						tables.add(mmrel.table());
					} else if (field.isAnnotationPresent(MDArray.class)) {
						final MDArray array = field.getAnnotation(MDArray.class);
						tables.add(array.table());
					} else if (field.isAnnotationPresent(MDMap.class)) {
						final MDMap map = field.getAnnotation(MDMap.class);
						tables.add(map.table());
					}
				}
			}
		}
		return tables;
	}

	/**
	 * Null when the field is missing, FIELD for non-relation fields, REFERENCES for one-many and
	 * many-many, and REFERENCE for one-one.
	 */
	ValueType getValueType(final Class<?> klass, final String field) {
		final Class<?> persistenceClass = getPersistenceClass(klass);
		final Field f = getField(persistenceClass, field);
		if (f == null) {
			return null;
		}
		Relation relation = getRelation(f);
		if (relation == null) {
			return ValueType.FIELD;
		} else if (relation.isType(RelationType.MANY_MANY)
				|| relation.isType(RelationType.ONE_MANY)) {
			return ValueType.REFERENCES;
		} else {
			return ValueType.REFERENCE;
		}
	}
}
