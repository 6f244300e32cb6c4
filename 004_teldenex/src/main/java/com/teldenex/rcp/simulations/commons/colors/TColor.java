/*
 * Defines a fixed palette of named colors and puts every one of them into the JFace color registry
 * when the enum is first loaded. Each constant's constructor stores its RGB and registers it under
 * a key built from the enum's class name and the constant's name. color() later fetches the shared
 * SWT Color from the registry by that same key. Most constants use literal RGB values; one group
 * copies the current device's system colors through getRGB, falling back to black when none can be
 * read. Static helpers compute an inverted RGB and build key strings, including a form with a
 * "_negative" suffix.
 */
package com.teldenex.rcp.simulations.commons.colors;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;

/**
 * Constants are built in declaration order during class initialization, and each construction
 * writes into the global JFace color registry, so the first use of TColor registers every constant
 * at once.
 */
public enum TColor {

	ORANGE_PF                     (new RGB(249, 227, 176)),
	GRAY_PF                       (new RGB(54, 52, 53)),
	GREEN_PF                      (new RGB(121, 199, 61)),
	GREEN_PF_I                    (new RGB(163, 217, 123)),
	GREEN_PF_II                   (new RGB(186, 226, 156)),
	GREEN_PF_III                  (new RGB(209, 236, 189)),

	NEGATIVE_TELDENEX        (new RGB(245, 171, 158)),
	TELDENEX                 (new RGB(158, 190, 245)),
	LIGHT_TELDENEX           (new RGB(233, 233, 113)),
	
	BLACK                         (new RGB(0, 0, 0)),
	WHITE                         (new RGB(255, 255, 255)),
	HYPERLINK                     (new RGB(0,50,255)),

	BG_CTAB                       (new RGB(0, 128, 255)),
	FG_CTAB                       (new RGB(255, 255, 255)),
	
	TEXTBACKGROUNDCOLOR           (new RGB(255, 255, 255)),	
	
    LIGHT_GRAY                    (new RGB(192, 192, 192)),
    GREEN_BLUE_GRAY               (new RGB(64, 128, 128)),
	
    GRAY                          (new RGB(128, 128, 137)),
    MIDDLE_GRAY                   (new RGB(84, 84, 93)),
    DARK_GRAY                     (new RGB(64, 64, 73)),
	LIGHT_ORANGE                  (new RGB(255,240,180)),
    SALMON                        (new RGB(255,220,190)),
    LIGHT_PINK                    (new RGB(255,160,160)),
	LIGHT_GRAY_VIOLET             (new RGB(247, 247, 252)),
    BLUE_GRAY                     (new RGB(200, 200, 215)),
    LIGHT_BLUE_GRAY               (new RGB(230, 230, 245)),
	PASTEL_LIGHT_BLUE             (new RGB(154, 194, 227)),
	PASTEL_BLUE                   (new RGB(124, 164, 197)),
	PASTEL_DARK_BLUE              (new RGB(94, 134, 167)),
	BLUE_VIOLET                   (new RGB(89, 85, 255)),
	


	/**
	 * The DARK_GRAY_L ramp rises by 20 per channel per level, with blue kept 7 above red and
	 * green; DARK_GRAY_L5 and GRAY_L0 share the value (132, 132, 139), which joins this ramp to
	 * the next one.
	 */
	DARK_GRAY_L0                  (new RGB(32, 32, 39)),
	DARK_GRAY_L1                  (new RGB(52, 52, 59)),
	DARK_GRAY_L2                  (new RGB(72, 72, 79)),
	DARK_GRAY_L3                  (new RGB(92, 92, 99)),
	DARK_GRAY_L4                  (new RGB(112, 112, 119)),
	DARK_GRAY_L5                  (new RGB(132, 132, 139)),
	
	
	/**
	 * GRAY_L0 to GRAY_L5 continue the same 20-step rise, from 132 up to 232 in red and green.
	 */
	GRAY_L0                       (new RGB(132, 132, 139)),
	GRAY_L1                       (new RGB(152, 152, 159)),
	GRAY_L2                       (new RGB(172, 172, 179)),
	GRAY_L3                       (new RGB(192, 192, 199)),
	GRAY_L4                       (new RGB(212, 212, 219)),
	GRAY_L5                       (new RGB(232, 232, 239)),
	/**
	 * GRAY_L6 and GRAY_L7 hold separate values outside the 20-step ramp; GRAY_L6 has the same RGB
	 * as LEVEL_I.
	 */
	GRAY_L6                       (new RGB(208, 210, 217)),
	GRAY_L7                       (new RGB(240, 240, 240)),
	
	/**
	 * Each level adds 30 per channel, from (103, 104, 125) at L0 to (223, 224, 245) at L4, the
	 * same step as the SAND_L ramp below.
	 */
	PASTEL_BLUE_VIOLET_L0         (new RGB(103, 104, 125)),
	PASTEL_BLUE_VIOLET_L1         (new RGB(133, 134, 155)),
	PASTEL_BLUE_VIOLET_L2         (new RGB(163, 164, 185)),
	PASTEL_BLUE_VIOLET_L3         (new RGB(193, 194, 215)),
	PASTEL_BLUE_VIOLET_L4         (new RGB(223, 224, 245)),

	DESERT                        (new RGB(255,204,86)),
	PASTEL_DESERT                 (new RGB(255,228,170)),

	SAND_L0                       (new RGB(130, 129, 115)),
	SAND_L1                       (new RGB(160, 159, 145)),
	SAND_L2                       (new RGB(190, 189, 175)),
	SAND_L3                       (new RGB(220, 219, 205)),
	SAND_L4                       (new RGB(250, 249, 235)),

	PETROL                        (new RGB(0, 128, 128)),

	
	MAGENTA                       (new RGB(255, 0, 255)),
	BLUE                          (new RGB(0, 0, 255)),
	RED                           (new RGB(255, 0, 0)),
	RED_UPDATE                    (new RGB(197, 21, 5)),
	GREEN                         (new RGB(0, 255, 0)),
	GREEN_LIGHT                   (new RGB(136, 213, 16)),
	ORANGE                        (new RGB(237,171,18)),
	YELLOW                        (new RGB(255, 255,0)),
	LIGHT_YELLOW_1                (new RGB(237, 203, 111)),
	LIGHT_YELLOW_2                (new RGB(237,220,174)),

	VIOLET                        (new RGB(64, 56, 91)),

	WHITE_BACKGROUND_OK           (new RGB(255, 255, 255)),
	RESOURCE_ROOT_COLOR           (new RGB(185, 195, 225)),
	RESOURCE_FOLDER_COLOR         (new RGB(205, 215, 245)),

	WARNING                       (new RGB(255,255,0)),

	CAPACITY_CURVE_REAL           (new RGB(163, 217, 123)), // Green
	CAPACITY_CURVE_IDEAL          (new RGB(212,225,212)),


	NORMAL_RULE                   (new RGB(240,240,240)), // White
	EXCLUDE_RULE                  (new RGB(255,240,240)), // Red
	IMPOSE_RULE                   (new RGB(240,255,240)), // Green
	INCLUDE_RULE                  (new RGB(240,240,255)), // Blue

	NORMAL_RULE_FONT              (new RGB(0,0,0)), // Black
	EXCLUDE_RULE_FONT             (new RGB(128,0,0)), // Red
	IMPOSE_RULE_FONT              (new RGB(0,128,0)), // Green
	INCLUDE_RULE_FONT             (new RGB(0,0,128)), // Blue

	SCHEDULING_FONT_THEME         (new RGB(51, 102, 255)),

	LIGHT_XOR                     (new RGB(57, 38, 0)),
	DARK_XOR                      (new RGB(0, 38, 6)),	

	/**
	 * All of these light theme constants share one RGB value, as do the darker theme constants
	 * below, but each constant still gets its own registry key and its own lookup through color().
	 */
	LIGHT_SCENARIO_THEME          (new RGB(234, 243, 255)),
	LIGHT_ACTIVITIES_THEME        (new RGB(234, 243, 255)),
	LIGHT_RESOURCES_THEME         (new RGB(234, 243, 255)),
	LIGHT_SCHEDULING_THEME        (new RGB(234, 243, 255)),
	LIGHT_RESULTS_THEME           (new RGB(234, 243, 255)),
	LIGHT_NAVIGATOR_THEME         (new RGB(234, 243, 255)),
	LIGTH_TAB_III_THEME           (new RGB(255, 255, 255)),

	SCENARIO_THEME                (new RGB(211, 231, 251)),
	ACTIVITIES_THEME              (new RGB(211, 231, 251)),
	RESOURCES_THEME               (new RGB(211, 231, 251)),
	SCHEDULING_THEME              (new RGB(211, 231, 251)),
	RESULTS_THEME                 (new RGB(211, 231, 251)),
	NAVIGATOR_THEME               (new RGB(211, 231, 251)),
	
	// Red-Blue-Theme
	RED_BLUE_THEME_1              (new RGB(141, 188, 233)),
	RED_BLUE_THEME_2              (new RGB(6, 85, 164)),
	RED_BLUE_THEME_3              (new RGB(211, 231, 251)),
	RED_BLUE_THEME_4              (new RGB(233, 25, 2)),
	RED_BLUE_THEME_5              (new RGB(193, 21, 6)),

	LEVEL_I                       (new RGB(208, 210, 217)),
	LEVEL_I_NEW                   (new RGB(147, 204, 221)),

	LEVEL_II                      (new RGB(232, 233, 236)),
	LEVEL_II_NEW                  (new RGB(255, 194, 14)),
	SCENARIO_SELECTION_THEME      (new RGB(232, 233, 236)),
	ACTIVITIES_SELECTION_THEME    (new RGB(232, 233, 236)),
	RESOURCES_SELECTION_THEME     (new RGB(232, 233, 236)),
	CONFIGURATION_SELECTION_THEME (new RGB(232, 233, 236)),
	RESULTS_SELECTION_THEME       (new RGB(232, 233, 236)),
	PROJECTS_SELECTION_THEME      (new RGB(232, 233, 236)),
	RESOURCEFOLDERS_L1_SELECTION_THEME (new RGB(232, 233, 236)),
	NAVIGATOR_SELECTION_THEME     (new RGB(232, 233, 236)),

	LEVEL_III                     (new RGB(243, 244, 245)),
	LEVEL_III_NEW                 (new RGB(255, 233, 166)),
	TASKGROUPS_SELECTION_THEME    (new RGB(243, 244, 245)),
	RESOURCEFOLDERS_L2_SELECTION_THEME (new RGB(243, 244, 245)),
	SNAPSHOTS_SELECTION_THEME     (new RGB(243, 244, 245)),

	LEVEL_IV                      (new RGB(255, 255, 255)),
	LEVEL_IV_NEW                  (new RGB(255, 243, 206)),

	COEFFICIENT_LINE_COLOR        (new RGB(178,188,188)), 
	COEFFICIENT_HISTOGRAM_3D_BACKGROUND_COLOR (new RGB(199,205,184)), 
	COEFFICIENT_HISTOGRAM_3D_FOREGROUND_COLOR (new RGB(228,255,218)), 
	COEFFICIENT_HISTOGRAM_BACKGROUND_COLOR    (new RGB(170,190,223)), // Blue
	COEFFICIENT_HISTOGRAM_FOREGROUND_COLOR    (new RGB(210,230,255)),

	COEFFICIENT_LEVEL_GREEN       (new RGB(128,255,128)),
	COEFFICIENT_LEVEL_GREEN_BROWN (new RGB(161,222,128)),
	COEFFICIENT_LEVEL_BROWN       (new RGB(192,191,128)),
	COEFFICIENT_LEVEL_BROWN_RED   (new RGB(255,159,128)),
	COEFFICIENT_LEVEL_RED         (new RGB(255,128,128)),
	COEFFICIENT_LEVEL_YELLOW      (new RGB(255, 255,120)),
	COEFFICIENT_LEVEL_ORANGE      (new RGB(238,231,208)),

	COEFFICIENT_RES_ILLNESS_BG    (new RGB(170,190,223)), // Blue 
	COEFFICIENT_RES_ILLNESS_FG    (new RGB(228,255,218)), 
	COEFFICIENT_RES_EFFICIENCY_BG (new RGB(255,183,111)), // Orange
	COEFFICIENT_RES_EFFICIENCY_FG (new RGB(228, 255, 218)), 
	COEFFICIENT_RES_VACATION_BG   (new RGB(244,28,92)),  // Red
	COEFFICIENT_RES_VACATION_FG   (new RGB(228, 255, 218)), 

	COEFFICIENT_TASK_EFFICIENCY_BG (new RGB(126,201,160)),// Green
	COEFFICIENT_TASK_EFFICIENCY_FG (new RGB(228, 255, 218)), 
	COEFFICIENT_TASK_CLIMATIC_BG   (new RGB(170,190,223)), // Blue
	COEFFICIENT_TASK_CLIMATIC_FG   (new RGB(228, 255, 218)), 
	COEFFICIENT_TASK_CAPACITY_BG   (new RGB(170,190,223)), // Blue
	COEFFICIENT_TASK_CAPACITY_FG   (new RGB(228, 255, 218)), 

	/**
	 * These copy the device's system color for the given index once, at class initialization, and
	 * keep it in rgb from then on. If no resource manager, device or system color is available at
	 * that moment, getRGB yields black for the entry.
	 */
	COLOR_WIDGET_DARK_SHADOW        (getRGB(17)),
	COLOR_WIDGET_NORMAL_SHADOW      (getRGB(18)),
	COLOR_WIDGET_LIGHT_SHADOW       (getRGB(19)),
	COLOR_WIDGET_HIGHLIGHT_SHADOW   (getRGB(20)),
	COLOR_WIDGET_BACKGROUND         (getRGB(22)),
	COLOR_WIDGET_BORDER             (getRGB(23)),
	COLOR_WIDGET_FOREGROUND         (getRGB(21)),
	COLOR_LIST_FOREGROUND           (getRGB(24)),
	COLOR_LIST_BACKGROUND           (getRGB(25)),
	COLOR_TITLE_BACKGROUND_GRADIENT (getRGB(32)),
	COLOR_LIST_SELECTION            (getRGB(26)),
	COLOR_LIST_SELECTION_TEXT       (getRGB(27)),
	COLOR_INFO_FOREGROUND           (getRGB(28)),
	COLOR_INFO_BACKGROUND           (getRGB(29)),
	COLOR_TITLE_FOREGROUND          (getRGB(30)),
	COLOR_TITLE_BACKGROUND          (getRGB(31)),
	COLOR_TITLE_INACTIVE_FOREGROUND (getRGB(33)),
	COLOR_TITLE_INACTIVE_BACKGROUND(getRGB(34)),
	COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT(getRGB(35)),

	COLOR_READONLY_LIGHT                  (new RGB(232,232,239)),
	COLOR_READONLY_DARK                   (new RGB(232,232,239)),
	COLOR_READONLY_SELECTED_LIGHT         (new RGB(232,232,239)),
	COLOR_READONLY_SELECTED_DARK          (new RGB(192,192,199)),
	

	CASH_FLOW_POSITIVE                  (new RGB(120,197,218)),
	CASH_FLOW_NEGATIVE                  (new RGB(179,8,61)),
	RADAR_OUTLINE                       (new RGB(255,194,14)),
	RADAR_VALUE                         (new RGB(227,59,74)),
	ORANGE_THEME_I                      (new RGB(255,194,14)),
	ORANGE_THEME_II                     (new RGB(255,233,166)),
	ORANGE_THEME_III                    (new RGB(255,243,206)),
	KPIS_NOT_STARTED                    (new RGB(126,201,160)),
	KPIS_STARTED                        (new RGB(255,194,14)),
	KPIS_FINISHED                       (new RGB(105,210,231) ),
	KPIS_ACHIEVED                       (new RGB(179,8,61)),
	KPIS_UNUSED                         (new RGB(255,174,94)),
	KPIS_LOST                           (new RGB(216,236,237)),
	KPIS_ALLOCATED_INEFFECTIVE          (new RGB(11,134,100)),
	KPIS_ALLOCATED                      (new RGB(15,196,146)),
	GRADIENT_START                      (new RGB(228,225,90)),
	GRADIENT_RED                        (new RGB(244,133,130)),
	GRADIENT_ORANGE                     (new RGB(252,167,39)),
	GRADIENT_LIGHT_GREEN                (new RGB(211,249,188)),
	GRADIENT_MEDIUM_GREEN               (new RGB(168,230,29)),
	GRADIENT_DARK_GREEN                 (new RGB(0,125,0)),
	GRADIENT_BLUE                       (new RGB(128,255,255)),

	// Scheduling
	SCHEDULING_QUARTER_DAY              (new RGB(114,226,200)),
	SCHEDULING_DAYS                     (new RGB(251,211,153)),
	SCHEDULING_WEEKS                    (new RGB(204,237,238)),
	SCHEDULING_MONTHS                   (new RGB(208,221,102)),
	SPICA_THEME                         (new RGB(199,211,233)),
	IS_OVER_BACKGROUND                  (new RGB(235, 235, 235))


	;

	/**
	 * Value given at construction; it is both what rgb() returns and what the constructor
	 * registers under this constant's key.
	 */
	private final RGB rgb;
	/**
	 * Caches the registry key; it is filled on the first call of toPositiveString, which happens
	 * inside the constructor.
	 */
	private String defaultPositiveString;

	/**
	 * Walks resource manager, then device, then system color, and returns the RGB only when all
	 * three are non-null; any null along the way falls through to a new black RGB (0, 0, 0).
	 */
	private static RGB getRGB(int systemColorIndex){
		ResourceManager resources = JFaceResources.getResources();
		if(resources != null){
		  Device device = resources.getDevice();
		  if(device != null){
			  Color systemColor = device.getSystemColor(systemColorIndex);
			  if(systemColor != null){
			    return systemColor.getRGB();	  
			  }
		  }
		}
		return new RGB(0,0,0);
	}
		
	
	/**
	 * Builds the key once through getPositiveString from this enum's class and its name, so
	 * GRAY_L0 gives the class name directly followed by GRAY_L0, and returns the cached string on
	 * later calls.
	 */
	private String toPositiveString(){
		if(defaultPositiveString == null)
			defaultPositiveString = getPositiveString(this.getClass(), this.toString());
		return defaultPositiveString;
	}
	
	
	
	/**
	 * The key is computed before the registry put, so the entry is stored under exactly the key
	 * that color() later looks up for this constant.
	 */
	private TColor(RGB rgb)
	{
		this.rgb = rgb;
		JFaceResources.getColorRegistry().put(toPositiveString(), rgb);
	}
	

	/**
	 * Inverts each channel as 255 minus its value, so ORANGE_PF (249, 227, 176) gives (6, 28, 79).
	 * A null input returns black. The result is always a new RGB and the input is not changed.
	 */
	public static RGB getNegativeRGB(RGB rgb){

		RGB negativeRgb = new RGB(0, 0, 0);

		if(rgb != null){

			negativeRgb.red = 255 - rgb.red;
			negativeRgb.green = 255 - rgb.green;
			negativeRgb.blue = 255 - rgb.blue;

		}

		return negativeRgb;		

	}
	
	/**
	 * Joins the owner's class name and the string with no separator. For example, TColor and
	 * "BLACK" give "com.teldenex.rcp.simulations.commons.colors.TColorBLACK". A null owner
	 * yields the string alone.
	 */
	public static String getPositiveString(Class<?> ownerClass, String string){
		StringBuffer positive = new StringBuffer();
		if(ownerClass != null){
			positive.append(ownerClass.getName());
		}
		// A null string is appended by StringBuffer as the text "null", so a null owner and null
		// string together give "null".
		positive.append(string);
		return positive.toString();
	}

	/**
	 * Appends "_negative" to the given key, so a key ending in TColorBLACK becomes one ending in
	 * TColorBLACK_negative. The StringBuffer constructor throws NullPointerException when positive
	 * is null.
	 */
	public static String getNegativeString(String positive){
		StringBuffer negative = new StringBuffer(positive);
		negative.append("_negative");
		return negative.toString();
	}
	
	

	
	/**
	 * Looks up the registry with the same key the constructor registered, so the Color comes from
	 * the registry, which manages its lifetime; callers should not dispose it.
	 */
	public Color color(){
		return JFaceResources.getColorRegistry().get(toPositiveString());
	}
	
	
	
	/**
	 * For the system-color constants this is the value read at class initialization, not the
	 * device's current system color.
	 */
	public RGB rgb(){
		return rgb;
	}
	

}
