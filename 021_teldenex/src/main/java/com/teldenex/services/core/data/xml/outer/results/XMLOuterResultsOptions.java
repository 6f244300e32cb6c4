package com.teldenex.services.core.data.xml.outer.results;

import com.teldenex.services.core.data.IODataOptions;

/**
 * Options to export results in XML files.<br>
 */
public class XMLOuterResultsOptions extends IODataOptions
{

  /**
   * Passed as the last argument of setAttribute when tasks, resources and skills are written in
   * the exported tags.
   */
  private final boolean useReferences;

  /**
   * Constructor.<br>
   *
   * @param references TRUE if references should be used, FALSE otherwise
   */
  public XMLOuterResultsOptions(boolean references)
  {
    useReferences = references;
  }

  /**
   * If some elements should be declared using reference IDs such as
   * task elements.<br>
   *
   * @return TRUE is references should be used, FALSE otherwise.
   */
  public boolean isReferencesUsed()
  {
    return useReferences;
  }
}
