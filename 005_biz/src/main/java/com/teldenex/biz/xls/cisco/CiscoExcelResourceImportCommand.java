/*
 * Command that processes a spreadsheet held in memory: executeCommand hands the stored bytes and
 * options to a new XLSResourceImport and returns its result unchanged, while getName and
 * getFailureMessage read their texts from the package message bundle.
 */
package com.teldenex.biz.xls.cisco;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.command.CommandResult;

public class CiscoExcelResourceImportCommand extends AbstractCommand {

    private final Options options;
    private final byte[] data;

    public CiscoExcelResourceImportCommand(Options options, byte[] data) {
        this.options = options;
        this.data = data;
    }

    @Override
    public String getName() {
        return Messages.getString("CiscoExcelResourceImport.name"); //$NON-NLS-1$
    }

    @Override
    public String getFailureMessage() {
        return Messages.getString("CiscoExcelResourceImport.invalidity"); //$NON-NLS-1$
    }

    @Override
    public CommandResult executeCommand() {
        XLSResourceImport xlsImport = new XLSResourceImport(data, options);
        return xlsImport.run();
    }
}
