/*
 * Walks the registration wizard from the agreement page to the options page, then through each
 * registration choice, and checks that each one finishes refused with the message on its page. The
 * trial and evaluation models are fields returned by the wizard's model, so the test fills exactly
 * the instances the pages use. The other models are made fresh on each request.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.licencing.TestProduct;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationOptionsModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseTrialModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicensingModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseEULAModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseRegistrationOptionsModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseTrialModel;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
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

/**
 * Each of the wizard's four registration choices leads to its page and ends in the licensing
 * service's refusal, shown on that page.
 */
public class RegistrationWizardTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * getLicenseTrialModel hands these out: true gives the evaluation model, false the trial
	 * model.
	 */
	private final LicenseTrialModel trial = new LicenseTrialModel(false);
	private final LicenseTrialModel evaluation = new LicenseTrialModel(true);
	private LicenseRegistrationWizard wizard;
	private WizardDialog dialog;

	@Test
	public void everyChoiceEndsInTheRefusal() throws Exception {
		TestProduct.install(folder.newFolder("licence"), null);
		Shell shell = new Shell(Display.getDefault());
		wizard = new LicenseRegistrationWizard("No licence is installed. ");
		wizard.setModel(new ILicensingModel() {
			public ILicenseRegistrationModel getRegistrationModel() {
				return new LicenseRegistrationModel();
			}

			public ILicenseRegistrationOptionsModel getOptionsModel() {
				return new LicenseRegistrationOptionsModel();
			}

			public ILicenseEULAModel getEulaModel() {
				return new LicenseEULAModel();
			}

			public ILicenseTrialModel getLicenseTrialModel(boolean isExpectations) {
				return isExpectations ? evaluation : trial;
			}
		});
		dialog = new WizardDialog(shell, wizard);
		// A non-blocking open lets the test drive the pages itself, and the finally closes the
		// dialog even when an assertion fails.
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			// The wizard opens on the agreement page, whose next page is the options page.
			assertSame(wizard.pageLicenseEula, dialog.getCurrentPage());
			assertSame(wizard.pageLicenseActivationOptions, wizard.getNextPage(wizard.pageLicenseEula));
			dialog.showPage(wizard.pageLicenseActivationOptions);
			LicenseRegistrationOptionsWizardComposite options = (LicenseRegistrationOptionsWizardComposite) wizard.pageLicenseActivationOptions
					.getControl();

			choose(options.getButtonRadioOnline(), wizard.pageLicenseActivation);
			// The serial has valid syntax, so only the registration itself can refuse it. The
			// message is kept because both trial pages must show the identical text.
			wizard.pageLicenseActivation.setSerialNumber("ABCDE-12345-ABCDE-12345-ABCDE");
			assertFalse(wizard.performFinish());
			String refusal = wizard.pageLicenseActivation.getErrorMessage();
			assertTrue(refusal, refusal.startsWith("The licence request was refused."));

			choose(options.getButtonRadioOffline(), wizard.pageLicenseOfflineActivation);
			File keyFile = folder.newFile("foreign.key");
			Files.write(keyFile.toPath(), "not a licence".getBytes("UTF-8"));
			((LicenseOfflineRegistrationWizardComposite) wizard.pageLicenseOfflineActivation.getControl()).getTextFileName()
					.setText(keyFile.getPath());
			// The named file exists, so the wizard may finish. performFinish then fails because
			// the library reads no licence from the file's bytes, which ProtectionWrapper reports
			// as the invalid state.
			assertTrue(wizard.canFinish());
			assertFalse(wizard.performFinish());
			assertEquals(com.teldenex.rcp.simulations.licencing.internal.Messages.Licensing_LicenseInvalid,
					wizard.pageLicenseOfflineActivation.getErrorMessage());

			choose(options.getButtonRadio15Trial(), wizard.pageLicenseTrialRequest15);
			send(wizard.pageLicenseTrialRequest15, trial, refusal);
			choose(options.getButtonRadio45Trial(), wizard.pageLicenseTrialRequest45);
			// Set only on the evaluation model, because isRequestComplete demands expectations
			// only when the model was constructed with true.
			evaluation.setExpectations("Plan the projects of the year");
			send(wizard.pageLicenseTrialRequest45, evaluation, refusal);
		} finally {
			dialog.close();
		}
	}

	/**
	 * Goes back to the options page, selects the given radio and clears every sibling button,
	 * since setSelection alone leaves the others selected. It then checks that the wizard's next
	 * page follows the selection and shows that page.
	 */
	private void choose(Button choice, WizardPage page) {
		dialog.showPage(wizard.pageLicenseActivationOptions);
		for (Control radio : choice.getParent().getChildren()) {
			if (radio instanceof Button) {
				((Button) radio).setSelection(radio == choice);
			}
		}
		assertSame(page, wizard.getNextPage(wizard.pageLicenseActivationOptions));
		dialog.showPage(page);
		assertSame(page, dialog.getCurrentPage());
	}

	/**
	 * Fills the request and presses the page's send button.
	 */
	private void send(WizardPage page, LicenseTrialModel request, String refusal) {
		// Fills the shared model directly rather than the page's text fields.
		request.setFirstName("Ada");
		request.setLastName("Lovelace");
		request.setCountry(Country.GB);
		request.setEmail("ada@example.org");
		// The form is now complete, so the model's check passes and the refusal must be the same
		// text as the online one; the page must stay incomplete.
		sendButton((Composite) page.getControl()).notifyListeners(SWT.Selection, new Event());
		assertEquals(refusal, page.getErrorMessage());
		assertFalse(page.isPageComplete());
	}

	/**
	 * Looks only at the page's direct children and throws an AssertionError, failing the test,
	 * when none carries the send text.
	 */
	private static Button sendButton(Composite composite) {
		for (Control control : composite.getChildren()) {
			if (control instanceof Button && ((Button) control).getText().equals(Messages.LicenseTrialRequestFormComposite_0)) {
				return (Button) control;
			}
		}
		throw new AssertionError("no send button");
	}
}
