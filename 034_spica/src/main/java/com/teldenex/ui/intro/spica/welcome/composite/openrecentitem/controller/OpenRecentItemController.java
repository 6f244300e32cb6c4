package com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.controller;

import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenFileAction;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.Messages;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.listeners.OpenLastFileActionListener;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.view.IOpenRecentItemComposite;

import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;

/**
 * The Controller set the Model to the View
 * 
 */
public class OpenRecentItemController {

  private IOpenRecentItemComposite view;

  /**
   * Activate the action when user click on the File Label
   * 
   * @param label
   * @param action
   */
  private void setAction(Label label, OpenFileAction action) {
    // addMouseListener wraps each mouse listener in a TypedListener, so the row's
    // OpenLastFileActionListener is found by unwrapping. A null action makes later clicks do
    // nothing.
    Listener list[] = label.getListeners(SWT.MouseUp);
    for (Listener listener : list) {
      if (listener instanceof TypedListener) {
        Object el = ((TypedListener) listener).getEventListener();
        if (el instanceof OpenLastFileActionListener) {
          ((OpenLastFileActionListener) el).setAction(action);
        }
      }
    }
  }

  /**
   * Get a adapted label based on the Location of the file
   * 
   * @param fileLocation
   * @return
   */
  private String getLastFileOpenedText(String fileLocation) {
    String fileName;
    String ressource = fileLocation;
    // A backslash or a slash is a separator. With none, lastIndex is -1 and the whole location is
    // kept. For example, C:\plans\a.xml and /plans/a.xml give a.xml.
    int lastIndex = Math.max(ressource.lastIndexOf("\\"), ressource.lastIndexOf("/"));
    fileName = ressource.substring(lastIndex + 1);
    StringBuffer sb = new StringBuffer();
    sb.append(fileName);
    return sb.toString();
  }

  /**
   * Constructor
   * 
   * @param view
   */
  public OpenRecentItemController(IOpenRecentItemComposite view) {
    this.view = view;
  }

  /**
   * Set a model to the View
   * 
   * @param files
   */
  public void setModel(Map<Integer, String> files) {
    // files must be non-null and keyed 0 to size-1. Row i is filled only when i < files.size(), so
    // entries beyond the view's rows are ignored.
    if (view != null) {
      Map<Integer, Label> lastFileMapIcon = view.getLastFileMapIcon();
      Map<Integer, Label> lastFileMapLabel = view.getLastFileMapLabel();
      // Both maps are null once the composite is disposed, which turns this call into a no-op.
      if ((lastFileMapIcon != null) && (lastFileMapLabel != null)) {
        Set<Integer> keys = lastFileMapIcon.keySet();
        for (Integer i : keys) {
          Label labelIcon = lastFileMapIcon.get(i);
          Label labelText = lastFileMapLabel.get(i);
          boolean enabled = false;
          // Rows without a file get the arrow cursor and a null action, which clears any action
          // left from an earlier model.
          Cursor cursor = SWTResourceManager.getCursor(SWT.CURSOR_ARROW);
          OpenFileAction action = null;
          if (i < files.size()) {
            enabled = true;
            String file = files.get(i);
            labelText.setText(getLastFileOpenedText(file));
            labelText.setToolTipText(file);
            cursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);
            action = new OpenFileAction(file);

          }
          labelIcon.setEnabled(enabled);
          labelText.setEnabled(enabled);
          labelIcon.setCursor(cursor);
          labelText.setCursor(cursor);
          setAction(labelText, action);
          setAction(labelIcon, action);

          // With no files, row 0 stays visible, though disabled, to show the no-recent message.
          // Other empty rows are hidden.
          if ((i == 0) && (!enabled)) {
            labelIcon.setVisible(!enabled);
            labelText.setVisible(!enabled);
            labelText.setText(Messages.OpenRecentItemComposite_no_recent_file_opened);
          } else {
            labelIcon.setVisible(enabled);
            labelText.setVisible(enabled);
          }

        }
      }
    }
  }
}
