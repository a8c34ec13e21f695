/*
 * Holds index constants into the RoundProgressBar array, one for each round progress bar
 * attribute: max, the two colors, width, style and the text settings.
 */
package atom.huiyou;

public final class RoundProgressBarStyleable {
    /**
     * Each constant is a position within RoundProgressBar, not a value; RoundProgressBar_max is 5,
     * so it selects the sixth entry of the array.
     */
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textSize = 4;
    public static final int[] RoundProgressBar = new int[] { 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005 };
}
