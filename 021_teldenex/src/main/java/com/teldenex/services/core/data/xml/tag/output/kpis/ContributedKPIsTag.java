/*
 * Wraps a map of contributed KPI values, keyed by plain strings, as a map tag named
 * contributed-kpis, with a DirectConvertor supplied for both keys and values.
 */
package com.teldenex.services.core.data.xml.tag.output.kpis;

import com.teldenex.biz.data.pfd.MapTag;
import com.teldenex.commons.convert.DirectConvertor;

import java.util.Map;

@SuppressWarnings("unchecked")
class ContributedKPIsTag extends MapTag<String, String>
{

    /**
     * Constructor
     * 
     * @param kpi the contributed KPI values
     */
    ContributedKPIsTag(Map<String, String> kpi)
    {
        super("contributed-kpis", kpi, new DirectConvertor(), new DirectConvertor());
    }
}
