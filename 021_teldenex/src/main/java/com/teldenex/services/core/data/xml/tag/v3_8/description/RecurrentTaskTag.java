/*
 * Adds occurrence reading to the 3.7 recurrent task reader. Each occurrence read is first checked
 * against the task and, if accepted, linked to it in both directions inside one store transaction
 * covering both the task and the occurrence. Core, persistence and validation errors are reported
 * to the digester context, so one bad occurrence does not stop the read.
 */
package com.teldenex.services.core.data.xml.tag.v3_8.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This tag reads a recurrent task and its occurrences from a source data file.
 * 
 */
public class RecurrentTaskTag
    extends com.teldenex.services.core.data.xml.tag.v3_7.description.RecurrentTaskTag {

  public RecurrentTaskTag(ModelObject mo) {
    super(mo);
  }

  @SuppressWarnings("unused")
  public void addOccurrence(OccurrenceTag tag) {
    if (rt == null) {
      return;
    }
    try {
      final Occurrence occ = tag.getOccurrence();
      // An occurrence the task rejects is dropped without any report.
      if (rt.checkOccurrence(occ)) {

        Store.process(new ComplexStoreTransaction() {

          @Override
          public void run()
              throws PersistenceException,
              CoreException,
              ValidationException {
            // The task's list and the occurrence's back-reference are both set inside the same
            // transaction.
            rt.addOccurence(occ);
            occ.setRecurrentTask(rt);
          }
        }, rt, occ);
      }
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    } catch (PersistenceException e) {
      DigesterContext.getInstance().error(e);
    } catch (ValidationException e) {
      DigesterContext.getInstance().error(e);
    }
  }

}
