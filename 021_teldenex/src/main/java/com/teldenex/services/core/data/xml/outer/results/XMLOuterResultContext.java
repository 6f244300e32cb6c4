package com.teldenex.services.core.data.xml.outer.results;

import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.reference.Referencable;

/**
 * A special context for XML export.<br>
 * Most of the time it would create new data.<br>
 * We do not want to impact the context but we could reference elements
 * created in the XML export.<br>
 * This context allows to create new sequential references on the tags.<br>
 */
public class XMLOuterResultContext
{

  /**
   * Holds the last id handed out. clear sets it one past the context's XML sequence, so the first
   * generated id is that sequence plus two.
   */
  private long start;

  private static XMLOuterResultContext instance;

  public synchronized static XMLOuterResultContext getInstance()
  {
    if (instance == null)
      instance = new XMLOuterResultContext();
    return instance;
  }

  private XMLOuterResultContext()
  {
  }

  /**
   * The ref argument does not affect the value; ids simply count up from the last clear.
   */
  public long generateId(Referencable ref)
  {
    start = start + 1;
    return start;
  }

  public void clear(IContext c)
  {
    start = c.getXMLSequence() + 1;
  }

}
