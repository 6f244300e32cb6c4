/*
 * Defines the application's named color palettes. Each Palette constant wraps a ColorPaletteImpl
 * that is built once, when the enum is initialized, from an array of ColorEntry pairs. Every
 * constant maps the same two keys, "histogram fg" and "histogram bg", to its own pair of TColor
 * values. Callers therefore pick a palette by constant and then read either key through
 * IColorPalette.getColor.
 */
package com.teldenex.rcp.simulations.commons.colors;

/**
 * Contains the definition of all {@link Palette} for application
 * 
 * 
 */
public class ColorPaletteFactory {

    /**
     * Each constant's palette is created in the enum constructor during class initialization, and
     * getPalette returns that same instance on every call.
     */
    public static enum Palette {
        /**
         * This is the palette for the generic coefficient histogram. The key strings match those
         * of every other constant, so code written against the keys works with any palette.
         */
        CoefficientsI( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_HISTOGRAM_FOREGROUND_COLOR), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_HISTOGRAM_BACKGROUND_COLOR), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        Res_Efficiency( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_RES_EFFICIENCY_FG), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_RES_EFFICIENCY_BG), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        Res_Illness( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_RES_ILLNESS_FG), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_RES_ILLNESS_BG), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        Res_Vacation( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_RES_VACATION_FG), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_RES_VACATION_BG), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        Task_Efficiency( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_TASK_EFFICIENCY_FG), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_TASK_EFFICIENCY_BG), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        Task_Climatic( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_TASK_CLIMATIC_FG), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_TASK_CLIMATIC_BG), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        Task_Capacity( //
                new ColorEntry[] { //
                        /*
                         * @formatter: off
                         */
                        new ColorEntry("histogram fg", TColor.COEFFICIENT_TASK_CAPACITY_FG), //$NON-NLS-N$ //
                        new ColorEntry("histogram bg", TColor.COEFFICIENT_TASK_CAPACITY_BG), //$NON-NLS-N$ //
                        /*
                         * @formatter: on
                         */
                }), //
        /**
         * The semicolon ends the constant list. Add a new palette as another constant above it,
         * using the same two key strings, so that lookups by key keep working.
         */
        ;

        /**
         * Set only in the constructor. It is typed as the interface, so holders of this reference
         * see getColor but not setColor.
         */
        private IColorPalette palette;

        public IColorPalette getPalette() {
            return this.palette;
        }

        /**
         * Entries are put into the palette's map in array order; if two entries shared a key, the
         * later one would replace the earlier.
         */
        Palette(final ColorEntry[] entrys) {
            this.palette = new ColorPaletteImpl(entrys);
        }
    }
}
