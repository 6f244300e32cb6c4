/*
 * Maps a contributed-kpis element to and from a String-to-String map, using a DirectConvertor for
 * both keys and values.
 */
package com.teldenex.services.core.data.xml.tag.v3_2.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.DirectConvertor;
import com.teldenex.services.core.data.xml.tag.v2_0.kpis.MapTag;

import java.util.Map;

public class ContributedKPIsTag extends MapTag<String, String> {

    public ContributedKPIsTag() {
        super((BidiConvertor) new DirectConvertor(), (BidiConvertor) new DirectConvertor());
    }

    /** Internal constructor when writing. */
    ContributedKPIsTag(Map<String, String> content) {
        super("contributed-kpis", content, (BidiConvertor) new DirectConvertor(), (BidiConvertor) new DirectConvertor());
    }
}
