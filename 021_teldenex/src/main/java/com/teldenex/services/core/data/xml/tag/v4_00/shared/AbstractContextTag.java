/*
 * Shared base for the tags that fill a context object: subclasses supply the target through
 * getContext, and the name and description setters forward to it, turning any CoreException into a
 * report to the DigesterContext singleton instead of throwing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.shared;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class AbstractContextTag extends XMLTag {

  /**
   * May return null, and each setter here then does nothing.
   */
  protected abstract AbstractContext getContext();

  public void setDescription(final String desc) {

    if (null == getContext()) {
      return;
    }

    try {

      getContext().setDescription(desc);

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while setting description [" + desc + "] to base context [" + getContext()
              + "]", e);

    }

  }

  public void setName(final String name) {

    if (null == getContext()) {
      return;
    }

    try {

      getContext().setName(name);

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while setting name [" + name + "] to base context [" + getContext() + "]", e);

    }

  }

}
