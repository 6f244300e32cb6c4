/*
 * Holds KPIs as a map from the KPI enum to String, with keys converted through the enum convertor
 * and values passed unchanged; the map constructor names the tag kpis.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.kpis;

import com.teldenex.biz.data.pfd.MapTag;
import com.teldenex.commons.convert.DirectConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.enums.KPI;

import java.util.Map;

public class KPIsTag extends MapTag<KPI, String> {

	public KPIsTag() {
		super(new EnumBidiConvertor<KPI>(KPI.class), new DirectConvertor());
	}

	KPIsTag(final Map<KPI, String> kpi) {
		super("kpis", kpi, new EnumBidiConvertor<KPI>(KPI.class), new DirectConvertor());
	}
	
}
