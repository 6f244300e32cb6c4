/*
 * Holds one context folder's id and name, plus two growing lists: its context tags and its nested
 * context folders, so folders can nest to any depth. Both getters return the live lists, not
 * copies.
 */
package com.teldenex.services.core.data.xml.tag.db;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ContextFolderTag
{
	private String id;
	private String name;
	private List<ContextTag> children = new ArrayList<ContextTag>();
	private List<ContextFolderTag> folders = new ArrayList<ContextFolderTag>();
	
	public void setId(String a_id)
	{
		this.id = a_id;
	}
	
	public void setName(String a_name)
	{
		this.name = a_name;
	}

	public void addContext(ContextTag bct)
	{
		this.children.add(bct);
	}
	
	public void addContextFolder(ContextFolderTag folder)
	{
		this.folders.add(folder);
	}
	
	public List<ContextTag> getChildren()
	{
		return children;
	}
	
	public List<ContextFolderTag> getFolders()
	{
		return folders;
	}
}
