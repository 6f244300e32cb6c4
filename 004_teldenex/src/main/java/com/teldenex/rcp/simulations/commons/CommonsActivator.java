/*
 * Acts as the Eclipse UI plug-in activator for this bundle and as a static gateway to its
 * preferences. start stores the instance and its BundleContext in static fields, then instantiates
 * each contribution to the licensing extension point and logs those that implement
 * IActivablePlugin. The preference getters reach the store through getDefault(), so they can only
 * be called between start and stop, and each substitutes a default when the store is null. The
 * label getters build on getTimeUnitPreference, and the additional-fields map depends on whether
 * any additional-fields extension is registered.
 */
package com.teldenex.rcp.simulations.commons;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.plugin.IActivablePlugin;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class CommonsActivator extends AbstractUIPlugin {

	private final static Logger logger = Logger.getLogger(CommonsActivator.class);

	public CommonsActivator() {
		logger.info("creates a CommonsActivator");
	}
	
	// The plug-in ID
	public static final String PLUGIN_ID = "com.teldenex.rcp.simulations.commons"; //$NON-NLS-1$

	// The shared instance
	private static CommonsActivator plugin;
	/**
	 * Holds the context passed to the latest start; getBundleContext returns null before the first
	 * start.
	 */
	private static BundleContext bundle;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Published statically so the preference getters can reach this instance; getDefault()
		// returns null until this line runs.
		plugin = this;
		bundle=context;
		verifyLicensedPlugins();
	}

	
	private void verifyLicensedPlugins() {
		IConfigurationElement [] configElements = Platform.getExtensionRegistry()
		.getConfigurationElementsFor("com.teldenex.ui.licensing.plugins");	
		
		if (configElements == null){
			return;
		}
		for (IConfigurationElement element : configElements) {
			try {
				// Creates the class named by each element's "pluginclass" attribute; a failure in
				// one contribution is logged and the loop moves on, so start itself is not
				// aborted.
				Object ext = element.createExecutableExtension("pluginclass");
				// Matching instances are only logged at debug level; objects of other types are
				// created and dropped.
				if (ext instanceof IActivablePlugin) {
					logger.debug(ext);
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop; from here on getDefault() returns null and the preference
		// getters would throw a NullPointerException.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static CommonsActivator getDefault() {
		return plugin;
	}

	/**
	 * Maps the stored integer "unit.type": 1 gives HOUR, any other value gives DAY, including the
	 * store's default 0 for an unset key, and DAY is also returned when there is no store.
	 */
	public static TimeUnit getTimeUnitPreference() {
		IPreferenceStore store = getDefault().getPreferenceStore();
		if (store != null) {
			int value = store.getInt("unit.type");
			if (value == 1) {
				return TimeUnit.HOUR;
			} else {
				return TimeUnit.DAY;
			}
		}
		return TimeUnit.DAY;
	}

	/**
	 * Get the number of hours per day define in application preferences
	 * 
	 * @return the number of hours per day
	 */
	public static double getHourInDayPreference() {
		IPreferenceStore store = getDefault().getPreferenceStore();
		if (store != null) {
			// The 8-hour fallback below applies only when the store is null; a stored value is
			// returned unchanged.
			return store.getDouble("unit.hoursinaday");
		}
		// otherwise default value.
		return 8;
	}

	/**
	 * @return the label associated to the current time unit
	 */
	public static String getTimeUnitLabel() {
		// Follows getTimeUnitPreference, so every unit other than HOUR yields the day label.
		if (getTimeUnitPreference().equals(TimeUnit.HOUR)) {
			return Messages.CommonsActivator_h;
		}
		return Messages.CommonsActivator_d;
	}

	public static String getTimeUnitFullLabel() {
		if (getTimeUnitPreference().equals(TimeUnit.HOUR)) {
			return Messages.CommonsActivator_h_full;
		}
		return Messages.CommonsActivator_d_full;
	}

	/**
	 * Return language chosen by user
	 * 
	 * @return language chosen by user
	 */
	public static String getLanguage() {
		IPreferenceStore store = getDefault().getPreferenceStore();
		if (store != null) {
			return store.getString("language.pref");
		}
		// Null here means no preference store was available, not an empty preference.
		return null;
	}

	/**
	 * Return format pattern chosen by user
	 * 
	 * @return format pattern chosen by user
	 */
	public static String getDateFormatPattern() {
		IPreferenceStore store = getDefault().getPreferenceStore();
		if (store != null) {
			return store.getString("date.format");
		}
		return null;
	}

	/**
	 * Return schedule preference
	 * 
	 * @return schedule preference
	 */
	public static Slicer getScheduleSlicer() {
		IPreferenceStore store = getDefault().getPreferenceStore();
		if (store != null) {
			// A pattern that the Slicer constructor rejects is logged and, like a missing store,
			// falls through to Slicer.FULL.
			String pattern = store.getString("schedule");
			if (pattern != null) {
				try {
					return new Slicer(pattern);
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}
		return Slicer.FULL;
	}
	
	public static Map<String,String> getAdditionalFields(){
		// A fresh map per call, so callers can modify it freely; it stays empty when no
		// additional-fields extension is registered.
		final Map<String,String> map = new HashMap<String,String>();
		parseSelectedAdditionalFields(map);
		return map;
	}

	private static void parseSelectedAdditionalFields(final Map<String, String> map) {
		// The fixed entries are added all together or not at all, depending only on whether at
		// least one contribution exists, not on its content.
		if( additionnalFieldsExist()){
			map.put("_$ID", "MTP" );
			map.put("_$TEMPLATE", "TEMPLATE" );
			map.put("_$SGK_ID", "SGK_ID" );
			map.put("_$SCHEDULE_TYPE", "SCHEDULE_TYPE" );
			map.put("_$LAUNCH", "LAUNCH" );
			map.put("_$LINK_MASTER_SLAVE", "LINK_MASTER_SLAVE" );
			map.put("_$MOULD", "MOULD" );
			map.put("_$TECH0", "TECH1" );
			map.put("_$TECH1", "TECH2" );
			map.put("_$TECH2", "TECH3" );
			map.put("_$TECH3", "TECH4" );
			map.put("_$TECH4", "TECH5" );
			map.put("_$TECH5", "TECH6" );
			map.put("_$TECH6", "TECH7" );
			map.put("_$TECH7", "TECH8" );
			map.put("_$VERSION", "VERSION" );
			map.put("_$PROGRAM_TYPE", "PROGRAM_TYPE" );
			map.put("_$PLANT", "PLANT" );
			map.put("_$BRAND", "BRAND" );
			map.put("_$WINTER", "WINTER" );
			map.put("_$OE_TYPE", "OE_TYPE" );
			map.put("_$COSTUMER", "COSTUMER" );
			map.put("_$VEHICULE", "VEHICULE" );
			map.put("_$PATTERN", "PATTERN" );
			map.put("_$INF_TYPE", "INF_TYPE" );
			map.put("_$SIZE", "SIZE" );
			map.put("_$LI", "LI" );
			map.put("_$SS", "SS" );
			map.put("_$REINFORCE", "REINFORCE" );
			map.put("_$ISIR_DATE", "ISIR_DATE" );
		}
	}

	private static boolean additionnalFieldsExist() {
		final IConfigurationElement[] elementsExist = Platform.getExtensionRegistry().getConfigurationElementsFor("com.teldenex.ui.additionnal.fields");
		// Null and an empty array are treated alike, as no contributions.
		if( elementsExist != null && elementsExist.length != 0 ){
			return true;
		}
		return false;
	}

	public static BundleContext getBundleContext(){
		return bundle;
	}
}
