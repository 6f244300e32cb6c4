package com.teldenex.ui.planning.results.panel.reports.view;

import java.net.URL;

public interface ReportView {

  /**
   * Launch the report wizard and returns the wizard status
   * 
   * @return The wizard return code
   */
  int launchWizard();

  void showURL(URL url);

  /**
   * ReportComposite clears the view by loading about:blank.
   */
  void emptyBrowser();

}
