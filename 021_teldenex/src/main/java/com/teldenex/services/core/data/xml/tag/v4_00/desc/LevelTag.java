/*
 * Creates one skill Level per tag and fills in its name, description and efficiency from
 * attributes. If creation fails, the error is reported to DigesterContext and the field stays
 * null. After that every setter does nothing and getLevel returns null.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class LevelTag extends XMLTag {
  private final Level level;

  public LevelTag() {
    Level l = null;
    try {
      l = DomainFactory.createLevel();
      DigesterContext.getInstance().objectCreated(l);
    } catch (CoreException e) {
      DigesterContext.getInstance().error("Exception while creating a level", e);
    }
    level = l;
  }

  public void setName(final String name) {
    if (level == null) {
      return;
    }
    level.setName(name);
  }

  public void setDesc(final String desc) {
    if (level == null) {
      return;
    }
    level.setDescription(desc);
  }

  public void setEfficiency(final double value) {
    if (level == null) {
      return;
    }
    level.setEfficiency(value);
  }

  /**
   * Package-private, so only code in this package can take the built level.
   */
  Level getLevel() {
    return level;
  }
}
