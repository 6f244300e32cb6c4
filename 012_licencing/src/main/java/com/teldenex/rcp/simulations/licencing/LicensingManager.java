/*
 * Coordinates licence checking, installation, activation and deactivation around one
 * ProtectionWrapper, offering both silent calls and SWT wizard flows. Licence bytes come from the
 * remote licensing facade (serial number or trial request) or from a local file, and both paths
 * end in installLicense. That method writes the bytes to the reader's licence file location,
 * releases secret storages, re-checks and writes the secret signature. If the wrapper then reports
 * licence state 5, an online activation follows and installs the facade's returned bytes the same
 * way. Error messages from the last registration or activation stay in fields for the UI to read.
 */
package com.teldenex.rcp.simulations.licencing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.teldenex.rcp.simulations.licencing.content.LicensingDataProvider;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationOptionsModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseTrialModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicensingModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseActivationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseEULAModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseRegistrationOptionsModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseTrialModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.LicenseActivationWizard;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.LicenseRegistrationWizard;
import com.teldenex.rcp.simulations.licencing.internal.ProtectionWrapper;

import dev.entities.Customer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class LicensingManager {

    public static final Logger logger = Logger.getLogger(LicensingManager.class);

    public enum ActivationMethod {
        Unknown,
        Online,
        Offline,
        Trial15,
        Trial45
    };

    public enum ActivationAction {
        Activate,
        Deactivate
    };

    /*
     * Exposed methods
     */

    /**
     * cruelly inspired on Singleton design pattern
     */
    private static LicensingManager instance;
    /**
     * Holds the last registration wizard dialog for getWizard; activateLicense(Shell) and
     * deactivateLicense(Shell) declare local dialogs of the same name, so they never update this
     * field.
     */
    private static WizardDialog wiz;
    private final ProtectionWrapper pw;
    /**
     * Reset to null at the start of each registration; while null, getRegisteringErrorMessage
     * falls back to the wrapper's own message.
     */
    private String licenseRegisteringErrorMessage;
    private String licenseActivationErrorMessage;
    /**
     * Copy of the bytes received from the facade in the last registration, set back to null each
     * time after the request so a failed request leaves it null.
     */
    private byte[] licenceBuffer;
    /**
     * Set true just before the licence file write in installLicense and cleared only after it
     * succeeds, so it stays true when writing the file throws.
     */
    private boolean localWriteExceptionFlag;

    /**
     * @return the localWriteExceptionFlag
     */
    public boolean hasLocalWriteException() {
        return localWriteExceptionFlag;
    }

    /**
     * @return the licenceBuffer
     */
    public byte[] getLicenceBuffer() {
        return licenceBuffer;
    }

    /**
     * The host context flag is set on the licence host class before the wrapper is constructed.
     */
    private LicensingManager() throws FileNotFoundException {
        // TODO - basic checks for write access, especially when data goes to
        // common folder, where all data may be locked
        LicenseHostPro.setUseJava6Context(true);
        pw = new ProtectionWrapper();
        localWriteExceptionFlag = false;

    }

    /**
     * Synchronized so concurrent first calls build a single instance; a FileNotFoundException from
     * the constructor is logged and null returned, and the next call tries again.
     */
    public static synchronized LicensingManager getInstance() {
        if (instance == null) {
            try {
                instance = new LicensingManager();
            } catch (FileNotFoundException e) {
                logger.error("Licensing manager construction error !;)", e);
            }
        }
        return instance;
    }

    /*
     * Interior methods
     */

    private void saveLicenseBytes(byte[] licenseFile, String fileName) throws FileNotFoundException, IOException {
        // Both exception types are logged at warn level and rethrown, so installLicense still sees
        // the failure and sets its error message.
        try {
            FileOutputStream outputStream = new FileOutputStream(fileName);
            outputStream.write(licenseFile);
            outputStream.close();
        } catch (FileNotFoundException e) {
            logger.warn(e);
            throw e;
        } catch (IOException e) {
            logger.warn(e);
            throw e;
        }
    }

    private void saveLicenseBytes(byte[] licenseFile) throws FileNotFoundException, IOException {
        String fileName = pw.getLicenseReader().getLicenseFileLocation();
        saveLicenseBytes(licenseFile, fileName);
        return;
    }

    public String getCurrentLicenseFileLocation() {
        String fileName = pw.getLicenseReader().getLicenseFileLocation();
        return fileName;
    }

    /**
     * In evaluation mode a passing check also needs the wrapper's secret storage to be reported
     * OK; otherwise the wrapper's result is returned as it is.
     */
    public synchronized boolean checkLicense(boolean forceRead) {
        final boolean licenseOK = pw.checkLicense(forceRead);
        if (isEvaluationMode()) {
            if (licenseOK && pw.isSecretStorageOk()) {
                return true;
            }
            return false;
        }

        return licenseOK;
    }

    public ProductInfo getProductInfo() {
        return pw.getProductInfo();
    }

    /**
     * @param serialNumber
     * @return whether the license was obtained and installed
     */
    public boolean registerSerialNumber(String serialNumber) {
        // Empty strings fill the two extra request fields.
        return registerSerialNumber(serialNumber, "", "");
    }

    /**
     * A trial (15 days) or evaluation (45 days) request asks the licensing service for a licence without serial
     * number; the request's form goes along.
     * 
     * @return whether a licence was obtained and installed
     */
    public boolean requestTrialLicense(String request, String form) {
        // The serial number goes as an empty string, and the request and form travel as the two
        // extra fields.
        return registerSerialNumber("", request, form);
    }

    /**
     * Clears the flags and message, asks the facade, keeps a copy of any bytes and installs them.
     * If the state is 5 after installation, the result is replaced by the online activation
     * result, so a successful install can still return false.
     */
    private boolean registerSerialNumber(String serialNumber, String extra1, String extra2) {
        localWriteExceptionFlag = false;
        licenseRegisteringErrorMessage = null;
        byte[] licBytes = requestLicenseBySerialNumber(serialNumber, extra1, extra2);
        licenceBuffer = null;
        if (licBytes != null) {
            licenceBuffer = Arrays.copyOf(licBytes, licBytes.length); // set invoker's value!
            // validate integrity of license in protection and install
            boolean result = installLicense(licBytes);
            if (pw.getLicenseState() == 5)
                result = activateLicense();
            return result;
        }
        return false;
    }

    /**
     * 
     * @param licenseFile
     *            - name of license file
     * @return if license was found and will be copied
     */
    public boolean registerLocalLicense(final String licenseFile) {
        // Files of 16000 bytes or more are refused. Any exception, including a missing file,
        // returns false without setting an error message.
        localWriteExceptionFlag = false;
        licenseRegisteringErrorMessage = null;
        try {
            final File licFile = new File(licenseFile);
            if (licFile.length() >= 16000L)// max size of license is below this
                return false;
            final byte[] licBytes = new byte[(int) licFile.length()];
            final FileInputStream inputStream = new FileInputStream(licFile);
            final int readBytes = inputStream.read(licBytes);
            logger.info("Size of license == " + readBytes);
            // validate integrity of license in protection and install
            return installLicense(licBytes);
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * The file is written before the storages are released and the check forced to re-read, so
     * that check sees the new bytes. Either a passing check or state 5 counts as success and
     * writes the signature; any exception sets ERROR_INSTALL.
     */
    private boolean installLicense(byte[] licenseFile) {
        try {
            localWriteExceptionFlag = true;
            saveLicenseBytes(licenseFile);
            localWriteExceptionFlag = false;
            pw.releaseSecretStorages();
            if (pw.checkLicense(true)) {
                pw.writeSecretSignature();
                return true;
            }
            if (pw.getLicenseState() == 5) {
                pw.writeSecretSignature();
                return true;
            }
        } catch (Exception e) {
            logger.warn(e);
            licenseRegisteringErrorMessage = Messages.ERROR_INSTALL;
            return false;
        }
        return false;
    }

    /**
     * Returns null when no facade is available (message stays null), when the result code is not 1
     * (facade message kept), or when the bytes are empty (LICENSE_NOT_VALID). With code 1 and null
     * bytes the facade message is kept; an exception sets INVALID_SN if no result arrived yet,
     * else the result's message.
     */
    private byte[] requestLicenseBySerialNumber(String serialNumber, String extra1, String extra2) {
        byte[] result = (byte[]) null;
        LicensingFacadeResult requestResult = null;
        try {
            LicensingFacade licensingFacade = LicensingFacadeProvider.getInstance().getLicensingFacade();
            if (licensingFacade != null) {
                requestResult = licensingFacade.getLicense(serialNumber, new Customer(), extra1, extra2, null);

                if (requestResult.getResult() != 1) {
                    licenseRegisteringErrorMessage = requestResult.getMessage();
                } else {
                    result = requestResult.getLicenseBytes();
                    if (result == null) {
                        licenseRegisteringErrorMessage = requestResult.getMessage();
                    } else if (result.length <= 0) {
                        licenseRegisteringErrorMessage = Messages.LICENSE_NOT_VALID;
                        return null;
                    } else {
                        licenseRegisteringErrorMessage = Messages.LICENSE_OK;
                    }
                }
            }
        } catch (final Exception e) {
            licenseRegisteringErrorMessage = (requestResult == null) ? Messages.INVALID_SN : requestResult.getMessage();
            logger.debug("Error message " + licenseRegisteringErrorMessage);
            logger.debug(e);
        }
        logger.debug("Error message " + licenseRegisteringErrorMessage);
        return result;
    }

    /**
     * Get content provider for protection data visualisation TODO: change return type from this (independent of SW
     * protection)
     * 
     * @return content provider, or null if there is no license
     */
    public IStructuredContentProvider getLicenseContentProvider() {
        // The provider is handed out only while the wrapper holds a licence, so callers must
        // handle null.
        final License lic = pw.getLicense();
        if (lic != null) {
            return LicensingDataProvider.getLicenseContentProvider();
        }
        return null;
    }

    /**
     * @return label provider for protection data visualisation TODO: change return type from this (independent of SW
     *         protection)
     */
    public ITableLabelProvider getLicenseLabelProvider() {
        return LicensingDataProvider.getLicenseLabelProvider();
    }

    /**
     * provider for quick checks/summary
     * 
     * @return input provider for license info
     */
    public IInputProvider getLicenseInfoInputProvider() {
        return LicensingDataProvider.getInputProvider();
    }

    public boolean canDeactivateLicense() {
        return ((LicenseHostPro) pw.getLicenseHost()).canDeactivateLicense();
    }

    /**
     * An edition conflict wins over everything; otherwise the stored registration message is used,
     * and only when that is null does the wrapper's licence error message appear.
     */
    public String getRegisteringErrorMessage() {
        return pw.hasEditionConflicts() ? Messages.LICENSE_NOT_COMPATIBLE : licenseRegisteringErrorMessage == null ? pw
                .getLicenseErrorMessage() : licenseRegisteringErrorMessage;
    }

    /**
     * A forced re-read check comes first; state 5 then leads to the activation wizard and any
     * other failure to the registration wizard. RuntimeExceptions are logged and give false.
     */
    public boolean checkLicense(Shell shell) {
        try {
            if (checkLicense(true)) {
                return true;
            } else if (pw.getLicenseState() == 5) {
                return activateLicense(shell);
            } else {
                return registerLicense(shell);
            }
        } catch (RuntimeException e) {
            LicensingManager.logger.error(e);
            e.printStackTrace();
            return false;
        }
    }

    public String getLicenseActivationCode() {
        return pw.getLicenseActivationCode();
    }

    public String getOfflineActivationCode() {
        return pw.getOfflineActivationCode();
    }

    public License getCurrentLicense() {
        return pw.getLicense();
    }

    /**
     * The registration wizard is seeded with the wrapper's current error message, and the static
     * dialog reference is replaced on every call. The success box appears only when the dialog
     * closes with OK.
     */
    public boolean registerLicense(Shell shell) {

        final LicenseRegistrationWizard licensingWizard = new LicenseRegistrationWizard(pw.getLicenseErrorMessage());
        wiz = new WizardDialog(shell, licensingWizard);
        wiz.setPageSize(550, 320);
        shell.setLocation(200, 200);
        final ILicensingModel model = getLicensingModel();
        licensingWizard.setModel(model);
        int returnCode = wiz.open();
        logger.info("Return code from licensing wizard returnCode==WizardDialog.OK?" + (returnCode == WizardDialog.OK));
        if (returnCode == WizardDialog.OK) {
            MessageBox msg = new MessageBox(shell, SWT.ICON_INFORMATION);

            msg.setText(Messages.SUCCESS_TITLE);
            msg.setMessage(Messages.SUCCESS_MESSAGE);
            msg.open();
        }
        if (returnCode == WizardDialog.OK)
            return true;
        return false;
    }

    /**
     * Each getter creates a new model on every call; nothing is cached between wizard pages.
     */
    private ILicensingModel getLicensingModel() {
        return new ILicensingModel() {

            @Override
            public ILicenseRegistrationModel getRegistrationModel() {
                return new LicenseRegistrationModel();
            }

            @Override
            public ILicenseRegistrationOptionsModel getOptionsModel() {
                return new LicenseRegistrationOptionsModel();
            }

            @Override
            public ILicenseEULAModel getEulaModel() {
                return new LicenseEULAModel();
            }

            @Override
            public ILicenseTrialModel getLicenseTrialModel(boolean isExpectations) {
                return new LicenseTrialModel(isExpectations);
            }

        };
    }

    /**
     * Returns true only when the activation wizard closes with OK.
     */
    public boolean activateLicense(Shell shell) {
        LicenseActivationWizard actWizard = new LicenseActivationWizard(new LicenseActivationModel());
        WizardDialog wiz = new WizardDialog(shell, actWizard);
        if (wiz.open() == WizardDialog.OK) {
            return true;
        }
        return false;
    }

    /**
     * The error message is cleared to an empty string, then the reader's current licence bytes and
     * the activation code go to the facade. On result code 1 the returned bytes go through
     * installLicense; otherwise the facade's message is stored.
     */
    public boolean activateLicense() {
        final LicensingFacade licensingFacade = LicensingFacadeProvider.getInstance().getLicensingFacade();
        setLicenseActivationErrorMessage("");
        LicensingFacadeResult result = licensingFacade.activateLicense(pw.getLicenseReader().getLicenseBytes(), new Customer(), getLicenseActivationCode(),
                "mimimi", "mimimi", null);
        if (result.getResult() == 1) {
            return installLicense(result.getLicenseBytes());
        }
        setLicenseActivationErrorMessage(result.getMessage());
        return false;
    }

    /**
     * Both the licence file and the wrapper's storage file must be writable; missing files are
     * created as a side effect of the check.
     */
    public boolean verifyAccessRights() throws Exception {
        if (canWrite(getCurrentLicenseFileLocation()) && canWrite(pw.getStorage().getFile().getAbsolutePath())) {
            return true;
        }
        return false;
    }

    /**
     * An absent file is created empty before testing; an IOException from createNewFile propagates
     * to verifyAccessRights' caller.
     */
    private boolean canWrite(String fileName) throws Exception {
        final File file = new File(fileName);
        if (file.exists() == true) {
            return file.canWrite();
        }
        file.createNewFile();
        return file.canWrite();
    }

    /**
     * The deactivation code is taken from the licence host before the request is sent with the
     * current licence bytes. Only result code 1 gives true, and no local licence state is changed
     * here.
     */
    public boolean deactivateLicense() {
        final String licenseDeactivationCode = ((LicenseHostPro) pw.getLicenseHost()).deactivateLicense();
        final LicensingFacade licensingFacade = LicensingFacadeProvider.getInstance().getLicensingFacade();
        LicensingFacadeResult result = licensingFacade.deactivateLicense(pw.getLicenseReader().getLicenseBytes(), licenseDeactivationCode, "mimimi",
                "mimimi", null);
        if (result.getResult() == 1) {
            return true;
        }
        return false;
    }

    /**
     * When the host refuses deactivation, an error box is shown and false returned without opening
     * the wizard.
     */
    public boolean deactivateLicense(Shell shell) {
        if (canDeactivateLicense()) {
            LicenseActivationWizard actWizard = new LicenseActivationWizard(new LicenseActivationModel());
            WizardDialog wiz = new WizardDialog(shell, actWizard);
            if (wiz.open() == WizardDialog.OK) {
                return true;
            }
            return false;
        } else {
            MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
            mb.setMessage(Messages.CANNOT_DESACTIVATE_MESSAGE);
            mb.setText(Messages.CANNOT_DESACTIVATE_TITLE);
            mb.open();
            return false;
        }
    }

    public String getLicenseActivationErrorMessage() {
        return licenseActivationErrorMessage;
    }

    protected void setLicenseActivationErrorMessage(String licenseActivationErrorMessage) {
        this.licenseActivationErrorMessage = licenseActivationErrorMessage;
    }

    public int getLicenseStatus() {
        return pw.getLicenseState();
    }

    /**
     * Licence type 3 defers to the wrapper's offline check, type 1 is evaluation, and any other
     * type is not. Any exception, including the NullPointerException from a missing licence,
     * counts as evaluation mode.
     */
    public boolean isEvaluationMode() {

        try {
            License lic = pw.getLicense();
            if (lic.getLicenseType() == 3) {
                return pw.isOfflineLicense(lic);
            } else if (lic.getLicenseType() == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * Failures are logged and give null, which JProductivityLicenceManager turns into a null
     * remaining-day count.
     */
    public Date getLicenseExpirationDate() {
        try {
            return pw.getLicenseHost().getLicenseExpirationDate(true);
        } catch (Exception ex) {
            LicensingManager.logger.error(ex);
            return null;
        }

    }

    /**
     * Like the expiration date, any failure reading the issue date is logged and returns null.
     */
    public Date getLicenseIssueDate() {
        try {
            return pw.getLicenseHost().getLicense().getLicenseIssueDate();
        } catch (Exception ex) {
            LicensingManager.logger.error(ex);
            return null;
        }
    }

    public static WizardDialog getWizard() {
        return wiz;
    }
}
