/*
 * Wraps the workbook bytes and the import options in a new TemplateImportJob on each call; the
 * job's Boolean result tells whether a header was found.
 */
package com.teldenex.services.core.data.xls.in.template;

import com.teldenex.commons.job.Job;

import org.apache.log4j.Logger;

public class XLSImporterJobFactory {
    public static final Logger logger = Logger.getLogger(XLSImporterJobFactory.class);

    public Job<Boolean> createExcelTemplateImportJob(byte[] data, XLSTemplateImportOptions options) {
        return new TemplateImportJob(data, options);
    }
}
