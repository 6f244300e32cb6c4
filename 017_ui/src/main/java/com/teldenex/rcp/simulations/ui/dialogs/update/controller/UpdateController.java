/*
 * Drives an update dialog: it reacts to view requests, checks a remote source off the UI thread,
 * and posts results back through executeRunnableInViewThread. onCheckRequired clears the cached
 * URL and calls checkForUpdates. That method drops the previous connection thread, installs a
 * fresh listener, resets the view and starts a thread running doVerifyConnection. The thread
 * reports reachability, then fetches update data on the same thread. The listener ignores calls
 * from any thread but the current cnxThread. showUpdateResults then shows an error, a download
 * link that onUpgradeRequired later opens, or runs the plugin check. The class also serves as its
 * own progress monitor, sending task names to the status line.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.controller;

import com.teldenex.rcp.simulations.ui.dialogs.update.UpdateHelper;
import com.teldenex.rcp.simulations.ui.dialogs.update.model.IUpdateModel;
import com.teldenex.rcp.simulations.ui.dialogs.update.model.IUpdateResponse;
import com.teldenex.rcp.simulations.ui.dialogs.update.view.IUpdateView;
import com.teldenex.rcp.simulations.ui.dialogs.update.view.IUpdateViewListener;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * This is the controller part of update library. This class is used to proceed updates of plugins or software
 * 
 */
public class UpdateController implements IUpdateViewListener, IProgressMonitor {

	public static final Logger			logger	= Logger.getLogger(UpdateController.class);

	IUpdateView							view;
	IUpdateModel						model;
	/**
	 * Replaced at each check start; volatile because the connection thread reads it.
	 */
	volatile IConnectionThreadsListener	listener;

	/**
	 * Marks the current check: callbacks from any other thread are dropped, so a superseded check
	 * cannot touch the view.
	 */
	volatile Thread						cnxThread;

	boolean								cancelled;

	/**
	 * Set only when a newer version is reported and cleared at each check start, so upgrading
	 * before a response does nothing.
	 */
	String								cachedUrl;

	public UpdateController(IUpdateView view, IUpdateModel model) {
		this.view = view;
		setModel(model);
		cachedUrl = null;
	}

	public void setModel(IUpdateModel model) {
		this.model = model;
		this.view.setListener(this);
		this.view.setUserMessage(Messages.UpdateController_check_update);
	}

	@Override
	public void onUpdateRequired() {
		doPluginUpdate();
	}

	@Override
	public void onUpgradeRequired() {
		if (cachedUrl != null) {
			UpdateHelper.openLink(cachedUrl);
		}
	}

	@Override
	public void onCheckRequired() {
		this.cancelled = false;
		this.cachedUrl = null;
		checkForUpdates();
	}

	private Thread getConnectionTask() {
		return new Thread() {

			@Override
			public void run() {
				doVerifyConnection();
			}
		};
	}

	private void verifyConnection() {
		// Stored before start so the listener's identity check already matches when the new thread
		// calls back.
		cnxThread = getConnectionTask();
		this.view.setCurrentStatus(Messages.UpdateController_verrify_connect);
		cnxThread.start();
	}

	public void doCheckUpdates() {
		IUpdateResponse updateData = null;
		try {
			// doCheckUpdates runs on the connection thread, so the status change is posted to the
			// view thread.
			this.view.executeRunnableInViewThread(new Runnable() {
				@Override
				public void run() {
					UpdateController.this.view.setCurrentStatus(Messages.UpdateController_checking_update);
				}
			});
			updateData = model.getUpdateData();
			listener.onCheckVerified(updateData);
		}
		catch (Exception e) {
			logger.error(e);
			// A null response is the failure signal; showUpdateResults turns it into a
			// cannot-retrieve error.
			listener.onCheckVerified(null);
		}
	}

	public void doVerifyConnection() {
		try {
			if (!model.isAvailable()) {
				listener.onConnectionVerified(false, Messages.UpdateController_cannot_connect + model.getModelSource());
			}
			else {
				listener.onConnectionVerified(true, ""); //$NON-NLS-1$
				// Runs on the same thread that just reported, so the listener's thread check still
				// passes.
				doCheckUpdates();
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Posts the error to the view thread, so callers on either thread may use it; ex becomes the
	 * status text and the busy state ends.
	 */
	public void handleException(final String ex) {
		this.view.executeRunnableInViewThread(new Runnable() {
			@Override
			public void run() {
				UpdateController.this.view.setErrorMessage(Messages.UpdateController_error_update);
				UpdateController.this.view.setCurrentStatus(ex);
				UpdateController.this.view.showBusyState(false);
			}
		});
	}

	private void checkForUpdates() {
		if (cnxThread != null) {
			// The old thread may still be running, but the new cnxThread set by verifyConnection
			// makes its later callbacks fail the identity check.
			cnxThread.interrupt();
			cnxThread = null;
		}
		listener = createThreadsListener();
		this.view.showBusyState(true);
		this.view.enableUpgrade(true);
		this.view.setLinkUrl(null);
		this.view.setErrorMessage(null);
		this.view.setUserMessage(Messages.UpdateController_checking_update_from + model.getModelSource());
		verifyConnection();
	}

	private void showUpdateResults(final IUpdateResponse updateData) {
		this.view.executeRunnableInViewThread(new Runnable() {
			@Override
			public void run() {
				UpdateController.this.view.showBusyState(false);
				// Example: null shows the cannot-retrieve error with the source appended; a
				// response with isUpdateAvailable true shows the version message and link;
				// otherwise the plugin check runs.
				if (updateData == null) {
					handleException(Messages.UpdateController_cannot_retrieve + model.getModelSource());
				}
				else if (updateData.isUpdateAvailable()) {
					doCheckMajorVersionUpdate(updateData);
				}
				else {
					doCheckPluginsUpdate();
				}
			}
		});
	}

	private IConnectionThreadsListener createThreadsListener() {
		IConnectionThreadsListener listener = new IConnectionThreadsListener() {
			@Override
			public void onConnectionVerified(boolean isAlive, String msg) {
				if (Thread.currentThread() != cnxThread) {
					return;
				}
				if (!isAlive) {
					handleException(msg);
				}
			}

			@Override
			public void onCheckVerified(IUpdateResponse info) {
				if (Thread.currentThread() != cnxThread) {
					return;
				}
				try {
					showUpdateResults(info);
				}
				catch (Exception e) {
					logger.error(e);
					UpdateController.this.view.closeView();
				}
			}
		};
		return listener;
	}

	@Override
	public void onCancelRequired() {
		if (cnxThread != null) {
			cnxThread.stop();
		}
	}

	private void doCheckPluginsUpdate() {
		IRunnableWithProgress progress = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {}
		};
		try {
			progress.run(this);
		}
		catch (final Exception e) {
			e.printStackTrace();
			this.view.executeRunnableInViewThread(new Runnable() {
				@Override
				public void run() {
					handleException(Messages.UpdateController_error_while_update);
					UpdateController.this.view.setLinkUrl(null);
					UpdateController.this.view.setCurrentStatus(e.getMessage());
					UpdateController.this.view.enableUpgrade(false);
				}
			});
		}
	}

	private void doCheckMajorVersionUpdate(IUpdateResponse response) {
		String msg = String.format(Messages.UpdateController_new_vers_available,
				model.getModelSource(), model.getInstalledVersion(), response.getVersionAvailable(), (response.getUpdateDescription() != null ? response.getUpdateDescription() : "")); //$NON-NLS-1$
		view.setCurrentStatus(msg);
		view.enableUpgrade(true);
		// Kept so onUpgradeRequired can open it after the view shows the link.
		cachedUrl = response.getUpdateURL();
		view.setLinkUrl("Get this version from <a href=\"" + cachedUrl + "\">" + model.getModelSource() + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private void doPluginUpdate() {
		this.view.enableUpgrade(true);
		final IRunnableWithProgress rwp = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					model.updatePlugins(monitor);
				}
				catch (Exception e) {
					// Wrapping lets the dialog rethrow it, and the handler below unwraps getCause
					// to show the model's own message.
					throw new InvocationTargetException(e);
				}
			}
		};

		final Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					// fork true runs the update in a separate thread while the dialog stays
					// responsive; the update cannot be cancelled, and the view closes only after
					// success.
					new ProgressMonitorDialog(null).run(true, false, rwp);
					UpdateController.this.view.showInfoMessage(Messages.UpdateController_success_update);
					UpdateController.this.view.closeView();

				}
				catch (Exception e) {
					handleException(String.format(Messages.UpdateController_cannot_update, (e.getCause() != null ? e.getCause() : e).getMessage()));
				}

			}
		};
		this.view.executeRunnableInViewThread(r);
	}

	@Override
	public void beginTask(String name, int totalWork) {
		this.view.setCurrentStatus(name);
	}

	@Override
	public void done() {
		this.view.setCurrentStatus(Messages.UpdateController_finish);

	}

	@Override
	public void internalWorked(double work) {

	}

	@Override
	public boolean isCanceled() {
		// Always false, so work given this monitor never sees a cancel.
		return false;
	}

	@Override
	public void setCanceled(boolean value) {
	}

	@Override
	public void setTaskName(String name) {
		this.view.setCurrentStatus(name);
	}

	@Override
	public void subTask(String name) {
		this.view.setCurrentStatus(name);
	}

	/**
	 * Work amounts are ignored; only names reach the view.
	 */
	@Override
	public void worked(int work) {

	}

}
