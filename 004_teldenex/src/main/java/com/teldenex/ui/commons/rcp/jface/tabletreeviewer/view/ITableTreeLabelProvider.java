/*
 * Combines the plain and per-column JFace label contracts into one type for table trees.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;

public interface ITableTreeLabelProvider extends ILabelProvider, ITableLabelProvider
{
}
