/*
 * Lists each supported XML data format version with the digester rule files used to read it,
 * resolved as classpath resources under one rules directory. Versions 1.0 to 1.3 carry a single
 * rules file. From 2.0 onward, rules are split by area (shared, tasks, resources, config, results,
 * description, KPIs, system, progress sessions), and older files are reused where a version
 * changed nothing in that area. retrieve maps a version string back to its constant, and
 * getMapping builds an abbreviation-to-class table for a version.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.data.context.XMLVersion;
import com.teldenex.services.core.data.xml.convert.DataConverter;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant also fixes which DataConverter applies (COMPLEX up to 3.2, SIMPLE from 3.3) and
 * whether task containers are on (from 2.1).
 */
public enum Version implements XMLVersion {

	V1_0("1.0", "digester-rules.xml"), 
	V1_1("1.1","digester-rules_1.1.xml"), 
	V1_2("1.2","digester-rules_1.2.xml"), 
	V1_3("1.3","digester-rules_1.3.xml"), 
	/**
	 * Task and resource rule files exist only for 2.0, and later versions pass null for them.
	 * Description rules start at 2.1 and progress-session rules at 3.0.
	 */
	V2_0("2.0","shared-rules_2.0.xml","tasks-rules_2.0.xml", "resources-rules_2.0.xml", "config-rules_2.0.xml", "results-rules_2.0.xml", null, "kpis-rules_2.0.xml", "system-rules_2.0.xml", null, false, DataConverter.COMPLEX),
	V2_1("2.1","shared-rules_2.1.xml",null, null, "config-rules_2.0.xml", "results-rules_2.1.xml","description-rules_2.1.xml", "kpis-rules_2.1.xml", "system-rules_2.0.xml", null, true, DataConverter.COMPLEX),
	V3_0("3.0","shared-rules_3.0.xml",null, null, "config-rules_2.0.xml", "results-rules_2.1.xml","description-rules_3.0.xml", "kpis-rules_2.1.xml", "system-rules_2.0.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.COMPLEX),
	V3_1("3.1","shared-rules_3.0.xml",null, null, "config-rules_2.0.xml", "results-rules_2.1.xml","description-rules_3.1.xml", "kpis-rules_2.1.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.COMPLEX),
	V3_2("3.2","shared-rules_3.0.xml",null, null, "config-rules_2.0.xml", "results-rules_2.1.xml","description-rules_3.1.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.COMPLEX),
	V3_3("3.3","shared-rules_3.0.xml",null, null, "config-rules_3.3.xml", "results-rules_3.3.xml","description-rules_3.3.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml","progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_4("3.4","shared-rules_3.0.xml",null, null, "config-rules_3.3.xml", "results-rules_3.3.xml","description-rules_3.4.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml","progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_5("3.5","shared-rules_3.0.xml",null, null, "config-rules_3.5.xml", "results-rules_3.5.xml","description-rules_3.5.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_6("3.6","shared-rules_3.0.xml",null, null, "config-rules_3.5.xml", "results-rules_3.6.xml","description-rules_3.5.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_7("3.7","shared-rules_3.0.xml",null, null, "config-rules_3.5.xml", "results-rules_3.6.xml","description-rules_3.7.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_8("3.8","shared-rules_3.0.xml",null, null, "config-rules_3.8.xml", "results-rules_3.6.xml","description-rules_3.8.xml", "kpis-rules_3.2.xml", "system-rules_3.1.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_9("3.9","shared-rules_3.0.xml",null, null, "config-rules_3.8.xml", "results-rules_3.9.xml","description-rules_3.9.xml", "kpis-rules_3.2.xml", "system-rules_3.9.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_10("3.10","shared-rules_3.0.xml",null, null, "config-rules_3.8.xml", "results-rules_3.9.xml","description-rules_3.10.xml", "kpis-rules_3.2.xml", "system-rules_3.9.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE),
	V3_11("3.11","shared-rules_3.0.xml",null, null, "config-rules_3.8.xml", "results-rules_3.9.xml","description-rules_3.10.xml", "kpis-rules_3.2.xml", "system-rules_3.9.xml", "progress-sessions-rules_3.0.xml", true, DataConverter.SIMPLE);
	

	/**
	 * Set to the last declared constant.
	 */
	public static final Version OUTPUT_VERSION = V3_11;

	/**
	 * Classpath prefix joined to every per-version rule file name by the getters below.
	 */
	private static final String RULES_DIR = "com/teldenex/services/core/xml/";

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
	/**
	 * Backs isRootContainers; false for 1.x and 2.0, true from 2.1.
	 */
	private final boolean taskContainers;
	
	private final DataConverter dataConverter;
	
	/**
	 * Argument order differs from field order: the tenth string is the progress-sessions file and
	 * the ninth is the system file. A new constant must therefore follow the parameter list, not
	 * the field declarations.
	 */
	Version(
			String id, 
			String sRules, 
			String tRules, 
			String rRules, 
			String cRules, 
			String brRules, 
			String dRules, 
			String kRules,
			String sysRules, 
			String psRules,
			boolean tc, 
			DataConverter dc) {
		this.id = id;

		this.sharedRules = sRules;
		this.taskRules = tRules;
		this.resourceRules = rRules;

		this.configRules = cRules;
		this.baseResultsRules = brRules;
		this.descriptionRules = dRules;
		this.kpiRules = kRules;
		this.systemRules = sysRules;
		this.taskContainers = tc;
		this.dataConverter = dc;
		
		this.progressSessionsRules = psRules;

	}

	/**
	 * Used by the 1.x constants. Their one rules file is stored as the shared rules, every other
	 * file name is null, task containers are off and the converter is COMPLEX.
	 */
	Version(String id, String rules) {
		this(id, rules, null, null, null, null, null, null, null, null,false, DataConverter.COMPLEX);
	}


	/**
	 * A null file name concatenates to a path ending in "null". Getters on versions lacking that
	 * file therefore resolve only if such a resource exists; otherwise getResource returns null.
	 */
	public URL getSystemRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + systemRules);
	}

	public URL getSharedRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + sharedRules);
	}

	/**
	 * Ignores the constant's own shared rules and loads the fixed db variant of the 3.0 shared
	 * rules, the same for every version.
	 */
	public URL getSharedRules4DB() {
		return getClass().getClassLoader().getResource("com/teldenex/services/core/xml/db/shared-rules_3.0.xml");        	
	}


	public URL getTaskRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + taskRules);
	}

	public URL getResourceRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + resourceRules);
	}

	public URL getDescriptionRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + descriptionRules);
	}

	public URL getConfigRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + configRules);
	}

	public URL getKpiRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + kpiRules);
	}
	
	public URL getProgressSessionsRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + progressSessionsRules);
	}

	public URL getBaseResultsRules() {
		return getClass().getClassLoader().getResource(RULES_DIR + baseResultsRules);
	}
	
	public DataConverter getDataConverter() {
		return dataConverter;
	}


	/**
	 * Linear scan with exact string match, so "3.1" and "3.10" stay distinct; an unknown or null
	 * id returns null.
	 */
	public static Version retrieve(String id) {
		for (Version dv : values()) {
			if (dv.id.equals(id)) {
				return dv;
			}
		}

		return null;
	}

	@Override
	public String getId() {
		return id;
	}

	public boolean isRootContainers() {
		return taskContainers;
	}

	/**
	 * Builds a fresh HashMap on each call, so a caller may modify the result without affecting
	 * other callers.
	 */
	public Map<String, Class<? extends ModelObject>> getMapping(){return MappingFactory.createMap(this);}

	private static class MappingFactory {

		private static Map<String,Class<? extends ModelObject>> createMap(Version version) {
			final Map<String, Class<? extends ModelObject>> map = new HashMap<String, Class<? extends ModelObject>>();
			// Every current constant shares one case and gets the same two entries. A constant
			// added without being listed here falls to default and gets an empty map.
			switch(version){
			case V1_0:
			case V1_1:
			case V1_2:
			case V1_3:
			case V2_0:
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
			case V3_11:{
				map.put("Rqm", SkillRequiredProfile.class);
				map.put("ResRqm", ResourceRequiredProfile.class);
				break;
			}
			default:
				break;
			}
			
			return map;
		}
	}


}
