/*
 * Configures the p2 user interface policy: repository management is hidden, the restart policy is
 * set to 3, only the latest versions are shown, grouped by category with requirement drill-down,
 * and every installable unit may be listed as available.
 */
package com.teldenex.ui.update.p2;

import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.query.IQuery;
import org.eclipse.equinox.p2.query.QueryUtil;
import org.eclipse.equinox.p2.ui.Policy;

@SuppressWarnings("restriction")
public class UpdatePolicy extends Policy {

	public void updateForPreferences() {
		setRepositoriesVisible(false);
		setRestartPolicy(3);
		setShowLatestVersionsOnly(true);
		setGroupByCategory(true);
		setShowDrilldownRequirements(true);
		IQuery<IInstallableUnit> allPlugins = QueryUtil.ALL_UNITS;
		setVisibleAvailableIUQuery(allPlugins);
	}

}
