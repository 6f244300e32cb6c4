/*
 * Turns facade-level import and export requests into core job objects. Each method either hands
 * the request straight to the DataCodec singleton, or rebuilds the facade options as their core
 * counterparts and passes them to a job factory or job constructor. Facade model objects found in
 * the options are unwrapped to their core objects through casts to the Facade* wrapper classes, so
 * callers must build their options from those wrappers. The class holds no state of its own
 * between calls, and none of its methods runs the job it returns.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.job.Job;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.data.mpp.in.ImporterJobFactory;
import com.teldenex.services.core.data.mpp.update.UpdateJobFactory;
import com.teldenex.services.core.data.xls.in.template.XLSImporterJobFactory;
import com.teldenex.services.core.data.xls.in.template.XLSTemplateImportOptions;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultJob;
import com.teldenex.services.core.data.xml.schema.XMLAchievementJob;
import com.teldenex.services.core.data.xml.schema.XMLReadingJob;
import com.teldenex.services.facade.JobManager;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.db.DBImportOptions;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.msproject.in.AchievementOptions;
import com.teldenex.services.facade.msproject.in.AffectationOptions;
import com.teldenex.services.facade.msproject.in.GeneralOptions;
import com.teldenex.services.facade.msproject.in.ImportOptions;
import com.teldenex.services.facade.msproject.in.ResourceOptions;
import com.teldenex.services.facade.msproject.in.ScheduleOptions;
import com.teldenex.services.facade.msproject.in.TaskOptions;
import com.teldenex.services.facade.msproject.update.UpdateOptions;
import com.teldenex.services.facade.xls.in.template.XLSTemplateOptions;
import com.teldenex.services.facade.xml.XMLAchievementOptions;
import com.teldenex.services.facade.xml.XMLImportOptions;
import com.teldenex.services.facade.xml.XMLOuterResultsOptions;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Facade for data import and export jobs
 */
public class JobFacade implements JobManager {

    public static final Logger logger = Logger.getLogger(JobFacade.class);
    
    /** {@inheritDoc} */
    public Job<Boolean> getReadingJob(DataProvider<byte[]> data) {
        // The byte provider goes unchanged to the shared DataCodec instance, which builds the
        // reading job.
        return DataCodec.getInstance().getReadingJob(data);
    }

    /** {@inheritDoc} */
    public Job<byte[]> getWritingJob(String model, Map<String, String> tags) {
        // The model name and tag map go unchanged to DataCodec, which produces the job that yields
        // serialized bytes.
        return DataCodec.getInstance().getWritingJob(model, tags);
    }

    /** {@inheritDoc} */    
    public Map<String, String> retrieveTags(byte[] data) {
        // Tag extraction is left entirely to DataCodec; nothing here inspects the bytes.
        return DataCodec.getInstance().retrieveTags(data);
    }
    
    /** {@inheritDoc} */
    public Job<Boolean> getMSProjectImportJob(byte[] data, ImportOptions options) {

    	// Affectation and general options are dereferenced without a null check, so any
    	// ImportOptions passed here must carry both. The resource, schedule, task and achievement
    	// sections are optional and become null core options when they are absent.
    	AffectationOptions ao = options.getAffectationOptions();
        Assert.notNull(ao.getAffectationsStrategy());

        GeneralOptions go = options.getGeneralOptions();
        ResourceOptions ro = options.getResourceOptions();
        ScheduleOptions so = options.getScheduleOptions();
        TaskOptions to = options.getTaskOptions();
        AchievementOptions aco = options.getAchievementOptions();

        Assert.notNull(go.getFileType());

        // The import context comes from the task root folder and the resource root group. With
        // only task options, ct comes from the folder and cr stays null. With both and differing
        // contexts, an IllegalArgumentException is thrown. With neither, the core GeneralOptions
        // receives a null context.
        Context cr=null, ct=null;
        
        if (to != null) {
        	Assert.notNull(to.getRootProjectFolder());
        	// The cast requires the root folder to be a FacadeProjectFolder; any other
        	// implementation of the facade interface fails with ClassCastException.
        	ct = ((FacadeProjectFolder) to.getRootProjectFolder()).getInnerObject().getContext();
        }
        
        if (ro != null) {
        	Assert.notNull(ro.getRootResourceGroup());
        	// The root group likewise must be a FacadeResourceGroup for its core object and
        	// context to be reached.
        	cr = ((FacadeResourceGroup) ro.getRootResourceGroup()).getInnerObject().getContext();
        }
        
        if (cr != null && ct != null && !cr.equals(ct)) {
        	throw new IllegalArgumentException("Contextual info needed");
        }
        // After the check above, cr is either null or equal to ct, so preferring cr only changes
        // the outcome when task options are absent.
        if (cr != null) {
        	ct = cr;
        }
        
        /*
         * Make sure, facade options have been transformed into core options
         */
        com.teldenex.services.core.data.mpp.in.AffectationOptions iao =
            new com.teldenex.services.core.data.mpp.in.AffectationOptions(ao.getAffectationsStrategy());
        // The core general options carry the resolved context ct rather than a context taken from
        // any single option section.
        com.teldenex.services.core.data.mpp.in.GeneralOptions igo =
            new com.teldenex.services.core.data.mpp.in.GeneralOptions(
                    go.getFileType(), go.isSchedulingConfigCreated(), ct, go.getStandardCalendar());
        // Each core option copies its facade counterpart field by field, and the ternaries keep an
        // absent facade section as null in the core ImportOptions.
        com.teldenex.services.core.data.mpp.in.ResourceOptions iro = ro == null ? null :
                new com.teldenex.services.core.data.mpp.in.ResourceOptions(
                        ro.getHierarchyStrategy(), ro.getCapacityStrategy(),
                        ro.getAvailabilityStrategy(), ((FacadeResourceGroup) ro.getRootResourceGroup()).getInnerObject(),
                ro.getCreationStrategy());
        com.teldenex.services.core.data.mpp.in.ScheduleOptions iso = so == null ? null :
                new com.teldenex.services.core.data.mpp.in.ScheduleOptions(
                        so.getSchedulesStrategy(), so.getReferenceWeekIndex());
        com.teldenex.services.core.data.mpp.in.TaskOptions ito = to == null ? null :
                    new com.teldenex.services.core.data.mpp.in.TaskOptions(
                            to.getDatesStrategy(), to.getLinksStrategy(),
                            to.getConstraintsStrategy(), to.getHierarchyStrategy(),
                            ((FacadeProjectFolder) to.getRootProjectFolder()).getInnerObject());
        com.teldenex.services.core.data.mpp.in.AchievementOptions iaco = aco == null ? null :
                    new com.teldenex.services.core.data.mpp.in.AchievementOptions(
                            aco.getTaskAchievementStrategy(), aco.getResourceAchievementStrategy());
        com.teldenex.services.core.data.mpp.in.ImportOptions o = 
                new com.teldenex.services.core.data.mpp.in.ImportOptions(iao, igo, iro, iso, ito, iaco);
        
        // A new ImporterJobFactory builds the job from the raw bytes and the assembled core
        // options.
        return new ImporterJobFactory().createMSProjectImportJob(data, o);
    }

    /** {@inheritDoc} */
	public Job<byte[]> getMSProjectUpdateJob(byte[] data, UpdateOptions options) {
		// Only the context and the input and output file types are read from the update options.
		// The context must be a FacadeContext so that its core object can be unwrapped.
		return new UpdateJobFactory().createMSProjectUpdateJob(data,
				((FacadeContext) options.getContext()).getInnerObject(), options.getInputFileType(),
				options.getOutputFileType());
	}
    
    /** {@inheritDoc} */
    public Job<Boolean> getXMLImportJob(byte[] data, XMLImportOptions xmlOptions) {
        Assert.notNull((Object) data, xmlOptions);
        // All five XML import settings must be present before any cast is made. The role folder is
        // unwrapped as a FacadeSkillFolder, in the same way as the skill folder.
        Assert.notNull((Object) (xmlOptions.getProjectFolder()), xmlOptions.getResourceGroup(),
                xmlOptions.getRoleFolder(), xmlOptions.getSkillFolder(), xmlOptions.getObjectUnicityStrategy());
        
        com.teldenex.services.core.data.xml.schema.XMLImportOptions options =
            new com.teldenex.services.core.data.xml.schema.XMLImportOptions(
                ((FacadeProjectFolder) xmlOptions.getProjectFolder()).getInnerObject(),

                ((FacadeResourceGroup) xmlOptions.getResourceGroup()).getInnerObject(),

                ((FacadeSkillFolder) xmlOptions.getRoleFolder()).getInnerObject(),

                ((FacadeSkillFolder) xmlOptions.getSkillFolder()).getInnerObject(),

                xmlOptions.getObjectUnicityStrategy()
            );
        return new XMLReadingJob(data, options);
    }
    
    /** {@inheritDoc} */
    public Job<Boolean> getXMLAchievementImportJob(byte[] data, XMLAchievementOptions xmlOptions) {
        Assert.notNull((Object) data, xmlOptions);
        // The context must be set and must be a FacadeContext; it is the only setting the core
        // achievement options take.
        Assert.notNull((Object) xmlOptions.getContext());
        
        com.teldenex.services.core.data.xml.schema.XMLAchievementOptions options =
            new com.teldenex.services.core.data.xml.schema.XMLAchievementOptions(
                ((FacadeContext) xmlOptions.getContext()).getInnerObject());
        
        return new XMLAchievementJob(data, options);
    }
    
    /** {@inheritDoc} */
    public Job<Boolean> getXLSTemplateImportJob(byte[] data, XLSTemplateOptions options) {
        
        Assert.notNull((Object) data, options);
        // Project folder, resource group, task achievement and resource creation must all be
        // present. The last two pass into the core options unchanged, while the first two are
        // unwrapped to their core objects.
        Assert.notNull((Object) options.getProjectFolder(), options.getResourceGroup(), options.getTaskAchievement(),
                options.getResourceCreation());
        
        XLSTemplateImportOptions xo = new XLSTemplateImportOptions(
            ((FacadeProjectFolder) options.getProjectFolder()).getInnerObject(),
            ((FacadeResourceGroup) options.getResourceGroup()).getInnerObject(),
            options.getTaskAchievement(),
            options.getResourceCreation()
        );
        
        return new XLSImporterJobFactory().createExcelTemplateImportJob(data, xo);
    }
    
    /** {@inheritDoc} */
    public Job<byte[]> getXMLResultsExportJob(ResourcePlanner planner, XMLOuterResultsOptions options) {
        // Only the references flag is copied into the core options. The planner must be a
        // FacadeResourcePlanner so that its core object can be given to XMLOuterResultJob.
        Assert.notNull((Object) planner, options);
        com.teldenex.services.core.data.xml.outer.results.XMLOuterResultsOptions o =
            new com.teldenex.services.core.data.xml.outer.results.XMLOuterResultsOptions(
                options.isReferencesUsed());
        return new XMLOuterResultJob(((FacadeResourcePlanner) planner).getInnerObject(), o);
    }
    
    /** {@inheritDoc} */
    public Job<Boolean> getPFDImportJob(DataProvider<byte[]> data) throws ServiceException {
        // The data provider passes unchanged to DataCodec, which builds the job.
        return DataCodec.getInstance().getPFDImportJob(data);
    }

    /** {@inheritDoc} */
    public Job<Boolean> getDBImportJob(DataProvider<byte[]> data, DBImportOptions options) throws ServiceException {
        // No null checks are made here, so options and its base must be present. The base must be
        // a FacadeBaseContext so that its core object can seed the core DB import options.
        com.teldenex.services.core.data.xml.tag.db.DBImportOptions dbOptions =
            new com.teldenex.services.core.data.xml.tag.db.DBImportOptions(
                ((FacadeBaseContext) options.getBase()).getInnerObject());
        return DataCodec.getInstance().getDBImportJob(data, dbOptions);
    }
}
