package com.teldenex.rcp.simulations.licencing.internal;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.teldenex.rcp.licensing.plugins.gui.info.model.KeyBasedPluginActivator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Wraps the licence library: the licence file and the secret storage live in a folder of this
 * machine (setting {@link #LICENCE_DIR_PROPERTY}, default ~/.teldenex); the licence host of the
 * library decides whether the licence read from that file is valid.
 */
public class ProtectionWrapper {

	public static final Logger logger = Logger.getLogger(ProtectionWrapper.class);

	/** System property naming the folder of the licence file and of the secret storage. */
	public static final String LICENCE_DIR_PROPERTY = "com.teldenex.licence.dir"; //$NON-NLS-1$

	private static final String SIGNATURE_FILE = "licence.sig"; //$NON-NLS-1$

	// licence states (5, "needs activation", is the library's and is tested by the callers)
	private static final int LICENSE_OK = 0;
	private static final int LICENSE_MISSING = 1;
	private static final int LICENSE_INVALID = 2;
	private static final int LICENSE_EXPIRED = 3;

	private final LicenseReader licenseReader;
	private final Storage storage;
	private final ProductInfo productInfo = new ProductInfo();
	private LicenseHostPro licenseHost;
	private int licenseState = LICENSE_MISSING;

	/**
	 * @throws FileNotFoundException if the licence folder does not exist and cannot be made
	 */
	public ProtectionWrapper() throws FileNotFoundException {
		File dir = new File(System.getProperty(LICENCE_DIR_PROPERTY,
				new File(System.getProperty("user.home"), ".teldenex").getPath())); //$NON-NLS-1$ //$NON-NLS-2$
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new FileNotFoundException(dir.getAbsolutePath());
		}
		licenseReader = new FileLicenseReader(new File(dir, Messages.Licensing_KeyFileName));
		storage = new Storage(new File(dir, SIGNATURE_FILE));
		readLicense();
	}

	/**
	 * Hands the licence file to a new licence host and derives the state from its answer.
	 */
	private void readLicense() {
		licenseHost = new TeldeNexLicenseHost(licenseReader, null);
		License license = licenseHost.getLicense();
		byte[] bytes = licenseReader.getLicenseBytes();
		if (bytes == null || bytes.length == 0) {
			licenseState = LICENSE_MISSING;
		} else if (license == null) {
			licenseState = LICENSE_INVALID;
		} else {
			Date expiration = licenseHost.getLicenseExpirationDate(true);
			licenseState = (expiration != null && expiration.before(new Date())) ? LICENSE_EXPIRED : LICENSE_OK;
		}
	}

	public LicenseHostPro getLicenseHost() {
		return licenseHost;
	}

	public LicenseReader getLicenseReader() {
		return licenseReader;
	}

	public License getLicense() {
		return licenseHost.getLicense();
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	/**
	 * @param forceRead read the licence file again
	 * @return whether the licence is valid
	 */
	public boolean checkLicense(boolean forceRead) {
		if (forceRead || licenseHost == null) {
			readLicense();
		}
		return licenseState == LICENSE_OK;
	}

	public int getLicenseState() {
		return licenseState;
	}

	public String getLicenseErrorMessage() {
		switch (licenseState) {
		case LICENSE_OK:
			return Messages.Licensing_LicenseOK;
		case LICENSE_MISSING:
			return Messages.Licensing_LicenseMissing;
		case LICENSE_EXPIRED:
			return Messages.Licensing_LicenseExpired;
		case 5:
			return Messages.Licensing_LicenseNeedsActivation;
		default:
			return Messages.Licensing_LicenseInvalid;
		}
	}

	/**
	 * The licence itself carries no edition, so there is nothing that can conflict with the
	 * product's.
	 */
	public boolean hasEditionConflicts() {
		return false;
	}

	/**
	 * The code sent along with an online activation: the code of this installation.
	 */
	public String getLicenseActivationCode() {
		return getOfflineActivationCode();
	}

	/**
	 * @return the code of this installation (machine id), which the user gives for an offline
	 *         activation
	 */
	public String getOfflineActivationCode() {
		return KeyBasedPluginActivator.getMachineID();
	}

	/**
	 * A licence that was not issued against a serial number (it has no licence number) came as a
	 * key file.
	 */
	public boolean isOfflineLicense(License license) {
		return license.getLicenseNumber() == null || license.getLicenseNumber().length() == 0;
	}

	/**
	 * @return whether the secret storage holds the signature of the installed licence file
	 */
	public boolean isSecretStorageOk() {
		byte[] license = licenseReader.getLicenseBytes();
		byte[] stored = readFile(storage.getFile());
		return license != null && stored != null && Arrays.equals(stored, signature(license));
	}

	public void releaseSecretStorages() {
		if (storage.getFile().exists() && !storage.getFile().delete()) {
			logger.warn("Cannot delete " + storage.getFile()); //$NON-NLS-1$
		}
	}

	/**
	 * Stores the signature of the installed licence file in the secret storage.
	 */
	public void writeSecretSignature() throws IOException {
		byte[] license = licenseReader.getLicenseBytes();
		if (license == null) {
			throw new FileNotFoundException(licenseReader.getLicenseFileLocation());
		}
		Files.write(storage.getFile().toPath(), signature(license));
	}

	public Storage getStorage() {
		return storage;
	}

	private static byte[] signature(byte[] license) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(license); //$NON-NLS-1$
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the bytes of the file, null if it does not exist or cannot be read
	 */
	private static byte[] readFile(File file) {
		if (!file.isFile()) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			logger.warn(e);
			return null;
		}
	}

	/**
	 * @return the text of the licence state shown in the licence table
	 */
	public static String getLicenseState(License license) {
		return license == null ? Messages.Licensing_LicenseMissing : Messages.Licensing_LicenseOK;
	}

	/**
	 * @return the licence type as the licence library numbers it
	 */
	public static String getLicenseType(License license) {
		return String.valueOf(license.getLicenseType());
	}

	/**
	 * The licence file of this installation.
	 */
	private static class FileLicenseReader implements LicenseReader {

		private final File file;

		FileLicenseReader(File file) {
			this.file = file;
		}

		public String getLicenseFileLocation() {
			return file.getAbsolutePath();
		}

		public byte[] getLicenseBytes() {
			return readFile(file);
		}
	}

	/**
	 * The file that holds the signature of the installed licence.
	 */
	public static class Storage {

		private final File file;

		Storage(File file) {
			this.file = file;
		}

		public File getFile() {
			return file;
		}
	}
}
