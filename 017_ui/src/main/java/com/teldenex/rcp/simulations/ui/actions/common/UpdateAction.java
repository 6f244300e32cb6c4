/*
 * Checks whether the update site configured through the UPDATESITE_XML extension point answers,
 * and warns the user when it does not. The check parses the configured value as a URL, accepts
 * only the http protocol, and opens a connection with connect and read timeouts. Obtaining an
 * input stream counts as available. Any failure along the way, including a missing platform,
 * counts as unavailable.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.ui.ressources.General;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class UpdateAction extends Action implements IAction {

  private static final Logger logger = Logger.getLogger(UpdateAction.class);

  public static final String ID = "com.teldenex.rcp.simulations.ui.commands.update";

  private IWorkbenchWindow window;

  /**
   * Returns true only once an input stream has been obtained. It returns false for a missing
   * property, a malformed URL, a non-http scheme, or any exception while connecting. Example: an
   * https address is refused by the protocol test before any connection is attempted.
   */
  private boolean isUpdateSiteAvailable() {

    String updateSite = null;
    try {
      updateSite = ExtensionPointProperty.UPDATESITE_XML.getStringValue();
    } catch (MissingPlatformException e) {
      return false;
    }

    URL url;
    InputStream is = null;
    // Check the connection
    try {
      // Checks the URL validity
      url = new URL(updateSite);

      // checks the URL protocol
      if (!url.getProtocol().equals("http")) {
        return false;
      }

      // Check the connection and the server
      URLConnection conn = url.openConnection();
      // Connect and read timeouts are 10000 ms each, so an unresponsive server fails the check
      // instead of waiting indefinitely.
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);

      is = conn.getInputStream();
    } catch (Exception e) {
      return false;
    }

    // The stream only proves the server responded; it is closed at once and a close failure is
    // ignored.
    if (is != null) {
      try {
        is.close();
      } catch (IOException e) {}
    }

    return true;

  }

  /**
   * Creates a new action to handle the auto update.
   * 
   * @param win
   *          the parent window
   */
  public UpdateAction(IWorkbenchWindow win) {
    super();
    this.window = win;
    setId(UpdateAction.ID);
    setText(General.CHECKUPDATE);
    setToolTipText(General.CHECKUPDATE);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.IAction#run()
   */
  @Override
  public void run() {
    logger.debug("Run Update Action");

    // If the update site is unavailable show a warning message.
    if (!isUpdateSiteAvailable()) {
      // The warning box is parented to the active shell of the workbench display.
      MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getDisplay().getActiveShell(), SWT.ICON_WARNING | SWT.YES);
      mb.setMessage(General.UPDATESITE_UNAVAILABLE);
      mb.open();
    }

  }

}
