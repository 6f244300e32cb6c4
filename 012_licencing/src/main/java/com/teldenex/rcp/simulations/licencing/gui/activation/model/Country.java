/*
 * Lists the countries of the trial request form as two-letter codes, each with an English display
 * name taken from the JVM's locale data.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.commons.Namable;

import java.util.Locale;

/**
 * Countries offered in the trial request form, by ISO 3166 code, in the order of their English
 * names.
 */
public enum Country implements Namable {
	/**
	 * Declaration order is the form order. ordinal and values follow it, so inserting a code
	 * shifts the ordinal of every later constant.
	 */
	AF, AX, AL, DZ, AS, AD, AO, AI, AQ, AG, AR, AM, AW, AU, AT, AZ, BS, BH, BD, BB, BY,
	BE, BZ, BJ, BM, BT, BO, BA, BW, BV, BR, IO, VG, BN, BG, BF, BI, KH, CM, CA, CV,
	BQ, KY, CF, TD, CL, CN, CX, CC, CO, KM, CG, CD, CK, CR, HR, CU, CW, CY, CZ, CI,
	DK, DJ, DM, DO, EC, EG, SV, GQ, ER, EE, SZ, ET, FK, FO, FJ, FI, FR, GF, PF, TF,
	GA, GM, GE, DE, GH, GI, GR, GL, GD, GP, GU, GT, GG, GN, GW, GY, HT, HM, HN, HK,
	HU, IS, IN, ID, IR, IQ, IE, IM, IL, IT, JM, JP, JE, JO, KZ, KE, KI, KW, KG, LA,
	LV, LB, LS, LR, LY, LI, LT, LU, MO, MG, MW, MY, MV, ML, MT, MH, MQ, MR, MU, YT,
	MX, FM, MD, MC, MN, ME, MS, MA, MZ, MM, NA, NR, NP, NL, NC, NZ, NI, NE, NG, NU,
	NF, KP, MK, MP, NO, OM, PK, PW, PS, PA, PG, PY, PE, PH, PN, PL, PT, PR, QA, RO,
	RU, RW, RE, WS, SM, SA, SN, RS, SC, SL, SG, SX, SK, SI, SB, SO, ZA, GS, KR, SS,
	ES, LK, BL, SH, KN, LC, MF, PM, VC, SD, SR, SJ, SE, CH, SY, ST, TW, TJ, TZ, TH,
	TL, TG, TK, TO, TT, TN, TR, TM, TC, TV, UM, VI, UG, UA, AE, GB, US, UY, UZ, VU,
	VA, VE, VN, WF, EH, YE, ZM, ZW;

	/**
	 * @return the English name of the country
	 */
	@Override
	public String getName() {
		// The constant's name is the country of an otherwise empty Locale, so DE gives Germany.
		// getDisplayCountry falls back to the code itself when the JVM has no English name for it.
		return new Locale("", name()).getDisplayCountry(Locale.ENGLISH); //$NON-NLS-1$
	}
}
