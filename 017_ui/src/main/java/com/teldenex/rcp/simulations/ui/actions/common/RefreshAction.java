/*
 * Resets the active workbench window. It closes all perspectives on the active page, shows the
 * navigation perspective, reinitialises preferences and fires WORKBENCH_REFRESH. It then runs the
 * startup of up to three initializers looked up through extension points: welcome editor, home
 * manager and editor initializer, in that order, skipping any that is absent. Workbench and
 * platform failures are shown in dialogs.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.services.preferences.PreferenceManager;
import com.teldenex.rcp.simulations.ui.IEditorPartInitializer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class RefreshAction implements Runnable {

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  public void run() {
    IWorkbench workbench = PlatformUI.getWorkbench();
    if (workbench != null) {
      refreshWindow(workbench.getActiveWorkbenchWindow());
    }
  }

  private void refreshWindow(IWorkbenchWindow workbenchWindow) {
    if (workbenchWindow != null) {
      IWorkbenchPage page = workbenchWindow.getActivePage();
      if (page != null) {
        // Arguments false and true close every perspective without saving editors and close the
        // page as well.
        page.closeAllPerspectives(false, true);
      }
      try {
        // Opening the navigation perspective must succeed first; a WorkbenchException here skips
        // the preference reset, the refresh event and all initializers.
        workbenchWindow
            .getWorkbench()
            .showPerspective("com.teldenex.rcp.simulations.ui.perspectives.NavigationPerspective",
                workbenchWindow);

        // Preferences are reinitialised before the refresh event is fired, so listeners see the
        // reloaded values.
        PreferenceManager.getInstance().reinit();
        EventDispatcher.getInstance().fireSystemEvent(SystemEvent.WORKBENCH_REFRESH);

        try {
			IEditorPartInitializer weditor = ExtensionPointProperty.WELCOME_EDITOR
			        .retrieveObject(IEditorPartInitializer.class);
			if (weditor != null) {
                weditor.startup();
            }
			
			IEditorPartInitializer gedinit = ExtensionPointProperty.HOME_MANAGER
			        .retrieveObject(IEditorPartInitializer.class);
			if (gedinit != null) {
				gedinit.startup();
			}
				
			  IEditorPartInitializer ginit =  ExtensionPointProperty.EDITOR_INITIALIZER.retrieveObject(IEditorPartInitializer.class);
				// A missing editor initializer only skips its own startup, since it is the last
				// step.
				if (ginit == null) {
					return;
		            }
		            ginit.startup();
			
        } catch (MissingPlatformException e) {
			// A missing platform stops the remaining initializers, while those already started
			// stay started.
			ExceptionHandler.showDialog(e);
		}
      } catch (WorkbenchException e) {
        ExceptionHandler.showDialog(e);
      }

    }
  }

  private void showInvalidFileMessage() {
    MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
        Messages.RefreshAction_file_without_results_title, Messages.RefreshAction_file_without_results_msg);
  }

}
