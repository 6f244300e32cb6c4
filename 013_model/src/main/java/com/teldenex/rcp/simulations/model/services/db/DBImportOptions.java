/*
 * Declares the one accessor through which import options hand over a Base object.
 */
package com.teldenex.rcp.simulations.model.services.db;

import com.teldenex.rcp.simulations.model.services.context.Base;

public interface DBImportOptions {
	public Base getBase();
}
