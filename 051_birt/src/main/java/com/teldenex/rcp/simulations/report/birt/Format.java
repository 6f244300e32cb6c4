/*
 * Enumerates the page sizes a report can use, each carrying a display name from BirtMessages.
 */
package com.teldenex.rcp.simulations.report.birt;

import com.teldenex.commons.Namable;

public enum Format implements Namable
{
	A4(BirtMessages.FORMAT_A4),
	A3(BirtMessages.FORMAT_A3),
	LETTER(BirtMessages.FORMAT_LETTER);

	private final String name;

	Format(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
