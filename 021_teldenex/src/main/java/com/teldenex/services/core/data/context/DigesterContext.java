package com.teldenex.services.core.data.context;

import com.teldenex.biz.data.convert.DataConverter;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.bag.HashBag;
import org.apache.log4j.Logger;

/**
 * During digestion of the XML, this class is used to set the context of the reading.
 * This class exchange objects between Commands/rules and hold references used in final
 * building of data
 * 
 * @see com.teldenex.services.core.data.context.XMLVersion
 */
public abstract class DigesterContext {

    /** separator used to defines paths in XPath */
    public static final String SEPARATOR = "/";

    /** the logger for this class */
    public static final Logger logger = Logger.getLogger(DigesterContext.class);

    /** DigesterContext instance */
    private static DigesterContext instance = null;

    /**
     * Gets the unique instance for the current version
     * @return the unique instance for the current version
     */
    public synchronized static DigesterContext getInstance() {
        // Every static accessor depends on this: setCurrentInstance must have been called with a
        // non-null context first.
        if (instance == null) {
            throw new IllegalStateException("Current instance is not initialized");
        }
        return instance;
    }

    /**
     * Gets the Data Converter for the current version
     * @return the Data Converter
     */
    public synchronized static DataConverter getDataConverter() {
        return getInstance().getVersion().getDataConverter();
    }

    /**
     * Sets the current instance as a specialization of this class
     * 
     * @param context the context of the reading
     */
    public synchronized static void setCurrentInstance(final DigesterContext context) {
        // The replaced instance drops its created objects and task links so they are not held
        // through it; its matching rules, requirements and error count stay.
        if (DigesterContext.instance != null) {
            DigesterContext.instance.taskLinks.clear();
            DigesterContext.instance.createdObjects.clear();
        }
        DigesterContext.instance = context;
    }

    private boolean coeffs = false;

    private boolean schedules = false;

    private boolean skills = false;

    private boolean resources = false;

    private boolean tasks = false;

    private boolean pz = false;

    /** bag of created objects that helps to link complex structure after reading data */
    private final Map<String, ModelObject> createdObjects = new HashMap<String, ModelObject>();

    /** task links */
    private final Map<ITaskLinkTag, Task> taskLinks = new HashMap<ITaskLinkTag, Task>();

    /** list of matching rules */
    private final List<IMatchingRuleTag> matchingRules = new LinkedList<IMatchingRuleTag>();

    /** list of resources requirements */
    private final List<IResourceRequirementTag> resourceRequirements = new LinkedList<IResourceRequirementTag>();

    /** the version of the PFP file that is read */
    private Version version;

    /** error count */
    private int errorCount;

    /**
     * Private constructor. this digester context cannot be created without specifying its version
     */
    private DigesterContext() {
    }

    /**
     * Constructor with specified version
     * @param version the version of the PFP
     */
    protected DigesterContext(final Version version) {
        this();
        this.setVersion(version);
    }

    /**
     * Constructor with a version of the older 1.0 - 3.11 reader, taken as the .pfd version of the same id
     * @param version the version of the PFP
     */
    protected DigesterContext(final com.teldenex.services.core.data.xml.Version version) {
        this();
        this.setVersion(version);
    }

    /**
     * Records the objects, link it if is needed
     * 
     * @param mo the created object
     */
    public void objectCreated(final ModelObject mo) {
        if (mo == null) {
            return;
        }
        // Keyed by id: a second object with the same id replaces the first.
        createdObjects.put(mo.getId(), mo);
    }

    /**
     * Adds lonely link between task and id of the link
     * 
     * @param tag the LinkTag
     * @param task the source task
     */
    public void linkCreated(final ITaskLinkTag tag, final Task task) {
        // A tag already present keeps only the most recent source task.
        taskLinks.put(tag, task);
    }

    /**
     * @param v the version to be set.
     */
    public void setVersion(final Version v) {
        this.version = v;
    }

    /**
     * @param v the version to be set, taken as the .pfd version of the same id.
     */
    public void setVersion(final com.teldenex.services.core.data.xml.Version v) {
        this.version = v == null ? null : Version.retrieve(v.getId());
    }

    /**
     * @return the version
     */
    public Version getVersion() {
        return version;
    }

    /**
     * Gets the object specified by its class and/or name
     * 
     * @param <E> the type of the ModelObject
     * @param klass the class of the ModelObject
     * @param name the name of the ModelObject
     * @return the found ModelObject of null
     */
    public <E extends ModelObject> E getObject(final Class<E> klass, final String name) {
        // Linear scan by label; with several matching objects the one returned depends on HashMap
        // order. name must not be null.
        for (ModelObject mo : createdObjects.values()) {
            if (klass.isInstance(mo)) {
                if (name.equals(mo.getLabel())) {
                    return (E) mo;
                }
            }
        }
        return null;
    }

    /**
     * Gets the object specified be its id
     * 
     * @param id the id of the ModelObject
     * @return the ModelObject
     */
    public ModelObject getObject(final String id) {
        // Returns null for unknown ids.
        return createdObjects.get(id);
    }

    /**
     * Next tag is coefficient
     */
    public void beginCoefficient() {
        if (!this.coeffs) {
            this.coeffs = true;
        }
    }

    /**
     * Next tag is schedule
     */
    public void beginSchedule() {
        if (!this.schedules) {
            schedules = true;
        }
    }

    /**
     * Next tag is skills
     */
    public void beginSkills() {
        if (!this.skills) {
            skills = true;
        }
    }

    /**
     * Next tag is resources
     */
    public void beginResources() {
        if (!this.resources) {
            resources = true;
        }
    }

    /**
     * Next tag is tasks
     */
    public void beginTasks() {
        if (!this.tasks) {
            tasks = true;
        }
    }

    /**
     * Next tag is PZ
     */
    public void beginPZ() {
        if (!this.pz) {
            pz = true;
        }
    }

    /**
     * Posts the treatment to create objects
     */
    public void post() {
        // treat taskLinks
        for (Map.Entry<ITaskLinkTag, Task> entry : taskLinks.entrySet()) {
            // A destination id takes precedence over a target path; the path is applied relative
            // to the source task.
            Task dest = null;
            if (entry.getKey().getDestTaskId() != null) {
                // Resolved through the current instance, so an overriding getObject such as the
                // context-aware one applies; an id naming a non-Task object throws
                // ClassCastException.
                dest = (Task) DigesterContext.getInstance().getObject(entry.getKey().getDestTaskId());
            } else if (entry.getKey().getTargetPath() != null) {
                dest = entry.getKey().getTargetPath().applyPath(entry.getValue());
            }

            // An unresolved link is counted as an error and skipped; the remaining links are still
            // processed.
            if (dest == null) {
                error("could not retrieve relative task : source is '" + entry.getValue().getName()
                        + "' with path '" + entry.getKey().getTargetPath() + "' / id '"
                        + entry.getKey().getDestTaskId() + "' / VID : ", null);
                continue;

            }

            ITaskLinkTag tag = entry.getKey();
            try {
                // Unsupported links are only logged and do not count as errors.
                if (TaskConstraintLink.isSupported(entry.getValue(), tag.getPrecedenceType(), dest)) {
                    entry.getValue().addTaskConstraintLink(tag.getPrecedenceType(), tag.getLag(),
                            tag.getProgress(), dest);
                } else {
                    logger.warn("Ignored link");
                }
            } catch (CoreException e) {
                // CoreException counts as an error, while ValidationException does not.
                error("Exception while adding link between [" + entry.getValue() + "] and [" + dest + "]", e);
            } catch (ValidationException iae) {
                // invalid links are skipped silently
            }
        }

        // post MatchingRules
        for (IMatchingRuleTag tag : matchingRules) {
            // Matching rules are posted only after all task links have been added.
            tag.post();
        }

        // After this, getObject finds nothing and postStatus reports an empty bag; the error count
        // survives, so isError still reflects the read.
        clear();

    }

    /**
     * Clears current data
     */
    protected void clear() {
        // errorCount, version and the begin flags are not reset.
        createdObjects.clear();
        taskLinks.clear();
        matchingRules.clear();
        resourceRequirements.clear();
    }

    /**
     * The different objects that are in createdObjects
     * @return the class and quantity of different objects
     */
    public String postStatus() {
        try {
            // Counts created objects per class; any exception while doing so yields "???" instead.
            HashBag bag = new HashBag();

            for (ModelObject mo : createdObjects.values()) {
                bag.add(mo.getClass());
            }
            return bag.toString();
        } catch (Exception e) {
            logger.error("Exception", e);
        }
        return "???";
    }

    /**
     * Add a matching rule
     * 
     * @param tag the tag to add
     */
    public void addMatchingRule(final IMatchingRuleTag tag) {
        matchingRules.add(tag);
    }

    /**
     * Adds a resource requirement
     * @param tag the tag to add
     */
    public void addResourceRequirement(final IResourceRequirementTag tag) {
        resourceRequirements.add(tag);
    }

    /**
     * Error
     * 
     * @param message the message
     * @param exception the raised exception
     */
    public void error(final String message, final Throwable exception) {
        // A null exception logs the message alone.
        if (exception != null) {
            logger.error(message, exception);
        } else {
            logger.error(message);
        }
        // errorCount is never reset, so an instance reports errors from all its reads.
        errorCount++;
    }

    /**
     * Error
     * 
     * @param exception the raised exception
     */
    public void error(final Throwable exception) {
        // exception must not be null: its class is read for the message.
        logger.error("Exception : " + exception.getClass(), exception);
        errorCount++;
    }

    /**
     * Checks if there is some errors in importation process
     * 
     * @return true if there is some errors
     */
    public boolean isError() {
        // A single recorded error marks the whole import as failed.
        if (errorCount > 0) {
            return true;
        }
        return false;
    }
}
