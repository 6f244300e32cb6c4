/*
 * Reads tutorial entries from an XML resource in the plugin bundle when constructed and keeps them
 * as PFTutorial objects. Each tutorial element yields a PF file, a PDF, a name and a description.
 * Each value is taken from the first text node of the first matching descendant element. Any
 * exception is printed and swallowed, leaving the list null or holding the entries read before the
 * failure; hasTutorials covers both cases.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

import com.teldenex.rcp.simulations.ui.intro.Activator;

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

public class TutorialsModel {

	private static final String PATH = "resources/tutorials/tutorials.xml";

	private static final Logger logger = Logger
			.getLogger(TutorialsModel.class);

	private List<PFTutorial> tutorialList;

	public TutorialsModel() {
		initTutorialsList();
	}

	private void initTutorialsList() {
		try {
			// Opened outside the inner try, so if opening throws there is nothing to close and the
			// outer catch handles it.
			InputStream is = FileLocator.openStream(Activator
					.getDefault().getBundle(), new Path(PATH), false);
			Document doc;
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				doc = db.parse(is);
			} finally {
				is.close();
			}
			doc.getDocumentElement().normalize();
			logger.debug("Root element "
					+ doc.getDocumentElement().getNodeName());
			NodeList nodeLst = doc.getElementsByTagName("tutorial");

			tutorialList = new ArrayList<PFTutorial>();
			for (int i = 0; i < nodeLst.getLength(); i++) {
				Node tutorialNode = nodeLst.item(i);
				if (tutorialNode.getNodeType() == Node.ELEMENT_NODE) {
					Element tutorialElement = (Element) tutorialNode;

					NodeList pffileElementList = tutorialElement
							.getElementsByTagName("pf_file");
					Element pffileElement = (Element) pffileElementList.item(0);
					NodeList pffileList = pffileElement.getChildNodes();
					// If pf_file is absent or empty, item(0) returns null and this call throws,
					// ending the loop with the earlier tutorials kept.
					String pffile = pffileList.item(0).getNodeValue();
					
					NodeList pdfElementList = tutorialElement
					.getElementsByTagName("pdf");
					Element pdfElement = (Element) pdfElementList.item(0);
					NodeList pdfList = pdfElement.getChildNodes();
					String pdf = pdfList.item(0).getNodeValue();
					

					NodeList nameElementList = tutorialElement
							.getElementsByTagName("name");
					Element nameElement = (Element) nameElementList.item(0);
					NodeList nameList = nameElement.getChildNodes();
					String name = nameList.item(0).getNodeValue();

					NodeList descriptionElementList = tutorialElement
							.getElementsByTagName("description");
					Element descriptionElement = (Element) descriptionElementList
							.item(0);
					NodeList descriptionList = descriptionElement
							.getChildNodes();
					String description = descriptionList.item(0)
							.getNodeValue();

					// Argument order matches the PFTutorial constructor: file, PDF, name,
					// description.
					tutorialList.add(new PFTutorial(pffile, pdf, name, description));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasTutorials() {
		if (tutorialList != null && tutorialList.size() > 0) {
			return true;
		}
		return false;
	}

	public List<PFTutorial> getTutorialList() {
		return tutorialList;
	}
}
