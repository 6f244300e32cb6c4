/*
 * Keeps one root base folder; each addBaseFolder call replaces the previous one.
 */
package com.teldenex.services.core.data.xml.tag.db;

@SuppressWarnings("unused")
public class SharedDataTag
{
	private BaseFolderTag root;

	public void addBaseFolder(BaseFolderTag bft)
	{
		this.root = bft;
	}
}
