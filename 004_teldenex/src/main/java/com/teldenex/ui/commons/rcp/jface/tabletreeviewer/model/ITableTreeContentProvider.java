/*
 * Marker extending the JFace content provider contract, adding no methods.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model;

import org.eclipse.jface.viewers.IContentProvider;

public interface ITableTreeContentProvider extends IContentProvider
{
}
