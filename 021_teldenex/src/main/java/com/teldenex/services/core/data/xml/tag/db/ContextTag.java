/*
 * Holds one context element's values as text, with a lock flag, a config flag and child contexts
 * nested below it. The dates are stored as raw strings and turned into Joda-Time values only when
 * read, through the converters that DigesterContext supplies.
 */
package com.teldenex.services.core.data.xml.tag.db;

import com.teldenex.services.core.data.context.DigesterContext;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class ContextTag
{
	private String id;
	private String name;
	private String description;
	/**
	 * Start and end dates are stored as date text and the creation date as date-time text; each
	 * getter parses its value with the matching converter.
	 */
	private String startDate;
	private String endDate;
	private String creatingDate;
	private boolean lock;
	private List<ContextTag> children = new ArrayList<ContextTag>();
	private boolean config;
	
	public  void setId(String id)
	{
		this.id = id;
	}

	public  String getId()
	{
		return this.id;
	}
	

	public void setLock(boolean lock)
	{
		this.lock = lock;
	}

	public void setDescription(String a_desc)
	{
		this.description = a_desc;
	}

	public void setName(String a_name)
	{
		this.name = a_name;
	}
	
	public void setConfig(boolean a_config)
	{
		this.config = a_config;
	}


	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}
	/**
	 * Named setCreationDate but fills creatingDate, which getCreatingDate reads back.
	 */
	public void setCreationDate(String date)
	{
		creatingDate = date;
	}
	
	public void addContext(ContextTag child)
	{
		children.add(child);
	}
	
	public List<ContextTag> getChildren()
	{
		return children;
	}

	public boolean isConfig()
	{
		return config;
	}
	
	public DateTime getCreatingDate()
	{
		// Converts the stored text on every call; no parsed value is cached.
		return DigesterContext.getDataConverter().getTimeConverter().backTo(creatingDate);
	}
	
	public String getDescription()
	{
		return description;
	}

	/**
	 * Uses the date converter and yields a DateMidnight, whereas the creation date uses the time
	 * converter.
	 */
	public DateMidnight getEndDate()
	{
		return DigesterContext.getDataConverter().getDateConverter().backTo(endDate);
	}

	public boolean isLock()
	{
		return lock;
	}
	
	public String getName()
	{
		return name;
	}

	public DateMidnight getStartDate()
	{
		return DigesterContext.getDataConverter().getDateConverter().backTo(startDate);
	}

}
