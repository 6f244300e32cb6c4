package com.teldenex.ui.commons.rcp.version;

import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.rcp.product.TeldeNexProduct;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Utility class for Versionned.
 *
 */
public abstract class VersionUtils {
	/**
	 * Reads the "version" children, and duplicates collapse in the set. With no children the set
	 * is empty. An unknown name throws IllegalArgumentException.
	 */
	public static Set<TeldeNexProduct> getVersions(IConfigurationElement element) {
		Set<TeldeNexProduct> set = new HashSet<TeldeNexProduct>();
		for (IConfigurationElement e : element.getChildren("version")) {
			TeldeNexProduct product = TeldeNexProduct.getProduct(e.getAttribute("name"));
			if (product == null) {
				throw new IllegalArgumentException("Version '"+e.getAttribute("name")+" is unknown");
			}
			else {
				set.add(product);
			}
		}
		return set;
	}
	
	/**
	 * This methods test if the Versionned's versions match the ones of the
	 * current installation.
	 * @param versionned
	 * @return true if the versionned can be used in the configuration.
	 */
	public static boolean isVersionOK(Versionned versionned) {
		return isVersionOK(versionned.getVersions());
	}
	
	/**
	 * This method test if the versions of an IConfigurationElement
	 * match the current installation's configuration.
	 * @param element
	 * @return true if the versionned can be used in the configuration.
	 */
	public static boolean isVersionOK(IConfigurationElement element) {
		return isVersionOK(getVersions(element));
	}

	/**
	 * An empty set places no restriction. Otherwise the current product's code name is mapped
	 * through getProduct, ignoring case. This call may build the product on first use and throw.
	 */
	private static boolean isVersionOK(Set<TeldeNexProduct> versions) {
		if (versions.isEmpty()) {
			return true;
		}
		else if (versions.contains(TeldeNexProduct.getProduct(TeldeNex.getCurrentProduct().getCodeName()))) {
			return true;
		}
		else {
			return false;
		}
	}
}
