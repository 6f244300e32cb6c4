/*
 * Keeps the tooltips read once from an XML file inside the plug-in, plus a cursor into that list
 * which starts at a random position. The next, previous and random methods each move the shared
 * index and return the tooltip it now points at, or null when no tooltips were loaded.
 */
package com.teldenex.rcp.simulations.ui.intro.tooltipoftheday.model;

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

public class ToolTipModel {

	private static final String PATH = "resources/tooltips.xml";
	private static final Logger logger = Logger.getLogger(ToolTipModel.class);
	private List<PFToolTip> tooltipList = new ArrayList<PFToolTip>();
	/**
	 * Stays within the list bounds while the list is non-empty, and stays 0 when it is empty.
	 */
	private int currentIndex;

	public ToolTipModel() {
		initToolTipList();
		// Math.random() is below 1, so the cast yields a value from 0 to size-1, or 0 for an empty
		// list.
		currentIndex = (int) (Math.random() * tooltipList.size());
	}

	public PFToolTip getCurrentTooltip() {
		if (tooltipList != null && tooltipList.size() > 0)
			return tooltipList.get(currentIndex);
		return null;
	}

	public PFToolTip getRandomTooltip() {
		if (tooltipList != null && tooltipList.size() > 0) {
			int newIndex = (int) (Math.random() * tooltipList.size());
			// pick a different tooltip than the current one, when there is more than one
			while (currentIndex == newIndex && tooltipList.size() > 1) {
				newIndex = (int) (Math.random() * tooltipList.size());
			}
			currentIndex = newIndex;
			return getCurrentTooltip();
		}
		return null;
	}

	public PFToolTip getPreviousTooltip() {
		if (tooltipList != null && tooltipList.size() > 0) {
			// Example: with 3 tooltips, index 0 becomes -1 and wraps to 2.
			currentIndex--;
			// if we are already at first one, go back to the last one
			if (currentIndex < 0)
				currentIndex = tooltipList.size() - 1;
			return getCurrentTooltip();
		}
		return null;
	}

	public PFToolTip getNextTooltip() {
		if (tooltipList != null && tooltipList.size() > 0) {
			// Example: with 3 tooltips, index 2 becomes 3 and wraps to 0.
			currentIndex++;
			// if we are already at last one, go back to the first one
			if (currentIndex > tooltipList.size() - 1)
				currentIndex = 0;
			return getCurrentTooltip();
		}
		return null;
	}

	private void initToolTipList() {
		// Opens the file from the plug-in bundle itself; false turns off path variable
		// substitution.
		try (InputStream is = FileLocator.openStream(Activator.getDefault().getBundle(), new Path(PATH), false)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// External entities are switched off, so the parser reads only the file's own content.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();
			logger.debug("Root element " + doc.getDocumentElement().getNodeName());
			
			NodeList nodeLst = doc.getElementsByTagName("tooltip");
			tooltipList = new ArrayList<PFToolTip>();
			for (int i = 0; i < nodeLst.getLength(); i++) {
				
				Node tooltipNode = nodeLst.item(i);
				if (tooltipNode.getNodeType() == Node.ELEMENT_NODE) {
					Element tooltipElement = (Element) tooltipNode;
					NodeList titleElementList = tooltipElement.getElementsByTagName("title");
					// Each tooltip needs a title element and a text element whose first child is a
					// text node; otherwise the lookup throws and parsing stops.
					Element titleElement = (Element) titleElementList.item(0);
					NodeList titleList = titleElement.getChildNodes();
					String title = titleList.item(0).getNodeValue();
					NodeList textElementList = tooltipElement.getElementsByTagName("text");
					Element textElement = (Element) textElementList.item(0);
					NodeList textList = textElement.getChildNodes();
					String text = textList.item(0).getNodeValue();
					tooltipList.add(new PFToolTip(title, text));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
