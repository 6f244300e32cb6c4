/*
 * Holds process-wide state for the content import in progress, and setCurrentInstance replaces it
 * at each XMLReadingJob run. While a file is digested, created objects are registered by class and
 * file ID so that later elements can find them. Each Referencable object is also checked against a
 * stored object with the same XML reference, and the unicity strategy chooses which one goes to a
 * deletion set. Task links are only queued during the digest; post applies them once every task
 * exists, then deletes the collected objects.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.xml.convert.SimpleDateMidnightConverter;
import com.teldenex.services.core.data.xml.schema.v1_0.content.LinkTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

public class XMLContext {

    private static XMLContext instance = null;
    public final static Logger logger = Logger.getLogger(XMLContext.class);

    public synchronized static void setCurrentInstance(final XMLImportOptions options) {
        instance = new XMLContext(options);
    }

    public static XMLContext getXMLContext() {
        return instance;
    }

    private final XMLImportOptions options;
    /**
     * Keyed first by concrete class, then by file ID, so the same ID used by two classes is kept
     * apart.
     */
    private final DoubleKeyMap<Class<? extends ModelObject>, String, ModelObject> map;
    private final Set<LinkTag> links;
    private final BidiConvertor<DateMidnight, String> convertor = new SimpleDateMidnightConverter();
    /**
     * Filled by the unicity strategy; as a hash set, an object queued twice is deleted once.
     */
    private final Set<ModelObject> objectsToDelete;

    private XMLContext(final XMLImportOptions options) {
        this.options = options;
        map = new DoubleKeyMap<Class<? extends ModelObject>, String, ModelObject>();
        links = new HashSet<LinkTag>();
        objectsToDelete = new HashSet<ModelObject>();
    }

    public void objectCreated(final ModelObject mo, final String fileID) {
        // The key is the runtime class, so a lookup must use the exact class, for example
        // SingleTask rather than Task.
        map.put(mo.getClass(), fileID, mo);
        if (mo instanceof Referencable) {
            final Referencable rmo = (Referencable) mo;
            // The reference combines the XML source, the object's class and its file ID, and is
            // used to find a stored object imported under the same key.
            final Reference reference = ReferenceFactory
              .createReference(ReferenceSource.XML, mo.getClass(), fileID);
            final Referencable referencable = QueryCaller.getInstance().getByReference(options.getContext(),
              reference);
            try {
                // A CoreException from the strategy goes to addException, and the import carries
                // on.
                options.getObjectUnicityStrategy().chooseDeletion(referencable, rmo, reference, objectsToDelete);
            }
            catch (final CoreException e) {
                addException(e);
            }
        }
    }

    /*
     * Used to get an Object already created in Model
     */
    public <E extends ModelObject> E getModelObject(final Class<E> klass, final String fileID) {
        // The cast is unchecked, and the lookup matches the exact runtime class used in
        // objectCreated.
        return (E) map.get(klass, fileID);
    }

    public void addException(final CoreException e) {
        // exceptions are currently ignored
    }

    /**
     * "t1 t2" gives {"t1", "t2"} and null gives an empty array, while a double space yields an
     * empty entry between the IDs.
     */
    public String[] parseIDs(final String ids) {
        if (ids == null) {
            return new String[0];
        }
        return ids.split(" ");
    }

    public XMLImportOptions getOptions() {
        return options;
    }

    /**
     * Counts by exact class and gives 0 when no object of that class was registered.
     */
    public int getCount(final Class<? extends ModelObject> klass) {
        if (map.containsKey(klass)) {
            return map.get(klass).size();
        }
        return 0;
    }

    public BidiConvertor<DateMidnight, String> getDateConvertor() {
        return convertor;
    }

    public void addLink(final LinkTag tag) {
        links.add(tag);
    }

    /**
     * A task ID may belong to any of four task classes, which are tried in this order; the first
     * match wins, and null means none matched.
     */
    private Task getTask(final String id) {
        Task t;
        // Try to obtain in SingleTask Map
        t = getModelObject(SingleTask.class, id);
        if (t != null) {
            return t;
        }
        // Try to obtain in Milestone Map
        t = getModelObject(Milestone.class, id);
        if (t != null) {
            return t;
        }
        // Try to obtain in TaskGroup Map
        t = getModelObject(TaskGroup.class, id);
        if (t != null) {
            return t;
        }
        // Try to obtain in Project Map
        t = getModelObject(Project.class, id);
        return t;
    }

    public void post() {
        // Links are processed first
        for (final LinkTag link : links) {
            final Task source = getTask(link.getSource());
            // A link whose source task was not registered is skipped without any report.
            if (source == null) {
                continue;
            }
            // Try to create TaskLink
            try {
                source.addTaskConstraintLink(link.getType(), link.getLag(), link.getProgress(), link.getDestination());
            }
            catch (final CoreException e) {
                addException(e);
            }
            catch (final ValidationException e) {
                // The ValidationException is wrapped so that every link failure goes through
                // addException.
                addException(new CoreException(e));
            }
        }
        logger.info("Objects to be deleted due to double references : " + objectsToDelete.size());
        // Deletion runs after the links, and a failure on one object is logged without stopping
        // the others.
        for (final ModelObject mo : objectsToDelete) {
            try {
                new LoopDeletion(mo).process();
            }
            catch (final CoreException e) {
                logger.error("Exception", e);
            }
        }
    }
}
