/*
 * Builds, once at construction, a two-way map between model classes and persistence classes from
 * the two class providers the application names, and answers lookups over it. Callers can convert
 * a class to its model or persistence side, find classes by abbreviation, walk model subclass
 * trees (cached in inheritance) and read relation metadata from annotations on persistence-class
 * fields. Field and relation queries first resolve the persistence class, then search declared
 * fields up the superclass chain. The constructor also starts a daemon timer that calls System.gc
 * periodically.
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

/**
 * Retrieve externalized information about domain classes.
 * <p> Must be overriden by concrete product.
 */
public class MetaData {
	public static final Logger logger = Logger.getLogger(MetaData.class);

	// Caches
	/** map the model classes with the persistence classes (<code>Transient</code> POJO) **/
	private final BidiMap bidi;
	/**
	 * Cache of direct model subclasses keyed by parent class, filled lazily by
	 * getDirectSubClasses; entries are only ever added, which holds because bidi is built once and
	 * never changes.
	 */
	private final Map<Class<?>, Set<Class<?>>> inheritance = new HashMap<Class<?>, Set<Class<?>>>();

	// Constructor
	protected MetaData() throws MetaDataException {
		// Index 0 names the model provider and index 1 the persistence provider; an array with
		// fewer than two entries throws ArrayIndexOutOfBoundsException, which is not wrapped.
		String[] classProviders = Application.current().getClassProviders();

		logger.debug("Retrieving classes ");
		ClassProvider modelProvider = null;
		ClassProvider persistenceProvider = null;
		try {
			// Each provider class needs an accessible no-argument constructor; instantiation
			// failures are logged and rethrown as MetaDataException, so construction stops before
			// any linking.
			modelProvider = (ClassProvider) Class.forName(classProviders[0]).newInstance();
			persistenceProvider = (ClassProvider) Class.forName(classProviders[1]).newInstance();
		} catch (InstantiationException e) {
			logger.error("Exception", e);
			throw new MetaDataException(e);
		} catch (IllegalAccessException e) {
			logger.error("Exception", e);
			throw new MetaDataException(e);
		} catch (ClassNotFoundException e) {
			logger.error("Exception", e);
			throw new MetaDataException(e);
		}

		logger.debug("Linking model classes to persistent classes");
		if (persistenceProvider == null || modelProvider == null) {
			logger.error("ModelCP : " + modelProvider + " / PersistenceCP : " + persistenceProvider);
			throw new IllegalStateException("No persistence class list");
		}

		logger.debug(modelProvider.getClassesList() + "\n--\n" + persistenceProvider.getClassesList());
		// bidi is assigned only here, so every lookup method sees the same links for the life of
		// the instance.
		bidi = retrieveLinks(modelProvider.getClassesList(), persistenceProvider.getClassesList());
		logger.debug("BidiMap : \n" + bidi);

		// GCTimer Schedule
		Timer gcTimer = new Timer("GC Timer", true);
		TimerTask gcTask = new TimerTask() {
			@Override
			public void run() {
				logger.debug("Preparing GC... " + ToolKit.memory());
				System.gc();
				logger.debug("GC done... " + ToolKit.memory());
			}
		};
		// First collection runs 10 seconds after construction, then every 30 seconds; the timer
		// thread is a daemon, so it does not keep the JVM alive, and each instance starts its own
		// timer.
		gcTimer.schedule(gcTask, 10000L, 30000L);
	}

	/**
	 * Retrieves the "link" between the models/persistence classes.
	 * @param model the model list
	 * @param persistence the persistence list
	 * @return the map of known models/persistence
	 * @throws MetaDataException if a model class is missing the MDClass annotation
	 */
	@SuppressWarnings("unchecked")
	private BidiMap retrieveLinks(List<Class<?>> model, List<Class<?>> persistence) throws MetaDataException {

		// Link model classes and implementations (PersistenceCapable are not linked <Transient>)
		Set<Class<?>> transients = new HashSet<Class<?>>();
		// Keyed by the parameter type of every single-argument declared constructor, so a model
		// class with two such constructors is registered under both types, and a later class with
		// the same parameter type replaces an earlier one.
		Map<Class<?>, Class<?>> modelByInterface = new HashMap<Class<?>, Class<?>>();
		for (Class<?> mclass : model) {
			// Every model class must carry MDClass; one missing annotation fails the whole build.
			if (!mclass.isAnnotationPresent(MDClass.class)) {
				throw new MetaDataException("Class " + mclass.getName() + " is missing MDClass annotation");
			}
			// Non-persistent model classes skip the constructor scan and are later mapped to
			// themselves.
			if (!mclass.getAnnotation(MDClass.class).persistent()) {
				transients.add(mclass);
				continue;
			}
			try {
				for (Constructor<?> constructor : mclass.getDeclaredConstructors()) {
					if (constructor.getParameterTypes().length != 1) {
						continue;
					}
					modelByInterface.put(constructor.getParameterTypes()[0], mclass);
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}
		logger.warn("Model classes : " + modelByInterface.size());

		// Link persistent classes on their corresponding dao interface
		Map<Class<?>, Class<?>> persistenceByInterface = new HashMap<Class<?>, Class<?>>();
		for (Class<?> pclass : persistence) {
			try {
				Class<?>[] interfaces = pclass.getInterfaces();
				// interfaces[0] is evaluated even when debug is off, so a class implementing no
				// interface throws here; the exception is caught below and that class is skipped.
				logger.debug("Processing pClass : " + pclass + " -> [" + (interfaces.length) + " ] " + interfaces[0]);
				// With several interfaces only those in the dao package and not ending in
				// PersistenceCapable are used as keys; a single interface is used as is, whatever
				// its package.
				if (interfaces.length > 1) {
					for (Class<?> itf : interfaces) {
						logger.warn("\t + " + itf.getName());
						if (itf.getName().startsWith("com.teldenex.services.persistence.dao") && !itf.getName().endsWith("PersistenceCapable")) {
							persistenceByInterface.put(itf, pclass);
						}
					}
				} else {
					persistenceByInterface.put(interfaces[0], pclass);
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}
		logger.warn("Model classes : " + persistenceByInterface.size());

		// Create Bidimaps
		BidiMap links = new DualHashBidiMap();
		// Joins the two maps on the shared interface, e.g. model Foo with constructor Foo(IFoo)
		// and FooImpl implementing IFoo yields Foo to FooImpl; model classes without a matching
		// persistence class are dropped.
		for (Class<?> itf : modelByInterface.keySet()) {
			Class<?> modelClass = modelByInterface.get(itf);
			Class<?> persistenceClass = persistenceByInterface.get(itf);

			if (modelClass != null && persistenceClass != null) {
				// DualHashBidiMap.put removes any earlier key already mapped to the same value, so
				// if two model classes share one persistence class only the one iterated last
				// survives.
				links.put(modelClass, persistenceClass);
			}
		}
		logger.warn("Links : " + links.size());

		// Add entries for transient objects (model==persistence)
		for (Class<?> cls : transients) {
			// A transient class is both key and value, which is why the lookup methods below treat
			// it as its own model and persistence class.
			links.put(cls, cls);
		}

		return links;
	}

	/**
	 * Retrieves all the <strong>model</strong> classes.
	 * @return a set containing all model classes
	 */
	protected Set<Class<?>> getModelClasses() {
		// Holds both linked and transient model classes.
		return bidi.keySet();
	}

	/**
	 * Retrieves the "hierarchy" of the given <strong>model</strong> class.
	 * @param klass the parent <strong>model</strong> class
	 * @return the set of sub classes of the given class
	 */
	@SuppressWarnings("unchecked")
	protected Set<Class<?>> getSubClasses(Class<?> klass) {
		// Recursive union of direct subclasses, e.g. with B extends A and C extends B,
		// getSubClasses(A) returns {B, C}; only classes known to bidi are found.
		Set<Class<?>> set = new HashSet<Class<?>>();
		for (Class<?> cls : getDirectSubClasses(klass)) {
			set.add(cls);
			set.addAll(getSubClasses(cls));
		}
		return set;
	}

	/**
	 * Retrieves the <strong>direct</strong> sub-classes of the given <strong>model</strong> class.
	 * @param klass the parent <strong>model</strong> class
	 * @return the set of direct sub classes of the given class
	 */
	@SuppressWarnings("unchecked")
	private Set<Class<?>> getDirectSubClasses(Class<?> klass) {
		if (!inheritance.containsKey(klass)) {
			Set<Class<?>> set = new HashSet<Class<?>>();
			for (Object oklass : bidi.keySet()) {
				Class<?> cls = (Class<?>) oklass;
				// Only direct superclasses are compared, so a class is listed once, under its
				// immediate parent.
				if (cls.getSuperclass().equals(klass)) {
					set.add(cls);
				}
			}
			inheritance.put(klass, set);
		}
		// Returns the cached set itself, so callers must not modify it; getSubClasses copies its
		// elements into a new set.
		return inheritance.get(klass);
	}

	/**
	 * A model class or transient returns itself; a persistence class returns its model class
	 * through the reverse lookup; an unknown class returns null.
	 */
	protected Class<?> getModelClass(Class<?> klass) {
		if (bidi.containsKey(klass)) {
			return klass;
		}
		return (Class<?>) bidi.getKey(klass);
	}

	/**
	 * Unlike getModelClass this never returns null for a non-null argument: an unknown class falls
	 * through and is returned unchanged.
	 */
	protected Class<?> getPersistenceClass(Class<?> klass) {
		if (bidi.containsValue(klass)) {
			return klass;
		}
		Class<?> cls = (Class<?>) bidi.get(klass);
		if (cls != null) {
			return cls;
		}
		return klass;
	}

	private Class<?> getResultClass(Class<?> klass, TacticalLayer layer) {
		switch (layer) {
		case DOMAIN:
			return getModelClass(klass);
		case PERSISTENCE:
			return getPersistenceClass(klass);
		default:
			// Any layer other than DOMAIN or PERSISTENCE yields null.
			return null;
		}
	}

	protected String getClassAbbreviation(Class<?> klass) {
		// Resolves first, so a persistence class reports the abbreviation of its linked model
		// class.
		Class<?> mc = getModelClass(klass);
		if (mc == null) {
			throw new NullPointerException("Unable to find model class for " + klass.getName());
		}
		MDClass mdc = mc.getAnnotation(MDClass.class);
		if (mdc == null) {
			throw new NullPointerException("Class " + mc.getName() + " is missing @MDClass annotation");
		}
		return mdc.abbreviation();
	}

	protected Class<?> getAbbreviationClass(String abbrev, TacticalLayer layer) {
		// Linear scan of model classes in hash order, so if two classes share an abbreviation
		// which one is returned is arbitrary; a failure on one class is logged and the scan
		// continues, and no match gives null.
		for (Object o : bidi.keySet()) {
			Class<?> c = (Class<?>) o;
			try {
				if (c.getAnnotation(MDClass.class).abbreviation().equals(abbrev)) {
					return getResultClass(c, layer);
				}
			} catch (Exception e) {
				logger.error("Annotation Exception on class " + c.getName(), e);
			}
		}
		return null;
	}

	protected boolean isPersistenceClass(Class<?> cls) {
		// True for transients too, since they are mapped to themselves.
		return bidi.containsValue(cls);
	}

	protected String getOppositeRelationSideName(Class<?> klass, String relation) {
		Class<?> pc = getPersistenceClass(klass);
		try {
			Field field = getField(pc, relation);
			if (field == null) {
				logger.error("No field " + pc.getName() + " / " + relation);
				return null;
			}
			String res = "";
			// With an opposites list, the last MDLink whose oClass is pc or a subclass of it wins;
			// otherwise the single opposite value is used. An empty result means no opposite and
			// becomes null.
			if (field.isAnnotationPresent(MDOneOneRelation.class)) {
				MDOneOneRelation annotation = field.getAnnotation(MDOneOneRelation.class);
				if (annotation.opposites().length != 0) {
					for (MDLink md : annotation.opposites()) {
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
			return null;
		} catch (Exception e) {
			logger.error("Exception {" + klass.getName() + "/" + relation + "}", e);
			return null;
		}
	}

	protected Relation getOppositeRelation(Class<?> klass, Relation relation) {
		String opposite = getOppositeRelationSideName(klass, relation.getName());
		if (opposite == null) {
			return null;
		}
		// The opposite side is looked up on the target class as given, without translating it to
		// its persistence class.
		return getRelation(relation.getTargetClass(), opposite);
	}

	// --------------------------------------------------------------------------
	// RELATIONS

	private Field getField(Class<?> klass, String field) {
		// Searches declared fields of klass, then of each superclass in turn; null once the chain
		// passes Object without a match.
		try {
			return klass.getDeclaredField(field);
		} catch (NoSuchFieldException e) {
			Class<?> sc = klass.getSuperclass();
			if (sc == null) {
				return null;
			}
			return getField(sc, field);
		} catch (NullPointerException e) {
			logger.error("NPE for " + field + " of " + klass, e);
			return null;
		}
	}

	private Relation getRelation(Class<?> klass, String field) {
		Field reflectField = getField(klass, field);
		return getRelation(reflectField);
	}

	private Relation getRelation(Field field) {
		if (field == null) {
			return null;
		}
		// If a field carries several relation annotations, one-one takes precedence over one-many,
		// then many-many.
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

	protected boolean isRecursive(Class<?> klass, String relation) {
		Class<?> pc = getPersistenceClass(klass);
		Relation r = getRelation(pc, relation);
		if (r == null) {
			return false;
		}
		return r.isRecursive();
	}

	protected boolean isPersistent(Class<?> klass) {
		// False for a class unknown to bidi, because getPersistenceClass then returns it unchanged
		// and it is not a value; transients count as persistent.
		return bidi.containsValue(getPersistenceClass(klass));
	}

	// --------------------------------------------------------------------------
	// FIELDS

	protected Set<Field> getFields(Class<?> klass) {
		Set<Field> set = new HashSet<Field>();
		fillFields(getPersistenceClass(klass), set);
		return set;
	}

	private void fillFields(Class<?> klass, Set<Field> fields) {
		for (Field field : klass.getDeclaredFields()) {
			boolean excluded = false;
			// Keeps only fields with exactly one annotation of any kind, and not a relation one,
			// so unannotated fields and fields with two annotations are both left out.
			if (field.getAnnotations().length != 1) {
				excluded = true;
			} else if (field.isAnnotationPresent(MDOneOneRelation.class) || field.isAnnotationPresent(MDOneManyRelation.class) || field.isAnnotationPresent(MDManyManyRelation.class)) {
				excluded = true;
			}
			if (excluded) {
				continue;
			}
			fields.add(field);
		}
		if (klass.getSuperclass() != null) {
			// Superclass fields are added as well; a shadowed name appears twice because the Field
			// objects differ.
			fillFields(klass.getSuperclass(), fields);
		}
	}

	// --------------------------------------------------------------------------
	// RELATIONS
	private Set<Field> getRelations(Class<?> klass) {
		Set<Field> set = new HashSet<Field>();
		fillRelations(getPersistenceClass(klass), set);
		return set;
	}

	private void fillRelations(Class<?> klass, Set<Field> fields) {
		for (Field field : klass.getDeclaredFields()) {
			if (field.isAnnotationPresent(MDOneOneRelation.class) || field.isAnnotationPresent(MDOneManyRelation.class) || field.isAnnotationPresent(MDManyManyRelation.class)) {
				Relation rel = getRelation(field);
				// Relation fields whose Relation reports not visible are skipped, so the relation
				// queries below never see them.
				if (!rel.isVisible()) {
					continue;
				}
			} else {
				continue;
			}
			fields.add(field);
		}
		if (klass.getSuperclass() != null) {
			fillRelations(klass.getSuperclass(), fields);
		}
	}

	protected Cardinality getRelatedCardinalMax(Class<?> klass, String relation) {
		Relation r = getRelation(getPersistenceClass(klass), relation);
		if (r == null) {
			return null;
		}
		return r.getCardinality();
	}

	protected Set<String> getRelationNames(Class<?> klass, String fc, String tc) {
		Set<String> set = new HashSet<String>();
		for (Field field : getRelations(klass)) {
			Relation r = getRelation(field);
			// getRelation cannot return null here because getRelations only returns fields
			// carrying a relation annotation.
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

	/**
	 * Returns field names, whereas getNoCascadeRelations returns the Relation objects.
	 */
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

	protected Set<Relation> getNoCascadeRelations(Class<?> klass) {
		Set<Relation> set = new HashSet<Relation>();
		for (Field field : getRelations(klass)) {
			Relation r = getRelation(field);
			if (!r.isCascade()) {
				set.add(r);
			}
		}
		return set;
	}

	protected Set<String> getRelationNames(Class<?> klass) {
		Set<String> set = new HashSet<String>();
		for (Field field : getRelations(klass)) {
			// Uses the name reported by Relation rather than the Java field name.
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

	protected Class<?> getRelationTargetClass(Class<?> klass, String relation) {
		// A persistence class gets the persistence target; a model class gets the target
		// translated back to its model class, which is null if that target is not linked.
		if (isPersistenceClass(klass)) {
			Relation pr = getRelation(klass, relation);
			if (pr == null) {
				return null;
			}
			return pr.getTargetClass();
		}
		Relation r = getRelation(getPersistenceClass(klass), relation);
		if (r == null) {
			return null;
		}
		return getModelClass(r.getTargetClass());
	}

	/**
	 * Null when no such field exists; FIELD for a plain field, REFERENCES for one-many or
	 * many-many, REFERENCE for a one-one relation.
	 */
	ValueType getValueType(Class<?> klass, String field) {
		Class<?> k = getPersistenceClass(klass);
		Field f = getField(k, field);
		if (f == null) {
			return null;
		}
		Relation relation = getRelation(f);
		if (relation == null) {
			return ValueType.FIELD;
		}
		if (relation.isType(RelationType.MANY_MANY) || relation.isType(RelationType.ONE_MANY)) {
			return ValueType.REFERENCES;
		}
		return ValueType.REFERENCE;
	}

}
