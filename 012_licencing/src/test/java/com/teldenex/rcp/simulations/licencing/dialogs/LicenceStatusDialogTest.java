/*
 * Drives the licence status dialog with no licence installed, then checks that plug-in activation
 * refuses a wrong serial key. TestProduct installs a product whose licence manager supplies an
 * activator backed by an in-memory preference store, so nothing depends on a started bundle.
 */
package com.teldenex.rcp.simulations.licencing.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.teldenex.rcp.licensing.plugins.gui.info.model.KeyBasedPluginActivator;
import com.teldenex.rcp.licensing.plugins.gui.info.model.PluginLicenseInfoModel;
import com.teldenex.rcp.licensing.plugins.gui.info.model.PreferencesPluginValidator;
import com.teldenex.rcp.simulations.commons.plugin.IActivablePlugin;
import com.teldenex.rcp.simulations.commons.plugin.IPluginActivator;
import com.teldenex.rcp.simulations.commons.plugin.PluginActivationHelper;
import com.teldenex.rcp.simulations.licencing.JProductivityLicenceManager;
import com.teldenex.rcp.simulations.licencing.TestProduct;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceStatusDialogTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Without a licence the status dialog says so; its plug-in licences button opens the plug-in
	 * dialog (011), whose activation refuses a wrong serial key.
	 */
	@Test
	public void noLicenceThenPluginKeyRefused() throws Exception {
		// The same activator serves the dialog through the manager and the later activation
		// through PluginActivationHelper; the same string is also given to PluginLicenseInfoModel.
		final KeyBasedPluginActivator activator = new KeyBasedPluginActivator(new PreferencesPluginValidator(
				new PreferenceStore(), "0123456789ABCDEF"));
		// the licence manager's preference store comes from its bundle, which is not started here
		TestProduct.install(folder.newFolder("licence"), new JProductivityLicenceManager() {
			public IPluginActivator getPluginActivator() {
				return activator;
			}
		});
		final Display display = Display.getDefault();
		LicenceStatusDialog dialog = new LicenceStatusDialog(new Shell(display));
		// Non-blocking, so open returns at once and the test can inspect and press the dialog's
		// widgets.
		dialog.setBlockOnOpen(false);
		dialog.open();
		final List<String> opened = new ArrayList<String>();
		try {
			assertEquals(Messages.LicenseStatus_NoLicence, dialog.getErrorMessage());
			// Queued before the button is pressed. If the plug-in dialog runs its own event loop
			// while open, this runnable executes inside it, records the visible shell with the
			// plug-in dialog's title and closes it. That lets the press return so the count can be
			// checked.
			display.asyncExec(new Runnable() {
				public void run() {
					for (Shell shell : display.getShells()) {
						if (shell.isVisible()
								&& shell.getText().equals(com.teldenex.rcp.licensing.plugins.gui.info.view.Messages.PluginsLicenseDialog_0)) {
							opened.add(shell.getText());
							shell.close();
						}
					}
				}
			});
			// A null result from button() would fail here with a NullPointerException.
			button(dialog.getShell(), com.teldenex.rcp.simulations.licencing.gui.info.view.Messages.LicenseInfoComposite_0)
					.notifyListeners(SWT.Selection, new Event());
			assertEquals(1, opened.size());
		} finally {
			dialog.close();
		}

		Plugin plugin = new Plugin();
		PluginActivationHelper.getInstance().setPluginActivator(activator);
		PluginActivationHelper.getInstance().registerPlugin(plugin);
		try {
			// fail() throws an AssertionError, which the catch of Exception below does not take,
			// so an accepted key ends the test as a failure.
			new PluginLicenseInfoModel("0123456789ABCDEF").activatePlugin(plugin.getPluginID(), "ABCDE-12345-ABCDE-12345");
			fail("a wrong serial key was accepted");
		} catch (Exception e) {
			assertEquals(com.teldenex.rcp.licensing.plugins.gui.info.model.Messages.PreferencesPluginValidator_3, e.getMessage());
		}
		// The refusal must also leave the plug-in's activation flag unset.
		assertFalse(plugin.isActivated());
	}

	/**
	 * Searches depth first through nested composites and returns the first button whose text
	 * equals this one exactly, or null when none matches.
	 */
	private static Button button(Composite composite, String text) {
		for (Control control : composite.getChildren()) {
			if (control instanceof Button && ((Button) control).getText().equals(text)) {
				return (Button) control;
			} else if (control instanceof Composite) {
				Button button = button((Composite) control, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/**
	 * Minimal plug-in whose activated flag records whatever the activation sets.
	 */
	private static class Plugin implements IActivablePlugin {
		private boolean activated;

		public String getPluginID() {
			return "com.teldenex.test.plugin";
		}

		public String getDescription() {
			return "Test plug-in";
		}

		public void setActivated(boolean activated) {
			this.activated = activated;
		}

		public boolean isActivated() {
			return activated;
		}
	}
}
