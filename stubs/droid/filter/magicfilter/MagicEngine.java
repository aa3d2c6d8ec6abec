// Stand-in for the magic filter library (droid.filter.magicfilter), a GPU filter renderer: the
// engine only keeps the filter type and beauty level that MagicImageView.getBitmap applies.
package droid.filter.magicfilter;

import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.widget.MagicImageView;

public class MagicEngine {
    private static final MagicEngine instance = new MagicEngine();
    private volatile int beautyLevel;

    private MagicEngine() {
    }

    public static MagicEngine getInstance() {
        return instance;
    }

    public void setFilter(MagicFilterType type) {
        MagicFilterFactory.setFilterType(type);
    }

    /** No GPU beauty engine to set up. */
    public void initBeauty() {
    }

    /** Levels 0 (none) to 5. */
    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public static class Builder {

        public MagicEngine build(MagicImageView imageView) {
            return instance;
        }
    }
}
