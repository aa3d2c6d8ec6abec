/*
 * Keeps one shared catalogue of photo layouts and stickers, stored with Java object streams in a
 * private app file named FramesList. loadLayouts reads that file. If nothing usable is read, it
 * falls back to the built-in catalogue from createDefaultLayouts. On the first good read in this
 * instance, it instead merges the saved entries that are not drawable-backed into fresh defaults
 * through mergeWithDefaults. Every load writes its result back through saveLayouts before
 * returning it, and loadLayoutsOfType filters that result in memory. The defaultLoaded flag on the
 * single getInstance object decides whether the merge still has to run.
 */
package droid.selficamera.candyselfiecamera.model;

import android.content.Context;

import droid.selficamera.evhm.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@SuppressWarnings({"JavaDoc", "WeakerAccess"})
public class SaveSerializableFile {



    // Created by getInstance on first use and then reused, so defaultLoaded and fontPaths keep
    // their values for as long as this object lives.
    private static SaveSerializableFile instance = null;
    // The same name is used by loadLayouts and saveLayouts, so what a save writes is what the next
    // load reads.
    private final String fileName = "FramesList";
    // Starts false and is set by the first load that reads a non-null catalogue. After that, loads
    // return the stored catalogue as read instead of rebuilding or merging defaults again.
    private boolean defaultLoaded;

    // Null until the first getFontPaths call fills it.
    private ArrayList fontPaths;

    // Private so that the only way to get an instance is getInstance.
    private SaveSerializableFile() {

    }

    // Creates the instance on the first call and hands back that same object on every later call.
    public static SaveSerializableFile getInstance() {
        if (instance == null) {
            instance = new SaveSerializableFile();
        }
        return instance;
    }

    // Changes the passed catalogue in place instead of returning a copy. It keeps only definitions
    // whose spacing equals type and removes categories that end up empty; sticker categories are
    // not touched. Example: a category holding spacing 1, 2 and 2, filtered with type 2, keeps its
    // two spacing-2 entries, while a category holding only spacing 1 is dropped entirely.
    private void filterByType(LayoutDefMain layouts, int type) {

        ArrayList<LayoutDefinitionCategory> tempCategories = new ArrayList<>();
        for (int j = 0; j < layouts.categories.size(); j++) {

            LayoutDefinitionCategory cat = layouts.categories.get(j);
            ArrayList<LayoutDefinition> layoutDefinitions = cat.layoutDefinitions;
            ArrayList<LayoutDefinition> tempLayout = new ArrayList<>();
            for (int i = 0; i < layoutDefinitions.size(); i++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(i);

                if (layoutDefinition.spacing == type) {
                    tempLayout.add(layoutDefinition);
                }
            }
            // Each category gets a new list, so the filter never removes from the list it is
            // iterating over.
            cat.layoutDefinitions = tempLayout;
            // Only categories with at least one match survive, so a type no definition has leaves
            // categories as an empty list, not a list of empty categories.
            if (tempLayout.size() > 0) {

                tempCategories.add(cat);
            }
        }
        layouts.categories = tempCategories;

    }

    private LayoutDefMain createDefaultLayouts(Context context) {

        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();

        ArrayList<LayoutDefinition> list = new ArrayList<>();

        ArrayList<Frame> frames;
        ArrayList<TextStyle> texts;
        String category;

        // 1. pip 1
        frames = new ArrayList<>();
        // In every definition below, the last int argument equals the number of frames added for
        // it. It is 1 for ids 1 to 4, 2 for ids 38 to 41, 3 for ids 63 to 66, 4 for ids 88 to 91,
        // 5 for ids 113 to 116 and 6 for ids 138 to 141. All 24 definitions pass 540 and 700 as
        // their size arguments.
        frames.add(new Frame(166.0f, 53.0f, 239.0f, 295.0f, false, null));
        // Definitions without captions pass null for the text list rather than an empty list.
        list.add(new LayoutDefinition(1, frames, null, "drawable://2130837752", "drawable://2130837869", 540, 700, 1));

        // 2. pip 2
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(41.0f, 28.0f, 490.0f, 627.0f, false, null));
        // The last int of each TextStyle matches the number of lines in its text. Single-line
        // captions use 1, the five-line quotes in definitions 38 and 63 use 5, and the two-line
        // quotes use 2.
        texts.add(new TextStyle(20, 604, 502, 32, 2, 20, "fonts/Constantia Bold Italic.ttf", false, false, "#231f20", "CHLOE & JOSEPH", 1));
        texts.add(new TextStyle(20, 639, 502, 32, 2, 20, "fonts/CooperHewitt-Book.otf", false, false, "#231f20", "DECEMBER 25,2016", 1));
        list.add(new LayoutDefinition(2, frames, texts, "drawable://2130837753", "drawable://2130837870", 540, 700, 1));

        // 3. pip 3
        frames = new ArrayList<>();
        frames.add(new Frame(126.0f, 206.0f, 290.0f, 290.0f, false, null));
        list.add(new LayoutDefinition(3, frames, null, "drawable://2130837754", "drawable://2130837871", 540, 700, 1));

        // 4. pip 4
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(33.0f, 161.0f, 482.0f, 379.0f, false, null));
        texts.add(new TextStyle(24.0f, 522.0f, 138.0f, 32.0f, 2, 25, "fonts/DancingScript-Regular.ttf", false, false, "#e82539", "Summer", 1));
        texts.add(new TextStyle(20.0f, 557.0f, 162.0f, 39.0f, 2, 25, "fonts/CooperHewitt-Book.otf", false, false, "#e82539", "Holiday", 1));
        texts.add(new TextStyle(1.0f, 596.0f, 209.0f, 33.0f, 2, 25, "fonts/DancingScript-Regular.ttf", false, false, "#e82539", "It is travel time!", 1));
        list.add(new LayoutDefinition(4, frames, texts, "drawable://2130837755", "drawable://2130837872", 540, 700, 1));

        // 5. pip 5
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(26.0f, 435.0f, 261.0f, 261.0f, false, null));
        frames.add(new Frame(0.0f, 0.0f, 540.0f, 436.0f, false, null));
        texts.add(new TextStyle(284.0f, 467.0f, 256.0f, 197.0f, 2, 28, "fonts/Abel-Regular.ttf", false, false, "#1e1e1e", "Keep your face\nalways toward the\nsunshine\nand shadows will fall\nbehind you.", 5));
        list.add(new LayoutDefinition(38, frames, texts, "drawable://2130837758", "drawable://2130837873", 540, 700, 2));

        // 6. pip 6
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(28.0f, 35.0f, 267.0f, 296.0f, false, null));
        frames.add(new Frame(27.0f, 357.0f, 486.0f, 307.0f, false, null));
        texts.add(new TextStyle(311.0f, 61.0f, 226.0f, 69.0f, 2, 40, "fonts/GreatVibes-Regular.ttf", false, false, "#ffffff", "Gurgaon", 1));
        texts.add(new TextStyle(307.0f, 202.0f, 226.0f, 69.0f, 2, 30, "fonts/CooperHewitt-Book.otf", false, false, "#ffffff", "12/15/2016", 1));
        list.add(new LayoutDefinition(39, frames, texts, "drawable://2130837759", "drawable://2130837874", 540, 700, 2));

        // 7. pip 7
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 540.0f, 344.0f, false, null));
        frames.add(new Frame(33.0f, 343.0f, 507.0f, 263.0f, false, null));
        texts.add(new TextStyle(18.0f, 652.0f, 322.0f, 44.0f, 2, 30, "fonts/CooperHewitt-Book.otf", false, false, "#ffffff", "12/31/2016", 1));
        texts.add(new TextStyle(110.0f, 605.0f, 322.0f, 44.0f, 2, 30, "fonts/CooperHewitt-Book.otf", false, false, "#ffffff", "Gurgaon, India", 1));
        list.add(new LayoutDefinition(40, frames, texts, "drawable://2130837760", "drawable://2130837875", 540, 700, 2));

        // 8. pip 8
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 540.0f, 333.0f, false, null));
        frames.add(new Frame(0.0f, 370.0f, 540.0f, 330.0f, false, null));
        texts.add(new TextStyle(1.0f, 324.0f, 538.0f, 51.0f, 2, 30, "fonts/CooperHewitt-Book.otf", false, false, "#ffffff", "If I know what love is, it is because of you", 1));
        list.add(new LayoutDefinition(41, frames, texts, "drawable://2130837761", "drawable://2130837876", 540, 700, 2));

        // 9. pip 9
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(131.0f, 48.0f, 173.0f, 173.0f, false, null));
        frames.add(new Frame(66.0f, 264.0f, 173.0f, 173.0f, false, null));
        frames.add(new Frame(111.0f, 480.0f, 173.0f, 173.0f, false, null));

        texts.add(new TextStyle(258.0f, 262.0f, 282.0f, 177.0f, 2, 28, "fonts/Abel-Regular.ttf", false, false, "#1e1e1e", "Happiness is not\nsomething you postpone\nfor the future\nit is something you\ndesign for the present.\n", 5));
        list.add(new LayoutDefinition(63, frames, texts, "drawable://2130837763", "drawable://2130837877", 540, 700, 3));

        // 10. pip 10
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(21.0f, 10.0f, 228.0f, 215.0f, false, null));
        frames.add(new Frame(291.0f, 242.0f, 228.0f, 215.0f, false, null));
        frames.add(new Frame(21.0f, 472.0f, 228.0f, 215.0f, false, null));
        texts.add(new TextStyle(254.0f, 92.0f, 247.0f, 63.0f, 2, 45, "fonts/Lobster_1.3.otf", false, false, "#de3b2c", "My Love", 1));
        texts.add(new TextStyle(39.0f, 319.0f, 247.0f, 63.0f, 2, 45, "fonts/Lobster_1.3.otf", false, false, "#de3b2c", "My Baby", 1));
        texts.add(new TextStyle(254.0f, 557.0f, 247.0f, 63.0f, 2, 45, "fonts/Lobster_1.3.otf", false, false, "#de3b2c", "My Mom", 1));
        list.add(new LayoutDefinition(64, frames, texts, "drawable://2130837764", "drawable://2130837878", 540, 700, 3));

        // 11. pip 11
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(101.0f, 161.0f, 85.0f, 85.0f, false, null));
        frames.add(new Frame(224.0f, 160.0f, 85.0f, 85.0f, false, null));
        frames.add(new Frame(349.0f, 160.0f, 85.0f, 85.0f, false, null));
        texts.add(new TextStyle(9.0f, 581.0f, 521.0f, 71.0f, 2, 25, "fonts/PoetsenOne-Regular.otf", false, false, "#f18001", "The best preparation for tomorrow\nis doing your best today.", 2));
        list.add(new LayoutDefinition(65, frames, texts, "drawable://2130837765", "drawable://2130837879", 540, 700, 3));


        // 12. pip 12
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(40.0f, 149.0f, 148.0f, 148.0f, false, null));
        frames.add(new Frame(201.0f, 187.0f, 148.0f, 148.0f, false, null));
        frames.add(new Frame(362.0f, 106.0f, 148.0f, 148.0f, false, null));
        texts.add(new TextStyle(9.0f, 590.0f, 522.0f, 68.0f, 2, 25, "fonts/BebasNeue Regular.otf", false, false, "#819d49", "Keep your face always toward the sunshine\nand shadows will fall behind you.", 2));
        list.add(new LayoutDefinition(66, frames, texts, "drawable://2130837766", "drawable://2130837880", 540, 700, 3));

        // 13. pip 13
        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 270.0f, 350.0f, false, null));
        frames.add(new Frame(270.0f, 0.0f, 270.0f, 350.0f, false, null));
        frames.add(new Frame(0.0f, 350.0f, 270.0f, 350.0f, false, null));
        frames.add(new Frame(270.0f, 350.0f, 270.0f, 350.0f, false, null));
        // Like definitions 1, 3, 114 and 139, this one has no captions and passes null for texts.
        list.add(new LayoutDefinition(88, frames, null, "drawable://2130837768", "drawable://2130837881", 540, 700, 4));

        // 14. pip 14
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(33.0f, 102.0f, 237.0f, 160.0f, false, null));
        frames.add(new Frame(321.0f, 177.0f, 170.0f, 162.0f, false, null));
        frames.add(new Frame(54.0f, 360.0f, 182.0f, 182.0f, false, null));
        frames.add(new Frame(319.0f, 458.0f, 196.0f, 196.0f, false, null));
        texts.add(new TextStyle(10.0f, 14.0f, 519.0f, 58.0f, 2, 55, "fonts/BebasNeue Regular.otf", true, false, "#ffffff", "WOODEN LOVE FRAMES", 1));
        texts.add(new TextStyle(53.0f, 601.0f, 246.0f, 62.0f, 1, 45, "fonts/BebasNeue Regular.otf", true, false, "#ffffff", "12-Dec, 2016", 1));
        list.add(new LayoutDefinition(89, frames, texts, "drawable://2130837769", "drawable://2130837882", 540, 700, 4));

        // 15. pip 15
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(36.0f, 127.0f, 223.0f, 203.0f, false, null));
        frames.add(new Frame(287.0f, 124.0f, 223.0f, 203.0f, false, null));
        frames.add(new Frame(36.0f, 414.0f, 223.0f, 203.0f, false, null));
        frames.add(new Frame(286.0f, 414.0f, 223.0f, 203.0f, false, null));
        texts.add(new TextStyle(78.0f, 38.0f, 388.0f, 52.0f, 2, 40, "fonts/Lobster_1.3.otf", false, false, "#dbb15f", "Saving Moments", 1));
        list.add(new LayoutDefinition(90, frames, texts, "drawable://2130837770", "drawable://2130837883", 540, 700, 4));

        // 16. pip 16
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(22.0f, 106.0f, 222.0f, 193.0f, false, null));
        frames.add(new Frame(293.0f, 106.0f, 222.0f, 193.0f, false, null));
        frames.add(new Frame(22.0f, 448.0f, 222.0f, 193.0f, false, null));
        frames.add(new Frame(293.0f, 448.0f, 222.0f, 193.0f, false, null));
        texts.add(new TextStyle(14.0f, 17.0f, 511.0f, 54.0f, 2, 40, "fonts/Lucian Schoenschrift CAT.ttf", false, false, "#ff8080", "Love Moments", 1));
        texts.add(new TextStyle(14.0f, 345.0f, 511.0f, 54.0f, 2, 40, "fonts/Lucian Schoenschrift CAT.ttf", false, false, "#ff8080", "Love all, trust a few, do wrong to none.", 1));
        list.add(new LayoutDefinition(91, frames, texts, "drawable://2130837771", "drawable://2130837884", 540, 700, 4));

        // 17. pip 17
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(2.0f, 118.0f, 204.0f, 185.0f, false, null));
        frames.add(new Frame(4.0f, 301.0f, 201.0f, 180.0f, false, null));
        frames.add(new Frame(205.0f, 124.0f, 329.0f, 357.0f, false, null));
        frames.add(new Frame(3.0f, 478.0f, 267.0f, 222.0f, false, null));
        frames.add(new Frame(270.0f, 478.0f, 267.0f, 222.0f, false, null));

        texts.add(new TextStyle(179.0f, 2.0f, 350.0f, 41.0f, 3, 28, "fonts/Abel-Regular.ttf", false, false, "#282828", "7/12/2016", 1));
        texts.add(new TextStyle(11.0f, 84.0f, 526.0f, 39.0f, 1, 28, "fonts/Abel-Regular.ttf", false, false, "#282828", "Try to be a rainbow in someone's cloud.", 1));
        list.add(new LayoutDefinition(113, frames, texts, "drawable://2130837773", "drawable://2130837885", 540, 700, 5));


        // 18. pip 18
        frames = new ArrayList<>();
        frames.add(new Frame(113.0f, 35.0f, 138.0f, 182.0f, false, null));
        frames.add(new Frame(291.0f, 35.0f, 138.0f, 182.0f, false, null));
        frames.add(new Frame(127.0f, 266.0f, 290.0f, 169.0f, false, null));
        frames.add(new Frame(113.0f, 483.0f, 138.0f, 182.0f, false, null));
        frames.add(new Frame(291.0f, 483.0f, 138.0f, 182.0f, false, null));
        list.add(new LayoutDefinition(114, frames, null, "drawable://2130837774", "drawable://2130837886", 540, 700, 5));

        // 19. pip 19
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 540.0f, 402.0f, false, null));
        frames.add(new Frame(14.0f, 536.0f, 132.0f, 162.0f, false, null));
        frames.add(new Frame(145.0f, 536.0f, 128.0f, 158.0f, false, null));
        frames.add(new Frame(272.0f, 536.0f, 128.0f, 158.0f, false, null));
        frames.add(new Frame(399.0f, 536.0f, 128.0f, 158.0f, false, null));
        texts.add(new TextStyle(8.0f, 415.0f, 523.0f, 90.0f, 2, 30, "fonts/DancingScript-Regular.ttf", true, false, "#e8a33b", "You are the source of my joy, the center of my\nworld and the whole of my heart.", 2));
        list.add(new LayoutDefinition(115, frames, texts, "drawable://2130837775", "drawable://2130837887", 540, 700, 5));

        // 20. pip 20
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 270.0f, 209.0f, false, null));
        frames.add(new Frame(1.0f, 206.0f, 270.0f, 204.0f, false, null));
        frames.add(new Frame(1.0f, 410.0f, 270.0f, 204.0f, false, null));
        frames.add(new Frame(269.0f, 0.0f, 270.0f, 310.0f, false, null));
        frames.add(new Frame(269.0f, 309.0f, 270.0f, 310.0f, false, null));
        texts.add(new TextStyle(9.0f, 615.0f, 515.0f, 38.0f, 1, 30, "fonts/DancingScript-Regular.ttf", false, false, "#fc4561", "Love Birds", 1));
        texts.add(new TextStyle(14.0f, 658.0f, 515.0f, 38.0f, 3, 30, "fonts/Abel-Regular.ttf", true, false, "#fc4561", "Dec. 22, 2016", 1));
        list.add(new LayoutDefinition(116, frames, texts, "drawable://2130837776", "drawable://2130837888", 540, 700, 5));

        // 21. pip 21
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 349.0f, 160.0f, false, null));
        frames.add(new Frame(347.0f, 0.0f, 192.0f, 160.0f, false, null));
        frames.add(new Frame(0.0f, 159.0f, 193.0f, 158.0f, false, null));
        frames.add(new Frame(192.0f, 160.0f, 348.0f, 155.0f, false, null));
        frames.add(new Frame(219.0f, 314.0f, 319.0f, 266.0f, false, null));
        frames.add(new Frame(2.0f, 513.0f, 222.0f, 187.0f, false, null));
        texts.add(new TextStyle(229.0f, 613.0f, 299.0f, 56.0f, 2, 30, "fonts/DancingScript-Regular.ttf", true, false, "#282828", "Love me like you do.", 1));
        list.add(new LayoutDefinition(138, frames, texts, "drawable://2130837778", "drawable://2130837889", 540, 700, 6));

        // 22. pip 22
        frames = new ArrayList<>();
        frames.add(new Frame(177.0f, 43.0f, 94.0f, 129.0f, false, null));
        frames.add(new Frame(135.0f, 174.0f, 137.0f, 190.0f, false, null));
        frames.add(new Frame(100.0f, 364.0f, 172.0f, 122.0f, false, null));
        frames.add(new Frame(274.0f, 18.0f, 139.0f, 193.0f, false, null));
        frames.add(new Frame(275.0f, 213.0f, 183.0f, 131.0f, false, null));
        frames.add(new Frame(275.0f, 343.0f, 146.0f, 203.0f, false, null));
        list.add(new LayoutDefinition(139, frames, null, "drawable://2130837779", "drawable://2130837890", 540, 700, 6));

        // 23. pip 23
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(51.0f, 106.0f, 56.0f, 56.0f, false, null));
        frames.add(new Frame(111.0f, 24.0f, 94.0f, 135.0f, false, null));
        frames.add(new Frame(211.0f, 89.0f, 185.0f, 137.0f, false, null));
        frames.add(new Frame(40.0f, 171.0f, 143.0f, 111.0f, false, null));
        frames.add(new Frame(194.0f, 238.0f, 92.0f, 118.0f, false, null));
        frames.add(new Frame(306.0f, 233.0f, 200.0f, 107.0f, false, null));
        texts.add(new TextStyle(9.0f, 613.0f, 522.0f, 81.0f, 2, 30, "fonts/Courgette-Regular.ttf", false, false, "#9a0908", "I look at you and see the rest of\nmy life in front of my eyes.", 2));
        list.add(new LayoutDefinition(140, frames, texts, "drawable://2130837780", "drawable://2130837891", 540, 700, 6));

        // 24. pip 24
        frames = new ArrayList<>();
        texts = new ArrayList<>();
        frames.add(new Frame(18.0f, 93.0f, 133.0f, 133.0f, false, null));
        frames.add(new Frame(204.0f, 93.0f, 320.0f, 134.0f, false, null));
        frames.add(new Frame(17.0f, 256.0f, 320.0f, 134.0f, false, null));
        frames.add(new Frame(17.0f, 419.0f, 135.0f, 135.0f, false, null));
        frames.add(new Frame(203.0f, 419.0f, 135.0f, 135.0f, false, null));
        frames.add(new Frame(391.0f, 256.0f, 134.0f, 298.0f, false, null));
        texts.add(new TextStyle(9.0f, 584.0f, 521.0f, 96.0f, 2, 30, "fonts/Courgette-Regular.ttf", true, false, "#445f78", "All, everything that I understand,\nI only understand because I love.", 2));
        list.add(new LayoutDefinition(141, frames, texts, "drawable://2130837781", "drawable://2130837892", 540, 700, 6));
        // All 24 definitions go into this one category, and mergeWithDefaults matches saved layout
        // categories against it by this name.
        category = "pip";

        categories.add(new LayoutDefinitionCategory(category, list));


        ArrayList<Sticker> fullList;

        // Categories are added smiley (id 10) first, then ids 1 to 9, 11 and 12. mergeWithDefaults
        // adds saved categories with other names after these.
        ArrayList<StickerCategory> stickerCategories = new ArrayList<>();


        // smiley sticker
        fullList = new ArrayList<>();
        // Each sticker repeats its category's id and name. Smiley is the only category with more
        // than one built-in sticker (ten); every other category gets exactly one.
        fullList.add(new Sticker(487, 10, "smiley sticker", "drawable://2130838006"));
        fullList.add(new Sticker(488, 10, "smiley sticker", "drawable://2130838008"));
        fullList.add(new Sticker(489, 10, "smiley sticker", "drawable://2130838009"));
        fullList.add(new Sticker(490, 10, "smiley sticker", "drawable://2130838010"));
        fullList.add(new Sticker(491, 10, "smiley sticker", "drawable://2130838011"));
        fullList.add(new Sticker(492, 10, "smiley sticker", "drawable://2130838012"));
        fullList.add(new Sticker(493, 10, "smiley sticker", "drawable://2130838013"));
        fullList.add(new Sticker(494, 10, "smiley sticker", "drawable://2130838014"));
        fullList.add(new Sticker(495, 10, "smiley sticker", "drawable://2130838015"));
        fullList.add(new Sticker(496, 10, "smiley sticker", "drawable://2130838007"));
        stickerCategories.add(new StickerCategory(10, "smiley sticker", fullList, R.drawable.prestk_smiley));

        // animal sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(2, 1, "animal sticker", "drawable://2130837568"));
        stickerCategories.add(new StickerCategory(1, "animal sticker", fullList, R.drawable.prestk_animal));

        // chat sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(56, 2, "chat sticker", "drawable://2130837595"));
        stickerCategories.add(new StickerCategory(2, "chat sticker", fullList, R.drawable.prestk_chat));

        // cool sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(96, 3, "cool sticker", "drawable://2130837647"));
        stickerCategories.add(new StickerCategory(3, "cool sticker", fullList, R.drawable.prestk_cool));

        // cute sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(141, 4, "cute sticker", "drawable://2130837656"));
        stickerCategories.add(new StickerCategory(4, "cute sticker", fullList, R.drawable.prestk_cute));

        // decorate sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(213, 5, "decorate sticker", "drawable://2130837669"));
        stickerCategories.add(new StickerCategory(5, "decorate sticker", fullList, R.drawable.prestk_decorate));

        // doodle sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(277, 6, "doodle sticker", "drawable://2130837665"));
        stickerCategories.add(new StickerCategory(6, "doodle sticker", fullList, R.drawable.prestk_doodle));

        // emotion sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(350, 7, "emotion sticker", "drawable://2130837692"));
        stickerCategories.add(new StickerCategory(7, "emotion sticker", fullList, R.drawable.prestk_emotion));

        // hot sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(409, 8, "hot sticker", "drawable://2130838021"));
        stickerCategories.add(new StickerCategory(8, "hot sticker", fullList, R.drawable.prestk_hot));

        // local sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(470, 9, "local sticker", "drawable://2130837839"));
        stickerCategories.add(new StickerCategory(9, "local sticker", fullList, R.drawable.prestk_local));


        // text sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(564, 11, "text sticker", "drawable://2130838030"));
        stickerCategories.add(new StickerCategory(11, "text sticker", fullList, R.drawable.prestk_text));

        // weather sticker
        fullList = new ArrayList<>();
        fullList.add(new Sticker(644, 12, "weather sticker", "drawable://2130838038"));
        stickerCategories.add(new StickerCategory(12, "weather sticker", fullList, R.drawable.prestk_weather));

        return new LayoutDefMain(categories, stickerCategories);
    }

    @SuppressWarnings("unchecked")
    private LayoutDefMain mergeWithDefaults(final Context context, LayoutDefMain currentlySaved) {
        // Starting from newly built defaults means built-in layout entries come from
        // createDefaultLayouts, not from the saved copy.
        LayoutDefMain defaults = createDefaultLayouts(context);

        ArrayList<LayoutDefinition> tempList = new ArrayList<>();

        ArrayList<LayoutDefinitionCategory> currentlySavedCategories = currentlySaved.categories;
        for (int i = 0; i < currentlySavedCategories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = currentlySavedCategories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            // The loop copies first and then removes from the copy, so the index loop over
            // layoutDefinitions is not disturbed by the removals.
            tempList.addAll(layoutDefinitions);
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                if (layoutDefinition.imageUrl.startsWith("drawable://")) {
                    tempList.remove(layoutDefinition);
                }
            }
            for (int j = 0; j < defaults.categories.size(); j++) {
                if (defaults.categories.get(j).name.equals(currentlySavedCategories.get(i).name)) {
                    // Adding at index 0 puts saved entries ahead of the built-in ones. The break
                    // stops after the first default category with a matching name.
                    defaults.categories.get(j).layoutDefinitions.addAll(0, tempList);
                    break;
                }
            }


        }

        ArrayList<Sticker> tempStickerList = new ArrayList<>();

        ArrayList<StickerCategory> currentlySavedStickers = currentlySaved.definitions;
        for (int i = 0; i < currentlySavedStickers.size(); i++) {
            StickerCategory stickerCategory = currentlySavedStickers.get(i);
            // Clearing the list here means each sticker category adds only its own stickers to its
            // namesake.
            tempStickerList.clear();
            ArrayList<Sticker> stickers = stickerCategory.stickers;
            tempStickerList.addAll(stickers);
            for (int j = 0; j < stickers.size(); j++) {
                Sticker sticker = stickers.get(j);
                if (sticker.imageUrl.startsWith("drawable://")) {
                    tempStickerList.remove(sticker);
                }
            }
            boolean isFound = false;
            for (int j = 0; j < defaults.definitions.size(); j++) {
                if (defaults.definitions.get(j).name.equals(currentlySavedStickers.get(i).name)) {
                    // addAll copies the element references into the default list, so the clear on
                    // the next pass does not empty what was added here.
                    defaults.definitions.get(j).stickers.addAll(0, tempStickerList);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                defaults.definitions.add(currentlySavedStickers.get(i));
            }
        }


        return defaults;
    }

    // Shares the instance lock with saveLayouts, so a load and its write-back cannot interleave
    // with a save from another thread. A missing, unreadable or wrongly typed file leads to plain
    // defaults. A good first read is merged with defaults once, and later reads are returned as
    // stored. In every case the result is saved back before it is returned.
    public synchronized LayoutDefMain loadLayouts(Context context) {
        FileInputStream fis = null;
        LayoutDefMain layout = null;
        try {
            // openFileInput throws when the file does not exist yet, as on first run. That error,
            // and any failure to read or cast, goes to the catch block below.
            fis = context.openFileInput(fileName);
            ObjectInputStream is = new ObjectInputStream(fis);
            // The cast requires the file to hold a LayoutDefMain; any other object throws
            // ClassCastException, which the Exception catch also handles.
            layout = (LayoutDefMain) is.readObject();
            is.close();
            fis.close();
        } catch (Exception e) {
            // Within this block, layout is non-null only when readObject succeeded and a later
            // close call threw.
            e.printStackTrace();
            try {
                if (fis != null) fis.close();
            } catch (IOException closeError) {
            }
            // No merge happens on this path. A null layout, or the first non-null one in this
            // instance, is replaced by plain defaults; otherwise the layout is kept as read.
            if (layout == null) {
                layout = createDefaultLayouts(context);
            } else if (!defaultLoaded) {
                defaultLoaded = true;
                layout = createDefaultLayouts(context);
            }
            // Writing back replaces a missing or unreadable file with a readable one for the next
            // load.
            saveLayouts(context, layout);
            return layout;
        }
        // readObject returns null if a null was what got saved, so that case also falls back to
        // defaults.
        if (layout == null) {
            layout = createDefaultLayouts(context);
        } else if (!defaultLoaded) {
            defaultLoaded = true;
            // Runs at most once per instance. Later loads return the file as stored, which already
            // holds the merged result because it is saved just below.
            layout = mergeWithDefaults(context, layout);
        }
        // A successful load rewrites the file every time, even when nothing changed.
        saveLayouts(context, layout);
        return layout;
    }

    // Filters only for types 1 to 9; 0, negatives and 10 or more get every layout. The filter runs
    // after loadLayouts has already saved, so the stored file keeps all layouts unless a caller
    // saves the filtered result.
    public LayoutDefMain loadLayoutsOfType(Context context, int type) {
        LayoutDefMain layouts = loadLayouts(context);
        if (type > 0 && type<10) {
            filterByType(layouts, type);
        }
        return layouts;
    }

    // Overwrites the whole file in MODE_PRIVATE with the entire catalogue. An object graph that
    // cannot be serialized makes writeObject throw NotSerializableException, an IOException caught
    // here. Failures are only printed, so callers cannot tell whether the write took place.
    public synchronized void saveLayouts(Context context, LayoutDefMain layouts) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(layouts);
            // Closing os flushes the buffered object data through to fos; without this call the
            // file could be left incomplete.
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // Closes the file stream on failure so the descriptor is not left open, and
                // ignores a second failure while closing.
                if (fos != null) fos.close();
            } catch (IOException closeError) {
            }
        }
    }
    // Fills the list with twelve asset font paths on the first call and returns that same list
    // object on every call. Changes one caller makes to it are therefore seen by later callers.
    // Every font path used by the default text styles is in this list.
    public ArrayList getFontPaths() {
        if (fontPaths == null) {
            fontPaths = new ArrayList();
            fontPaths.add("fonts/Abel-Regular.ttf");
            fontPaths.add("fonts/ComicSansMS3.ttf");
            fontPaths.add("fonts/Constantia Bold Italic.ttf");
            fontPaths.add("fonts/CooperHewitt-Book.otf");
            fontPaths.add("fonts/DancingScript-Regular.ttf");
            fontPaths.add("fonts/Monotype Corsiva.ttf");
            fontPaths.add("fonts/GreatVibes-Regular.ttf");
            fontPaths.add("fonts/BebasNeue Regular.otf");
            fontPaths.add("fonts/Lobster_1.3.otf");
            fontPaths.add("fonts/Lucian Schoenschrift CAT.ttf");
            fontPaths.add("fonts/PoetsenOne-Regular.otf");
            fontPaths.add("fonts/Courgette-Regular.ttf");
        }

        return fontPaths;
    }


}
