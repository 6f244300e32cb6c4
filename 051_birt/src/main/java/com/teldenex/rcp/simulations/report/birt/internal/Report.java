/*
 * Contract for report generators: produce one report from options, signalling failure with
 * ReportException.
 */
package com.teldenex.rcp.simulations.report.birt.internal;

import com.teldenex.rcp.simulations.report.birt.ReportException;
import com.teldenex.rcp.simulations.report.birt.ReportOptions;

public interface Report {
    void generate(ReportOptions options) throws ReportException;
}
