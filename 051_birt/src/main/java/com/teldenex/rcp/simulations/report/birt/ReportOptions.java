/*
 * Declares the settings a report run reads: section visibility by id, encoding, orientation, page
 * format, output file, XML source file and report location.
 */
package com.teldenex.rcp.simulations.report.birt;

import java.io.File;

/**
 * BiRT Report Options.
 * 
 */
public interface ReportOptions
{
	public boolean getShowSection(String id);

	public Encoding getEncoding();

	public Orientation getOrientation();

	public Format getFormat();

	public File getOutputFile();

	public File getXMLSourceFile();

	public String getReportLocation();
};
