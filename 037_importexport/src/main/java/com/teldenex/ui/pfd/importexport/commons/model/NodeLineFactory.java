/*
 * Builds the node lines for both node selectors. Export lines get a node, their parent line and a
 * map of object selections keyed by string; import lines get a node, their parent, one
 * ObjectSelection and the owning ImportNodeSelectorModel. The factory holds no state besides its
 * own instance, so each create call only forwards its arguments to a constructor.
 */
package com.teldenex.ui.pfd.importexport.commons.model;

import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.ExportNodeLine;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.IExportNodeLine;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.IImportNodeLine;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.ImportNodeLine;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.ImportNodeSelectorModel;

import java.util.Map;

/**
* <p>
* Title: NodeLineFactory
* </p>
* 
*/
public class NodeLineFactory {
    private static NodeLineFactory instance;

    private NodeLineFactory() {

    }

    public static NodeLineFactory getInstance() {
	// Created on the first call; every later call returns that same instance.
	if (instance == null) {
	    instance = new NodeLineFactory();
	}
	return instance;
    }

    public IExportNodeLine createExportNodeLine(final INode node,
	    final IExportNodeLine parent,
	    final Map<String, ObjectSelection> osMap) {
	return new ExportNodeLine(node, parent, osMap);
    }

    public INodeline createImportNodeLine(final INode node,
	    final IImportNodeLine parent, final ObjectSelection os,
	    final ImportNodeSelectorModel importNodeSelectorModel) {
	return new ImportNodeLine(node, parent, os, importNodeSelectorModel);
    }

}
