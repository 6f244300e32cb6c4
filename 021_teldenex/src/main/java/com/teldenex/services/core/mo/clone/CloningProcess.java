package com.teldenex.services.core.mo.clone;

import com.teldenex.services.core.metadata.ManyManyRelation;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.Relation;
import com.teldenex.services.core.metadata.RelationType;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.exception.DomainException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.annotation.CloneOptions;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class CloningProcess<E extends ModelObject> implements CloneClassFilter {

  public static final Logger logger = Logger.getLogger(CloningProcess.class);


  private int cloneCount;
  private int done;
  private boolean created = false;
  private List<E> clones;
  private List<String> errors;

  private List<ModelObject> stack;
  private Map<ModelObject, List<ModelObject>> clonedObjects;
  private Set<ModelObject> objectsToClone;

  private List<List<E>> results;

  private final Map<Class<?>, Integer> cloneLog;
  private final List<String> clonePath;
  private final Set<Class<? extends ModelObject>> unclonedClasses;

  private Boolean clonePersistence;

  /** Defines whether the clone must be persistent or not **/
  private boolean processPersistence;

  private final DoubleKeyMap<Class<?>, String, RelationCloning> rules;

  private final List<ClassField> classFields;

  private CloningMode mode = CloningMode.CLONE;

  private boolean newReferences = true;

  private CloningStrategies strategies = new CloningStrategies();

  private final Set<CloneListener> listeners;

  /**
   * Internal class descriptor
   */
  private static class ClassField {

    private final Class<?> klass;
    private final String field;

    private ClassField(Class<?> k, String f) {
      klass = k;
      field = f;
    }

  }

  protected CloningProcess() {
    this(1);
  }

  CloningProcess(CloningMode mode) {
    this(1);
    this.mode = mode;
  }

  CloningProcess(int cloneCount) {
    // A value of zero or below would produce no clones.
    if (cloneCount < 1) {
      throw new IllegalArgumentException("Number of clones to be generated must be a positive integer "
          + "(given value : " + cloneCount + ")");
    }

    this.cloneCount = cloneCount;

    cloneLog = new HashMap<Class<?>, Integer>();
    clonePath = new LinkedList<String>();
    rules = new DoubleKeyMap<Class<?>, String, RelationCloning>();
    classFields = new LinkedList<CloningProcess.ClassField>();

    unclonedClasses = new HashSet<Class<? extends ModelObject>>();
    listeners = new HashSet<CloneListener>();
  }




  public CloningProcess<E> process(final E object) {
    ArrayList<E> lst = new ArrayList<E>(1);
    lst.add(object);
    return process(lst);
  }


  CloningProcess<E> process(final List<E> collection) {

    try {
      // Cloning runs within a store transaction
      Store.process(new ComplexStoreTransaction() {

        @Override
        public void run() throws PersistenceException, CoreException, ValidationException {

          fireStatusUpdate("Detecting cloning range...");


          // Per-run state is rebuilt on each call to process.
          objectsToClone = new HashSet<ModelObject>();
          errors = new LinkedList<String>();
          clonedObjects = new HashMap<ModelObject, List<ModelObject>>();
          results = new ArrayList<List<E>>(collection.size());

          int nbr = 0;

          // CLONE_FIELDS limits the range to the given elements, and relations are not walked (see
          // clone()). CLONE lets the crawler compute the range from the elements.
          switch (mode) {
            case CLONE_FIELDS:
              for (ModelObject element : collection) {
                objectsToClone.add(element);
              }

              break;

            case CLONE:
              CloneCrawler crawler = CloneCrawler.FULL;
              objectsToClone = crawler.getObjectsToClone(collection, CloningProcess.this);

              break;

            default:
              break;
          }


          logger.info("Objects eligible to be cloned : " + objectsToClone.size());


          // Rules engine must be disabled
          RulesEngine.getInstance().disable();
          TriggerEngine.getInstance().disable();

          try {
          done = 0;

          for (ModelObject element : collection) {

            logger.info("Cloning " + element.getLabel() + " ...");
            // clones and stack are reset for each top-level element.
            clones = new ArrayList<E>(0);
            stack = new LinkedList<ModelObject>();

            created = false;

            // In CLONE mode an element may already have been reached while cloning an earlier
            // element. Its existing clones are reused instead of cloning it twice.
            if (isAlreadyCloned(element)) {
              // Already cloned while processing a previous element: reuse its clones
              results.add(getEClones(element));
              continue;
            }

            // When clonePersistence is unset, each top-level element decides persistence from its
            // own state. Objects cloned recursively follow that element's setting.
            if (clonePersistence == null) {
              processPersistence = PersistenceWrapper.getWrapper().isPersistent(element);
            }
            else {
              processPersistence = clonePersistence;
            }

            processCloning(element);
            results.add(clones);
          }

          // onClone hooks run only after every element and its relations have been cloned, so they
          // see fully linked clones.
          for (List<E> l : results) {
            for (E e : l) {
              if (e instanceof Cloneable) {
                Cloneable cloneable = (Cloneable) e;

                cloneable.onClone();
              }
            }
          }

          } finally {
          // Enables the rules engine again
          RulesEngine.getInstance().enable();
          TriggerEngine.getInstance().enable();
          }

          log("Clone process completed");
          fireStatusUpdate("Saving data ...");
        }
      });
    } catch (PersistenceException e) {
      throw new CoreRuntimeException(e);
    } catch (CoreException e) {
      throw new CoreRuntimeException(e);
    } catch (ValidationException e) {
      throw new CoreRuntimeException(e);
    }

    return this;
  }



  /**
   * Can be overridden to change cloning behaviour
   * <p>
   * Call to super is mandatory
   *
   * @param object the object being cloned
   */
  protected void processCloning(ModelObject object) {
    clone(object);
  }





  void clone(ModelObject object) {

    // Counts cloned objects per concrete class, for the summary printed by log().
    if (cloneLog.containsKey(object.getClass())) {
      cloneLog.put(object.getClass(), cloneLog.get(object.getClass()) + 1);
    } else {
      cloneLog.put(object.getClass(), 1);
    }

    clonePath.add(object.getLabel());

    // Create the object(s) to be returned
    create(object, object.getClass());

    // Clone fields
    cloneFields(object);
    switch (mode) {
      case CLONE:
        cloneRelations(object);
        break;

      default:
        break;
    }

    // Finalizing
    post(object);

    // Listeners receive a copy of the clone list as a set.
    EventDispatcher.getInstance().dispatchObjectClonage(object, new HashSet<ModelObject>(getClones(object)));

    this.done += 1;
    if (this.done % 100 == 0) {
      // Progress is reported every 100 objects as a share of the range. For example, done = 300
      // with 1200 objects to clone gives 25%.
      int prc = (int) (this.done * 100.0 / objectsToClone.size());
      logger.info("Cloned " + this.done + " -> " + prc + "%");
      fireStatusUpdate("Cloning... (" + prc + "%)");
    }
  }




  /**
   * Clones are created with processPersistence set for the current top-level element. A failure is
   * only logged, so fewer than cloneCount clones can exist for src.
   */
  void create(ModelObject src, Class< ? extends ModelObject> klass) {
    for (int i = 0; i < cloneCount; i++) {
      try {
        ModelObject obj = DomainFactory.createPersistentObject(klass, processPersistence, false);

        // Assigning new created object
        if (!created) {
          clones.add((E) obj);
        }

        cloneCreated(src, obj);
      } catch (Exception e) {
        logger.error("Exception", e);
      }
      // The source is pushed once per clone, even when creating it failed, so the stack holds
      // cloneCount copies of it and post() must pop exactly cloneCount times. Nested clone() calls
      // push their own source on top, so peek() always returns the object whose clones are being
      // filled.
      push(src);
    }

    created = true;
  }



  /**
   * Clones the given value and sets it on each clone of the current object.
   * <p>
   *
   * @param fieldName the field property to be set on the clones
   * @param value the value to clone
   * @throws Exception
   */
  private void setValue(String fieldName, Object value) throws Exception {

    try {
      List< ? extends Object> cloneList = cloneField(value);

      // cloneField returns exactly cloneCount values, and value i goes to clone i of the current
      // object.
      for (int i = 0; i < cloneCount; i++) {
        try {

          setValue(getClone(peek(), i), fieldName, cloneList.get(i));

        } catch (Exception e) {
          logger.error("Unable to copy property", e);
          addError("Unable to copy field " + fieldName + " of object " + getClone(peek(), i).getId() + " [" + this.toString() + "]");
        }
      }
    } catch (Exception e) {
      // The value is never null here, because cloneFields skips null values.
      logger.error("Unable to clone field property " + fieldName + " on " + value.getClass().getName(), e);
      addError("Unable to clone value " + value);
    }

    return;
  }



  /**
   * This functions must return a list of clones corresponding to the requested values.
   * <p/>
   * If the stored value of such field is <code>null</code>, a list of <code>null</code> values will be returned.
   *
   * @param value <code>null</code> is the field is <code>null</code> at source, the value itself else
   * @return the clone(s) of the given value
   * @throws Exception if the cloning fails
   */
  private List< ? extends Object> cloneField(Object value) throws Exception {

    // A null value still yields cloneCount entries, so callers can index by clone.
    if (value == null) {

      List<Object> list = new ArrayList<Object>(cloneCount);

      for (int i = 0; i < cloneCount; i++) {
        list.add(null);
      }

      return list;
    }

    if (value instanceof ModelObject) {

      // Value is a DAO
      ModelObject relObject = (ModelObject) value;

      // .. thus, needs to be cloned too
      // Recursive call
      if (!isAlreadyCloned(relObject)) {
        clone(relObject);
      }

      List<ModelObject> oclones = getClones(relObject);

      return oclones;


    }

    if (value.getClass().isEnum()) {
      List<Object> list = new ArrayList<Object>(cloneCount);

      for (int i = 0; i < cloneCount; i++) {
        list.add(value);
      }

      return list;
    }

    // Iterates on the content of the collection
    // and put the clone each of its values in the returned collection
    if (value instanceof Collection) {
      List<Object> res = new ArrayList<Object>(cloneCount);

      // Create the collections to store the clones
      for (int i = 0; i < cloneCount; i++) {
        res.add(value.getClass().newInstance());
      }

      for (Object val : (Collection< ? >) value) {
        List<? > clonesList = cloneField(val);

        for (int i = 0; i < cloneCount; i++) {
          ((Collection<Object>) res.get(i)).add(clonesList.get(i));
        }
      }

      return res;
    }

    // Iterates on the entries of the map
    // and put the clones of keys and values in the returned maps
    if (value instanceof Map) {
      List<Object> res = new ArrayList<Object>(cloneCount);

      // Create the map to store the clones
      for (int i = 0; i < cloneCount; i++) {
        res.add(value.getClass().newInstance());
      }

      Map.Entry<? extends Object, ? extends Object> entry;

      for (Object object : ((Map< ? , ? >) value).entrySet()) {
        entry = (Map.Entry< ? , ? >) object;

        List< ? extends Object> keyClones = cloneField(entry.getKey());
        List< ? extends Object> valueClones = cloneField(entry.getValue());

        for (int i = 0; i < cloneCount; i++) {
          ((Map<Object, Object>) res.get(i)).put(keyClones.get(i), valueClones.get(i));
        }
      }

      return res;
    }


    // Clone joda time
    if (value instanceof org.joda.time.DateTime) {
      List<org.joda.time.DateTime> res = new ArrayList<org.joda.time.DateTime>(cloneCount);

      org.joda.time.DateTime dt = (org.joda.time.DateTime) value;

      for (int i = 0; i < cloneCount; i++) {
        res.add(new org.joda.time.DateTime(dt));
      }

      return res;
    }

    if (value instanceof org.joda.time.DateMidnight) {
      List<org.joda.time.DateMidnight> res = new ArrayList<org.joda.time.DateMidnight>(cloneCount);

      org.joda.time.DateMidnight dt = (org.joda.time.DateMidnight) value;

      for (int i = 0; i < cloneCount; i++) {
        res.add(new org.joda.time.DateMidnight(dt));
      }

      return res;
    }

    if (value instanceof Class) {
      List<Class> res = new ArrayList<Class>(cloneCount);

      for (int i = 0; i < cloneCount; i++) {
        res.add((Class) value); // Class can't be cloned but as it is immutable we can share it
      }

      return res;
    }

    if (value instanceof org.joda.time.Duration) {
      List<org.joda.time.Duration> res = new ArrayList<org.joda.time.Duration>(cloneCount);

      org.joda.time.Duration dt = (org.joda.time.Duration) value;

      for (int i = 0; i < cloneCount; i++) {
        res.add(new org.joda.time.Duration(dt));
      }

      return res;
    }

    if (value instanceof org.joda.time.Period) {
      List<org.joda.time.Period> res = new ArrayList<org.joda.time.Period>(cloneCount);

      org.joda.time.Period dt = (org.joda.time.Period) value;

      for (int i = 0; i < cloneCount; i++) {
        res.add(new org.joda.time.Period(dt));
      }

      return res;
    }

    if (value instanceof org.joda.time.Interval) {
      List<org.joda.time.Interval> res = new ArrayList<org.joda.time.Interval>(cloneCount);

      org.joda.time.Interval dt = (org.joda.time.Interval) value;

      for (int i = 0; i < cloneCount; i++) {
        res.add(new org.joda.time.Interval(dt));
      }

      return res;
    }

    if (value instanceof double[]) {

      double values[] = (double[]) value;
      int length = Array.getLength(value);

      List<Object> res = new ArrayList<Object>(cloneCount);

      for (int i = 0; i < cloneCount; i++) {

        double tab[] = new double[length];

        for (int j = 0; j < length; j++) {
          tab[j] = values[j];
        }

        res.add(tab);
      }

      return res;

    }

    if (value instanceof byte[]) {
      byte[] values = (byte[]) value;

      List<Object> res = new ArrayList<Object>(cloneCount);

      for (int i = 0; i < cloneCount; i++) {
        byte[] tab;

        tab = values.clone();

        res.add(tab);
      }

      return res;
    }


    // Other arrays are copied shallowly, so all clones share the elements with the source.
    if (value.getClass().isArray()) {
      List<Object> list = new ArrayList<Object>(cloneCount);
      int length = Array.getLength(value);

      for (int i = 0; i < cloneCount; i++) {
        Object tab = Array.newInstance(value.getClass().getComponentType(), length);
        System.arraycopy(value, 0, tab, 0, length);
        list.add(tab);
      }

      return list;
    }

    // Any other value is rebuilt from its text form through a String constructor
    List<Object> res = new ArrayList<Object>(cloneCount);
    Class< ? extends Object> klass = value.getClass();
    Class< ? >[] prms = new Class< ? >[]{String.class};
    Constructor< ? > cons = klass.getConstructor(prms);
    Object[] p = {value + ""};
    for (int j = 0; j < cloneCount; j++) {
      res.add(cons.newInstance(p));
    }

    return res;
  }




  /**
   * Finalize cloning for source object.
   *
   * @param src the source object of clonage
   */
  private void post(ModelObject src) {


    // Remove source from stack
    for (int i = 0; i < cloneCount; i++) {
      pop();
    }
  }



  /**
   * The same related object is linked to every clone of the current object.
   */
  void setRelation(String sideName, ModelObject relObject) {

    for (int i = 0; i < cloneCount; i++) {

      try {
        ModelObject src = getClone(peek(), i);

        if (!DomainRelationManager.getInstance().createRelation(src, sideName, relObject)) {

          log("Error setting relation " + sideName + " between " + src + " and " + relObject);
        }

      } catch (Exception e) {
        logger.error("Exception", e);
      }
    }

  }

  /**
   * Clone i of the current object is linked to list.get(i), so the list needs at least cloneCount
   * entries.
   */
  void setRelation(String sideName, List<ModelObject> list) {

    for (int i = 0; i < cloneCount; i++) {

      try {
        ModelObject src = getClone(peek(), i);

        ModelObject dst = list.get(i);

        if (!DomainRelationManager.getInstance().createRelation(src, sideName, dst)) {

          log("Error setting relation " + sideName + " between " + src + " and " + dst);
        }

      } catch (Exception e) {
        logger.error("Exception", e);
      }

    }

  }




  void log(final String title) {
    if (logger.isInfoEnabled()) {
      StringBuilder sb = new StringBuilder();

      sb.append(title).append("\n---------------------------------\n");
      sb.append(cloneLog).append("\n");

      logger.info(sb.toString());
    }
  }

  List<ModelObject> getClones(ModelObject o) {
    return clonedObjects.get(o);
  }

  List<E> getEClones(ModelObject o) {
    // Only call this for an object that is already cloned; otherwise clonedObjects has no entry
    // for it.
    List<E> lst = new ArrayList<E>(clonedObjects.get(o).size());
    for (ModelObject dao : clonedObjects.get(o)) {
      lst.add((E) dao);
    }

    return lst;
  }

  private void push(ModelObject obj) {
    stack.add(obj);
  }

  public ModelObject peek() {
    // Throws when the stack is empty, which is the case outside clone().
    return stack.get(stack.size() - 1);
  }

  private ModelObject pop() {
    ModelObject res = peek();

    stack.remove(stack.size() - 1);

    return res;
  }



  boolean hasErrorOccured() {
    if (errors.size() > 0) {
      return true;
    } else {
      return false;
    }
  }

  private void addError(String message) {
    errors.add(message);
  }

  List<String> getErrors() {
    return errors;
  }


  boolean isAlreadyCloned(ModelObject object) {
    return clonedObjects.containsKey(object);
  }

  private void cloneCreated(ModelObject obj, ModelObject clone) {
    if (!clonedObjects.containsKey(obj)) {
      clonedObjects.put(obj, new ArrayList<ModelObject>(cloneCount));
    }

    clonedObjects.get(obj).add(clone);
  }

  /**
   * Returns null for an object that has not been cloned, and throws if index is cloneCount or
   * more.
   */
  ModelObject getClone(ModelObject obj, int index) {
    if (isAlreadyCloned(obj)) {
      return clonedObjects.get(obj).get(index);
    }

    return null;
  }




  /**
   * Returns the property matching the content of field <code>field</code>.
   * <p>
   * if <code>null</code> is stored in it, <code>null</code> will be returned
   *
   * @param object the source
   * @param field the field to retrieve
   * @return the value of the field in the given object
   * @throws Exception
   */
  private Object getValue(ModelObject object, String field) throws Exception {
    return PropertyUtils.getSimpleProperty(object, field);
  }


  /**
   * Sets the property matching the field <code>field</code>.
   *
   * @param object the target
   * @param field the field to set
   * @param value the value to set
   * @throws Exception
   */
  private void setValue(ModelObject object, String field, Object value) throws Exception {
    PropertyUtils.setSimpleProperty(object, field, value);
  }


  /**
   * Tries to copy any readable property to a writtable one having the same name.
   * <p>
   * If copying a single field fails, the error is recorded and the other fields are still copied.
   *
   * @param object the cloned source object
   */
  private void cloneFields(ModelObject object) {
    try {
      for (Field field : MetaDataCache.getInstance().getFields(object.getClass())) {
        String fieldName = field.getName();

        // Avoids to clone the service's personal identifier
        if (fieldName.equals("id")) {
          continue;
        }

        if (!canFieldBeCloned(object, fieldName)) {
          continue;
        }


        Object value = getValue(object, fieldName);

        // Null fields are not copied, and the clone keeps the value it was created with.
        if (value != null) {
          setValue(fieldName, value);
        }
      }
    } catch (Exception e) {
      logger.error("Fields copy error for " + object.getId(), e);
    }

    // Gives each clone a new reference, unless disabled
    if (newReferences && (object instanceof Referencable)) {
      for (int i = 0; i < cloneCount; i++) {

        try {
          Referencable mo = (Referencable) getClone(peek(), i);

          mo.setReference(ReferenceFactory.createReference(ReferenceSource.PFD, mo));
        } catch (CoreException e) {
          logger.error("Unable to copy reference", e);
          addError("Unable to copy field source of object " + getClone(peek(), i).getId() + " [" + this.toString() + "]");
        }
      }
    }
  }


  /**
   * Exclusions match by isInstance, so a field excluded for a class is also excluded for its
   * subclasses.
   */
  boolean canFieldBeCloned(ModelObject mo, String name) {
    for (ClassField cf : classFields) {
      if (cf.klass.isInstance(mo) && cf.field.equals(name)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Always true here, and subclasses can override it to skip relations.
   */
  boolean canRelationBeCloned(ModelObject mo, Relation relation) {
    return true;
  }

  /**
   * Clone all elements of the given collections and reconnect them between them
   */
  private void cloneOneOneRelations(final ModelObject object, final Set<Relation> set) {
    for (Relation relation : set) {

      if (!isAllowedToBeCloned(relation.getCoreTargetClass())) {
        continue;
      }

      if (!canRelationBeCloned(object, relation)) {
        continue;
      }

      try {
        final String relationSideName = relation.getName();
        final ModelObject related = DomainRelationManager.getInstance().getRelatedObject(object, relationSideName);

        if (related == null) {
          continue;
        }

        // Precedence is: overridden rule, then the related strategy if the target is in the
        // cloning range, else the nothing strategy. Many-to-one differs only in its fallback.
        if (rules.containsKey(object.getClass(), relationSideName)) {
          rules.get(object.getClass(), relationSideName).process(this, related, relationSideName);
          continue;
        }
        if (objectsToClone.contains(related)) {
          strategies.getRelatedStrategy().process(this, related, relationSideName);
          continue;
        }

        strategies.getNothingStrategy().process(this, related, relationSideName);

      } catch (Exception e) {
        logger.error("Exception", e);
      }
    }
  }

  /**
   * Clone all elements of the given collections and reconnect them between them
   */
  private void cloneManyOneRelations(ModelObject object, Set<Relation> set) {
    for (Relation relation : set) {

      if (!isAllowedToBeCloned(relation.getCoreTargetClass())) {
        continue;
      }

      if (!canRelationBeCloned(object, relation)) {
        continue;
      }

      String relationSideName = relation.getName();

      try {
        final ModelObject related = DomainRelationManager.getInstance().getRelatedObject(object, relationSideName);

        if (related == null) {
          continue;
        }

        if (rules.containsKey(object.getClass(), relationSideName)) {
          rules.get(object.getClass(), relationSideName).process(this, related, relationSideName);
          continue;
        }
        if (objectsToClone.contains(related)) {
          strategies.getRelatedStrategy().process(this, related, relationSideName);
          continue;
        }

        // Unlike one-to-one, the fallback here is the relation strategy.
        strategies.getRelationStrategy().process(this, related, relationSideName);

      } catch (Exception e) {
        logger.error("Exception", e);
      }
    }
  }


  private void cloneManyManyRelations(final ModelObject object, final Set<Relation> set) {
    for (final Relation rel : set) {
      final ManyManyRelation relation = (ManyManyRelation) rel;

      final String relationSideName = relation.getName();

      if (!isAllowedToBeCloned(relation.getCoreTargetClass())) {
        continue;
      }

      if (!canRelationBeCloned(object, relation)) {
        continue;
      }

      try {
        Collection<ModelObject> collection = DomainRelationManager.getInstance().getRelatedObjects(object, relation.getName());

        for (ModelObject related : collection) {

          // A forced relation beats any overridden rule and the cloning range: the related object
          // is always processed by the related strategy.
          if (relation.isClonageForced()) {
            strategies.getRelatedStrategy().process(this, related, relationSideName);
            continue;
          }
          if (rules.containsKey(object.getClass(), relationSideName)) {
            rules.get(object.getClass(), relationSideName).process(this, related, relationSideName);
            continue;
          }
          if (objectsToClone.contains(related)) {
            strategies.getRelatedStrategy().process(this, related, relationSideName);
            continue;
          }

          strategies.getRelationStrategy().process(this, related, relationSideName);
        }

        // This runs after the strategies have created the links, so that list order can be rebuilt
        // on the clones.
        processCollectionIfList(collection, object, relation.getName());

      } catch (Exception e) {
        logger.error("Exception", e);
      }
    }
  }


  /**
   * When retrieving one's sons, the same restrictive criteria agains clone objects must be used
   *
   * @param object clone source
   * @param set the one-to-many relations to process
   */
  private void cloneOneManyRelations(ModelObject object, Set<Relation> set) {
    for (Relation relation : set) {

      if (!isAllowedToBeCloned(relation.getCoreTargetClass())) {
        continue;
      }

      if (!canRelationBeCloned(object, relation)) {
        continue;
      }

      String relationSideName = relation.getName();

      try {
        Collection<ModelObject> collection = DomainRelationManager.getInstance().getRelatedObjects(object, relationSideName);

        for (ModelObject related : collection) {

          // Children outside the cloning range are skipped without any link. An overridden rule is
          // only consulted for children inside the range.
          if (objectsToClone.contains(related)) {

            // Rule override if any
            if (rules.containsKey(object.getClass(), relationSideName)) {
              rules.get(object.getClass(), relationSideName).process(this, related, relationSideName);
              continue;
            } else {
              strategies.getRelatedStrategy().process(this, related, relationSideName);
            }
          }
        }

        processCollectionIfList(collection, object, relationSideName);

      } catch (Exception de) {
        logger.error("Exception", de);
      }
    }
  }



  private void cloneRelations(final ModelObject object) {
    MetaDataCache mp = MetaDataCache.getInstance();

    Set<Relation> oneOne = mp.getRelations(object.getClass(), RelationType.ONE_ONE);
    Set<Relation> oneMany = mp.getRelations(object.getClass(), RelationType.ONE_MANY);
    Set<Relation> manyOne = mp.getRelations(object.getClass(), RelationType.MANY_ONE);
    Set<Relation> manyMany = mp.getRelations(object.getClass(), RelationType.MANY_MANY);



    // Primary relations are handled first, in annotation order. applyPrimaryRelation removes each
    // handled relation from its set so it is not processed again below.
    if (object.getClass().isAnnotationPresent(CloneOptions.class)) {
      CloneOptions options = object.getClass().getAnnotation(CloneOptions.class);

      if (options.primaryRelations().length > 0) {
        for (String relation : options.primaryRelations()) {
          boolean applied = applyPrimaryRelation(object, relation, oneOne, RelationType.ONE_ONE);

          if (!applied) {
            applied = applyPrimaryRelation(object, relation, oneMany, RelationType.ONE_MANY);
          }
          if (!applied) {
            applied = applyPrimaryRelation(object, relation, manyOne, RelationType.MANY_ONE);
          }
          if (!applied) {
            applied = applyPrimaryRelation(object, relation, manyMany, RelationType.MANY_MANY);
          }

          if (!applied) {
            logger.warn("Primary Relation '" + relation + "' was not found for object '" + object.getId() + "'");
          }
        }
      }
    }

    // Relation kinds run in a fixed order: one-one, many-one, one-many, many-many.
    cloneOneOneRelations(object, oneOne);
    cloneManyOneRelations(object, manyOne);
    cloneOneManyRelations(object, oneMany);
    cloneManyManyRelations(object, manyMany);
  }



  private boolean applyPrimaryRelation(ModelObject object, String relName, Set<Relation> relations, RelationType type) {
    Relation rel = null;



    for (Relation r : relations) {
      if (r.getName().equals(relName)) {
        Set<Relation> set = new HashSet<Relation>();
        set.add(r);

        switch (type) {
          case ONE_ONE:
            cloneOneOneRelations(object, set);
            break;

          case ONE_MANY:
            cloneOneManyRelations(object, set);
            break;

          case MANY_ONE:
            cloneManyOneRelations(object, set);
            break;

          case MANY_MANY:
            cloneManyManyRelations(object, set);
            break;

          default:
            break;

        }
        rel = r;
      }
    }

    if (rel != null) {
      // The relation is removed after the loop, because removing it while iterating would break
      // the iteration.
      relations.remove(rel);

      return true;
    }

    return false;
  }



  E getObjectClone() {
    // Returns the first clone of the first element, and throws if process has not produced any
    // result.
    return results.get(0).get(0);
  }

  List<E> getObjectClones() {
    return results.get(0);
  }

  /**
   * Takes the first clone of each element, in input order.
   */
  List<E> getListClone() {
    List<E> lst = new ArrayList<E>(cloneCount);

    for (List<E> cl : results) {
      lst.add(cl.get(0));
    }

    return lst;
  }

  /**
   * Transposes results from [element][clone] to [clone][element]. For example, 2 elements with
   * cloneCount 3 give 3 lists of 2.
   */
  List<List<E>> getListClones() {
    List<List<E>> lst = new ArrayList<List<E>>(cloneCount);

    for (int i = 0; i < cloneCount; i++) {
      List<E> zeclones = new ArrayList<E>(results.size());

      for (List<E> l : results) {
        zeclones.add(l.get(i));
      }

      lst.add(zeclones);
    }


    return lst;
  }


  /**
   * Returns the requested annotation of klass.
   * <p/>
   * The class itself is checked first, then its superclasses, so the value is returned even if the class does not
   * carry the declaring annotation itself.
   * <p/>
   * Last, null will be returned if no annotation can be matched.
   *
   * @param klass class to search in
   * @param annot the target annotation
   * @return the expected annotation or <code>null</code> if not present
   */
  private <A extends Annotation> A getAnnotation(Class< ? > klass, Class<A> annot) {
    // Only the superclass chain is searched, not interfaces. The search stops at the root class,
    // whose superclass is null.
    if (klass.isAnnotationPresent(annot)) {
      return klass.getAnnotation(annot);
    }

    // klass is object : unable to find the annoation
    if (klass.getSuperclass() == null) {
      return null;
    }

    // Climb up the hierarchy
    return getAnnotation(klass.getSuperclass(), annot);
  }



  Map<Class< ? >, Integer> getCloneLog() {
    return cloneLog;
  }

  protected void addUnclonedClasses(Class< ? extends ModelObject>... classes) {
    for (Class< ? extends ModelObject> klass : classes) {
      unclonedClasses.add(klass);
    }
  }

  void addUnclonedClass(Class< ? extends ModelObject> classes) {
    unclonedClasses.add(classes);
  }

  @Override
  public boolean isAllowedToBeCloned(Class< ? > klass) {
    Assert.notNull(klass);

    // With no uncloned classes, every class is allowed. Otherwise a class is refused when it is,
    // or extends, a listed class.
    if (unclonedClasses == null || unclonedClasses.size() == 0) {
      return true;
    }


    for (Class< ? extends ModelObject> cls : unclonedClasses) {
      if (cls.isAssignableFrom(klass)) {
        return false;
      }
    }

    return true;
  }



  /**
   * Rebuilds the relation of each clone so that it follows the order of the source list.
   * <p>
   * Only lists of more than one element are processed; other collections are left untouched.
   *
   * @param collection the related objects of the source
   * @param object the source object
   * @param relationSideName the relation side's name
   * @throws DomainException
   */
  private void processCollectionIfList(Collection<ModelObject> collection, ModelObject object, String relationSideName) throws DomainException {
    Collection<ModelObject> c;
    List<ModelObject> oclones = clonedObjects.get(object);
    ModelObject imo, cimo;

    if (oclones == null) {
      throw new IllegalStateException("Clones of " + object + " unretrievable ??? Set : " + clonedObjects.keySet());
    }

    // Only lists of two or more elements are reordered. A clone with an empty related list is also
    // left untouched.
    if (collection.size() > 1 && collection instanceof List) { // We do the check in two times to avoid unuseful loop
      logger.debug("List cloned : " + collection.size() + " elements");
      logger.debug(collection);

      // One object into the cloned collection
      ModelObject co;
      List<ModelObject> imoclones;

      // For each clone i, the clone's list is emptied and then refilled with clone i of each
      // source element, in source order. Every element must already have been cloned, otherwise
      // this throws IllegalStateException.
      for (ModelObject item : collection) {
        if (clonedObjects.get(item) == null) {
          throw new IllegalStateException("Clones of " + item + " unretrievable ??? Set : " + clonedObjects.keySet());
        }
      }

      for (int i = 0; i < clonedObjects.get(object).size(); i++) {
        co = oclones.get(i);

        c = DomainRelationManager.getInstance().getRelatedObjects(co, relationSideName);
        logger.debug("Cloned list has also : " + c.size() + " elements");
        logger.debug("Before : " + c);

        if (!c.isEmpty()) {
          // remove from cloned relations
          for (ModelObject mo : c) {
            DomainRelationManager.getInstance().unlinkRelation(co, relationSideName, mo);
          }

          // Parsing items of the collection
          for (Iterator<ModelObject> iterator = collection.iterator(); iterator.hasNext(); ) {
            imo = iterator.next();

            imoclones = clonedObjects.get(imo);

            if (imoclones == null) {
              throw new IllegalStateException("Clones of " + object + " unretrievable ??? Set : " + clonedObjects.keySet());
            }

            cimo = imoclones.get(i);


            c.add(cimo);
            DomainRelationManager.getInstance().addRelatedObject(co, relationSideName, cimo);
          }

          c = DomainRelationManager.getInstance().getRelatedObjects(co, relationSideName);
          logger.debug("After : " + c);
        }
      }
    }
  }

  /**
   * Allows to planifie how to handle a specific relation
   *
   * @param klass the source class
   * @param relation the relation side's name
   * @param strategy the strategy to be applied
   */
  public void overrideRule(Class< ? > klass, String relation, RelationCloning strategy) {
    // A rule is matched by the source object's exact class and the relation side name, before any
    // default strategy.
    rules.put(klass, relation, strategy);
  }

  /**
   * Returns the first clone only, or null if the object was not cloned.
   */
  public <G extends ModelObject> G getClone(G object) {
    return (G) getClone(object, 0);
  }

  void addClassField(Class< ? extends ModelObject> klass, String fieldName) {
    classFields.add(new ClassField(klass, fieldName));
  }

  protected void setNewReferences(boolean value) {
    this.newReferences = value;
  }

  protected void setStrategies(CloningStrategies strateg) {
    strategies = strateg;
  }

  public void addListener(CloneListener listener) {
    listeners.add(listener);
  }

  void removeListener(CloneListener listener) {
    listeners.remove(listener);
  }

  protected void fireStatusUpdate(String message) {
    for (CloneListener listener : listeners) {
      listener.statusChanged(message);
    }
  }

}
