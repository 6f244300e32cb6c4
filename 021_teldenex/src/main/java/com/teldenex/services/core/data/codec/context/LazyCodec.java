/*
 * Reads and writes a set of contexts as a group of XML files held in an archiver. The files are a
 * system file, a shared-data file, a context file plus results and KPI files for each context,
 * results and KPI files for each progress session, and one .dat file per inner document. Every
 * read picks the digester rules from the version found in that file's own bytes, and ANDs the
 * digester's outcome into the shared success flag. read() resets persistence, loads the system
 * sequences and then the shared data; the per-context files are read by the public methods that
 * take a Context. write() builds a name-sorted map of file bytes: it copies raw files for contexts
 * whose lazy loader is still unloaded, generates XML for the others, and hands the map to the
 * archiver. One of the setData overloads must run before reading, since several readers call the
 * archiver directly.
 */
package com.teldenex.services.core.data.codec.context;

import com.teldenex.biz.dataset.Writer;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.codec.CodecException;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.DataDigester;
import com.teldenex.services.core.data.xml.DataGenerator;
import com.teldenex.services.core.data.xml.Version;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.db.BaseFolderTag;
import com.teldenex.services.core.data.xml.tag.file.SharedDataFile;
import com.teldenex.services.core.data.xml.tag.file.SharedDataModel;
import com.teldenex.services.core.data.xml.tag.file.SimulationContentDataFile;
import com.teldenex.services.core.data.xml.tag.v2_0.kpis.KpiTag;
import com.teldenex.services.core.data.xml.tag.v2_0.results.PlannerResultsTag;
import com.teldenex.services.core.data.xml.tag.v2_0.system.SystemTag;
import com.teldenex.services.core.data.xml.tag.v3_0.ProgressSessionContainerTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lazy.ContextLazyLoader;
import com.teldenex.services.core.planner.SavedSchedulerData;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.store.IDFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Cached Decoder Encoder for a {@link Context}.
 * It needs an Archiver to read and write a collection of files grouped
 * together (like a ZIP file).
 * This type of codec is causal to the lazyloader state of 
 * {@link Context} and {@link ProgressSession} objects.
 */
public class LazyCodec implements ContextCodec {

	/**
	 * Public and static, so the static readers below log through it as well.
	 */
	public static final Logger logger = Logger.getLogger(LazyCodec.class);
	/**
	 * Source of every read and target of every write; each setData call replaces it, and write()
	 * puts in an empty ZipArchiver when it is still null.
	 */
	private Archiver<?> arc;
	/**
	 * Replaced by a new, empty MapArchiver on every setData call, alongside arc.
	 */
	private Archiver<?> cache;
	private final static String SHARED_DATA_FILE = "shared-data.xml";
	private final static String SYSTEM_FILE = "system.xml";
	/**
	 * Starts TRUE and is ANDed with hasSucceeded() after each instance-level digester run, so one
	 * failed run leaves it false; nothing here sets it back to TRUE.
	 */
	private Boolean success = Boolean.TRUE;
	
	/**
	 * Retrieves tags of a file.
	 * @param bytes archive data to read from
	 * @return a map of tags
	 */
	public static Map<String, String> retrieveTags(final byte[] bytes) {
		// Works on the given bytes with its own ZipArchiver, leaving this instance's archiver
		// untouched, so it can be called without any setData.
		final ZipArchiver arc = new ZipArchiver(bytes);
		try {
			byte[] resultData = arc.readFile(SYSTEM_FILE);
			if (resultData == null) {
				return new HashMap<String, String>();
			}
			// V3_1 is passed as the second argument here, while readSystemData passes V2_0 for the
			// same file.
			Version v = XMLUtils.retrieveVersion(resultData, Version.V3_1);
			logger.info("XML : reading SYSTEM TAGS[" + v + "]");
			DataDigester digester = new DataDigester(resultData, new CompleteXMLReading(v),
					v.getSystemRules());
			logger.info("Digester ok : run");
			digester.run();
			SystemTag tag = digester.getTag();
			return tag.getTags();
		} catch (CoreException e) {
			// A CoreException from reading or digesting gives the same empty map as a missing
			// system file, so callers cannot tell the two cases apart.
			return new HashMap<String, String>();
		}
	}

	/**
	 * Empties both archivers but keeps the references, so later reads go to the same, now empty,
	 * archivers.
	 */
	public void clear() {
		if (arc != null) {
			arc.clear();
		}
		if (cache != null) {
			cache.clear();
		}
	}
	
	public String getName() {
		return "Multi-XML in archive";
	}

	/**
	 * Bytes count as this format only when they open as a zip that holds shared-data.xml.
	 */
	public boolean test(final byte[] data2test) {
		ZipArchiver zarc = new ZipArchiver(data2test);
		return zarc.checkFile(SHARED_DATA_FILE);
	}

	public void setData(final byte[] data) {
		// A byte array is read through a StoredZipArchiver, and write() then returns its bytes
		// through getData().
		this.arc = new StoredZipArchiver(data);
		this.cache = new MapArchiver();
	}

	public void setData(final File dir) {
		// A directory archiver serves as both the source and the target of the files.
		this.arc = new DirectoryArchiver(dir);
		this.cache = new MapArchiver();
	}
	
	public void setData(final File input, final File output) {
		// Files are read from input and written to output, both through one DirectoryArchiver.
		this.arc = new DirectoryArchiver(input, output);
		this.cache = new MapArchiver();
	}
	
	/**
	 * Returns null when no archiver is set; callers treat null as a missing file and either throw,
	 * clear a value or return.
	 */
	private byte[] readFile(final String fileName) throws CodecException {
		if (arc == null) {
			return null;
		}
		return arc.readFile(fileName);
	}
	
	/**
	 * Calls arc directly, so setData must come first. BaseFolderTag's item list is reached
	 * statically and cleared before the run, so the returned list comes from this digest only.
	 */
	public List<BaseFolderTag> readSharedRules() throws CodecException {
		byte[] sharedData = this.arc.readFile("shared-data.xml");
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		logger.info("XML : reading SHARED DATA");
		Version v = XMLUtils.retrieveVersion(sharedData);
		DataDigester digester = new DataDigester(sharedData, new InitialContextReading(v),
				v.getSharedRules4DB());
		BaseFolderTag.clear();
		digester.run();
		success = success && digester.hasSucceeded();
		return BaseFolderTag.getItems();
	}

	/**
	 * Read the main data.
	 */
	@SuppressWarnings("unchecked")
	public void read() throws CodecException {
		// Existing persisted data is reset first, so the archive's contents replace it instead of
		// being merged; a failure here stops the read before any file is opened.
		try {
			PersistenceWrapper.getWrapper().reset(false);
		} catch (CoreException e) {
			throw new CodecException("Could not delete existing data", e);
		}
		// Read system data and dispatch sequence id
		readSystemData();
		// Read shared data
		byte[] sharedData = this.arc.readFile(SHARED_DATA_FILE);
		// A missing shared-data file aborts the whole read, after the system sequences have
		// already been set.
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		logger.info("XML : reading SHARED DATA");
		Version v = XMLUtils.retrieveVersion(sharedData);
		DataDigester digester = new DataDigester(sharedData, new InitialContextReading(v),
				v.getSharedRules());
		digester.run();
		success = success && digester.hasSucceeded();
		// Contexts are queried after the shared-data run, so the loop sees whatever that run
		// stored.
		List<Context> ctxts = QueryCaller.getInstance().getList(Context.class, true);
		for (Context context : ctxts) {
			// Reading description
			switch (v) {
			// Only a 2.0 archive reads each context file right away, through read(Context), which
			// also digests resources and tasks.
			case V2_0:
				read(context);
				break;
			// For 2.1 and later nothing is read here, and each context file waits for the
			// per-context read methods.
			case V2_1:
			case V3_0:
			case V3_1:
			case V3_2:
			case V3_3:
			case V3_4:
			case V3_5:
			case V3_6:
			case V3_7:
			case V3_8:
			case V3_9:
			case V3_10:
			case V3_11:
				break;
			}
		}
	}
	
	/**
	 * Digests the tasks part of a context file with ScopeContextReading; read(String, Context)
	 * calls it for 2.0 files after readResources.
	 */
	public void readTasks(Context context) throws CodecException {
		byte[] sharedData = readFile(getFileName(context));
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		Version v = XMLUtils.retrieveVersion(sharedData);
		logger.info("XML : reading TASKS for "
				+ context.getId() + " : "
				+ context.getName() + " [V " + v + "]");
		DataDigester digester = new DataDigester(sharedData,
				new ScopeContextReading(context, v),
				v.getTaskRules());
		digester.run();
		success = success && digester.hasSucceeded();
	}

	/**
	 * Resources part of the context file; for 2.0 files it is read before the tasks.
	 */
	public void readResources(Context context) throws CodecException {
		byte[] sharedData = readFile(getFileName(context));
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		Version v = XMLUtils.retrieveVersion(sharedData);
		logger.info("XML : reading RESOURCES for "
				+ context.getId() + " : "
				+ context.getName() + " [V " + v + "]");
		DataDigester digester = new DataDigester(sharedData,
				new ScopeContextReading(context, v),
				v.getResourceRules());
		digester.run();
		success = success && digester.hasSucceeded();
	}

	public void readDescription(Context context) throws CodecException {
		readDescription(getFileName(context), context);
	}
	
	/**
	 * Reads the context file named after ctxtId into the given context; for example, ctxtId
	 * "Sim01" reads context-sim01.xml, whatever the context's own id is.
	 */
	public void readDescription(Context context, String ctxtId) throws CodecException {
		readDescription(getFileName(ctxtId), context);
	}
	
	/**
	 * A missing file throws. A 2.0 file has no separate description part, so only
	 * scopeDataToContext runs and the success flag stays as it was.
	 */
	public void readDescription(final String filename, Context context) throws CodecException {
		byte[] sharedData = readFile(filename);
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		Version v = XMLUtils.retrieveVersion(sharedData);
		DataDigester digester = null;
		switch (v) {
		case V2_0:
			// A ValidationException is swallowed, so a 2.0 context still counts as read even when
			// scoping fails.
			try {
				context.scopeDataToContext();
			} catch (ValidationException e) {
			}
			break;
		case V2_1:
		case V3_0:
		case V3_1:
		case V3_2:
		case V3_3:
		case V3_4:
		case V3_5:
		case V3_6:
		case V3_7:
		case V3_8:
		case V3_9:
		case V3_10:
		case V3_11:
			// For 2.1 and later, ContextReading binds the digest to this context and the
			// description rules of the file's version.
			digester = new DataDigester(sharedData,
					new ContextReading(context, v),
					v.getDescriptionRules());
			logger.info("XML : reading DESCRIPTION for "
					+ context.getId() + " : "
					+ context.getName() + " [V " + v + "]");
			digester.run();
			success = success && digester.hasSucceeded();
			break;
		}
	}
	
	/**
	 * Reads the config from the file named after contextId into the given context.
	 */
	public void readConfig(Context context, String contextId) throws CodecException {
		byte[] sharedData = readFile(getFileName(contextId));
		readConfig(context, sharedData);
	}
	
	public void readConfig(Context context) throws CodecException {
		byte[] sharedData = readFile(getFileName(context));
		readConfig(context, sharedData);
	}
	
	/**
	 * Takes bytes already read; null throws here, while a missing results file only clears the
	 * stored scheduler.
	 */
	public void readConfig(Context context, byte[] sharedData) throws CodecException {
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		Version v = XMLUtils.retrieveVersion(sharedData);
		logger.info("XML : reading CONFIG for "
				+ context.getId() + " : "
				+ context.getName() + " [V " + v + "]");
		DataDigester digester = new DataDigester(sharedData,
				new ContextReading(context, v),
				v.getConfigRules());
		digester.run();
		success = success && digester.hasSucceeded();
	}

	/**
	 * Locale.ROOT keeps lower-casing independent of the default locale; for example, id "Sim01"
	 * gives context-sim01.xml.
	 */
	private String getFileName(final Context context) {
		return "context-" + context.getId().toLowerCase(Locale.ROOT) + ".xml";
	}
		
	private String getFileName(final String contextId) {
		return "context-" + contextId.toLowerCase(Locale.ROOT) + ".xml";
	}
	
	/**
	 * Context results file, for example results-sim01.xml for id "Sim01".
	 */
	private String getResultFileName(Context context) {
		return "results-" + context.getId().toLowerCase(Locale.ROOT)+ ".xml";
	}

	private String getResultFileName(String contextId) {
		return "results-" + contextId.toLowerCase(Locale.ROOT)+ ".xml";
	}
	
	/**
	 * Session results use underscores, for example results_sim01_ps7.xml for context "Sim01" and
	 * session "PS7"; getContextFileNames matches the "results_sim01_" prefix.
	 */
	private String getResultFileName(ProgressSession session) {
		return "results_" + session.getContext().getId().toLowerCase(Locale.ROOT)+ "_" + session.getId().toLowerCase(Locale.ROOT) +".xml";
	}
	
	private String getKpisFileName(Context context) {
		return "kpis-" + context.getId().toLowerCase(Locale.ROOT)+ ".xml";
	}
	
	/**
	 * Session KPIs mix a hyphen and an underscore, for example kpis-sim01_ps7.xml, while the
	 * context's own file is kpis-sim01.xml, which lacks the "kpis-sim01_" prefix that
	 * getContextFileNames uses to find sessions.
	 */
	private String getKpisFileName(ProgressSession session) {
		return "kpis-" + session.getContext().getId().toLowerCase(Locale.ROOT)+ "_" + session.getId().toLowerCase(Locale.ROOT)+ ".xml";
	}
	
	/**
	 * Writes every context with no model filter argument and an empty tag map in the system file.
	 */
	public byte[] write() throws CodecException {
		return write(null, new HashMap<String, String>());
	}
	
	public byte[] write(String model, Map<String, String> tags) throws CodecException {
		// The TreeMap keeps entries sorted by file name, which fixes the order of both the log
		// output and the map given to the archiver.
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		// Sets the current reading context to the output version before generation; the generators
		// run against this current instance.
		DigesterContext.setCurrentInstance(new InitialContextReading(
				Version.OUTPUT_VERSION));
		DataGenerator dg = new DataGenerator(Version.OUTPUT_VERSION);
		// Generate System file
		try {
			// The tags go into the system file, where retrieveTags can read them back.
			files.put(SYSTEM_FILE, dg.generateSystem(tags));
		} catch (UnsupportedEncodingException e) {
			throw new CodecException(e);
		}
		// Generate shared data file
		ContextTagModel tagModel = new ContextTagModel(true, false, model);
		try {
			// The shared data is generated from a model that, by its flags, differs from the
			// per-context model built further down.
			files.put(SHARED_DATA_FILE, dg.generate(tagModel)
					.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new CodecException(e);
		}
		// Write all the inner documents as attachments
		List<InnerDocument> idocs = QueryCaller.getInstance().getList(
				InnerDocument.class, true);
		// Inner documents are stored raw as <id>.dat, whatever their content.
		for (InnerDocument doc : idocs) {
			files.put(getDocumentFileName(doc), doc.getContents());
		}
		for (Context c : getWritableContexts(model)) {
			String file = getFileName(c);
			// An unloaded context is copied verbatim from the current archiver, so it is written
			// without being loaded or regenerated; with no archiver set, nothing is written for
			// it.
			if (c.getLazyLoader().isUnloaded()) {
				if (arc != null) {
					// Import raw data
					for (String cfile : getContextFileNames(c)) {
						files.put(cfile, arc.readFile(cfile));
					}
				}
			} else {
				try {
					// Description and config must be loaded before the context file is generated
					// from the object.
					c.getLazyLoader().loadAll(c,
							ContextLazyLoader.LazyAttribute.DESCRIPTION,
							ContextLazyLoader.LazyAttribute.CONFIG);
					// Set after loadAll and right before generation, so the context file uses the
					// output version whatever state loadAll left the current reading context in.
					DigesterContext.getInstance().setVersion(Version.OUTPUT_VERSION);
					tagModel = new ContextTagModel(false, true, model);
					files.put(file, dg.generate(c, tagModel));
					// Write scheduler in another file
					TaskScheduler scheduler = null;
					file = getResultFileName(c);
					String kfile = getKpisFileName(c);
					// Only a context with live results offers its scheduler; otherwise scheduler
					// stays null and the stored files are kept.
					if (c.isLiveResults()) {
						scheduler = c.getScheduler();
					}
		
					// A missing, failed or allocation-less scheduler keeps the previous results
					// and KPI files. When the archiver lacks them, the map gets null values, which
					// the log marks as not written.
					if (scheduler == null || !scheduler.isSuccess() || !scheduler.isAllocations()) {
						// Keep the previously stored results
						if (arc != null) {
							files.put(file, arc.readFile(file));
							files.put(kfile, arc.readFile(kfile));
						}
					} else {
						try {
							files.put(file, dg.generateResults(scheduler));
							files.put(kfile, dg.generateKpis(scheduler));
						} catch (UnsupportedEncodingException e) {
							throw new CodecException(e);
						}
					}
					// Progress sessions
					for (ProgressSession session: c.getProgressSessions()) {
						file = getResultFileName(session);
						kfile = getKpisFileName(session);
						
						if (session.isLiveResults()) {
							scheduler = session.getScheduler();
							if (scheduler == null || !scheduler.isSuccess()) {
								// For a live session whose scheduler is missing or failed, neither
								// a generated nor a copied file is put in the map.
								continue;
							}
							
							try {
								files.put(file, dg.generateResults(scheduler));
								files.put(kfile, dg.generateKpis(scheduler));
							} catch (UnsupportedEncodingException e) {
								throw new CodecException(e);
							}
						} else if (arc != null) {
							files.put(file, arc.readFile(file));
							files.put(kfile, arc.readFile(kfile));
						}
					}
				} catch (CoreException e) {
					throw new CodecException(e);
				} catch (UnsupportedEncodingException e) {
					throw new CodecException(e);
				}
			}
		}

		// Without an archiver the files go into a fresh ZipArchiver, so the call still returns zip
		// bytes.
		if (this.arc == null) {
			logger.warn("No archiver set");
			this.arc = new ZipArchiver(null);
		}
		
		// At info level every file's full content is also logged as UTF-8 text, which can be large
		// for big archives.
		if (logger.isInfoEnabled()) {
			StringBuilder sb = new StringBuilder("Writing files...");
			for (Map.Entry<String, byte[]> entry: files.entrySet()) {
				sb.append("\n\tFile ").append(entry.getKey()).append(" : ");
				if (entry.getValue() == null) {
					sb.append(" EMPTY -> will not be written");
				} else {
					sb.append(entry.getValue().length).append("b");
				}
			}
			logger.info(sb);
			for (Map.Entry<String, byte[]> entry: files.entrySet()) {
				try {
					sb = new StringBuilder();
					sb.append("\n\n\tFile content ").append(entry.getKey()).append("\n\n");
					if (entry.getValue() != null) {
						sb.append(new String(entry.getValue(),"UTF-8"));
					}
					logger.info(sb);
				} catch (UnsupportedEncodingException e) {
					logger.error("Bad encoding...");
				}				
			}
		}
		// The map is cleared after writing. getData() returns a byte array only for archivers that
		// hold their data in memory; otherwise the method returns null, as it does for directory
		// archivers.
		this.arc.write(files);
		files.clear();
		Object o = this.arc.getData();
		if (o instanceof byte[]) {
			return (byte[])o;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public void read(Context context) throws CodecException {
		// Reads the context file named after the context's own id.
		read(getFileName(context), context);
	}
	@SuppressWarnings("unchecked")
	public void read(Context context, String ctxtId) throws CodecException {
		// Reads the file named after ctxtId into the given context, as readDescription(Context,
		// String) does.
		read(getFileName(ctxtId), context);
	}

	/**
	 * A 2.0 file is read in full, with resources before tasks, and DESCRIPTION is then marked as
	 * loaded so the lazy loader does not read it again. Later versions read only the description.
	 */
	@SuppressWarnings("unchecked")
	public void read(final String fileName, Context context) throws CodecException {
		byte[] sharedData = readFile(fileName);
		if (sharedData == null) {
			throw new CodecException("Problem...");
		}
		Version v = XMLUtils.retrieveVersion(sharedData);
		switch (v) {
		case V2_0:
			try {
				context.scopeDataToContext();
			} catch (ValidationException e) {
			}
			readResources(context);
			readTasks(context);
			context.getLazyLoader().forceAsLoaded(ContextLazyLoader.LazyAttribute.DESCRIPTION);
			break;
		case V2_1:
		case V3_0:
		case V3_1:
		case V3_2:
		case V3_3:
		case V3_4:
		case V3_5:
		case V3_6:
		case V3_7:
		case V3_8:
		case V3_9:
		case V3_10:
		case V3_11:
			readDescription(fileName, context);
			break;
		}
	}

	/**
	 * Keeps only the contexts whose appearsInXMLContextHierarchy accepts the model; write() passes
	 * its model here unchanged, including null.
	 */
	private List<Context> getWritableContexts(String model) {
		List<Context> list = new ArrayList<Context>();
		List<Context> ctxts = QueryCaller.getInstance().getList(Context.class, true);
		for (Context c: ctxts) {
			if (c.appearsInXMLContextHierarchy(model)) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * Checks that the results file exists without reading it; with no archiver it is always false.
	 */
	public boolean isResults(Context context) {
		if (arc == null) {
			return false;
		}
		return arc.checkFile(getResultFileName(context));
	}
	
	public void readResults(Context context) throws CodecException {
		readResults(getResultFileName(context), context);
	}
	
	public void readResults(Context context, String ctxtId) throws CodecException {
		readResults(getResultFileName(ctxtId), context);
	}
	
	/**
	 * A missing file sets the stored scheduler to null. A digest error or a null tag returns early
	 * and leaves the previous stored scheduler in place.
	 */
	public void readResults(final String fileName, final Context base) throws CodecException {
		byte[] resultData = readFile(fileName);
		if (resultData == null) {
			base.setStoredScheduler(null);
			return;
		}
		Version v = XMLUtils.retrieveVersion(resultData, Version.V2_0);
		logger.info("XML : reading RESULTS for "
				+ base.getId() + " : "
				+ base.getName() + " [V " + v + "]");
		
		DigesterContext dc = new ContextReading(base, v);
		DataDigester digester = new DataDigester(resultData, dc, v.getBaseResultsRules());
		digester.run();
		success = success && digester.hasSucceeded();
		if (dc.isError()) {
			logger.error("Error occured while reading XML");
			return;
		}
		PlannerResultsTag tag = digester.getTag();
		if (tag == null) {
			logger.error("Result could not be read");
			return;
		}
		// The scheduler is built from the context's own scheduling config and the driver and curve
		// profiles in the file, and it is stored on the context before its KPIs are read.
		StoredScheduler scheduler = new StoredScheduler(base, base.getSchedulingConfig(), tag.getSchedulerDriver(), tag.getCurveProfileManager());
		scheduler.setContent(tag.getAllocations());
		base.setStoredScheduler(scheduler);
		// KPIs always come from the file named after base's own id, whichever results file name
		// was passed in.
		scheduler.setSchedulerData(readKpis(getKpisFileName(base)));
	}
	
	public boolean isResults(ProgressSession session) {
		if (arc == null) {
			return false;
		}
		return arc.checkFile(getResultFileName(session));
	}
	
	/**
	 * Same steps as for a context, but the session is passed to StoredScheduler and the scheduler
	 * is stored on the session.
	 */
	public void readResults(ProgressSession session) throws CodecException {
		byte[] resultData = readFile(getResultFileName(session));
		
		if (resultData == null) {
			session.setStoredScheduler(null);
			return;
		}
		Version v = XMLUtils.retrieveVersion(resultData, Version.V2_0);
		logger.info("XML : reading RESULTS for "
				+ session.getId() + " : "
				+ session.getEndDate() + " / "
				+ session.getContext().getId() + " : "
				+ session.getContext().getName() + " [V " + v + "]");
		DigesterContext dc = new ContextReading(session.getContext(), v);
		DataDigester digester = new DataDigester(resultData, dc, v.getBaseResultsRules());
		digester.run();
		success = success && digester.hasSucceeded();
		if (dc.isError()) {
			logger.error("Error occured while reading XML");
			return;
		}
		PlannerResultsTag tag = digester.getTag();
		if (tag == null) {
			logger.error("Result could not be read");
			return;
		}
		Context context = session.getContext();
		StoredScheduler scheduler = new StoredScheduler(context, context.getSchedulingConfig(), session, tag.getSchedulerDriver(), tag.getCurveProfileManager());
		scheduler.setContent(tag.getAllocations());
		session.setStoredScheduler(scheduler);
		scheduler.setSchedulerData(readKpis(getKpisFileName(session)));
	}
	
	private String getDocumentFileName(InnerDocument doc) {
		return doc.getId() + ".dat";
	}

	/**
	 * Calls arc directly, so setData must come first; a missing file leaves the document's
	 * contents unchanged.
	 */
	public void readDocumentContent(InnerDocument doc) throws CodecException {
		byte[] resultData = arc.readFile(getDocumentFileName(doc));
		if (resultData == null) {
			return;
		}
		try {
			doc.setContents(resultData);
		} catch (CoreException e) {
			throw new CodecException(e);
		}
	}
	
	/**
	 * A missing file sets the saved scheduler data to null, while a parse error returns and keeps
	 * the previous value.
	 */
	public void readKpis(Context base) throws CodecException {
		byte[] resultData = readFile(getKpisFileName(base));
		if (resultData == null) {
			base.setSavedSchedulerData(null);
			return;
		}
		Version v = XMLUtils.retrieveVersion(resultData);
		logger.info("XML : reading KPIS for "
				+ base.getId() + " : "
				+ base.getName() + " [V " + v + "]");
		DigesterContext dc = new CompleteXMLReading(v);
		DataDigester digester = new DataDigester(resultData, dc, v.getKpiRules());
		digester.run();
		success = success && digester.hasSucceeded();
		if (dc.isError()) {
			logger.error("Error while parsing XML file");
			return;
		}
		KpiTag tag = digester.getTag();
		base.setSavedSchedulerData(tag.getSavedSchedulerData());
	}
	
	/**
	 * Read any saved progress session.
	 * @param context
	 * @throws CoreException 
	 */
	public void readProgressSessions(Context context) throws CoreException {
		readProgressSessions(getFileName(context), context);
	}
	
	public void readProgressSessions(Context context, String ctxtId) throws CoreException {
		readProgressSessions(getFileName(ctxtId), context);
	}
	
	/**
	 * A missing context file is not an error here. Versions up to 2.1 fall back to reading the
	 * description, and only 3.x files hold progress sessions to digest.
	 */
	public void readProgressSessions(final String fileName, final Context context) throws CoreException {
		byte[] resultData = readFile(fileName);
		if (resultData == null) {
			return;
		}
		Version v = XMLUtils.retrieveVersion(resultData);
		switch (v) {
		case V1_0:
		case V1_1:
		case V1_2:
		case V1_3:
		case V2_0:
		case V2_1:
			// Older files carry no sessions, so this only repeats the description read, with that
			// method's version handling.
			readDescription(fileName, context);
			break;
		case V3_0:
		case V3_1:
		case V3_2:
		case V3_3:
		case V3_4:
		case V3_5:
		case V3_6:
		case V3_7:
		case V3_8:
		case V3_9:
		case V3_10:
		case V3_11:
			logger.info("XML : reading progress sessions for "
					+ context.getId() + " : "
					+ context.getName() + " [V " + v + "]");
			DigesterContext dc = new CompleteXMLReading(v);
			DataDigester digester = new DataDigester(resultData, dc, v.getProgressSessionsRules());
			digester.run();
			success = success && digester.hasSucceeded();
			if (dc.isError()) {
				logger.error("Error while parsing XML file");
				return;
			}
			ProgressSessionContainerTag tag = digester.getTag();
			// Disable the lazyloader while adding the sessions
			context.getLazyLoader().disable();
			// The sessions come from the digested container tag and are added to the context in
			// one call.
			context.addProgressSessions(tag.getSessions().toArray(new ProgressSession[0]));
			context.getLazyLoader().enable();
			break;
		}
	}
	
	/**
	 * Returns an empty SavedSchedulerData instead of null, both for a missing file and for a parse
	 * error, so callers always get an object to pass to setSchedulerData.
	 */
	public SavedSchedulerData readKpis(final String fileName) throws CodecException {
		byte[] resultData = readFile(fileName);
		if (resultData == null) {
			return new SavedSchedulerData();
		}
		Version v = XMLUtils.retrieveVersion(resultData);
		logger.info("XML : reading KPIS from " + fileName + " [V " + v + "]");
		DigesterContext dc = new CompleteXMLReading(v);
		DataDigester digester = new DataDigester(resultData, dc, v.getKpiRules());
		digester.run();
		success = success && digester.hasSucceeded();
		if (dc.isError()) {
			logger.error("Error while parsing XML file");
			return new SavedSchedulerData();
		}
		KpiTag tag = digester.getTag();
		return tag.getSavedSchedulerData();
	}
	
	/**
	 * Calls arc directly. A missing system file returns without touching the ID sequences;
	 * otherwise IDFactory takes the sequences stored in the file, and read() does this before
	 * reading the shared data.
	 */
	public void readSystemData() throws CodecException {
		byte[] resultData = this.arc.readFile(SYSTEM_FILE);
		if (resultData == null) {
			return;
		}
		Version v = XMLUtils.retrieveVersion(resultData, Version.V2_0);
		logger.info("XML : reading SYSTEM [V " + v + "]");
		DataDigester digester = new DataDigester(resultData, new CompleteXMLReading(v),
				v.getSystemRules());
		digester.run();
		success = success && digester.hasSucceeded();
		try {
			SystemTag tag = digester.getTag();
			IDFactory.getInstance().setSequences(tag.getSequences());
		} catch (CoreException e) {
			throw new CodecException("Problem while initializing sequences", e);
		}
	}
	
	/**
	 * Store in cache the read data of a context. Currently does nothing.
	 * @param context
	 */
	public void storeInCache(final Context context) throws CodecException {
	}
	
	/**
	 * Lists the files present in the archiver that belong to a context. For example, for id
	 * "Sim01" it finds context-sim01.xml, results-sim01.xml and kpis-sim01.xml when present, then
	 * every results_sim01_* and kpis-sim01_* name in archiver order.
	 */
	private List<String> getContextFileNames(final Context c) {
		List<String> files = this.arc.getFileNames();
		List<String> cFiles = new LinkedList<String>();
		// File names are built from the lower-cased id
		String cId = c.getId().toLowerCase(Locale.ROOT);
		if (files.contains(getFileName(c))) {
			cFiles.add(getFileName(c));
		}
		if (files.contains(getResultFileName(c))) {
			cFiles.add(getResultFileName(c));
		}
		if (files.contains(getKpisFileName(c))) {
			cFiles.add(getKpisFileName(c));
		}
		// Now progress sessions
		for (String name: files) {
			if (name.startsWith("results_" + cId + "_")) {
				cFiles.add(name);
			}
			if (name.startsWith("kpis-" + cId + "_")) {
				cFiles.add(name);
			}
		}
		return cFiles;
	}
	
	@SuppressWarnings("unchecked")
	public void readAll() throws CoreException {
		read();
		List<Context> cs = QueryCaller.getInstance().getList(Context.class, true);
		for (Context c : cs) {
			c.getLazyLoader().loadAll(c);
			for (ProgressSession ps : c.getProgressSessions()) {
				ps.getLazyLoader().loadAll(ps);
			}
		}
	}

	/**
	 * Reads the result from raw data.
	 * @param c context
	 * @param resultData raw XML data
	 * @return the task allocations
	 * @throws CodecException if something goes wrong
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public static Set<TaskAllocation> readResults(Context c, byte[] resultData) throws CodecException {
		// Static, so it does not update the success flag. V3_10 is the second version argument,
		// and unlike the instance readers it throws on a digest error or a null tag instead of
		// returning.
		final Version v = XMLUtils.retrieveVersion(resultData,
				Version.V3_10);
		logger.info("XML : reading RESULTS [V " + v + "]");
		DigesterContext dc = new ContextReading(c, v, true);
		DataDigester digester = new DataDigester(resultData, dc, v.getBaseResultsRules());
		digester.run();
		if (dc.isError()) {
			logger.error("Error occured while reading XML");
			throw new CodecException("Error");
		}
		logger.info("Reading results");
		PlannerResultsTag tag = digester.getTag();
		logger.info("Reading results OK");
		if (tag == null) {
			logger.error("Result could not be read");
			throw new CodecException("Result could not be read");
		}
		return tag.getAllocations();
	}
	
	/**
	 * Reads the description of an imported simulation from raw XML data, through the given reading
	 * context and with the description rules of its version.
	 */
	public static void readDescription(final Context simulation, final byte[] data, final DigesterContext dc) {
		// The version comes from the given reading context instead of the bytes, and it is the
		// biz.pfd Version type, not the one imported in this class.
		final com.teldenex.biz.pfd.version.Version v = dc.getVersion();
		logger.info("XML : reading DESCRIPTION for " + simulation.getId() + " : "
				+ simulation.getName() + " [V " + v + "]");
		DataDigester digester = new DataDigester(data, dc, v.getDescriptionRules());
		digester.run();
	}

	/**
	 * Reads the scheduling configuration of an imported simulation from raw XML data, through the
	 * given reading context and with the configuration rules of its version.
	 */
	public static void readConfig(final Context simulation, final byte[] data, final DigesterContext dc)
			throws com.teldenex.biz.pfd.CodecException {
		// Null data throws the biz.pfd CodecException, not the one thrown by the instance methods.
		if (data == null) {
			throw new com.teldenex.biz.pfd.CodecException("Problem...");
		}
		final com.teldenex.biz.pfd.version.Version v = dc.getVersion();
		logger.info("XML : reading CONFIG for " + simulation.getId() + " : "
				+ simulation.getName() + " [V " + v + "]");
		DataDigester digester = new DataDigester(data, dc, v.getConfigRules());
		digester.run();
	}

	/**
	 * Converts the data of this codec to the 4.x files: everything is read with the rules of the
	 * version it was written in, then the archive is written again as the system, preferences and
	 * shared data files, one content file per simulation and the inner documents.
	 */
	@SuppressWarnings("unchecked")
	public void toV4() throws UnsupportedEncodingException, CoreException,
			com.teldenex.biz.pfd.CodecException {
		// Everything is loaded before writing, so each simulation's content file is built from
		// complete objects.
		readAll();
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		// The system file gets the current ID sequences and an empty tag map, encoded with the
		// biz.pfd output version.
		files.put(SYSTEM_FILE, Writer.encodeTag(new com.teldenex.services.core.data.xml.tag.output.system.SystemTag(
				IDFactory.getInstance().getSequences(), new HashMap<String, String>()),
				com.teldenex.biz.pfd.version.Version.OUTPUT_VERSION));
		new PreferencesFile().writeTo(files);
		new SharedDataFile(new SharedDataModel()).writeTo(files);
		List<Context> simulations = QueryCaller.getInstance().getList(Context.class, true);
		for (Context simulation : simulations) {
			// Each simulation's content goes under its context-<id>.xml name; no results or KPI
			// entries are put in this map.
			files.put(getFileName(simulation.getId()), new SimulationContentDataFile(simulation).write());
		}
		List<InnerDocument> idocs = QueryCaller.getInstance().getList(InnerDocument.class, true);
		for (InnerDocument doc : idocs) {
			files.put(getDocumentFileName(doc), doc.getContents());
		}
		// Unlike write(), the archiver's data is not fetched or returned afterwards.
		this.arc.write(files);
	}

	/**
	 * Converts 2.0 and 2.1 data to the 4.x files. read() already reads the resources and tasks
	 * of a 2.0 context from their own rules, so the conversion is the one of toV4.
	 */
	public void toV4FromV20() throws UnsupportedEncodingException, CoreException,
			com.teldenex.biz.pfd.CodecException {
		// Same steps as toV4, since read() has already brought 2.0 resources and tasks into each
		// context.
		toV4();
	}

	/**
	 * Null is never returned, since the field starts TRUE and is only ever assigned from Boolean
	 * expressions.
	 */
	public Boolean getSuccess() {
		return success;
	}
}
