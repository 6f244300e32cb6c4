package com.teldenex.ui.update.p2;

import com.teldenex.ui.update.wizard.AvailableUpdateNotificationDialog;
import com.teldenex.ui.update.wizard.UpdateCompleteDialog;

import java.io.File;
import java.net.URI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.core.ProvisionException;
import org.eclipse.equinox.p2.operations.ProvisioningJob;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Checks the update repositories for newer versions of the installed units and, when the user
 * agrees, installs them. The repository named by the system property {@link #REPOSITORY} (a URI
 * or a folder path; default: the "updates" folder of the installation) is loaded, and so added to
 * the known repositories, before each check, next to those the market preferences add.
 */
public class P2Util {

	static final String REPOSITORY = "com.teldenex.updates.repository"; //$NON-NLS-1$

	/**
	 * Returns p2's status: code {@link UpdateOperation#STATUS_NOTHING_TO_UPDATE} when nothing is
	 * newer, CANCEL when the user declines the installation, else the installation's status.
	 */
	public static IStatus checkForUpdates(IProvisioningAgent agent, IProgressMonitor monitor) {
		if (agent == null) {
			return new Status(IStatus.ERROR, "com.teldenex.updates.ui", com.teldenex.ui.update.Messages.UIUpdateStartup_1); //$NON-NLS-1$
		}
		SubMonitor sub = SubMonitor.convert(monitor, 300);
		// A setting that is no URI, or a repository that cannot be read, is the check's error.
		try {
			loadRepository(agent, repositoryLocation(System.getProperty(REPOSITORY),
					new File(Platform.getInstallLocation().getURL().getPath())), sub.newChild(100));
		} catch (IllegalArgumentException e) {
			return new Status(IStatus.ERROR, "com.teldenex.updates.ui", NLS.bind(Messages.P2Util_0, System.getProperty(REPOSITORY)), e); //$NON-NLS-1$
		} catch (ProvisionException e) {
			return e.getStatus();
		}
		UpdateOperation operation = new UpdateOperation(new ProvisioningSession(agent));
		IStatus status = operation.resolveModal(sub.newChild(100));
		// Only an OK resolution that selected updates has something to install: p2's "nothing to
		// update" and an OK resolution that selected nothing are the program's "nothing to update",
		// a missing profile and errors are returned as they are.
		if (status.getCode() == UpdateOperation.STATUS_NOTHING_TO_UPDATE
				|| status.isOK() && operation.getSelectedUpdates().length == 0) {
			return new Status(IStatus.INFO, "com.teldenex.updates.ui", UpdateOperation.STATUS_NOTHING_TO_UPDATE, //$NON-NLS-1$
					com.teldenex.ui.update.Messages.UIUpdateStartup_3, null);
		}
		if (!status.isOK()) {
			return status;
		}
		if (!confirm(false)) {
			return Status.CANCEL_STATUS;
		}
		ProvisioningJob job = operation.getProvisioningJob(null);
		if (job == null) {
			return operation.getResolutionResult();
		}
		status = job.runModal(sub.newChild(100));
		if (status.isOK() && confirm(true)) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					PlatformUI.getWorkbench().restart();
				}
			});
		}
		return status;
	}

	/**
	 * The setting is a URI when it starts with a scheme of two letters or more ("file:/...",
	 * "http://..."), else a folder path; no setting gives the folder "updates" of the installation.
	 */
	static URI repositoryLocation(String setting, File installFolder) {
		if (setting == null || setting.trim().length() == 0) {
			return new File(installFolder, "updates").toURI(); //$NON-NLS-1$
		}
		setting = setting.trim();
		if (setting.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) { //$NON-NLS-1$
			return URI.create(setting);
		}
		return new File(setting).toURI();
	}

	private static void loadRepository(IProvisioningAgent agent, URI location, IProgressMonitor monitor)
			throws ProvisionException {
		SubMonitor sub = SubMonitor.convert(monitor, 2);
		IMetadataRepositoryManager metadata = (IMetadataRepositoryManager) agent
				.getService(IMetadataRepositoryManager.SERVICE_NAME);
		IArtifactRepositoryManager artifacts = (IArtifactRepositoryManager) agent
				.getService(IArtifactRepositoryManager.SERVICE_NAME);
		if (metadata != null) {
			metadata.loadRepository(location, sub.newChild(1));
		}
		if (artifacts != null) {
			artifacts.loadRepository(location, sub.newChild(1));
		}
	}

	/**
	 * Asks in the UI thread: before the installation (updates available, install now?) or after
	 * it (update complete, restart now?).
	 */
	private static boolean confirm(final boolean installed) {
		final boolean[] ok = new boolean[1];
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (installed) {
					ok[0] = new UpdateCompleteDialog(Display.getDefault().getActiveShell()).open() == Window.OK;
				} else {
					ok[0] = new AvailableUpdateNotificationDialog(Display.getDefault().getActiveShell()).open() == Window.OK;
				}
			}
		});
		return ok[0];
	}
}
