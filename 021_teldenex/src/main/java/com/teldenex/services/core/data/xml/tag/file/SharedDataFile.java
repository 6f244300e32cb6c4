/*
 * Reads and writes the "shared-data.xml" archive entry, which holds the tree of contexts
 * (organizations, plans, simulation folders, simulations) and each organization's PFD export
 * profiles. write takes the context roots from QueryCaller and keeps only BaseFolder roots that
 * the model's filter accepts. It then builds tags recursively: populateAbstractContextTag sets id
 * and name and passes each accepted child to createAbstractContextTag, which picks a builder by
 * runtime type. Every filter check dereferences the model, so write needs a non-null model. read
 * parses the entry with the version's shared rules through a DataDigester that uses an
 * InitialContextReading context.
 */
package com.teldenex.services.core.data.xml.tag.file;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.arc.Archiver;
import com.teldenex.biz.pfd.file.PFDFile;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.HumanTime;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.codec.context.InitialContextReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.DataDigester;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Set;

public class SharedDataFile extends PFDFile {
   private static final String FILE_NAME = "shared-data.xml";

   /**
    * Names two things: the wrapper directly under "shared-data" and the wrapper that holds each
    * context's children.
    */
   static final String CHILDREN = "simulations";

   /**
    * Supplies the filter used on every context during write, and can be swapped between writes
    * through setModel.
    */
   private SharedDataModel model = null;

   public SharedDataFile(final SharedDataModel model) {
      this.model = model;
   }

   public void setModel(final SharedDataModel model) {
      this.model = model;
   }

   @Override
   public void read(final Archiver<?> archiver) throws CodecException {
      // Unlike the preferences entry, this entry is required, so a missing one is a
      // CodecException.
      final byte[] sharedData = archiver.readFile(SharedDataFile.FILE_NAME);
      if (sharedData == null) {
         throw new CodecException("Problem...");
      }

      this.logger.info("XML : reading SHARED DATA");

      final Version version = PfdUtils.retrieveVersion(sharedData);

      // The version read from the bytes selects which shared rules drive the parse.
      final DataDigester digester = new DataDigester(sharedData, new InitialContextReading(version), version.getSharedRules());

      digester.run();

      switch (version) {
         case V2_0:
            for (final Context localSimulation : QueryCaller.getInstance().getList(Context.class, true)) {
            }
            break;
         default:
            break;
      }
   }

   @Override
   public byte[] write() throws UnsupportedEncodingException {
      this.logger.info("Building shared data tags");
      // The start time is taken only to log how long tag building took.
      final long start = System.currentTimeMillis();

      final XMLTag tag = new XMLTag();
      tag.setTagName("shared-data");
      final List<AbstractContext> roots = QueryCaller.getInstance().getContextRoots();
      final XMLTag subtag = new XMLTag();
      subtag.setTagName(SharedDataFile.CHILDREN);

      // Roots that are not BaseFolder instances, or that the filter rejects, are left out, so only
      // organizations appear at the top level.
      for (final AbstractContext root : roots) {
         if ((root instanceof BaseFolder) && appearsInXMLContextHierarchy(root)) {
            subtag.addSubTag(createOrganisationTag((BaseFolder) root));
         }
      }
      tag.addSubTag(subtag);

      this.logger.info("Shared data tags created in " +
                       HumanTime.exactly(System.currentTimeMillis() - start));
      return generateBytes(tag);
   }

   /**
    * The checks run in this order, so an object that matches several types gets the first matching
    * builder, and any other type gives null.
    */
   private XMLTag createAbstractContextTag(final AbstractContext context) {
      if (context instanceof BaseFolder) {
         return createOrganisationTag((BaseFolder) context);
      }
      if (context instanceof BaseContext) {
         return createPlanTag((BaseContext) context);
      }
      if (context instanceof ContextFolder) {
         return createSimulationFolderTag((ContextFolder) context);
      }
      if (context instanceof Context) {
         return createSimulationTag((Context) context);
      }
      return null;
   }

   /**
    * With an unfiltered model this is always true; with a model name, only contexts whose model
    * matches pass.
    */
   private boolean appearsInXMLContextHierarchy(final AbstractContext acontext) {
      return this.model.getFilter().filter(acontext);
   }

   private void populateAbstractContextTag(final XMLTag tag, final AbstractContext acontext) {
      tag.setAttribute("id", acontext.getId());
      tag.setAttribute("name", acontext.getName());
      // The wrapper is created whenever children exist, so if the filter rejects all of them an
      // empty "simulations" tag is still added.
      if (!acontext.getChildren().isEmpty()) {
         final XMLTag ctag = new XMLTag(SharedDataFile.CHILDREN);
         for (final AbstractContext child : acontext.getChildren()) {
            // A rejected child is never recursed into, so its whole subtree is dropped even if its
            // descendants would pass.
            if (appearsInXMLContextHierarchy(child)) {
               ctag.addSubTag(createAbstractContextTag(child));
            }
         }
         tag.addSubTag(ctag);
      }
   }

   private XMLTag createOrganisationTag(final BaseFolder organization) {
      final XMLTag tag = new XMLTag("organization");
      populateAbstractContextTag(tag, organization);

      // The "pfd-export-profiles" wrapper is written only when the organization has at least one
      // profile.
      if (!organization.getPfdExportProfiles().isEmpty()) {
         final XMLTag profiles = new XMLTag("pfd-export-profiles");
         tag.addSubTag(profiles);

         for (final PfdExportProfile profile : organization.getPfdExportProfiles()) {
            profiles.addSubTag(createPfdExportProfileTag(profile));
         }
      }

      return tag;
   }

   private XMLTag createPlanTag(final BaseContext plan) {
      final XMLTag tag = new XMLTag("plan");

      populateAbstractContextTag(tag, plan);

      // achievement and realCost are always written; context and date are added only when
      // non-null, and the date uses the time converter.
      tag.setAttribute("achievement", plan.getAchievement());
      tag.setAttribute("realCost", plan.getRealCost());
      if (plan.getContext() != null) {
         tag.setAttribute("context", plan.getContext().getId());
      }
      if (plan.getDate() != null) {
         tag.setAttribute("date", DigesterContext.getDataConverter().getTimeConverter().to(plan.getDate()));
      }

      if (plan.getContent() != null) {
         // The plan's simulation goes under "content" only if the filter accepts it, and its own
         // children are filtered recursively as well.
         if (appearsInXMLContextHierarchy(plan.getContent())) {
            final XMLTag contentTag = new XMLTag("content");
            contentTag.addSubTag(createSimulationTag(plan.getContent()));
            tag.addSubTag(contentTag);
         }
      }
      return tag;
   }

   private XMLTag createSimulationFolderTag(final ContextFolder folder) {
      final XMLTag tag = new XMLTag("simulation-folder");
      populateAbstractContextTag(tag, folder);
      return tag;
   }

   private XMLTag createSimulationTag(final Context simulation) {
      final XMLTag tag = new XMLTag("simulation");
      populateAbstractContextTag(tag, simulation);

      // The start and end dates use the date converter, while the creation timestamp below uses
      // the time converter.
      if (simulation.getStartDate() != null) {
         tag.setAttribute("startDate",
                          DigesterContext.getDataConverter().getDateConverter().to(simulation.getStartDate()));
      }
      if (simulation.getEndDate() != null) {
         tag.setAttribute("endDate",
                          DigesterContext.getDataConverter().getDateConverter().to(simulation.getEndDate()));
      }

      if (simulation.getCreationDate() != null) {
         tag.setAttribute("creationDate",
                          DigesterContext.getDataConverter().getTimeConverter().to(simulation.getCreationDate()));
      }
      // lock is written on every simulation; description is added only when present.
      tag.setAttribute("lock", simulation.isLock());
      if (simulation.getDescription() != null) {
         tag.setAttribute("description", simulation.getDescription());
      }
      return tag;
   }

   /**
    * name, description and path are always set, and the seven reference groups follow in a fixed
    * order; empty groups are left out.
    */
   private XMLTag createPfdExportProfileTag(final PfdExportProfile profile) {
      final XMLTag tag = new XMLTag("pfd-export-profile");
      tag.setAttribute("name", profile.getName());
      tag.setAttribute("description", profile.getDescription());
      tag.setAttribute("path", profile.getPath());
      populateProfileContent(tag, "coefficients", profile.getCoefficientReferences());
      populateProfileContent(tag, "schedules", profile.getScheduleReferences());
      populateProfileContent(tag, "categories", profile.getCategoryReferences());
      populateProfileContent(tag, "level-sets", profile.getLevelSetReferences());
      populateProfileContent(tag, "skills", profile.getSkillReferences());
      populateProfileContent(tag, "resources", profile.getResourceReferences());
      populateProfileContent(tag, "tasks", profile.getTaskReferences());
      return tag;
   }

   private void populateProfileContent(final XMLTag profileTag, final String name, final Set<String> references) {
      // An empty set writes no group tag, while a set that holds only nulls writes an empty one,
      // since null references are skipped below.
      if (references.isEmpty()) {
         return;
      }

      final XMLTag tag = new XMLTag(name);
      profileTag.addSubTag(tag);

      // The order of the "reference" tags follows the set's own iteration order.
      for (final String ref : references) {
         if (ref != null) {
            final XMLTag refTag = new XMLTag("reference");
            refTag.setAttribute("id", ref);
            tag.addSubTag(refTag);
         }
      }
   }

   @Override
   protected String getName() {
      return SharedDataFile.FILE_NAME;
   }
}
