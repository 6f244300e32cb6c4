/*
 * Records every folder built in one class-wide list, and holds each folder's id, name and
 * base-context children.
 */
package com.teldenex.services.core.data.xml.tag.db;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BaseFolderTag
{
	private static List<BaseFolderTag> items = new ArrayList<BaseFolderTag>();
	
	private String id;
	private String name;
	private List<BaseContextTag> children = new ArrayList<BaseContextTag>();
	public BaseFolderTag()
	{
		// Every instance registers itself here, so getItems lists all folders built since the last
		// clear.
		items.add(this);
	}
	
	public static List<BaseFolderTag> getItems()
	{
		return items;
	}

	public void setId(String a_id)
	{
		this.id = a_id;
	}
	
	public void setName(String a_name)
	{
		this.name = a_name;
	}

	public void addBaseContext(BaseContextTag bct)
	{
		this.children.add(bct);
	}
	
	public static void clear()
	{
		// Swaps in a new list rather than emptying the old one, so a list obtained earlier from
		// getItems keeps its old entries.
		BaseFolderTag.items = new ArrayList<BaseFolderTag>();
	}

	public List<BaseContextTag> getChildren()
	{
		return children;
	}
}
