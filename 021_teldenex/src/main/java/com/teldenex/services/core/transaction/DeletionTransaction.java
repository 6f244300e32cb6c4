/*
 * An unnamed unit of work for deletions. RealTransaction records it under a default operation
 * name.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DeletionTransaction {

  void run() throws PersistenceException, CoreException, ValidationException;
}
