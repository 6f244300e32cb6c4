package com.teldenex.ui.commons.rcp.version;

import com.teldenex.ui.commons.rcp.product.TeldeNexProduct;

import java.util.Set;

/**
 * This interface defines the capability of objects having versions.
 * Some plugin extensions can be limited to some versions of TeldeNex.
 * To have the plugins in source code while having several versions in different
 * products, plugins have to be bound to specific versions.
 *
 */
public interface Versionned {
	/**
	 * An empty set makes the object usable in every product, as checked by
	 * VersionUtils.isVersionOK.
	 */
	Set<TeldeNexProduct> getVersions();
}
