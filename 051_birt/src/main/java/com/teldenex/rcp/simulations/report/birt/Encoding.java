/*
 * Enumerates the output encodings a report can be written in, each pairing a display name with an
 * extension string, both taken from BirtMessages constants.
 */
package com.teldenex.rcp.simulations.report.birt;

import com.teldenex.commons.Namable;

public enum Encoding implements Namable
{
	HTML(BirtMessages.ENCODING_HTML, BirtMessages.ENCODING_3),

	PDF(BirtMessages.ENCODING_PDF, BirtMessages.ENCODING_1),

	DOC(BirtMessages.ENCODING_WORD, BirtMessages.ENCODING_5),

	PPT(BirtMessages.ENCODING_POWERPOINT, BirtMessages.ENCODING_7),

	XLS(BirtMessages.ENCODING_EXCEL, BirtMessages.ENCODING_9);

	private final String name;

	private final String extension;

	private Encoding(String name, String extension)
	{
		this.name = name;
		this.extension = extension;
	}

	/**
	 * Returns the extension given at construction, for example the BirtMessages.ENCODING_1 value
	 * for PDF.
	 */
	public String getExtension()
	{
		return extension;
	}

	/**
	 * @see com.teldenex.commons.Namable#getName()
	 */
	public String getName()
	{
		return name;
	}
}
