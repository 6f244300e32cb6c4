/*
 * Empty abstract base that report generators extend to implement Report.
 */
package com.teldenex.rcp.simulations.report.birt.internal;

public abstract class AbstractReport implements Report {


}
