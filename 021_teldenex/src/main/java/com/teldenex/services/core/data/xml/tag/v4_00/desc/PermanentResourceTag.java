/*
 * Adds nothing to SimpleResourceTag and hands the model object straight to it.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;

public class PermanentResourceTag extends SimpleResourceTag {
  public PermanentResourceTag(final ModelObject mo) {
    super(mo);
  }
}
