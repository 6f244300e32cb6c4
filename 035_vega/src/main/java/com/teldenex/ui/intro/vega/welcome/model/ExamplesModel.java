/*
 * Loads the example entries once, when the model is constructed, from an XML resource inside the
 * plug-in bundle, and then serves them as a whole list or looked up by name. Each example element
 * gives the text of its first path, name and description descendants to a new PFExample, in
 * document order.
 */
package com.teldenex.ui.intro.vega.welcome.model;

import com.teldenex.ui.intro.vega.Activator;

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

	private static final String PATH = "resources/examples/examples.xml"; //$NON-NLS-1$
	private static final Logger logger = Logger.getLogger(ExamplesModel.class);
	private List<PFExample> exampleList;

	public ExamplesModel() {
		initExamplesList();
	}

	private void initExamplesList() {
		// The false argument turns off argument substitution in the resource path, so the path is
		// used as written.
		try (InputStream inputStream = FileLocator.openStream(Activator.getDefault().getBundle(), new Path(PATH), false)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			// Also keeps the parser from loading an external DTD, along with the two entity
			// features above.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inputStream);
			// normalize merges adjacent text nodes, so item(0) below holds the whole text of each
			// child element.
			doc.getDocumentElement().normalize();
			logger.debug("Root element " + doc.getDocumentElement().getNodeName()); //$NON-NLS-1$
			NodeList nodeLst = doc.getElementsByTagName("example"); //$NON-NLS-1$
			exampleList = new ArrayList<PFExample>();
			for (int i = 0; i < nodeLst.getLength(); i++) {
				Node exampleNode = nodeLst.item(i);
				if (exampleNode.getNodeType() == Node.ELEMENT_NODE) {
					Element exampleElement = (Element) exampleNode;
					// --- Path
					NodeList pathElementList = exampleElement.getElementsByTagName("path");//$NON-NLS-1$
					Element pathElement = (Element) pathElementList.item(0);
					NodeList pathList = pathElement.getChildNodes();
					// Only the first matching descendant is read. A missing tag or an empty
					// element ends in an exception, which stops the loop and leaves only the
					// examples added so far.
					String path = pathList.item(0).getNodeValue();

					// --- Name
					NodeList nameElementList = exampleElement.getElementsByTagName("name");//$NON-NLS-1$
					Element nameElement = (Element) nameElementList.item(0);
					NodeList nameList = nameElement.getChildNodes();
					String name = nameList.item(0).getNodeValue();

					// --- Description
					NodeList descriptionElementList = exampleElement.getElementsByTagName("description");//$NON-NLS-1$
					Element descriptionElement = (Element) descriptionElementList.item(0);
					NodeList descriptionList = descriptionElement.getChildNodes();
					String description = descriptionList.item(0).getNodeValue();

					exampleList.add(new PFExample(path, name, description));
				}
			}

		} catch (Exception e) {
			// A failure is only printed. If it happens before the list is created, exampleList
			// stays null.
			e.printStackTrace();
		}
	}

	/**
	 * @return <code>true</code> if there are any examples registered
	 */
	public boolean hasExamples() {
		// Returns false both when loading failed before the list existed and when the file held no
		// examples.
		if (exampleList != null && exampleList.size() > 0)
			return true;
		return false;
	}

	public List<PFExample> getExampleList() {
		return exampleList;
	}

	/**
	 * Returns the first example whose name equals the argument exactly, or null when none matches.
	 */
	public PFExample getExample(String name) {
		for (PFExample example : exampleList) {
			if (example.getName().equals(name))
				return example;
		}
		return null;
	}
}
