package VarFormat;

/**
 * Turns a variable's value into the text its format asks for, and tells the caller through the
 * static VarType and TextCount which kind of value it is (the menus pick the editor from them).
 */
public class BellaTraVarFormat
{
    /** Number of texts of the last CHOICE format; 0 for any other format. */
    public static int TextCount = 0;
    /**
     * Kind of the last format: 0 number, 1 choice, -1 time, -2 date, -3 hex, -4 week timer,
     * -5 holiday timer, -6 special day timer, -7 date-time, -10 binary, -11 duration,
     * -30 header or hidden.
     */
    public static int VarType = 0;

    private static final String CHOICE = "CHOICE:";

    public static String GetVariableRepresentation(String format, double value)
    {
        TextCount = 0;
        long v = (long)value;

        if (format.contains("HEADER") || format.startsWith("HIDDEN") || format.startsWith("UNHIDE"))
        {
            VarType = -30;
            return "";
        }
        if (format.startsWith(CHOICE))
        {
            String[] texts = GetChoiceTexts(format);
            VarType = 1;
            TextCount = texts.length;
            int index = (int)(value + 0.5);
            return index >= 0 && index < texts.length ? texts[index] : String.valueOf(value);
        }
        if (format.startsWith("TIMERW") || format.startsWith("TIMERHOL") || format.startsWith("TIMERSPEC"))
        {
            // The timer id follows the prefix: chars 6-7, 8-9 or 9-10
            VarType = format.startsWith("TIMERW") ? -4 : format.startsWith("TIMERHOL") ? -5 : -6;
            return value != 0 ? "On" : "Off";
        }
        if (format.equals("TIME"))
        {
            // HHMM
            VarType = -1;
            return String.format("%02d:%02d", v / 100, v % 100);
        }
        if (format.equals("DATE"))
        {
            // YYYYMMDD
            VarType = -2;
            return String.format("%04d-%02d-%02d", v / 10000, v / 100 % 100, v % 100);
        }
        if (format.equals("DATETIME"))
        {
            // YYYYMMDDHHMM
            VarType = -7;
            return String.format("%04d-%02d-%02d %02d:%02d", v / 100000000, v / 1000000 % 100, v / 10000 % 100, v / 100 % 100, v % 100);
        }
        if (format.equals("HEX"))
        {
            VarType = -3;
            return "0x" + Long.toHexString(v).toUpperCase();
        }
        if (format.equals("BIN"))
        {
            VarType = -10;
            return Long.toBinaryString(v);
        }
        if (format.equals("DURATION"))
        {
            // seconds as h:mm:ss
            VarType = -11;
            return String.format("%d:%02d:%02d", v / 3600, v / 60 % 60, v % 60);
        }

        VarType = 0;
        if (format.startsWith("%"))
            return String.format(format, value);
        return String.valueOf(value);
    }

    /**
     * The texts of a "CHOICE:Off|On|Auto" format, in index order.
     */
    public static String[] GetChoiceTexts(String format)
    {
        return format.substring(CHOICE.length()).split("\\|");
    }
}
