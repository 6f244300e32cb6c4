/*
 * Maps KPI enum keys to string values for XML. Keys are converted with an EnumBidiConvertor over
 * KPI and values with a DirectConvertor; the raw BidiConvertor casts let both fit the MapTag
 * constructor.
 */
package com.teldenex.services.core.data.xml.tag.v2_1.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.DirectConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.enums.KPI;
import com.teldenex.services.core.data.xml.tag.v2_0.kpis.MapTag;

import java.util.Map;

public class KPIsTag extends MapTag<KPI, String> {

	public KPIsTag() {
		super((BidiConvertor) new EnumBidiConvertor(KPI.class), (BidiConvertor) new DirectConvertor());
	}

	KPIsTag(Map<KPI, String> kpi) {
		// The writing constructor wraps the given map under the tag name kpis.
		super("kpis", kpi, (BidiConvertor) new EnumBidiConvertor(KPI.class), (BidiConvertor) new DirectConvertor());
	}

}
