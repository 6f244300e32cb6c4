/*
 * Holds one sequence's id, value and XML value, and turns them into a Sequence through
 * StoreFactory.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.system;

import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.dao.factory.StoreFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.ObjectRetriever;
import com.teldenex.services.core.exception.CoreException;

public class SequenceTag {

  protected String id;
  protected long value;
  /**
   * Stays 0 unless setXmlValue is called; value likewise defaults to 0.
   */
  private long xmlValue = 0;

  public void setId(final String value) {

    // The id is migrated against the version DigesterContext holds, so the result depends on that
    // version at the moment this runs.
    this.id =
        ObjectRetriever.migrateAbbreviation(value, DigesterContext.getInstance().getVersion());
  }

  public void setValue(final long newValue) {
    this.value = newValue;
  }

  String getId() {
    return this.id;
  }

  long getValue() {
    return this.value;
  }

  public void setXmlValue(final long newXmlValue) {
    this.xmlValue = newXmlValue;
  }

  public Sequence getSequence() throws CoreException {
    return StoreFactory.createSequence(this.id, this.value, this.xmlValue);
  }

}
