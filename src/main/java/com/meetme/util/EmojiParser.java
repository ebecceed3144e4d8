/*
 * Turns text emoticons into emoji characters by running a fixed, ordered list of regular
 * expressions over the input. A static block fills a LinkedHashMap with pattern-to-emoji pairs.
 * replaceAllEmoticons walks that map in insertion order, and each pattern works on the output of
 * the one before it. Because of this, the order of the map entries decides which emoji wins when
 * two patterns could match overlapping text.
 */
package com.meetme.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class EmojiParser {

    public static final String EMO_SMILE = "\uD83D\uDE0A";
    public static final String EMO_FROWN = "\uD83D\uDE1E";
    public static final String EMO_GRIN = "\uD83D\uDE03";
    public static final String EMO_WINK = "\uD83D\uDE09";
    public static final String EMO_CAMERA = "\uD83D\uDCF7";
    public static final String EMO_TONGUE_OUT = "\uD83D\uDE1D";
    public static final String EMO_WINKY_TONGUE = "\uD83D\uDE1C";
    public static final String EMO_HEART = "\uD83D\uDE0D";
    public static final String EMO_KISS = "\uD83D\uDE1A";
    public static final String EMO_SMILING_EYES = "\uD83D\uDE06";
    public static final String EMO_TIGHT_EYES = "\uD83D\uDE23";
    public static final String EMO_CRY = "\uD83D\uDE22";
    public static final String EMO_UNAMUSED = "\uD83D\uDE12";
    public static final String EMO_WTF = "\uD83D\uDE32";
    public static final String EMO_CONFOUNDED = "\uD83D\uDE16";
    public static final String EMO_TIRED = "\uD83D\uDE2B";
    public static final String EMO_PENSIVE = "\uD83D\uDE14";
    public static final String EMO_LOUD_CRY = "\uD83D\uDE2D";
    public static final String EMO_FLUSHED = "\uD83D\uDE33";
    public static final String EMO_RAISE_BOTH_HANDS = "\uD83D\uDE4C";

    /**
     * This constant is never put into mSmileyPatterns, so replaceAllEmoticons never produces it.
     */
    public static final String EMO_WHITE_SMILING_FACE = "\u263A";

    /**
     * Most face patterns accept ':' or '=' as eyes and an optional '-' nose, so ":)", "=)", ":-)"
     * and "=-)" all match.
     */
    private static final Pattern PATTERN_SMILE = Pattern.compile("[:=]-?\\)");
    private static final Pattern PATTERN_FROWN = Pattern.compile("[:=]-?\\(");
    private static final Pattern PATTERN_GRIN = Pattern.compile("[:=]-?D");
    private static final Pattern PATTERN_WINK = Pattern.compile(";-?\\)");
    private static final Pattern PATTERN_WINKY_TONGUE = Pattern.compile(";-?[pP]");
    /**
     * The first alternative is a plain apostrophe, which matches ":'(". The second matches ":*(".
     */
    private static final Pattern PATTERN_CRY = Pattern.compile(":\'\\(|:\\*\\(");
    private static final Pattern PATTERN_TONGUE_OUT = Pattern.compile("[:=]-?[pP]");
    private static final Pattern PATTERN_HEART = Pattern.compile("<3");
    private static final Pattern PATTERN_KISS = Pattern.compile(":-?\\*");
    private static final Pattern PATTERN_SMILING_EYES = Pattern.compile("\\^_\\^");
    private static final Pattern PATTERN_TIGHT_EYES = Pattern.compile(">_<");
    private static final Pattern PATTERN_UNAMUSED = Pattern.compile("[:=]-?\\|");
    /**
     * A literal list of alternatives, so only these exact spellings match. Mixed forms such as
     * "0_O" do not match.
     */
    private static final Pattern PATTERN_WTF = Pattern.compile("0\\.o|o\\.0|o\\.O|O\\.o|0_o|o_0|o_O|O_o|~_\\^|\\^_~");
    private static final Pattern PATTERN_CONFOUNDED = Pattern.compile("[=:]-?[sS]");
    private static final Pattern PATTERN_FLUSHED = Pattern.compile(":-\\[");
    private static final Pattern PATTERN_LOUD_CRY = Pattern.compile("D-?:");
    private static final Pattern PATTERN_PENSIVE = Pattern.compile("\\-_\\-");
    private static final Pattern PATTERN_RAISE_BOTH_HANDS = Pattern.compile("\\\\o/");
    private static final Pattern PATTERN_TIRED = Pattern.compile("[zZ]_[zZ]");

    /**
     * The map's iteration order is the order of replacement. A plain HashMap would apply the
     * patterns in an unpredictable order and change results for overlapping emoticons.
     */
    private static final LinkedHashMap<Pattern, String> mSmileyPatterns;

    static {
        // Patterns are applied in insertion order.
        mSmileyPatterns = new LinkedHashMap<>();
        mSmileyPatterns.put(PATTERN_SMILE, EMO_SMILE); // :)
        mSmileyPatterns.put(PATTERN_FROWN, EMO_FROWN); // :(
        mSmileyPatterns.put(PATTERN_GRIN, EMO_GRIN); // :D
        mSmileyPatterns.put(PATTERN_WINK, EMO_WINK); // ;)
        mSmileyPatterns.put(PATTERN_WINKY_TONGUE, EMO_WINKY_TONGUE); // ;P ;p
        // This entry comes before KISS, so ":*(" becomes one cry emoji. If KISS ran first, ":*"
        // would be replaced and a bare "(" would be left over.
        mSmileyPatterns.put(PATTERN_CRY, EMO_CRY); // :'( :*(
        mSmileyPatterns.put(PATTERN_TONGUE_OUT, EMO_TONGUE_OUT); // :P :p :-p :-P
        mSmileyPatterns.put(PATTERN_HEART, EMO_HEART); // <3
        mSmileyPatterns.put(PATTERN_KISS, EMO_KISS); // :* :-*
        mSmileyPatterns.put(PATTERN_SMILING_EYES, EMO_SMILING_EYES); // ^_^
        mSmileyPatterns.put(PATTERN_TIGHT_EYES, EMO_TIGHT_EYES); // >_<
        mSmileyPatterns.put(PATTERN_UNAMUSED, EMO_UNAMUSED); // :| :-|
        mSmileyPatterns.put(PATTERN_WTF, EMO_WTF); // 0.o o.0 o.O O.o 0_o o_0 o_O O_o ~_^ ^_~
        mSmileyPatterns.put(PATTERN_CONFOUNDED, EMO_CONFOUNDED); // =S :S =s :-S
        mSmileyPatterns.put(PATTERN_FLUSHED, EMO_FLUSHED); // :-[
        // Runs after GRIN. In "D:D", GRIN first turns ":D" into its emoji, which leaves "D"
        // followed by the emoji, so this pattern no longer finds "D:".
        mSmileyPatterns.put(PATTERN_LOUD_CRY, EMO_LOUD_CRY); // D:
        mSmileyPatterns.put(PATTERN_PENSIVE, EMO_PENSIVE); // -_-
        mSmileyPatterns.put(PATTERN_RAISE_BOTH_HANDS, EMO_RAISE_BOTH_HANDS); // \o/
        mSmileyPatterns.put(PATTERN_TIRED, EMO_TIRED); // z_z
    }

    /**
     * Replace common emoticons with their Unicode representation.
     *
     * @param data The original data
     * @return The data with emoticons replaced
     */
    public static String replaceAllEmoticons(String data) {
        // Each pass replaces every match in the whole current string. The emoji values contain no
        // '$' or '\', so replaceAll inserts them literally. A null data makes matcher throw
        // NullPointerException.
        for (Map.Entry<Pattern, String> entry : mSmileyPatterns.entrySet()) {
            data = entry.getKey().matcher(data).replaceAll(entry.getValue());
        }
        return data;
    }

    private EmojiParser() {
        // Util class, prevent instantiation.
    }

}
