/*
 * Builds a Product once from the single configuration element contributed to the
 * com.teldenex.product extension point, and keeps it in a static field. getCurrentProduct checks
 * that there is exactly one contribution, then hands it to ProductImpl. Its constructor reads
 * every attribute up front: strings as given, flags through Boolean.valueOf, the version from the
 * contributing bundle's manifest, two executable extensions, and icon and logo images loaded from
 * that bundle. The getters then only return these stored values, except isHelp, which queries the
 * platform on each call.
 */
package com.teldenex.ui.commons.rcp.product;

import com.teldenex.ui.commons.rcp.licence.LicenceManager;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Builds and caches the one product declared on the "com.teldenex.product" extension point.
 */
public class TeldeNex {
	private static final String EP_ID = "com.teldenex.product";
	/**
	 * Null until the first successful getCurrentProduct call; a failed build leaves it null, so
	 * the next call tries again.
	 */
	private static Product product;
	
	public static Product getCurrentProduct() {
		// Later calls return the cached object without reading the registry again.
		if (product == null) {
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EP_ID);
			// Zero contributions and several contributions both fail; two contributions, for
			// example, give a message ending in [2].
			if (elements.length != 1) {
				throw new IllegalStateException("Only one instance of a product is allowed at a time ["+elements.length+"]");
			}
			try {
				product = new ProductImpl(elements[0]);
			}
			catch (CoreException e) {
				// Raised when createExecutableExtension fails for licenceManager or factory; the
				// original exception is kept as the cause.
				throw new IllegalStateException("No licence manager ??",e);
			}
		}
		return product;
	}
	
	/**
	 * Immutable after construction; every field is final and set in the constructor.
	 */
	private static class ProductImpl implements Product {
		private final License license;
		private final String title;
		private final String codeName;
		private final boolean showRoles;
		private final boolean achievedMode;
		private final LicenceManager licenceManager;
		private final String helpPlugin;
		private final boolean recurrentTasks;
		private final boolean videos;
		private final boolean hourConversion;
		private final boolean taskValidation;
		private final boolean preferences;
		private final boolean forceRMColumnsVisibility;
		private final boolean financial;
		private final boolean showStatus;
		private final String version;
		private final Image icon;
		private final Image logo;
		private final boolean ganttFullToolBars;
		private final boolean newFileActionEnabled;
		private final boolean exports;
		private final boolean schedulingAfterImport;
		private final boolean resultRequiredInFile;
		private final ProductFactory factory;
		private final boolean fullTooltips;
		
		ProductImpl(IConfigurationElement element) throws CoreException {
			this.title = element.getAttribute("title");
			// valueOf is case-sensitive, so "standard" or a missing attribute throws instead of
			// defaulting.
			this.license = License.valueOf(element.getAttribute("license"));
			this.codeName = element.getAttribute("codename");
			// Only the text "true", in any letter case, yields true; values such as "yes" or "1"
			// yield false.
			this.showRoles = Boolean.valueOf(element.getAttribute("showRoles"));
			this.achievedMode = Boolean.valueOf(element.getAttribute("achievedMode"));
			this.helpPlugin = element.getAttribute("helpPlugin");
			this.recurrentTasks = Boolean.valueOf(element.getAttribute("recurrentTasks"));
			this.videos = Boolean.valueOf(element.getAttribute("videos"));
			this.financial = Boolean.valueOf(element.getAttribute("financial"));
			this.hourConversion = Boolean.valueOf(element.getAttribute("hourConversion"));
			this.taskValidation = Boolean.valueOf(element.getAttribute("taskValidation"));
			this.preferences = Boolean.valueOf(element.getAttribute("preferences"));
			this.forceRMColumnsVisibility = Boolean.valueOf(element.getAttribute("forceRMColumnsVisibility"));
			this.showStatus = Boolean.valueOf(element.getAttribute("showStatus"));
			this.ganttFullToolBars = Boolean.valueOf(element.getAttribute("ganttFullToolBars"));
			this.fullTooltips = Boolean.valueOf(element.getAttribute("fullTooltips"));
			this.newFileActionEnabled = Boolean.valueOf(element.getAttribute("newFileActionEnabled"));
			this.exports = Boolean.valueOf(element.getAttribute("exports"));
			this.schedulingAfterImport = Boolean.valueOf(element.getAttribute("schedulingAfterImport"));
			this.resultRequiredInFile = Boolean.valueOf(element.getAttribute("resultRequiredInFile"));
			// The contributor name is used as a bundle symbolic name, so the version reported is
			// that of the bundle declaring the product.
			Bundle bundle = Platform.getBundle(element.getContributor().getName());
			this.version = bundle.getHeaders().get("Bundle-Version").toString();
			// Both objects are instantiated from the class named in these attributes; a failure
			// throws CoreException, which getCurrentProduct wraps.
			licenceManager = (LicenceManager) element.createExecutableExtension("licenceManager");
			factory = (ProductFactory) element.createExecutableExtension("factory");
			
			// icon creation
			InputStream stream = null;
			// A missing icon file is caught as IOException and leaves the stream null, so the icon
			// becomes null rather than failing the product.
			try {
				String iconName = element.getAttribute("icon") ;
				stream = FileLocator.openStream(bundle, new Path(iconName), false) ;
			}
			catch (IOException e) {
				// File not found
			}
			if (stream != null) {
				try {
					// The image is created on the calling thread's current display.
					this.icon = new Image(Display.getCurrent(),stream) ;
				}
				finally {
					try {
						stream.close();
					}
					catch (IOException e) {
						// ignored
					}
				}
			}
			else {
				this.icon = null;
			}
			
			// logo creation
			stream = null;
			// Same steps as the icon, reading the logo attribute instead.
			try {
				String iconName = element.getAttribute("logo") ;
				stream = FileLocator.openStream(bundle, new Path(iconName), false) ;
			}
			catch (IOException e) {
				// File not found
			}
			if (stream != null) {
				try {
					this.logo = new Image(Display.getCurrent(),stream) ;
				}
				finally {
					try {
						stream.close();
					}
					catch (IOException e) {
						// ignored
					}
				}
			}
			else {
				// Callers must allow for a null logo when the file could not be opened.
				this.logo = null;
			}

		}
		@Override
		public License getLicenseType() {
			return license;
		}
		@Override
		public String getTitle() {
			return title;
		}
		@Override
		public String getVersion() {
			return version;
		}
		@Override
		public String getCodeName() {
			return codeName;
		}
		@Override
		public boolean showRoles() {
			return showRoles;
		}
		@Override
		public boolean isAchievedMode() {
			return achievedMode;
		}
		@Override
		public LicenceManager getLicenceManager() {
			return licenceManager;
		}
		@Override
		public String getHelpPlugin() {
			return helpPlugin;
		}
		@Override
		public boolean isRecurrentTasks() {
			return recurrentTasks;
		}
		@Override
		public boolean isHourConversion() {
			return hourConversion;
		}
		@Override
		public boolean isVideos() {
			return videos;
		}
		@Override
		public boolean isFinancial() {
			return financial;
		}
		@Override
		public boolean isTaskValidation() {
			return taskValidation;
		}
		@Override
		public boolean isPreferences() {
			return preferences;
		}
		@Override
		public boolean isRMColumnsInitialyVisible() {
			// Returns the value read from the forceRMColumnsVisibility attribute.
			return forceRMColumnsVisibility;
		}
		@Override
		public boolean isHelp() {
			// Checked on every call: true exactly when a bundle named org.eclipse.help.ui is
			// installed, regardless of attributes.
			return (Platform.getBundle("org.eclipse.help.ui") != null) ? true : false;
		}
		@Override
		public Image getIcon() {
			return icon;
		}
		@Override
		public Image getLogo() {
			return logo;
		}
		@Override
		public boolean isStatusShown() {
			return showStatus;
		}
		@Override
		public boolean isGanttFullToolBars() {
			return ganttFullToolBars;
		}
		@Override
		public boolean isNewFileActionEnabled() {
			return newFileActionEnabled;
		}
		@Override
		public boolean isExports() {
			return exports;
		}
		@Override
		public boolean isSchedulingAfterImport() {
			return schedulingAfterImport;
		}
		@Override
		public boolean isResultRequiredInFile() {
			return resultRequiredInFile;
		}
		@Override
		public ProductFactory getFactory() {
			return factory;
		}
		@Override
		public boolean isFullTooltips() {
			return fullTooltips;
		}
	}
}
