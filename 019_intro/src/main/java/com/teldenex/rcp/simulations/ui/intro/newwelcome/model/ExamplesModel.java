/*
 * Loads the example list once, in the constructor, from an XML resource inside the plugin bundle
 * and keeps it for the welcome page to query. Every example element becomes a PFExample holding
 * its path, name and description text. Callers check hasExamples before reading getExampleList.
 * Load errors are printed and never thrown, so the list may be null or only partly filled.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

import com.teldenex.rcp.simulations.ui.intro.Activator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExamplesModel {

	/**
	 * Bundle-relative path, resolved by FileLocator against the Activator's bundle rather than the
	 * working directory.
	 */
	private static final String PATH = "resources/examples/examples.xml";

	private static final Logger logger = Logger
			.getLogger(ExamplesModel.class);

	private List<PFExample> exampleList;

	public ExamplesModel() {
		initExamplesList();
	}

	private void initExamplesList() {
		// Declared outside the try so the finally block can close it; it stays null if opening
		// fails.
		InputStream is = null;
		try {
			is = FileLocator.openStream(Activator
					.getDefault().getBundle(), new Path(PATH), false);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			// Merges adjacent text nodes, so the first child of each leaf element carries its
			// whole text.
			doc.getDocumentElement().normalize();
			logger.debug("Root element "
					+ doc.getDocumentElement().getNodeName());
			NodeList nodeLst = doc.getElementsByTagName("example");

			// Created only after parsing succeeds; an error in a later entry leaves the earlier
			// entries in the list.
			exampleList = new ArrayList<PFExample>();
			for (int i = 0; i < nodeLst.getLength(); i++) {
				Node exampleNode = nodeLst.item(i);
				if (exampleNode.getNodeType() == Node.ELEMENT_NODE) {
					Element exampleElement = (Element) exampleNode;

					NodeList pathElementList = exampleElement
							.getElementsByTagName("path");
					// getElementsByTagName searches all descendants, so the first path element in
					// document order is used. A missing element or empty text throws here and ends
					// the loop.
					Element pathElement = (Element) pathElementList.item(0);
					NodeList pathList = pathElement.getChildNodes();
					String path = pathList.item(0).getNodeValue();

					NodeList nameElementList = exampleElement
							.getElementsByTagName("name");
					Element nameElement = (Element) nameElementList.item(0);
					NodeList nameList = nameElement.getChildNodes();
					String name = nameList.item(0).getNodeValue();

					NodeList descriptionElementList = exampleElement
							.getElementsByTagName("description");
					Element descriptionElement = (Element) descriptionElementList
							.item(0);
					NodeList descriptionList = descriptionElement
							.getChildNodes();
					String description = descriptionList.item(0)
							.getNodeValue();

					exampleList.add(new PFExample(path, name, description));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns false both when loading failed before the list was created and when the file had no
	 * example elements.
	 */
	public boolean hasExamples() {
		if (exampleList != null && exampleList.size() > 0) {
			return true;
		}
		return false;
	}

	public List<PFExample> getExampleList() {
		return exampleList;
	}
}
