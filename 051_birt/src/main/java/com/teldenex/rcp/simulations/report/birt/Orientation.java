/*
 * Enumerates page orientations, each with a display name from BirtMessages and a fixed integer
 * index.
 */
package com.teldenex.rcp.simulations.report.birt;

import com.teldenex.commons.Namable;

public enum Orientation implements Namable
{
	PORTRAIT(BirtMessages.ORIENTATION_PORTRAIT, 0),
	LANDSCAPE(BirtMessages.ORIENTATION_LANDSCAPE, 1),
	AUTO(BirtMessages.ORIENTATION_AUTO, 2);

	private final String name;
	private final int index;

	Orientation(String name, int index)
	{
		this.name = name;
		this.index = index;
	}

	/**
	 * Index values run from 0 to 2 in declaration order, so they equal ordinal().
	 */
	public int getIndex()
	{
		return index;
	}

	public String getName()
	{
		return name;
	}
}
