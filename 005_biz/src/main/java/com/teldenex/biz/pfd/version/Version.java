/*
 * Maps each known PFD version id to a set of rule-file names and per-version flags, and turns
 * those names into classpath URLs. Each constant is built by the long constructor, or by the
 * two-argument one that sets only the shared rules and fills in defaults. The getters prefix a
 * stored name with RULES_DIR and ask the enum's class loader for the resource. retrieve maps an id
 * string back to a constant, and getLightSharedHierarchyRules chooses a hierarchy file by version
 * band. All state is final and set once per constant.
 */
package com.teldenex.biz.pfd.version;

import com.teldenex.biz.data.convert.DataConverter;

import java.net.URL;

/**
 * An enumeration of all known PFD versions.<br>
 * Use it to obtain the correct digester-rule files.
 */
public enum Version implements XMLVersion {

  /**
   * The 1.x constants use the two-argument constructor. From V2_0 on, arguments follow the long
   * constructor's order: id, shared, task, resource, config, results, description, kpi, system,
   * progress sessions, preferences, db import, taskContainers, references, converter. Many
   * versions reuse an older version's file; for example, V3_2 still names config-rules_2.0.xml.
   * The converter changes from COMPLEX to SIMPLE at V3_3.
   */
  V1_0("1.0", "digester-rules.xml"), V1_1("1.1", "digester-rules_1.1.xml"), V1_2("1.2",
      "digester-rules_1.2.xml"), V1_3("1.3", "digester-rules_1.3.xml"), V2_0("2.0", "shared-rules_2.0.xml",
      "tasks-rules_2.0.xml", "resources-rules_2.0.xml", "config-rules_2.0.xml", "results-rules_2.0.xml",
      null, "kpis-rules_2.0.xml", "system-rules_2.0.xml", null, null, null, 
      false, false, DataConverter.COMPLEX), V2_1("2.1", "shared-rules_2.1.xml", null, null,
      "config-rules_2.0.xml", "results-rules_2.1.xml", "description-rules_2.1.xml", "kpis-rules_2.1.xml",
      "system-rules_2.0.xml", null, null, null, true, false, DataConverter.COMPLEX), V3_0("3.0",
      "shared-rules_3.0.xml", null, null, "config-rules_2.0.xml", "results-rules_2.1.xml",
      "description-rules_3.0.xml", "kpis-rules_2.1.xml", "system-rules_2.0.xml",
      "progress-sessions-rules_3.0.xml", null, "db-shared-rules_3.00.xml", true, false, DataConverter.COMPLEX), V3_1(
      "3.1", "shared-rules_3.0.xml", null, null, "config-rules_2.0.xml", "results-rules_2.1.xml",
      "description-rules_3.1.xml", "kpis-rules_2.1.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml",
      null, "db-shared-rules_3.00.xml", true, false, DataConverter.COMPLEX), V3_2("3.2", "shared-rules_3.0.xml",
      null, null, "config-rules_2.0.xml", "results-rules_2.1.xml", "description-rules_3.1.xml", "kpis-rules_3.2.xml",
      "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", null, "db-shared-rules_3.00.xml", true, 
      false, DataConverter.COMPLEX), V3_3("3.3", "shared-rules_3.0.xml", null, null, "config-rules_3.3.xml",
      "results-rules_3.3.xml", "description-rules_3.3.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml",
      "progress-sessions-rules_3.0.xml", null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE), V3_4(
      "3.4", "shared-rules_3.0.xml", null, null, "config-rules_3.3.xml", "results-rules_3.3.xml",
      "description-rules_3.4.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml",
      null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE), V3_5("3.5", "shared-rules_3.0.xml", null, null,
      "config-rules_3.5.xml", "results-rules_3.5.xml", "description-rules_3.5.xml", "kpis-rules_3.2.xml",
      "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),
      V3_6("3.6", "shared-rules_3.0.xml", null, null, "config-rules_3.5.xml", "results-rules_3.6.xml",
      "description-rules_3.5.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml",
      null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),
      
      V3_7("3.7", "shared-rules_3.0.xml", null, null, "config-rules_3.5.xml", "results-rules_3.6.xml",
              "description-rules_3.7.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml",
              null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),
              
      V3_8("3.8", "shared-rules_3.0.xml", null, null, "config-rules_3.8.xml", "results-rules_3.6.xml",
      "description-rules_3.8.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml",
      null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),
      
      V3_9("3.9", "shared-rules_3.0.xml", null, null, "config-rules_3.8.xml", "results-rules_3.9.xml",
              "description-rules_3.9.xml", "kpis-rules_3.2.xml", "system-rules_3.9.xml", "progress-sessions-rules_3.0.xml",
              null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),
              
      V3_10("3.10", "shared-rules_3.0.xml", null, null, "config-rules_3.8.xml", "results-rules_3.9.xml",
              "description-rules_3.10.xml", "kpis-rules_3.2.xml", "system-rules_3.9.xml", "progress-sessions-rules_3.0.xml",
              null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),

      V3_11("3.11", "shared-rules_3.0.xml", null, null, "config-rules_3.8.xml", "results-rules_3.9.xml",
              "description-rules_3.11.xml", "kpis-rules_3.2.xml", "system-rules_3.9.xml", "progress-sessions-rules_3.0.xml",
              null, "db-shared-rules_3.00.xml", true, false, DataConverter.SIMPLE),
              
      /**
       * From 4.0 on, the config and progress-session names are null and a preferences file is
       * named, and both flags are true.
       */
      V4_0("4.0", "shared-rules_4.00.xml", null, null, null, "results-rules_4.00.xml",
              "description-rules_4.00.xml", "kpis-rules_4.00.xml", "system-rules_4.00.xml", null,
              "preferences-rules_4.00.xml", "db-shared-rules_4.00.xml", true, true, DataConverter.SIMPLE),

      V4_1("4.1", "shared-rules_4.00.xml", null, null, null, "results-rules_4.00.xml",
              "description-rules_4.01.xml", "kpis-rules_4.00.xml", "system-rules_4.00.xml", null,
              "preferences-rules_4.00.xml", "db-shared-rules_4.00.xml", true, true, DataConverter.SIMPLE),

      V4_2("4.2", "shared-rules_4.00.xml", null, null, null, "results-rules_4.00.xml",
              "description-rules_4.02.xml", "kpis-rules_4.00.xml", "system-rules_4.00.xml", null,
              "preferences-rules_4.00.xml", "db-shared-rules_4.00.xml", true, true, DataConverter.SIMPLE),
              
      /**
       * V4_3 is the last constant in declaration order, so values() lists it last and
       * OUTPUT_VERSION points at it.
       */
      V4_3("4.3", "shared-rules_4.03.xml", null, null, null, "results-rules_4.03.xml",
                      "description-rules_4.02.xml", "kpis-rules_4.00.xml", "system-rules_4.00.xml", null,
                      "preferences-rules_4.00.xml", "db-shared-rules_4.00.xml", true, true, DataConverter.SIMPLE),
              ;

  /**
   * Set explicitly rather than derived from values(), so adding a newer constant leaves the output
   * version at V4_3 until this line is changed.
   */
  public static final Version OUTPUT_VERSION = V4_3;

  private final String id;

  private final String sharedRules;

  private final String taskRules;

  private final String resourceRules;

  private final String configRules;

  private final String baseResultsRules;

  private final String descriptionRules;

  private final String kpiRules;

  private final String progressSessionsRules;
  
  private final String systemRules;
  
  private final String preferencesRules;

  /**
   * Exposed through isRootContainers rather than a getter named after the field.
   */
  private final boolean taskContainers;

  private final DataConverter dataConverter;
  
  private final boolean references;

  /**
   * Has no leading slash because ClassLoader.getResource resolves names from the classpath root.
   * Every getter except getSharedRules4DB builds its name from this prefix.
   */
  private static final String RULES_DIR = "com/teldenex/biz/pfd/";

  private final String dbImportRules;

  /**
   * psRules is stored in progressSessionsRules. Any name may be null; only getPreferencesRules
   * checks for that before the lookup.
   */
  private Version(String id, String sharedRules, String taskRules, String resourceRules, String configRules,
    String baseResultsRules, String descriptionRules, String kpiRules, String systemRules, String psRules,
    String preferencesRules, String dbImportRules, boolean taskContainers, boolean references, DataConverter dataConverter) {
    this.id = id;
    this.sharedRules = sharedRules;
    this.taskRules = taskRules;
    this.resourceRules = resourceRules;
    this.configRules = configRules;
    this.baseResultsRules = baseResultsRules;
    this.descriptionRules = descriptionRules;
    this.kpiRules = kpiRules;
    this.systemRules = systemRules;
    this.taskContainers = taskContainers;
    this.dataConverter = dataConverter;
    this.progressSessionsRules = psRules;
    this.preferencesRules = preferencesRules;
    this.dbImportRules = dbImportRules;
    this.references = references;
  }

  /**
   * Sets only sharedRules. The other rule names are null, both flags are false and the converter
   * is COMPLEX, which gives the defaults for V1_0 to V1_3.
   */
  private Version(String id, String rules) {
    this(id, rules, null, null, null, null, null, null, null, null, null, null, false, false, DataConverter.COMPLEX);
  }

  /**
   * Concatenating a null name gives a path ending in the text null, and getResource returns null
   * when no resource with that name exists.
   */
  public URL getSystemRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.systemRules);
  }

  public URL getSharedRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.sharedRules);
  }
  
  /**
   * Ignores per-version state and returns the same fixed resource for every constant, from a
   * directory outside RULES_DIR.
   */
  public URL getSharedRules4DB() {
    return getClass().getClassLoader().getResource("com/teldenex/services/core/xml/db/shared-rules_3.0.xml");
  }

  public URL getTaskRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.taskRules);
  }

  /**
   * Returns null without a lookup for the versions that have no preferences file, which is every
   * version before 4.0.
   */
  public URL getPreferencesRules() {
    if (this.preferencesRules == null) {
      return null;
    }
    return getClass().getClassLoader().getResource(RULES_DIR + this.preferencesRules);
  }

  public URL getResourceRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.resourceRules);
  }

  public URL getDescriptionRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.descriptionRules);
  }

  public URL getConfigRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.configRules);
  }

  public URL getKpiRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.kpiRules);
  }

  public URL getProgressSessionsRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.progressSessionsRules);
  }

  public URL getBaseResultsRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.baseResultsRules);
  }
  
  public URL getDBImportSharedRules() {
    return getClass().getClassLoader().getResource(RULES_DIR + this.dbImportRules);
  }

  @Override
  public DataConverter getDataConverter() {
    return dataConverter;
  }

  /**
   * The 1.x and 2.x versions have no light hierarchy file and throw. Any constant not listed here
   * falls to default and gets the 4.00 file, so a new 3.x constant must be added to the 3.x group.
   */
  public URL getLightSharedHierarchyRules() {
    URL result;
    switch (this) {
      case V1_0:
      case V1_1:
      case V1_2:
      case V1_3:
      case V2_0:
      case V2_1:
        throw new UnsupportedOperationException();
      // All 3.x versions share the same light hierarchy rules.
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
        result = getClass().getClassLoader().getResource(RULES_DIR + "shared-light-hierarchy_3.0.xml");
        break;
      default:
        result = getClass().getClassLoader().getResource(RULES_DIR + "shared-light-hierarchy_4.00.xml");
    }
    return result;
  }

  /**
   * Scans values() in declaration order and compares ids with exact string equality, so "3.10"
   * matches V3_10, not V3_1. Because equals is called on the stored id, a null argument returns
   * null rather than throwing. An unknown id also returns null, so callers must check the result.
   */
  public static Version retrieve(String id) {
    Version result = null;
    for (Version version : values()) {
      if (version.id.equals(id)) {
        result = version;
        break;
      }
    }
    return result;
  }

  @Override
  public String getId() {
    return this.id;
  }

  /**
   * Indicates if the task containers (parent- and rootTasks) are enabled for this version.
   * @return true if task containers are enabled
   */
  public boolean isRootContainers() {
    // False for V1_0 to V2_0 and true from V2_1 on.
    return taskContainers;
  }
  
  public boolean isReferences() {
    // True only for the 4.x constants.
    return references;
  }
}
