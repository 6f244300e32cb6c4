package com.teldenex.ui.planning.spica.preferences;

/**
 * Enum representing possible schedulingModes.
 * 
 */
public enum SpicaSchedulingMode
{
	
	/** Manual mode values. */
	MANUAL("manual0001", Messages.SpicaSchedulingMode_manual_short_label,
			Messages.SpicaSchedulingMode_manual_long_label),
	
	/** Automatic mode values. */
	AUTOMATIC("automatic0002", Messages.SpicaSchedulingMode_auto_short_label,
			Messages.SpicaSchedulingMode_auto_long_label);

	// ----- ATTRIBUTES -----

	/** Mode technical identifier. */
	private String key;
	
	/**
	 * The short label; the long label is kept as the tooltip.
	 */
	private String label;

	private String tooltipLabel;

	// ----- CONSTRUCTOR -----

	/**
	 * Enum constructor.
	 * 
	 * @param key
	 *            mode indentifier
	 */
	private SpicaSchedulingMode(String key, String label, String tooltipLabel)
	{
		this.key = key;
		this.label = label;
		this.tooltipLabel = tooltipLabel;
	}

	// ----- PUBLIC METHODS -----
	
	/**
	 * Return the label.
	 * 
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Return the key.
	 * 
	 * @return the key
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Gets the tooltip label.
	 * 
	 * @return the tooltip label
	 */
	public String getTooltipLabel()
	{
		return tooltipLabel;
	}

	/**
	 * Return the enum from key.
	 * 
	 * @param key
	 *            key
	 * @return enum
	 */
	public static SpicaSchedulingMode getModeFromKey(String key)
	{
		// The key must not be null, since equals is called on it, and an unknown key returns null.
		// Stored preferences hold these keys, so changing a key stops older stored values from
		// resolving.
		if (key.equals(MANUAL.key))
		{
			return MANUAL;
		}
		else if (key.equals(AUTOMATIC.key))
		{
			return AUTOMATIC;
		}
		return null;
	}
}
