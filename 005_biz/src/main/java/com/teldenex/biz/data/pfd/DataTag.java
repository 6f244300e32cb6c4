/*
 * Map tag whose keys and values are both plain strings, converted in each direction by the string
 * convertor.
 */
package com.teldenex.biz.data.pfd;

import com.teldenex.commons.convert.BidiConvertor;

public class DataTag extends MapTag<String, String> {
    public DataTag() {
        super(BidiConvertor.STRING, BidiConvertor.STRING);
    }
}
