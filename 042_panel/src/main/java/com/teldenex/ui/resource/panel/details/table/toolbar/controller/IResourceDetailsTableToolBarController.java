/*
 * Names the toolbar controller role; it adds no members to IResourceDetailsTableToolBar.
 */
package com.teldenex.ui.resource.panel.details.table.toolbar.controller;

import com.teldenex.ui.resource.panel.details.table.toolbar.view.IResourceDetailsTableToolBar;

public interface IResourceDetailsTableToolBarController extends IResourceDetailsTableToolBar {

}
