/*
 * Adapts the shared licensing manager singleton to the LicenceManager interface. Checks and error
 * messages are forwarded to it unchanged, and its expiration date is converted into a whole number
 * of remaining days. The singleton is looked up on first use and cached in a field. Plugin
 * activation is built from this plugin's preference store together with the manager's offline
 * activation code.
 */
package com.teldenex.rcp.simulations.licencing;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.licensing.plugins.gui.info.model.KeyBasedPluginActivator;
import com.teldenex.rcp.licensing.plugins.gui.info.model.PreferencesPluginValidator;
import com.teldenex.rcp.simulations.commons.plugin.IPluginActivator;
import com.teldenex.ui.commons.rcp.licence.LicenceManager;

import java.util.Date;

import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class JProductivityLicenceManager implements LicenceManager {

    private LicensingManager manager;

    /**
     * The singleton is fetched lazily; while getInstance still returns null, each later call asks
     * again instead of caching the null.
     */
    private LicensingManager getManager() {
        if (manager == null) {
            manager = LicensingManager.getInstance();
        }
        return manager;
    }

    @Override
    public boolean isEvaluationMode() {
        return getManager().isEvaluationMode();
    }

    @Override
    public boolean checkLicense(Shell shell) {
        return getManager().checkLicense(shell);
    }

    @Override
    public String getRegisteringErrorMessage() {
        return getManager().getRegisteringErrorMessage();
    }

    @Override
    public boolean checkLicense(boolean forceRead) {
        return getManager().checkLicense(forceRead);
    }

    @Override
    public Integer getRemainingDays() {
        // A null expiration date, including the null returned when the lookup throws, gives null
        // rather than a day count.
        Date expirationDate = getManager().getLicenseExpirationDate();
        if (expirationDate == null) {
            return null;
        }
        DateTime expDate = new DateTime(expirationDate);
        DateTime now = new DateTime();
        double lenght = (double) TimeUnit.DAY.length();
        // Dividing as a double keeps the fractional day for ceil: a difference of 1.5 day lengths
        // rounds up to 2, while -0.5 rounds to -0.0 and casts to 0, so the partial day after
        // expiry still reads 0.
        return (int) Math.ceil((expDate.getMillis() - now.getMillis()) / lenght);
    }

    @Override
    public IPluginActivator getPluginActivator() {
        return new KeyBasedPluginActivator(new PreferencesPluginValidator(Activator.getDefault().getPreferenceStore(), getManager().getOfflineActivationCode()));
    }
}
