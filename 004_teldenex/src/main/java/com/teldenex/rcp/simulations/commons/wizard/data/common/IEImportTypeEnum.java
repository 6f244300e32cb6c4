/*
 * Two constants, WITH_PROGESS and NO_PROGRESS, with no fields or methods.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.common;

public enum IEImportTypeEnum {

	WITH_PROGESS, NO_PROGRESS;
}
