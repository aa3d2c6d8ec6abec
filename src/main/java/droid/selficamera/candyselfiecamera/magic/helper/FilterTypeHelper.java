/*
 * Supplies the filter choices as one ordered array of MagicFilterType values and turns any such
 * value into the label shown for it. The array is public and static, so every user sees the same
 * order and contents.
 */
package droid.selficamera.candyselfiecamera.magic.helper;

import droid.filter.magicfilter.filter.helper.MagicFilterType;

/**
 * The filters offered by the filter lists, in the order shown, and their display names.
 */
public class FilterTypeHelper {

    /**
     * Position in this array is the order of the list; NONE sits at index 0, so the first entry is
     * the one labelled None.
     */
    public static MagicFilterType[] types = new MagicFilterType[]{
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.WHITECAT,
            MagicFilterType.BLACKCAT,
            MagicFilterType.SKINWHITEN,
            MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE,
            MagicFilterType.NOSTALGIA,
            MagicFilterType.CALM,
            MagicFilterType.LATTE,
            MagicFilterType.TENDER,
            MagicFilterType.COOL,
            MagicFilterType.EMERALD,
            MagicFilterType.EVERGREEN,
            MagicFilterType.CRAYON,
            MagicFilterType.SKETCH,
            MagicFilterType.AMARO,
            MagicFilterType.BRANNAN,
            MagicFilterType.BROOKLYN,
            MagicFilterType.HEFE,
            MagicFilterType.HUDSON,
            MagicFilterType.INKWELL,
            MagicFilterType.KEVIN,
            MagicFilterType.LOMO,
            MagicFilterType.N1977,
            MagicFilterType.NASHVILLE,
            MagicFilterType.PIXAR,
            MagicFilterType.RISE,
            MagicFilterType.SIERRA,
            MagicFilterType.SUTRO,
            MagicFilterType.TOASTER2,
            MagicFilterType.VALENCIA,
            MagicFilterType.WALDEN,
            MagicFilterType.XPROII
    };

    /**
     * The name shown for a filter: the type's name in title case ("None", "Fairytale"), with
     * the few names that read otherwise spelled out.
     */
    public static String getFilterName(MagicFilterType type) {
        // Switching on a null type throws NullPointerException, so a value must always be passed.
        switch (type) {
            case WHITECAT:
                return "White Cat";
            case BLACKCAT:
                return "Black Cat";
            case SKINWHITEN:
                return "Skin Whiten";
            // A Java enum constant can't start with a digit, so the label drops the leading N.
            case N1977:
                return "1977";
            // Labelled without the trailing 2.
            case TOASTER2:
                return "Toaster";
            case XPROII:
                return "X-Pro II";
            default:
                // Keeps the first letter and lowercases the rest: SUNRISE gives Sunrise. A
                // multi-word constant without a case above stays one word, so EVERGREEN gives
                // Evergreen.
                String name = type.name();
                return name.charAt(0) + name.substring(1).toLowerCase();
        }
    }
}
