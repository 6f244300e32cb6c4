/*
 * Mouse listener placed on a recent-file icon and its label. On mouse-up it runs whichever
 * open-file action was last set on it, and does nothing while no action is set.
 */
package com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.listeners;

import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenFileAction;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Open the Last File's Action Listener
 * 
 */
public class OpenLastFileActionListener extends MouseAdapter {

  private final Logger logger = Logger.getLogger(OpenLastFileActionListener.class);

  /**
   * Null means the row has no file; the controller sets null for rows beyond the stored file
   * count.
   */
  OpenFileAction action = null;

  @Override
  public void mouseUp(MouseEvent e) {
    if (action != null) {
      logger.info("Open File Action");
      action.run();
    }
  }

  public void setAction(OpenFileAction action) {
    this.action = action;
  }
}
