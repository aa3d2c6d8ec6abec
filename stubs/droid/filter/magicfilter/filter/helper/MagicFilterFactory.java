// Stand-in for the magic filter library (droid.filter.magicfilter): holds the current filter
// type, which MagicImageView.getBitmap applies.
package droid.filter.magicfilter.filter.helper;

public class MagicFilterFactory {
    private static volatile MagicFilterType filterType = MagicFilterType.NONE;

    public static void resetFilter() {
        filterType = MagicFilterType.NONE;
    }

    public static void setFilterType(MagicFilterType type) {
        filterType = type;
    }

    public static MagicFilterType getFilterType() {
        return filterType;
    }
}
