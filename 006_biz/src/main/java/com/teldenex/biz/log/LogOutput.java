/*
 * Line-break and indent strings for job reports: HTML uses a br tag and non-breaking spaces, while
 * TXT uses a newline and a tab.
 */
package com.teldenex.biz.log;

public enum LogOutput {

	HTML {
		public String br() {
			return "<br/>";
		}
		public String tab() {
			return "&nbsp;&nbsp;&nbsp;&nbsp;";
		}
	},

	TXT {
		public String br() {
			return "\n";
		}
		public String tab() {
			return "\t";
		}
	};
	
	
	abstract String br();
	abstract String tab();
}
