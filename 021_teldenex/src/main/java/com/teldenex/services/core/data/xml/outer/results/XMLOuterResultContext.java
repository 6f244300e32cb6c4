package com.teldenex.services.core.data.xml.outer.results;

import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.reference.Referencable;

import java.util.HashMap;
import java.util.Map;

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

  /** The id handed out to each object since the last clear */
  private final Map<Referencable, Long> ids = new HashMap<Referencable, Long>();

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
   * An object gets the next id the first time it is referenced after a clear, and keeps it.
   */
  public long generateId(Referencable ref)
  {
    Long id = ids.get(ref);
    if (id == null)
    {
      start = start + 1;
      id = start;
      ids.put(ref, id);
    }
    return id;
  }

  public void clear(IContext c)
  {
    start = c.getXMLSequence() + 1;
    ids.clear();
  }

}
