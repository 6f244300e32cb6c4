/*
 * Holds contributed KPIs as a String-to-String map whose keys and values pass through unconverted;
 * the map constructor names the tag contributed-kpis.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.kpis;

import com.teldenex.biz.data.pfd.MapTag;
import com.teldenex.commons.convert.DirectConvertor;

import java.util.Map;

public class ContributedKPIsTag extends MapTag<String, String> {

	public ContributedKPIsTag() {
		super(new DirectConvertor(), new DirectConvertor());
	}

	ContributedKPIsTag(final Map<String, String> kpi) {
		super("contributed-kpis", kpi, new DirectConvertor(), new DirectConvertor());
	}
	
}
