/*
 * Holds the values read for one base-context element: text and numeric fields filled through
 * setters, a list of child context tags, a list of context folder tags and one separate content
 * context. The two lists start empty with each instance and grow only through addContext and
 * addContextFolder.
 */
package com.teldenex.services.core.data.xml.tag.db;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BaseContextTag
{
	private String id;
	private String name;
	private double achievement;
	private String context;
	private String date;
	private long realCost;
	/**
	 * Final and created per instance; getChildren hands out this same list, so changes made
	 * through it show up here.
	 */
	private final List<ContextTag> children = new ArrayList<ContextTag>();
	private final List<ContextFolderTag> folders = new ArrayList<ContextFolderTag>();
	private ContextTag content;
	 

	public ContextTag getContent()
	{
		return content;
	}

	public List<ContextTag> getChildren()
	{
		return children;
	}

	public List<ContextFolderTag> getFolders()
	{
		return folders;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String a_date)
	{
		this.date = a_date;
	}
	
	public void setAchievement(double achievement)
	{
		this.achievement = achievement;
	}

	public void setRealCost(long realCost)
	{
		this.realCost = realCost;
	}
	
	public void setContext(String context)
	{
		this.context = context;
	}

	public String getContext()
	{
		return context;
	}
	
	public void setId(String new_id)
	{
		this.id = new_id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public void addContext(ContextTag context)
	{
		this.children.add(context);
	}

	public void addContextFolder(ContextFolderTag folder)
	{
		this.folders.add(folder);
	}
	
	/**
	 * Replaces any earlier content, whereas addContext appends to children; the content context is
	 * kept apart from the children list.
	 */
	public void setContent(ContextTag context)
	{
		this.content = context;
	}

}
