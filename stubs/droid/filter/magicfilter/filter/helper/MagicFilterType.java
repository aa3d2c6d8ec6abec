// Stand-in for the magic filter library (droid.filter.magicfilter): the filter types.
package droid.filter.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE, FAIRYTALE, SUNRISE, SUNSET, WHITECAT, BLACKCAT, SKINWHITEN, HEALTHY, SWEETS, ROMANCE,
    SAKURA, WARM, ANTIQUE, NOSTALGIA, CALM, LATTE, TENDER, COOL, EMERALD, EVERGREEN, CRAYON,
    SKETCH, AMARO, BRANNAN, BROOKLYN, HEFE, HUDSON, INKWELL, KEVIN, LOMO, N1977, NASHVILLE, PIXAR,
    RISE, SIERRA, SUTRO, TOASTER2, VALENCIA, WALDEN, XPROII
}
