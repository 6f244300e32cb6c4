package com.teldenex.biz.pfd.version;

import com.teldenex.biz.data.convert.DataConverter;

import java.net.URL;

/**
 * Define the different versions that can be read and write by storage.
 */
public enum Version implements XMLVersion {
	/**
	 * Ids are matched as exact strings, so "3.10" and "3.1" stay distinct, and each id must be
	 * unique because retrieve returns the first match.
	 */
	V1_0("1.0","digester-rules.xml"),
	V1_1("1.1","digester-rules_1.1.xml"),
	V1_2("1.2","digester-rules_1.2.xml"),
	V1_3("1.3","digester-rules_1.3.xml"),
	/**
	 * Arguments follow the constructor order: shared, task, resource, config, results,
	 * description, kpi, system, progress sessions, preferences, containers, references, converter.
	 */
	V2_0("2.0",
		 "shared-rules_2.0.xml",
		 "tasks-rules_2.0.xml", 
		 "resources-rules_2.0.xml", 
		 "config-rules_2.0.xml", 
		 "results-rules_2.0.xml", 
		 null,
		 "kpis-rules_2.0.xml", 
		 "system-rules_2.0.xml", 
		 null,
		 null,	
		false, // Task Containers - version 2.0 did not have containers
		false, // Defines references - no references before 4.0
		DataConverter.COMPLEX), 
	/**
	 * 2.1 is the first version with task containers, and from here on task and resource rules are
	 * unset.
	 */
	V2_1("2.1",
		 "shared-rules_2.1.xml",
		 null, 
		 null, 
		 "config-rules_2.0.xml", // should be 2.1 but is in fact 2.0 
		 "results-rules_2.1.xml", 
		 "description-rules_2.1.xml", 
		 "kpis-rules_2.1.xml",
		 "system-rules_2.0.xml", // should be 2.1 but is in fact 2.0
		 null,
		 null,
		 true, // Task Containers - version 2.1 does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.COMPLEX), 
	V3_0("3.0",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_2.0.xml",  // should be 3.0 but is in fact 2.0 
		 "results-rules_2.1.xml", 
		 "description-rules_3.0.xml", 
		 "kpis-rules_2.1.xml",
		 "system-rules_2.0.xml", // should be 3.0 but is in fact 2.0 	
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.COMPLEX), 		   

	V3_1("3.1",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_2.0.xml",  // should be 3.0 but is in fact 2.0 
		 "results-rules_2.1.xml", 
		 "description-rules_3.1.xml", 
		 "kpis-rules_2.1.xml",
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.COMPLEX), 	 
	V3_2("3.2",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_2.0.xml",  // should be 3.0 but is in fact 2.0 
		 "results-rules_2.1.xml", 
		 "description-rules_3.1.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		false, // Defines references - no references before 4.0
		DataConverter.COMPLEX), 	 
	/**
	 * From 3.3 every version uses the SIMPLE data converter, while all earlier ones use COMPLEX.
	 */
	V3_3("3.3",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.3.xml",
		 "results-rules_3.3.xml", 
		 "description-rules_3.3.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 	 
	V3_4("3.4",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.3.xml",
		 "results-rules_3.3.xml", 
		 "description-rules_3.4.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 	 
	V3_5("3.5",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.5.xml",
		 "results-rules_3.5.xml", 
		 "description-rules_3.5.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 	 
	V3_6("3.6",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.5.xml",
		 "results-rules_3.6.xml", 
		 "description-rules_3.5.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 
	V3_7("3.7",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.5.xml",
		 "results-rules_3.6.xml", 
		 "description-rules_3.7.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 
	V3_8("3.8",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.8.xml",
		 "results-rules_3.6.xml", 
		 "description-rules_3.8.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.1.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 	 

	V3_9("3.9",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.8.xml",
		 "results-rules_3.9.xml", 
		 "description-rules_3.9.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.9.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 	 
	V3_10("3.10",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.8.xml",
		 "results-rules_3.9.xml", 
		 "description-rules_3.10.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.9.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 		 
	V3_11("3.11",
		 "shared-rules_3.0.xml",
		 null, 
		 null, 
		 "config-rules_3.8.xml",
		 "results-rules_3.9.xml", 
		 "description-rules_3.11.xml", 
		 "kpis-rules_3.2.xml", 
		 "system-rules_3.9.xml", 
		 "progress-sessions-rules_3.0.xml",
		 null,
		 true, // Task Containers - version 3.x does have containers
		 false, // Defines references - no references before 4.0
		 DataConverter.SIMPLE), 		 
		 
	/**
	 * 4.0 drops config and progress-session rules, adds preferences rules and is the first version
	 * with references.
	 */
	V4_0("4.0",
		 "shared-rules_4.00.xml",
		 null, 
		 null, 
		 null, 
		 "results-rules_4.00.xml", 
		 "description-rules_4.00.xml", 
		 "kpis-rules_4.00.xml", 
		 "system-rules_4.00.xml", 
		 null,
		 "preferences-rules_4.00.xml",
		 true, // Task Containers - version 4.x does have containers
		 true, // Defines references
		 DataConverter.SIMPLE),

	/**
	 * Differs from 4.0 only in its description rules.
	 */
	V4_1("4.1",
		 "shared-rules_4.00.xml",
		 null, 
		 null, 
		 null, 
		 "results-rules_4.00.xml", 
		 "description-rules_4.01.xml", 
		 "kpis-rules_4.00.xml", 
		 "system-rules_4.00.xml", 
		 null,
		 "preferences-rules_4.00.xml",
		 true, // Task Containers - version 4.x does have containers
		 true, // Defines references
		 DataConverter.SIMPLE);

	/**
	 * PFDFile writes this id into every generated root 'version' attribute, so it must name the
	 * version being written.
	 */
	public static final Version OUTPUT_VERSION=V4_1;
	/**
	 * Resolved through the class loader, so paths are relative to the classpath root and carry no
	 * leading slash.
	 */
	private static final String RULES_DIR="com/teldenex/biz/pfd/";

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
	
	private final boolean taskContainers;
	private final DataConverter dataConverter;
	private final boolean references;

	/**
	 * Parameter order differs from field order: systemRules comes before progressSessionsRules,
	 * and the converter comes last after both flags.
	 */
	Version(final String id,
			final String sharedRules,
			final String taskRules,
			final String resourceRules,
			final String configRules,
			final String baseResultsRules,
			final String descriptionRules,
			final String kpiRules,
			final String systemRules,
			final String progressSessionsRules,
			final String preferencesRules,
			final boolean taskContainers,
			final boolean references,
			final DataConverter dataConverter) {

		this.id = id;
		this.sharedRules=sharedRules;
		this.taskRules=taskRules;
		this.resourceRules=resourceRules;
		this.configRules = configRules;
		this.baseResultsRules = baseResultsRules;
		this.descriptionRules = descriptionRules;
		this.kpiRules = kpiRules;
		this.systemRules = systemRules;
		this.taskContainers=taskContainers;
		this.dataConverter=dataConverter;
		this.progressSessionsRules = progressSessionsRules;
		this.preferencesRules = preferencesRules;
		this.references=references;
	}
	
	/**
	 * Used by the 1.x versions, whose single rules file is stored as the shared rules, with every
	 * other rule null, no containers or references and the COMPLEX converter.
	 */
	Version(final String id, final String digesterRules){
		this(id,
			 digesterRules,
			 null,
			 null,
			 null,
			 null,
			 null,
			 null,
			 null,
			 null,
			 null,
			 false,
			 false,
			 DataConverter.COMPLEX);
	}

	
	/**
	 * A null rule name concatenates as the text "null", so these getters then look up a resource
	 * with that name instead of returning null directly.
	 */
	public URL getSystemRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+systemRules);
	}

	public URL getSharedRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+sharedRules);
	}

	/**
	 * Fixed path outside RULES_DIR, the same for every version.
	 */
	public URL getSharedRules4DB() {
		return getClass().getClassLoader().getResource("com/teldenex/services/core/xml/db/shared-rules_3.0.xml");
	}

	public URL getTaskRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+taskRules);
	}

	public URL getPreferencesRules() {
		// Only getter that returns null for an unset name, since preferences rules exist only from
		// 4.0.
		if(preferencesRules==null) return null;
		return getClass().getClassLoader().getResource(RULES_DIR+preferencesRules);
	}

	public URL getResourceRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+resourceRules);
	}
	
	public URL getDescriptionRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+descriptionRules);
	}

	public URL getConfigRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+configRules);
	}

	public URL getKpiRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+kpiRules);
	}

	public URL getProgressSessionsRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+progressSessionsRules);
	}


	public URL getBaseResultsRules() {
		return getClass().getClassLoader().getResource(RULES_DIR+baseResultsRules);
	}
	
	public DataConverter getDataConverter() {
		return dataConverter;
	}
	
	/**
	 * Returns null for an unknown or null id, so callers must check before use.
	 */
	public static Version retrieve(final String id){
		for(final Version dv : values()) {
			if(dv.id.equals(id)) return dv;
		}
		return null;
	}

	@Override
	public String getId(){
		return id;
	}

	/**
	 * Reports the task-containers flag, which is false only for 1.x and 2.0.
	 */
	public boolean isRootContainers() {
		return taskContainers;
	}

	/**
	 * True only for 4.0 and later.
	 */
	public boolean isReferences() {
		return references;
	}
	
}
