/*
 * Wraps a map of KPI values keyed by the KPI enum as a map tag named kpis; the EnumBidiConvertor
 * built for the KPI class matches the enum keys, and the values use a DirectConvertor.
 */
package com.teldenex.services.core.data.xml.tag.output.kpis;

import com.teldenex.biz.data.pfd.MapTag;
import com.teldenex.commons.convert.DirectConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.enums.KPI;

import java.util.Map;

@SuppressWarnings("unchecked")
class KPIsTag extends MapTag<KPI, String>
{

    /**
     * Constructor
     * 
     * @param kpi the KPI values
     */
    KPIsTag(Map<KPI, String> kpi)
    {
        super("kpis", kpi, new EnumBidiConvertor(KPI.class), new DirectConvertor());
    }
}
