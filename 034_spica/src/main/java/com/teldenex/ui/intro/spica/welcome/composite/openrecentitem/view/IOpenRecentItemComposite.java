package com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.view;

import java.util.Map;

import org.eclipse.swt.widgets.Label;

/**
 * 
 * Provide a way to get basic information about the view
 *
 */
public interface IOpenRecentItemComposite {

  /**
   * Both maps are keyed by row index with the same keys, and both are null after the composite is
   * disposed.
   */
  public  Map<Integer, Label> getLastFileMapIcon();
  public  Map<Integer, Label> getLastFileMapLabel();
}
