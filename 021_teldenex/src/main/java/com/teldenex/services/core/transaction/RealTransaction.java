/*
 * Wraps one reusable persistence transaction with a nesting counter, so that units of work run
 * through Store can nest. Only the outermost process call begins the underlying transaction, and
 * only its commit persists every collected model object and commits. Each process call adds its
 * objects to a shared set and its name to an operation list, runs the work, then commits one
 * level. An exception at any depth rolls back the whole transaction. The final commit is retried
 * after deadlocks, and the collected set also answers lookups by id.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.TacticalTransaction;
import com.teldenex.services.persistence.exception.DeadLockException;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

class RealTransaction extends AbstractTransaction {

  private static final Logger logger = Logger.getLogger(RealTransaction.class);

  /**
   * Nesting depth: 0 means no transaction is open. Begin raises it, commit lowers it, and rollback
   * drops it to 0.
   */
  private int stack = 0;

  /**
   * Set by rollback and cleared by the next outermost begin or by reset. Commit uses it to tell a
   * rollback done by a nested level from an unexpectedly inactive transaction.
   */
  private boolean rolledback;

  private final TacticalTransaction tx;

  private final PersistenceWrapper pw;

  /**
   * Objects from every nested process call since the outermost begin, persisted together at the
   * final commit.
   */
  private final Set<ModelObject> updatedModelObjects;

  /**
   * Names of the operations begun since the outermost begin; used only in log text.
   */
  private final List<String> operations;

  /**
   * Up to 10 commit attempts with SLEEP (2000 ms) after each deadlock, so a commit that deadlocks
   * every time waits about 20 seconds before failing.
   */
  private static final int NB_TRIES = 10;

  private static final long SLEEP = 1000 * 2;

  RealTransaction(final PersistenceWrapper pw) {
    this.pw = pw;
    // Fetched once; the same transaction object is reused for every outermost begin.
    tx = pw.getTransaction();
    updatedModelObjects = new HashSet<ModelObject>();
    operations = new ArrayList<String>(128);
  }

  @Override
  public synchronized void process(final ComplexStoreTransaction runnable, final Set<ModelObject> mos) throws CoreException, PersistenceException,
      ValidationException {
    try {
      // Objects are added before begin, so they join the shared set even when this call is nested
      // inside another.
      updatedModelObjects.addAll(mos);
      begin(runnable.getName());
      runnable.run();
      commit(true);
    }
    catch (final PersistenceException e) {
      doRollBack();
      throw e;

    }
    catch (final CoreException e) {
      doRollBack();
      throw e;
    }
    catch (final ValidationException e) {
      doRollBack();
      throw e;
    }
    catch (final Exception e) {
      doRollBack();
      // Any other exception is wrapped in CoreException after the rollback; the three types above
      // are rethrown unchanged.
      throw new CoreException(e);
    }
  }

  @Override
  public synchronized void process(final DeletionTransaction runnable, final Set<ModelObject> mos) throws CoreException, PersistenceException,
      ValidationException {
    try {
      // No objects are added to the shared set for deletions, and the work is recorded as an
      // unknown operation.
      begin();
      runnable.run();
      commit(true);
    }
    catch (final PersistenceException e) {
      doRollBack();
      throw e;

    }
    catch (final CoreException e) {
      doRollBack();
      throw e;
    }
    catch (final ValidationException e) {
      doRollBack();
      throw e;
    }
    catch (final Exception e) {
      doRollBack();
      throw new CoreException(e);
    }
  }

  @Override
  public synchronized void process(final StoreTransaction runnable, final Set<ModelObject> mos) throws PersistenceException {
    try {
      updatedModelObjects.addAll(mos);
      begin(runnable.getName());
      runnable.run();
      commit(true);

    }
    catch (final Exception e) {
      doRollBack();
      // Every failure, including a PersistenceException from run or commit, is wrapped in a new
      // PersistenceException.
      throw new PersistenceException(e);
    }

  }

  private void doRollBack() {
    // Rolls back only while the transaction is active, so a rollback already done by an inner
    // level is not repeated by outer catch blocks.
    if (isActive()) {
      rollback();
    }
  }

  @Override
  public synchronized <E> E process(final ResultStoreTransaction<E> runnable, final Set<ModelObject> mos) throws Exception {
    try {
      updatedModelObjects.addAll(mos);
      begin(runnable.getName());
      final E e = runnable.run();
      commit(true);
      return e;

    }
    catch (final Exception e) {
      doRollBack();
      throw new PersistenceException(e);
    }

  }

  private synchronized void begin(final String name) {

    // Only the outermost level starts the transaction and clears the rolled-back flag. Nested
    // levels only count and record their name.
    if (stack == 0) {
      tx.begin();
      rolledback = false;
    }
    stack++;
    operations.add(name);
  }

  private synchronized void begin() {
    begin("Unknown operation");
  }

  private synchronized void commit(final boolean makePersistent) throws PersistenceException {

    // Example: an outer call begins (stack 1) and its work calls Store again (stack 2). The inner
    // commit drops the stack to 1 and returns; the outer commit drops it to 0 and persists both
    // calls' objects.
    stack--;

    // Clamps at zero because rollback sets stack to 0 while outer levels are still unwinding, and
    // their commits would otherwise go negative.
    if (stack < 0) {
      stack = 0;
    }

    // When the transaction is inactive, nothing is persisted. After a rollback this only logs a
    // warning; otherwise an error with a stack trace is logged. Either way stack is forced to 0.
    if (!isActive()) {
      // only a warning if whole transaction is rolledback
      if (rolledback) {
        logger.warn("Whole transaction has been rolled back. Can not commit [" + updatedModelObjects + "]");
      }
      else {
        logger.error("Transaction is not active on commit", new Exception("Transaction not active"));
      }

      stack = 0;
      return;
    }

    if (stack == 0) {

      try {

        final long start = System.currentTimeMillis();

        if (makePersistent) {
          pw.makePersistent(updatedModelObjects);
        }

        commit();

        if (logger.isInfoEnabled()) {
          final String title = "Successful transaction in " + (System.currentTimeMillis() - start) + " ms";

          final StringBuilder sb = getDesc(title);
          logger.info(sb.toString());
        }

        // Reached only after a successful persist and commit.
        updatedModelObjects.clear();
        operations.clear();

      }
      catch (final Exception e) {

        // Failures of persisting or committing are wrapped here, and the calling process method
        // then rolls back.
        throw new PersistenceException(e);
      }

    }
  }

  private StringBuilder getDesc(final String title) {
    final StringBuilder sb = new StringBuilder();
    sb.append(title);
    sb.append("\n  - transaction commited ").append(updatedModelObjects.size()).append(" objects ");
    for (final ModelObject mo : updatedModelObjects) {
      sb.append("\n    . ").append(mo);
    }
    sb.append("\n  - transaction commited ").append(operations.size()).append(" operations : ");
    for (final String operation : operations) {
      sb.append("\n    . ").append(operation);
    }
    return sb;
  }

  private boolean isActive() {
    return tx.isActive();
  }

  /**
   * Retries the commit up to NB_TRIES times. After a deadlock a new transaction is begun and the
   * collected objects are persisted again before tx.commit is repeated.
   */
  private synchronized void commit() throws PersistenceException {
    boolean success = false;
    int currentTry = 0;
    RuntimeException e = null;

    while (!success && (currentTry < NB_TRIES)) {
      try {

        // A retry follows a fresh begin, so the collected objects are persisted again into the new
        // transaction. The first try relies on the persist done by commit(boolean).
        if (currentTry > 0) {
          pw.makePersistent(updatedModelObjects);
        }
        tx.commit();
        success = true;
      }
      catch (final DeadLockException de) {
        // Kept so that the last deadlock is thrown if every try deadlocks.
        e = de;
        final StringBuilder sb = getDesc("Deal Lock : transaction failed [" + currentTry + "/" + NB_TRIES + "]");
        logger.warn(sb.toString());

        currentTry++;

        try {
          Thread.sleep(SLEEP);
        }
        catch (final InterruptedException ie) {
          // An interrupted sleep is logged and ends the retries with the deadlock.
          logger.error("Exception", ie);
          Thread.currentThread().interrupt();
          throw de;
        }

        // Starts a new transaction for the next try; the nesting depth is unchanged.
        tx.begin();

      }
      catch (final Exception ex) {
        // Other failures roll back and end the retries.
        doRollBack();
        e = new PersistenceException(ex);
        final StringBuilder sb = getDesc("Transaction failed [" + currentTry + "/" + NB_TRIES + "]");
        logger.warn(sb.toString());

        throw e;
      }
    }

    // Reached only after NB_TRIES deadlocks, and then e holds the last DeadLockException.
    if (!success) {
      if (e != null) {

        throw e;
      }
    }

  }

  /**
   * Drops all levels and marks the whole transaction as rolled back.
   */
  private synchronized void rollback() {
    tx.rollback();
    stack = 0;
    rolledback = true;

  }

  int getStackLevel() {
    return stack;
  }

  @Override
  boolean isOpen() {

    // True while at least one process call is between its begin and its commit.
    return stack > 0 ? true : false;
  }

  @Override
  ModelObject getTransactionObject(final String id) {
    for (final ModelObject mo : updatedModelObjects) {
      // Linear search by id that skips null entries. It returns the first match in the set's
      // iteration order, or null when none matches.
      if ((mo != null) && mo.getId().equals(id)) {
        return mo;
      }
    }
    return null;
  }

  @Override
  void reset() {
    // Clears nesting and collected state without touching the underlying transaction, so an active
    // transaction is neither committed nor rolled back.
    stack = 0;
    rolledback = false;
    operations.clear();
    updatedModelObjects.clear();
  }
}
