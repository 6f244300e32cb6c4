/*
 * Checks the licensing manager against a temporary licence folder. A missing or foreign licence is
 * refused, the stored signature tracks the licence file's bytes, and the registration and trial
 * forms apply their syntax rules. The folder is chosen through the system property that
 * ProtectionWrapper reads in its constructor.
 */
package com.teldenex.rcp.simulations.licencing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseTrialModel;
import com.teldenex.rcp.simulations.licencing.internal.Messages;
import com.teldenex.rcp.simulations.licencing.internal.ProtectionWrapper;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingManagerTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static File licenceDir;

	/**
	 * Runs before any test, so that wrappers built afterwards place their files in the temporary
	 * folder rather than under the user's home.
	 */
	@BeforeClass
	public static void useTemporaryLicenceFolder() throws Exception {
		licenceDir = folder.newFolder("licence");
		System.setProperty(ProtectionWrapper.LICENCE_DIR_PROPERTY, licenceDir.getPath());
	}

	@Test
	public void noLicenceAndForeignKeyFileAreRefused() throws Exception {
		LicensingManager manager = LicensingManager.getInstance();
		// the online registration checks write access first, which leaves an empty licence file
		assertTrue(manager.verifyAccessRights());
		// With an empty licence file, ProtectionWrapper.readLicense finds no bytes and sets the
		// missing state.
		assertFalse(manager.checkLicense(true));
		assertEquals(Messages.Licensing_LicenseMissing, manager.getRegisteringErrorMessage());
		assertTrue(manager.isEvaluationMode());

		File keyFile = folder.newFile("foreign.key");
		Files.write(keyFile.toPath(), "not a licence".getBytes("UTF-8"));
		assertFalse(manager.registerLocalLicense(keyFile.getPath()));
		// the key file was copied to the licence file, and the library refused it
		assertArrayEquals(Files.readAllBytes(keyFile.toPath()),
				Files.readAllBytes(new File(manager.getCurrentLicenseFileLocation()).toPath()));
		// The file now has bytes but the library yields no licence, so the state becomes invalid
		// rather than missing.
		assertFalse(manager.checkLicense(true));
		assertEquals(Messages.Licensing_LicenseInvalid, manager.getRegisteringErrorMessage());

		// The serial number has valid syntax; even so, the registration, the activation and a
		// fresh check must all fail.
		assertFalse(manager.registerSerialNumber("ABCDE-12345-ABCDE-12345-ABCDE"));
		assertFalse(manager.activateLicense());
		assertFalse(manager.checkLicense(true));
	}

	@Test
	public void secretSignatureFollowsTheLicenceFile() throws Exception {
		// Switches the folder only while this wrapper is built, and the finally restores it, so
		// later code still uses licenceDir.
		System.setProperty(ProtectionWrapper.LICENCE_DIR_PROPERTY, folder.newFolder("signature").getPath());
		ProtectionWrapper pw;
		try {
			pw = new ProtectionWrapper();
		} finally {
			System.setProperty(ProtectionWrapper.LICENCE_DIR_PROPERTY, licenceDir.getPath());
		}
		File licence = new File(pw.getLicenseReader().getLicenseFileLocation());
		Files.write(licence.toPath(), new byte[] { 1, 2, 3 });
		// The stored signature is the SHA-256 digest of the licence bytes, so changing the last
		// byte from 3 to 4 breaks the match.
		pw.writeSecretSignature();
		assertTrue(pw.isSecretStorageOk());
		Files.write(licence.toPath(), new byte[] { 1, 2, 4 });
		assertFalse(pw.isSecretStorageOk());
		pw.writeSecretSignature();
		// Deleting the storage file makes readFile return null, so the check fails even for the
		// matching licence.
		pw.releaseSecretStorages();
		assertFalse(pw.isSecretStorageOk());
	}

	@Test
	public void requestRules() {
		LicenseRegistrationModel registration = new LicenseRegistrationModel();
		assertTrue(registration.isSerialNumberSyntaxValid("AB1CD-12345-ZZZZZ-00000-9A9A9"));
		assertFalse(registration.isSerialNumberSyntaxValid("AB1CD-12345-ZZZZZ-00000"));
		assertFalse(registration.isSerialNumberSyntaxValid("ab1cd-12345-ZZZZZ-00000-9A9A9"));

		LicenseTrialModel trial = new LicenseTrialModel(false);
		trial.setFirstName("Ada");
		trial.setLastName("Lovelace");
		trial.setCountry(Country.GB);
		// Lacks a domain suffix, so EmailValidator refuses it and the request stays incomplete.
		trial.setEmail("ada@example");
		assertFalse(trial.isRequestComplete());
		trial.setEmail("ada@example.org");
		assertTrue(trial.isRequestComplete());

		LicenseTrialModel evaluation = new LicenseTrialModel(true);
		evaluation.setFirstName("Ada");
		evaluation.setLastName("Lovelace");
		evaluation.setCountry(Country.GB);
		evaluation.setEmail("ada@example.org");
		assertFalse(evaluation.isRequestComplete());
		evaluation.setExpectations("Plan projects");
		assertTrue(evaluation.isRequestComplete());
		assertEquals("United Kingdom", Country.GB.getName());
	}
}
