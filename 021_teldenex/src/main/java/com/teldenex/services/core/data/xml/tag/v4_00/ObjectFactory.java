/*
 * Builds the objects a Commons Digester pushes for XML elements: each element's id and source
 * attributes become a persisted model object, which is then wrapped in the XML tag class
 * registered for it. createObject drives the flow, createModelObject resolves the class from the
 * ID prefix, and createPersistentObject creates the object through DomainFactory. The abbreviation
 * map is taken once, in the constructor, from the version held by the DigesterContext singleton,
 * so that version must be set before the factory is built. When the reading context is an import,
 * an ID already held by a stored object is swapped for a fresh one and the swap is recorded in
 * that context.
 */
package com.teldenex.services.core.data.xml.tag.v4_00;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.codec.context.ContextImportReading;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.AbbrevMapping;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.CategoryFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.CategoryTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.CoefficientFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.DisruptionCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.EfficiencyCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.HolidayCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.IllnessCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.MilestoneTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.PermanentResourceRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.PermanentResourceTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ProjectFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ProjectTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.QualityCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.RecurrentTaskTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ResourceFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ResourceRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ResourceTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.ScheduleFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.SkillFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.SkillLevelSetTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.SkillRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.SkillTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.StandardWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.StockCoefficientTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.TaskAllocationTag;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.TaskGroupTag;
import com.teldenex.services.core.data.xml.tag.v4_00.shared.OrganisationTag;
import com.teldenex.services.core.data.xml.tag.v4_00.shared.PlanTag;
import com.teldenex.services.core.data.xml.tag.v4_00.shared.SimulationFolderTag;
import com.teldenex.services.core.data.xml.tag.v4_00.shared.SimulationTag;
import com.teldenex.services.core.data.xml.tag.v4_02.desc.SingleTaskTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.persistence.enums.TacticalLayer;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.AbstractObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * ObjectFactory used in the digester.
 */
@SuppressWarnings("deprecation")
public class ObjectFactory extends AbstractObjectCreationFactory {

  /**
   * Maps the ID prefixes used by the file's version to model classes; it is fixed when the factory
   * is built and is consulted before any domain abbreviation lookup.
   */
  private final Map<String, Class<? extends ModelObject>> map;

  /**
   * Map of the model object with their matching tag
   */
  private static final Map<Class<? extends ModelObject>, Class<? extends XMLTag>> tagMap =
      new HashMap<Class<? extends ModelObject>, Class<? extends XMLTag>>();
  static {
    // Keys are matched against the object's exact runtime class in getTagClass, so a subclass of a
    // listed type gets no tag unless it has its own entry here.
    tagMap.put(BaseContext.class, PlanTag.class);
    tagMap.put(BaseFolder.class, OrganisationTag.class);
    tagMap.put(Category.class, CategoryTag.class);
    tagMap.put(CategoryFolder.class, CategoryFolderTag.class);
    tagMap.put(CoefficientFolder.class, CoefficientFolderTag.class);
    tagMap.put(ContextFolder.class, SimulationFolderTag.class);
    // Context objects are written as simulation tags; createObject also unlocks them and turns off
    // lazy loading before the tag is built.
    tagMap.put(Context.class, SimulationTag.class);
    tagMap.put(DisruptionCoefficient.class, DisruptionCoefficientTag.class);
    tagMap.put(EfficiencyCoefficient.class, EfficiencyCoefficientTag.class);
    tagMap.put(HolidayCoefficient.class, HolidayCoefficientTag.class);
    tagMap.put(IllnessCoefficient.class, IllnessCoefficientTag.class);
    tagMap.put(Milestone.class, MilestoneTag.class);
    tagMap.put(PermanentResource.class, PermanentResourceTag.class);
    tagMap.put(PermanentResourceRequiredProfile.class, PermanentResourceRequiredProfileTag.class);
    tagMap.put(ProjectFolder.class, ProjectFolderTag.class);
    tagMap.put(Project.class, ProjectTag.class);
    tagMap.put(QualityCoefficient.class, QualityCoefficientTag.class);
    tagMap.put(RecurrentTask.class, RecurrentTaskTag.class);
    tagMap.put(ResourceGroup.class, ResourceFolderTag.class);
    tagMap.put(ResourceRequiredProfile.class, ResourceRequiredProfileTag.class);
    tagMap.put(ResourceSet.class, ResourceTag.class);
    tagMap.put(ScheduleFolder.class, ScheduleFolderTag.class);
    // SingleTask is the only entry whose tag class comes from the v4_02 package rather than v4_00.
    tagMap.put(SingleTask.class, SingleTaskTag.class);
    tagMap.put(Skill.class, SkillTag.class);
    tagMap.put(SkillFolder.class, SkillFolderTag.class);
    tagMap.put(SkillLevelSet.class, SkillLevelSetTag.class);
    tagMap.put(SkillRequiredProfile.class, SkillRequiredProfileTag.class);
    tagMap.put(StandardWeeklySchedule.class, StandardWeeklyScheduleTag.class);
    tagMap.put(StockCoefficient.class, StockCoefficientTag.class);
    tagMap.put(TaskGroup.class, TaskGroupTag.class);
    tagMap.put(TaskValidation.class, TaskAllocationTag.class);
  }

  /**
   * Creates the model object matching the object ID, whose prefix (before the first '-')
   * identifies the class of the object.
   * 
   * @param id the ID of the object
   * @param source (for domain objects) the source of the object
   * @return the instance of the subclass of ModelObject matching the object ID
   */
  private ModelObject createModelObject(final String id, final String source) throws CoreException {
    // In the mapped branch the ID must contain a '-', because array[1] is read; only the text
    // between the first and any second '-' is kept, so "X-12-3" yields "12".
    final String[] array = id.split("-");

    // Prefix known in the mapping of the file version:
    // the ID is rebuilt with the current abbreviation of the class
    if (map.containsKey(array[0])) {
      final Class<? extends ModelObject> klass = map.get(array[0]);
      // Example: if the version map sends prefix "ABC" to class K and K's current abbreviation is
      // "XYZ", the ID "ABC-42" becomes "XYZ-42".
      final String newId =
          MetaDataCache.getInstance().getClassAbbreviation(klass) + "-" + array[1];
      return createPersistentObject(klass, newId, source);
    }

    // Otherwise the prefix is looked up as a domain abbreviation and the ID is kept
    final Class<? extends ModelObject> klass = (Class<? extends ModelObject>)
        MetaDataCache.getInstance().getAbbreviationClass(array[0], TacticalLayer.DOMAIN);
    // Here the whole original ID is kept, prefix included, and only the class is resolved from the
    // domain layer's abbreviations.
    return createPersistentObject(klass, id, source);
  }

  /**
   * While a file is imported into the model, an ID that a stored object already holds is replaced
   * by a fresh one, and the import reading maps the file's ID to it.
   */
  private static ModelObject createPersistentObject(final Class<? extends ModelObject> klass,
      final String id, final String source) throws CoreException {
    // The same DigesterContext singleton is used by createObject for error reporting and by the
    // constructor for the file version.
    final DigesterContext dc = DigesterContext.getInstance();
    // The existing-object check runs only during an import reading; in any other reading context
    // the file's ID is used as is, even if a stored object already has it.
    if (dc instanceof ContextImportReading && QueryCaller.getInstance().getObject(id) != null) {
      // Passing a null ID lets DomainFactory assign one, and the mapping is added afterwards
      // because the new ID is only known once the object exists.
      final ModelObject mo = DomainFactory.createPersistentObject(klass, null, true, true, source);
      ((ContextImportReading) dc).addMapping(id, mo.getId());
      return mo;
    }
    // No clash, or not an import: the object is created with the file's own ID.
    return DomainFactory.createPersistentObject(klass, id, true, true, source);
  }

  /**
   * Called by the digester for each matched element; the returned XMLTag wraps the new model
   * object, and null is returned only when the tag constructor fails.
   */
  public Object createObject(final Attributes attributes) throws Exception {
    final String id = attributes.getValue("id");
    // Every element handled by this factory must carry an id, because the ID prefix is what
    // selects the model class.
    if (id == null) {
      throw new IllegalStateException("Missing ID in XML");
    }

    // id="..." source="..."
    // preferred attribute!
    String source = attributes.getValue("source");
    // id="..." reference="..."
    // deprecated attribute
    if (source == null) {
      // The reference attribute is read only when source is absent; when both are absent, a null
      // source is passed on to object creation.
      source = attributes.getValue("reference");
    }

    // Create model object from id & source
    final ModelObject mo = createModelObject(id, source);
    // Creation yields null for an ID whose prefix resolves to no usable class, and this is
    // reported together with the offending ID.
    if (mo == null) {
      throw new IllegalStateException("Illegal ID in XML : " + id);
    }

    // Simulations are read unlocked and without lazy loading
    if (mo instanceof Context) {
      final Context simulation = (Context) mo;
      // These flags are set before the tag wraps the object, so the tag sees a simulation that is
      // unlocked and fully loaded.
      simulation.setLock(false);
      simulation.setLazyLoading(false);
    }

    // Get class tag for the created model object
    final Class<?> tagClass = getTagClass(mo);
    // Null here means the object's exact class has no entry in tagMap.
    if (tagClass == null) {
      throw new IllegalStateException("Class " + mo.getClass().getName()
          + " not present in DigesterMatcher");
    }

    // Create the tag instance by reflection
    final Constructor<?> constructor = tagClass.getConstructor(new Class[] {ModelObject.class});
    if (constructor == null) {
      throw new IllegalStateException("Missing constructor for " + tagClass.getName());
    }

    // Call constructor
    try {
      // A failure inside the tag constructor is reported to the DigesterContext and turned into a
      // null result instead of being thrown to the digester.
      return (XMLTag) constructor.newInstance(new Object[] {mo});
    } catch(Exception e) {
      DigesterContext.getInstance().error(
          "Error while calling constructor for tag class " + tagClass.getName(), e);
      return null;
    }
  }

  /**
   * Gets the XML tag class of the specified model object
   * 
   * @param mo the model object of interest
   * @return the XML tag class matching the specified model object
   */
  private static Class<? extends XMLTag> getTagClass(final ModelObject mo) {
    // Lookup uses getClass(), so inheritance is not followed.
    return tagMap.get(mo.getClass());
  }

  public ObjectFactory() {
    super();
    // The abbreviation map depends on the version known at construction time; a factory built
    // before that version is set, or reused for a file of another version, keeps the old mapping.
    map = AbbrevMapping.getMapping(DigesterContext.getInstance().getVersion());
  }
}
