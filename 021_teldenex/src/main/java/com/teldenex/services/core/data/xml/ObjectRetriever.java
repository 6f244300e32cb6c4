/*
 * Maps identifiers and abbreviations whose prefix the version's abbreviation mapping knows onto
 * the mapped class's current abbreviation from the metadata cache. retrieveObject then resolves
 * the result through the digester context, and unmapped prefixes pass through unchanged.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.metadata.MetaDataCache;

import java.util.Map;

public class ObjectRetriever {

	public static ModelObject retrieveObject(String id, Version version) {
		String[] parts = id.split("-");

		Map<String, Class<? extends ModelObject>> map = AbbrevMapping.getMapping(version);
		String oid = null;

		if (map.containsKey(parts[0])) {
			// Only the first two dash-separated parts are kept: "P-12-3" with a mapped prefix P
			// becomes P's abbreviation plus "-12".
			oid = MetaDataCache.getInstance().getClassAbbreviation(map.get(parts[0]))+ "-" + parts[1];
		} else {
			oid = id;
		}

		return DigesterContext.getInstance().getObject(oid);
	}

	public static String migrateAbbreviation(String abbrev, Version version) {
		Map<String, Class<? extends ModelObject>> map = AbbrevMapping.getMapping(version);
		if (map.containsKey(abbrev)) {
			return MetaDataCache.getInstance().getClassAbbreviation(map.get(abbrev));
		} else {

			return abbrev;
		}
	}

}
