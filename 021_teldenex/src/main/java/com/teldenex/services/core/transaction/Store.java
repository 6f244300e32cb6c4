/*
 * Static entry point for transactional work. One transaction strategy, chosen once when the class
 * loads, serves every caller, and each process overload gathers the given model objects into a set
 * and hands the work to it. The process methods are synchronized on the Store class, so only one
 * thread runs a unit of work at a time, while that thread can still nest further process calls
 * inside a run. The query and reset methods do not take that lock.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class Store {
  
  /**
   * Created by TransactionFactory during class initialization and shared by all callers.
   */
  private static AbstractTransaction TA = TransactionFactory.getTransaction();

  public static synchronized void process(final ComplexStoreTransaction runnable, final ModelObject... mos) throws PersistenceException, CoreException,
      ValidationException {

    final Set<ModelObject> set = createSet(mos);

    TA.process(runnable, set);
  }

  public static synchronized void process(final ComplexStoreTransaction runnable, final Set<ModelObject> mos) throws PersistenceException, CoreException,
      ValidationException {

    TA.process(runnable, mos);
  }

  public static synchronized void process(final DeletionTransaction runnable, final ModelObject... mos) throws PersistenceException, CoreException,
      ValidationException {

    final Set<ModelObject> set = createSet(mos);

    TA.process(runnable, set);
  }

  public static synchronized void process(final StoreTransaction runnable, final ModelObject... mos) throws PersistenceException {

    final Set<ModelObject> set = createSet(mos);

    TA.process(runnable, set);
  }

  public static synchronized void process(final StoreTransaction runnable, final ModelObject mo, final Collection<? extends ModelObject> coll)
      throws PersistenceException {

    final Set<ModelObject> set = createSet(mo, coll);
    TA.process(runnable, set);
  }

  public static synchronized <E> E process(final ResultStoreTransaction<E> runnable, final ModelObject... mos) throws Exception {
    final Set<ModelObject> set = createSet(mos);
    return TA.process(runnable, set);
  }

  public static boolean isOpenTransaction() {
    return TA.isOpen();
  }

  public static ModelObject getTransactionObject(final String id) {
    return TA.getTransactionObject(id);
  }

  public static void resetTransaction() {
    TA.reset();
  }

  private static Set<ModelObject> createSet(final ModelObject... mos) {
    final Set<ModelObject> set = new HashSet<ModelObject>();
    // Objects that are duplicates by equals and hashCode collapse into one entry; calling with no
    // objects gives an empty set.
    for (final ModelObject mo : mos) {
      set.add(mo);
    }
    return set;
  }

  private static Set<ModelObject> createSet(final ModelObject mob, final Collection<? extends ModelObject> mos) {
    final Set<ModelObject> set = new HashSet<ModelObject>();

    // The single object and the collection are merged into one set.
    set.add(mob);

    for (final ModelObject mo : mos) {
      set.add(mo);
    }

    return set;
  }
}
