/*
 * Serializes the model to XML text prefixed with a UTF-8 declaration, and stamps every root with
 * the version chosen at construction. The constructors also store that version in the current
 * DigesterContext, so the context and the output agree. generate(model) assembles the full
 * document: global data, optional documents and the context roots. The byte-returning methods each
 * build a single root tag, replace its attributes with the version and encode the text. run()
 * caches the full-document string for getXMLStream.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.document.Document;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.data.xml.tag.output.results.PlannerResultsTag;
import com.teldenex.services.core.data.xml.tag.output.system.SystemTag;
import com.teldenex.services.core.data.xml.tag.v1_0.GlobalTag;
import com.teldenex.services.core.data.xml.tag.v3_0.DocumentTagFactory;
import com.teldenex.services.core.data.xml.tag.v3_2.kpis.KpiTag;
import com.teldenex.services.core.document.DocumentProvider;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.store.IDFactory;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataGenerator {

	/**
	 * XML stream
	 */
	private String xmlStream;

	/**
	 * Output version
	 */
	private final Version version;

	public DataGenerator() {
		version = Version.OUTPUT_VERSION;
		DigesterContext.getInstance().setVersion(Version.OUTPUT_VERSION);
	}

	public DataGenerator(Version v) {
		version = v;
		DigesterContext.getInstance().setVersion(v);
	}

	/**
	 * run
	 */
	public void run() {
		// Uses the default model; getXMLStream returns null until this has run.
		xmlStream = generate();
	}

	public String getXMLStream() {
		return xmlStream;
	}

	public String generate() {
		return generate(new ContextTagModel(false, true, null));
	}

	public String generate(ContextTagModel model) {
		// Generate global XML document
		XMLTag tag = new XMLTag();
		tag.setTagName("data");

		// Add version
		tag.setAttribute("version", version.getId());

		// Add global data
		tag.addSubTag(new GlobalTag(Global.getInstance()));

		// Add documents
		Set<Document> d = DocumentProvider.getUniqueInstance().getDocuments();
		// An empty document set adds no documents element at all.
		if (!d.isEmpty()) {

			XMLTag docTag = new XMLTag("documents");
			tag.addSubTag(docTag);

			DocumentTagFactory dtf = new DocumentTagFactory();

			for (Document doc : d) {
				docTag.addSubTag(dtf.createDocumentTag(doc));
			}
		}
		// Add function roots label and their underlying nodes
		List<AbstractContext> res = QueryCaller.getInstance()
				.getContextRoots();
		XMLTag subtag = new XMLTag();
		subtag.setTagName("contexts");
		for (AbstractContext r : res) {
			// Roots outside the hierarchy for the model's setting are skipped, but the contexts
			// element is added even when it ends up empty.
			if (r.appearsInXMLContextHierarchy(model.getModel())) {
				subtag.addSubTag(new TagFactory().createContextTag(r, model));
			}
		}
		tag.addSubTag(subtag);

		// The rename happens after all sub tags are added, so lazy output has the same content
		// under a shared-data root.
		if (model.isLazy()) {
			tag.setTagName("shared-data");
		}

		String xml = tag.produceXML();

		String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

		// The declaration names UTF-8, but this overload returns a String and leaves the actual
		// encoding to whoever writes it out.
		return prf + xml;
	}

	public byte[] generate(Context c, ContextTagModel model)
			throws UnsupportedEncodingException {
		XMLTag tag = new TagFactory().createContextTag(c, model);

		tag.setTagName("context-data");
		// Drops whatever attributes the tag factory set, so the root carries only the version.
		tag.removeAllAttributes();
		tag.setAttribute("version", version.getId());

		String xml = tag.produceXML();

		String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

		// Encoding as UTF-8 matches the declaration. UTF-8 is a charset every Java platform must
		// support, so the checked exception is not expected here.
		return (prf + xml).getBytes("UTF-8");
	}

	public byte[] generateResults(TaskScheduler s)
			throws UnsupportedEncodingException {
		RootTag tag = new PlannerResultsTag(s);

		return generateBytes(tag);
	}

	public byte[] generateKpis(Scheduler s) throws UnsupportedEncodingException {

		RootTag tag = new KpiTag(s.getIndicatorProcessor());

		return generateBytes(tag);
	}

	public byte[] generateSystem(Map<String, String> tags)
			throws UnsupportedEncodingException {

		RootTag tag = new SystemTag(IDFactory.getInstance().getSequences(),
				tags);

		return generateBytes(tag);
	}

	/**
	 * Shared by the results, KPI and system exports. It mutates the given tag by removing all its
	 * attributes before adding the version.
	 */
	public byte[] generateBytes(RootTag tag)
			throws UnsupportedEncodingException {

		tag.removeAllAttributes();
		tag.setAttribute("version", version.getId());

		String xml = tag.produceXML();

		String prf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

		return (prf + xml).getBytes("UTF-8");
	}

}
