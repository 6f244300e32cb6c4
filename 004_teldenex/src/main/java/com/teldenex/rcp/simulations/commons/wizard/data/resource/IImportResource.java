/*
 * Marker interface that adds nothing to IEObject; ImportResource implements it.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.resource;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;

public interface IImportResource extends IEObject {

}
