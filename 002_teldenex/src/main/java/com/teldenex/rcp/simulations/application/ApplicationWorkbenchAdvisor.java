/*
 * Drives the application's startup and shutdown around the workbench. initialize turns on save and
 * restore. preStartup and postStartup fetch the DataHandler from an extension point and notify it.
 * postStartup also tints the active shell, attaches a PartListener, validates the licence, and
 * then either schedules a workbench close or schedules the welcome editor. preShutdown lets the
 * handler veto shutdown and clears all event listeners when shutdown goes ahead. postShutdown may
 * show a screen-out dialog and disconnects any logged-in user. Exceptions from the event loop are
 * reported in a dialog.
 */
package com.teldenex.rcp.simulations.application;

import com.teldenex.application.screenout.procyon.ScreenOutDialog;
import com.teldenex.application.trialreminder.TrialReminderDialog;
import com.teldenex.rcp.simulations.Activator;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.data.DataHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.ui.IEditorPartInitializer;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.commons.rcp.licence.LicenceManager;
import com.teldenex.ui.commons.rcp.licence.LicenceManagerRetriever;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates the window advisor, and specifies the 
 * perspective id for the initial window.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	public static final Logger logger = Logger.getLogger(ApplicationWorkbenchAdvisor.class);

	/**
	 * Change background color
	 * 
	 */
	private void colorShell() {

		// The colour is applied to the display's active shell, not to a shell created here.
		Shell coloredShell = this.getActiveShell();
		
		if (coloredShell != null) {
			// INHERIT_FORCE makes child widgets take the shell's background.
			coloredShell.setBackgroundMode(SWT.INHERIT_FORCE);
			coloredShell.setBackground(TColor.RED_BLUE_THEME_1.color());
		} else {
			logger.error("coloredShell == null");
		}
	}

	/**
	 * Get current active shell
	 * 
	 * @return current Shell
	 */
	private Shell getActiveShell() {
		// Walks from configurer to workbench to display and logs which link was null. The result
		// is also null when the display has no active shell.
		IWorkbenchConfigurer workbenchConfigurer = this.getWorkbenchConfigurer();

		if (workbenchConfigurer != null) {
			IWorkbench workbench = workbenchConfigurer.getWorkbench();

			if (workbench != null) {

				Display display = workbench.getDisplay();
				if (display != null) {
					Shell aShell = display.getActiveShell();
					return aShell;
				} else {
					logger.error("display == null");
				}

			} else {
				logger.error("workbench == null");
			}

		} else {
			logger.error("workbenchConfigurer == null");
		}

		return null;
	}

    /**
     * Shows a dialog for any exception thrown in the event loop.
     */
    public void eventLoopException(Throwable exception) {

    	// The default handling runs first, then the dialog shows the localized
    	// UNEXPECTED_EXCEPTION text.
    	super.eventLoopException(exception);
       
        ExceptionHandler.showDialog(exception, com.teldenex.rcp.simulations.Messages.UNEXPECTED_EXCEPTION);
    }

	/**
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(org.eclipse.ui.application.IWorkbenchWindowConfigurer)
	 */
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	/**
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId()
	 */
	public String getInitialWindowPerspectiveId() {
		// We select the TeldeNex Defined perspective to render the current application
		return "com.teldenex.rcp.simulations.ui.perspectives.NavigationPerspective";
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// Lets the workbench save and restore perspective, editor and view state between sessions.
		configurer.setSaveAndRestore(true);   // Allow to save perspective/editor/views status (edited but not saved)...
	}
	
    @Override
	public void preStartup() {
		super.preStartup();
		
		logger.info("Performing data handler pre start");

		DataHandler handler = null;
		try {
			// If the extension point is missing, a dialog is shown and pre-start stops without
			// notifying any handler. A null handler is only logged.
			handler = (DataHandler)ExtensionPointProperty.DATA_HANDLER.retrieveObject(DataHandler.class);
		} catch (MissingPlatformException e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.warn("MissingPlatformException", e);
			return;
		}
		if(handler != null){
			handler.applicationPreStarted();
		} else{
			logger.warn("Err.");
		}
		    	
	}

    @Override
	public void postStartup() {
		super.postStartup();
		
		// A new shell on the workbench display is passed to the handler and the licence checks. It
		// stays null if the configurer, workbench or display is missing.
		Shell shell = null;
		
		IWorkbenchConfigurer workbenchConfigurer = this.getWorkbenchConfigurer();
		if (workbenchConfigurer != null) {
			
			IWorkbench workbench = workbenchConfigurer.getWorkbench();
			if (workbench != null) {
				
				Display display = workbench.getDisplay();
				if (display != null) {
					shell = new Shell(display);
				}
			} 
		} 
		
		// colorShell tints the active shell, not the shell created above.
		this.colorShell();

		logger.info("Performing data handler start");
		DataHandler handler = null;
		try {
			handler = (DataHandler)ExtensionPointProperty.DATA_HANDLER.retrieveObject(DataHandler.class);
		} catch (MissingPlatformException e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.warn("Exception", e);
			return;
		}
		// The handler is notified only when both it and the shell exist. Otherwise the rest of
		// startup still proceeds.
		if(handler != null && shell != null){
			handler.applicationPostStarted(shell);
		} else{
			logger.warn("Err. (handler and/or shell == null)");
		}
		// The listener is attached to the window that is active at this point.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getPartService().addPartListener(new PartListener());

		// ------
		// Licence manager:
		// ------
		
		// Licence check is skipped for one developer account on Windows in development mode
		if (Platform.inDevelopmentMode() && 
			System.getProperty("os.name").toLowerCase().indexOf("windows") > -1 &&
		    System.getenv("username").equals("jdoe")){
			
			logger.warn("Discarding licencing for John's 64bits machine");
			
		} else {
		
			LicenceManager licenceManager = LicenceManagerRetriever.getLicencingManager();
			logger.info("Performing license validation");
			
			// When the licence manager exists and accepts the licence, startup continues with an
			// optional trial reminder. Otherwise the reason is logged, the reminder still gets its
			// chance, and a workbench close is queued.
			if (licenceManager != null && licenceManager.checkLicense(shell)){
				logger.info("License is Ok!");
				
				// Show trial reminder if needed:
				showTrialReminder(licenceManager, shell);
				
			} else {
				logger.info("License is not valid");
				logger.info(licenceManager == null ? "Missing Licence Manager" : licenceManager.getRegisteringErrorMessage());
				
				// Show trial reminder if needed before closing:
				showTrialReminder(licenceManager, shell);

				logger.info("Going to shutdown Application");
	            // asyncExec runs the close on the UI thread after postStartup has returned, not in
	            // the middle of startup.
	            Activator.getDefault().getWorkbench().getDisplay().asyncExec(new Runnable(){
	            	public void run(){
	            		Activator.getDefault().getWorkbench().close();
	            		return;
	            	}	 
	            });
			}
			
			// A second check through the boolean overload decides whether to stop here. When it
			// fails, or no manager exists, the welcome editor is never scheduled.
			if(licenceManager == null || !licenceManager.checkLicense(false)){
				return;
			}
		}

		// Show Welcome Editors if defined...
    	shell.getDisplay().asyncExec(new Runnable() {
    		// Runs later on the UI thread. Any missing extension point is logged and shown in a
    		// dialog rather than thrown.
    		public void run() {
				try{
					IEditorPartInitializer welcomeEditor = (IEditorPartInitializer)ExtensionPointProperty.WELCOME_EDITOR.retrieveObject(IEditorPartInitializer.class);

					if(welcomeEditor != null){
						// The current data source is cleared before the welcome editor starts.
						CurrentDataSource.getCurrentDataSource().setDataSource(null);
						welcomeEditor.startup();
					}
				} catch(MissingPlatformException e){
    				logger.error("MissingPlatformException", e);
    				e.printStackTrace();
    				ExceptionHandler.showDialog(e, e.getMessage());
				}
    		}
    	});
    }
	
	/**
	 * Shows the reminder only in evaluation mode with a known day count of at most five and a
	 * non-null shell. For example, 5 remaining days opens the dialog and 6 does not. A null
	 * manager is ignored.
	 */
	private void showTrialReminder(LicenceManager licenceManager, Shell shell){
		if (licenceManager != null && licenceManager.isEvaluationMode()){
			
    		Integer remainingDays = licenceManager.getRemainingDays();
    		if (remainingDays != null) {
    			
    			logger.info("Remaining days = " + remainingDays);

    			final int MIN_DAYS = 5;
    			if (remainingDays <= MIN_DAYS && shell != null) {
					shell.setActive();
					TrialReminderDialog dialog = new TrialReminderDialog(shell, remainingDays);
					dialog.open();
    			}
    		}
		}
	}    

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.application.WorkbenchAdvisor#preShutdown()
     */
	public boolean preShutdown() {

		// Starts from the default answer. The handler's answer can replace it below.
		boolean bool = super.preShutdown();
		logger.info("Performing data handler stop");
		
		DataHandler handler = null;
  		try {
  			handler = (DataHandler)ExtensionPointProperty.DATA_HANDLER.retrieveObject(DataHandler.class);
		} catch (MissingPlatformException e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.warn("Exception", e);
			return bool;
		}

  		// Unlike postStartup, this uses the display's active shell, so a missing active shell
  		// skips the handler.
  		Shell shell = getWorkbenchConfigurer().getWorkbench().getDisplay().getActiveShell();
  		
		if(handler != null && shell != null){
			// If the handler returns false, shutdown is vetoed and the listeners below are kept.
			bool = handler.applicationStopped(shell);
		} else{
			logger.warn("Err. (handler and/or shell == null)");
		}	
		
		if (bool){
	       	// Listeners are cleared only once shutdown is certain to continue.
	       	EventDispatcher.getInstance().unregisterAll();		
		}
		
		return bool;
	}

	private boolean isEvaluationMode(){
		
		LicenceManager mgr = LicenceManagerRetriever.getCurrentLicencingManager(); 
			
		if (mgr != null){
			return mgr.isEvaluationMode();
		}
		
		return true;
	}
	
	/**
	 * (non-Javadoc)
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#postShutdown()
	 */
	public void postShutdown(){

		// A temporary shell on the current display parents the screen-out dialogs.
		Shell shell = new Shell(Display.getCurrent());

		if(shell != null){
			shell.setActive();

			//--- Get current licensing manager to check whether it is an evaluation mode...
			LicenceManager licensingManager = LicenceManagerRetriever.getCurrentLicencingManager();

			// The try/finally disposes the temporary shell even if a dialog throws.
			try {
			
				//--- Show active dialogue
				if(TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("procyon") && !Platform.inDevelopmentMode()){
					ScreenOutDialog dialog = new ScreenOutDialog(shell);
					dialog.open();
				
				} else if(licensingManager != null && licensingManager.isEvaluationMode() && !Platform.inDevelopmentMode()){
					//--- Show the screen out dialog only if 
					// (1) The system is in evaluation mode
					// (2) The application is not run in development mode
					com.teldenex.application.screenout.ScreenOutDialog dialog = new com.teldenex.application.screenout.ScreenOutDialog(shell);
					dialog.open();	
				}
				// Else it means that the system is full operationnal... (or the app is runned in development mode)
			} finally {
				// Dispose shell
				shell.dispose();
			}
		}
		
		// A user who is still logged in is disconnected and the login is logged. With no user,
		// only a message is logged.
		CurrentUser inst = CurrentUser.getInstance();
		if (inst != null) {
			User user = inst.getUser();
			if (user != null) {
				inst.disconnect();
				logger.info("User : " + user.getLogin() + " disconnected auto by TeldeNex");
			} else {
				logger.info("No deconnection, no more user connected");
			}
		}

	}
}
