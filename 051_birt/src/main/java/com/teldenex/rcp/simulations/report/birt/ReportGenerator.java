/*
 * Produces a context report: each call builds a new ContextReport and hands it the options, so any
 * ReportException reaches the caller.
 */
package com.teldenex.rcp.simulations.report.birt;

import com.teldenex.rcp.simulations.report.birt.internal.ContextReport;
import com.teldenex.rcp.simulations.report.birt.internal.Report;

/**
 * BiRT Report generation.
 * 
 */
public class ReportGenerator
{
	public void generateContextReport(ReportOptions options) throws ReportException
	{
		Report report;
		report = new ContextReport();
		report.generate(options);
	}
}
