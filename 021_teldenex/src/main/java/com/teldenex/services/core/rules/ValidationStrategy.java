/*
 * Declares no constants, so no value of this type exists.
 */
package com.teldenex.services.core.rules;

public enum ValidationStrategy {

	;

}
