/*
 * Maps short abbreviation strings to model object classes for a given format version, building a
 * new HashMap on each getMapping call through the nested factory.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;

import java.util.HashMap;
import java.util.Map;

public abstract class AbbrevMapping {

	public static Map<String, Class<? extends ModelObject>> getMapping(Version version) {
		return MappingFactory.createMap(version);
	}

	private static class MappingFactory {
		private static Map<String, Class<? extends ModelObject>> createMap(Version version) {

			Map<String, Class<? extends ModelObject>> map = 
				new HashMap<String, Class<? extends ModelObject>>();

			// A null version throws NullPointerException here.
			switch(version) {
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
			case V3_11:

			// Every case above falls through to these puts, so all listed versions share the same
			// two entries; any other version gets an empty map.
			case V4_0:
			case V4_1:
				map.put("Rqm", SkillRequiredProfile.class);
				map.put("ResRqm", ResourceRequiredProfile.class);
			}

			return map;
		}
	}

}
