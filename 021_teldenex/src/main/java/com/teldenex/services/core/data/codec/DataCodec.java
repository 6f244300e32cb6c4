/*
 * Singleton that finds a codec by probing input bytes, then builds jobs that read, import or write
 * data. All codec choices go through getContentCodec, except the database import, which always
 * uses a LazyCodec. The jobs record the codec they used in lastCodec when they run, not when they
 * are built. getCurrentArchiveCodec, clear and getWritingJob later reuse that codec, so a read job
 * must run before them for them to work on its data.
 */
package com.teldenex.services.core.data.codec;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.data.codec.context.ContextCodec;
import com.teldenex.services.core.data.codec.context.LazyCodec;
import com.teldenex.services.core.data.codec.full.Base64GzipCodec;
import com.teldenex.services.core.data.codec.full.FullCodec;
import com.teldenex.services.core.data.codec.full.ZLibCodec;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.db.BaseContextTag;
import com.teldenex.services.core.data.xml.tag.db.BaseFolderTag;
import com.teldenex.services.core.data.xml.tag.db.ContextFolderTag;
import com.teldenex.services.core.data.xml.tag.db.ContextTag;
import com.teldenex.services.core.data.xml.tag.db.DBImportOptions;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.user.CurrentUser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * Classe chargée de décoder et encoder. En libérant l'utilisateur de la tâche de reconnaitre le format
 */
public class DataCodec {

	/**
	 * Created lazily by getInstance and never replaced.
	 */
	private static DataCodec	instance	= null;

	public static final Logger	logger		= Logger.getLogger(DataCodec.class);
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized DataCodec getInstance() {
		if (instance == null) {
			instance = new DataCodec();
		}
		return instance;
	}

	/**
	 * Order matters: getContentCodec returns the first codec whose test accepts the bytes, so
	 * bytes accepted by several codecs go to the earliest one.
	 */
	private static final Codec[]	codecs	= {
			new LazyCodec(),
			new ZLibCodec(),
			new Base64GzipCodec()
	};


	/**
	 * Null until a job runs or setCurrentCodec is called.
	 */
	private Codec					lastCodec	= null;

	private DataCodec() {

	}

	/**
	 * Retrouve le premier codec capable de lire le contenu
	 * 
	 * @param bytes
	 * @return selectedcodec
	 * @throws CodecException
	 */

	Codec getContentCodec(byte[] bytes) throws CodecException {
		Codec codec = null;
		// The loop condition stops at the first accepting codec.
		for (int i = 0; i < codecs.length && codec == null; i++) {
			if (codecs[i].test(bytes)) {
				codec = codecs[i];
			}
		}
		// Content that no codec accepts is an error rather than a null return.
		if (codec == null) {
			throw new CodecException(Messages.getString("DataCodec.nocodec")); //$NON-NLS-1$
		}
		return codec;
	}

	/**
	 * Permet de lire les données et selectionne le codec a utiliser. Charge en model
	 * le contenu du fichier
	 * 
	 * @param bytes
	 * @return job de lecture
	 */

	public Job<Boolean> getReadingJob(final DataProvider<byte[]> bytes) {
		// The provider is only asked for bytes when the job runs.
		return new SingleJob<Boolean>(Messages.getString("DataCodec.dataread")) { //$NON-NLS-1$

			@Override
			public Boolean run() throws CoreException, CodecException {
				byte[] data = bytes.getData();
				Codec codec = getContentCodec(data);
				// A full codec decodes everything at once after the persistence wrapper is reset.
				// The same bytes are then wrapped in a fresh LazyCodec, so later archive access
				// and writing use a LazyCodec.
				if (codec instanceof FullCodec) {
					FullCodec fc = (FullCodec) codec;
					PersistenceWrapper.getWrapper().reset();
					boolean res = fc.decode(data);

					// On a failed decode, lastCodec keeps its previous value.
					if (!res) {
						throw new CodecException(Messages.getString("DataCodec.readprob")); //$NON-NLS-1$
					}

					LazyCodec cdc = new LazyCodec();
					cdc.setData(data);
					lastCodec = cdc;
					return Boolean.TRUE;
				}
				if (codec instanceof ContextCodec) {
					ContextCodec cc = (ContextCodec) codec;
					// lastCodec is set before read, so it points to this codec even if read
					// throws.
					cc.setData(data);
					lastCodec = codec;
					cc.read();
					return Boolean.TRUE;
				}

				// Reached only by a codec that is neither a FullCodec nor a ContextCodec.
				throw new IllegalStateException(Messages.getString("DataCodec.codectype") + codec.getClass().getName()); //$NON-NLS-1$
			}
		};
	}

	/**
	 * Permet d'importer les fichier Pfd en lisant l'ensemble de leur contenu.
	 * 
	 * @param bytes
	 * @return job d'import
	 */
	public Job<Boolean> getPFDImportJob(final DataProvider<byte[]> bytes) {
		// Identical to getReadingJob, except that a ContextCodec is read with readAll instead of
		// read.
		return new SingleJob<Boolean>(Messages.getString("DataCodec.dataread")) { //$NON-NLS-1$

			@Override
			public Boolean run() throws CoreException, CodecException {
				byte[] data = bytes.getData();
				Codec codec = getContentCodec(data);
				if (codec instanceof FullCodec) {
					FullCodec fc = (FullCodec) codec;
					PersistenceWrapper.getWrapper().reset();
					boolean res = fc.decode(data);

					if (!res) {
						throw new CodecException(Messages.getString("DataCodec.readprob")); //$NON-NLS-1$
					}

					LazyCodec cdc = new LazyCodec();
					cdc.setData(data);
					lastCodec = cdc;
					return Boolean.TRUE;
				}
				if (codec instanceof ContextCodec) {
					ContextCodec cc = (ContextCodec) codec;
					cc.setData(data);
					lastCodec = codec;
					cc.readAll();
					return Boolean.TRUE;
				}

				throw new IllegalStateException(Messages.getString("DataCodec.codectype") + codec.getClass().getName()); //$NON-NLS-1$
			}
		};
	}

	/*
	 * Importe le contexte selectionne du base context le plus recent des donnees pfd et l'ajoute
	 * au base context des options.
	 */
	public Job<Boolean> getDBImportJob(final DataProvider<byte[]> bytes, final DBImportOptions options) {
		// The job catches every Throwable and reports failure as FALSE, so it never throws.
		return new SingleJob<Boolean>(Messages.getString("DataCodec.dataread")) { //$NON-NLS-1$

			@Override
			public Boolean run() {
				try {
					byte[] data = bytes.getData();
					// No format probing here: the bytes are always handled as a LazyCodec archive.
					LazyCodec codec = new LazyCodec();
					codec.setData(data);
					lastCodec = codec;
					List<BaseFolderTag> items = codec.readSharedRules();

					BaseContextTag selectedBaseContextTag = null;

					// Picks the most recent base context across all folders. The comparison uses
					// strict isAfter, so with equal dates the first one seen is kept.
					for (BaseFolderTag bft : items) {
						List<BaseContextTag> children = bft.getChildren();
						for (BaseContextTag bct : children) {
							if (selectedBaseContextTag == null) {
								selectedBaseContextTag = bct;
							} else {
								DateTime date = DigesterContext.getDataConverter().getTimeConverter()
										.backTo(bct.getDate());
								if (date.isAfter(DigesterContext.getDataConverter().getTimeConverter()
										.backTo(selectedBaseContextTag.getDate()))) {
									selectedBaseContextTag = bct;
								}
							}
						}

					}
					ContextTag lastSelectedContext = null;
					if (selectedBaseContextTag != null) {

						String selectedContextId = selectedBaseContextTag.getContext();

						// le base context tag contient l id du contexte current ; parcours tous les
						// contexttag niveau par niveau en partant de la racine jusqu'à trouver celui
						// qui a l id du current, sinon on garde le plus recent
						Queue<ContextFolderTag> contextFoldersTags = new LinkedList<ContextFolderTag>();
						// Seeds the breadth-first search with the top-level folders and contexts
						// of the chosen base context.
						contextFoldersTags.addAll(selectedBaseContextTag.getFolders());

						Queue<ContextTag> contextTags = new LinkedList<ContextTag>();
						contextTags.addAll(selectedBaseContextTag.getChildren());

						lastSelectedContext = getSelectedContext(contextTags, contextFoldersTags, selectedContextId);

						// Null only when the search met no context tag at all.
						if (lastSelectedContext == null) {
							return Boolean.FALSE;
						}

						// Takes the id of the tag actually found, which differs from the requested
						// id when the search fell back to the most recent tag.
						selectedContextId = lastSelectedContext.getId();

						BaseContext base = options.getBaseContext();

						Context context = DomainFactory.createContext(false, true);
						context.setName(lastSelectedContext.getName());
						context.setConfig(lastSelectedContext.isConfig());
						context.setCreationDate(lastSelectedContext.getCreatingDate());
						context.setDescription(lastSelectedContext.getDescription());

						// Fills the new context from the archive under the chosen id, reading data
						// first and then configuration.
						codec.read(context, selectedContextId);
						codec.readConfig(context, selectedContextId);

						// Every task progression is reassigned to the current real user.
						for (Task task : context.getTasks()) {
							for (TaskProgress tp : task.getProgressions()) {
								tp.setUser(CurrentUser.getCurrentUser().getRealUser());
							}
						}
						// Success is checked after reading, so a failed read leaves the context
						// unattached to the base.
						if (!codec.getSuccess()) {
							return Boolean.FALSE;
						}

						// The link is set on both sides: the child's parent and the parent's child
						// list.
						context.setParent(base);
						base.addChild(context);
					} else {
						return Boolean.FALSE;
					}
				} catch (CodecException e) {
					logger.error("Exception while writing data", e); //$NON-NLS-1$
					return Boolean.FALSE;
				} catch (CoreException e) {
					logger.error("Exception while writing data", e); //$NON-NLS-1$
					return Boolean.FALSE;
				} catch (Throwable t) {
					logger.error("Exception while writing data", t); //$NON-NLS-1$
					return Boolean.FALSE;
				}

				return Boolean.TRUE;
			}

		};

	}

	/**
	 * Retourne en fonction du context id le contexttag selectionné, ou à défaut le plus récent
	 * 
	 * @param contextTags
	 * @param folderTags
	 * @param contextTagId
	 * @return contexttag selectionné
	 */
	private ContextTag getSelectedContext(Queue<ContextTag> contextTags, Queue<ContextFolderTag> folderTags,

			String contextTagId) {
		// Breadth-first search. The contexts of one level are drained before the next folder is
		// polled, and the children of non-matching contexts are appended to the queue. While
		// searching, the method tracks the most recent context seen, using strict isAfter, so on a
		// tie the earlier one wins. For example, with A (id 1, created t1) and B (id 2, created t2
		// > t1) and target 3, nothing matches and B is returned. A null target never matches, so
		// it always falls back.
		ContextTag result = null;
		ContextTag lastContextTag =null;
		while (result == null && (!contextTags.isEmpty() || !folderTags.isEmpty())) {
			// A folder is opened only when the pending contexts are used up. Its subfolders go to
			// the end of the folder queue.
			if(contextTags.isEmpty()){
				// on prend les folders un à un -> niveau par niveau
				ContextFolderTag currentFolder=folderTags.poll();
				contextTags.addAll(currentFolder.getChildren());
				folderTags.addAll(currentFolder.getFolders());
			}else{
				ContextTag current= contextTags.poll();
				// A tag with a null id can never be the match.
				if (current.getId() != null && current.getId().equals(contextTagId)) {
				result=current;
				}else{
					if(lastContextTag==null)
					{
						lastContextTag=current;
					}else{
						DateTime date= current.getCreatingDate();
						if(date.isAfter(lastContextTag.getCreatingDate())){
							lastContextTag=current;
						}
					}
					// Nested contexts are searched as well; the children of the match are not.
					contextTags.addAll(current.getChildren());
				}
			}
			}	
		// When nothing matched, the fallback is the most recent tag among all visited tags.
		if(result==null){
			result=lastContextTag;
		}
		
		return result;
	}

	/**
	 * Renvoie le codec de l'archive courante
	 */
	
	public LazyCodec getCurrentArchiveCodec() {
		// The returned LazyCodec is not stored, so each call here gets a new one.
		if (lastCodec == null) {
			logger.warn("Codec expected but none used yet, sending back a new one"); //$NON-NLS-1$
			return new LazyCodec();
		}
		// A FullCodec set through setCurrentCodec makes this throw.
		if (!(lastCodec instanceof LazyCodec)) {
			throw new IllegalStateException(Messages.getString("DataCodec.noarchive")); //$NON-NLS-1$
		}
		return (LazyCodec) lastCodec;
	}

	/**
	 * Does nothing when no codec has been used yet; lastCodec itself stays set afterwards.
	 */
	public void clear() {
		if (lastCodec != null) {
			lastCodec.clear();
		}
	}

	/**
	 * The codec is chosen when the job is built. A null or non-context lastCodec is replaced at
	 * once by a new LazyCodec, which drops any earlier data.
	 */
	public Job<byte[]> getWritingJob(final String model, final Map<String, String> tags) {
		ContextCodec cdc = null;

		if (lastCodec instanceof ContextCodec) {
			cdc = (ContextCodec) lastCodec;
		} else {
			cdc = new LazyCodec();
			lastCodec = cdc;
		}
		final ContextCodec codec = cdc;
		return new SingleJob<byte[]>(Messages.getString("DataCodec.datawrite")) { //$NON-NLS-1$

			@Override
			public byte[] run() throws Exception {
				try {
					byte[] data = codec.write(model, tags);
					return data;
				} catch (Exception e) {
					logger.error("Exception while writing data", e); //$NON-NLS-1$
					// The error is rethrown after logging, so the caller still sees the failure.
					throw e;
				}
			}
		};
	}

	/**
	 * force the given codec as the default one
	 * 
	 * @param codec
	 */

	public void setCurrentCodec(Codec codec) {
		// No type check: a codec that is not a LazyCodec makes getCurrentArchiveCodec throw.
		lastCodec = codec;

	}

	/**
	 * Tags are read only from LazyCodec content. Any other codec, or content no codec accepts,
	 * gives a new empty HashMap, and the codec error is logged.
	 */
	public Map<String, String> retrieveTags(byte[] bytes) {
		try {
			Codec codec = getContentCodec(bytes);
			if (codec instanceof LazyCodec) {
				return LazyCodec.retrieveTags(bytes);
			}
		} catch (CodecException e) {
			logger.error("Exception", e);
		}
		return new HashMap<String, String>();
	}
}
