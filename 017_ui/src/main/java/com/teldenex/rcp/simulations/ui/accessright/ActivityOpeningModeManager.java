/*
 * Declares a class with no fields or methods of its own.
 */
package com.teldenex.rcp.simulations.ui.accessright;

public class ActivityOpeningModeManager
{

}
