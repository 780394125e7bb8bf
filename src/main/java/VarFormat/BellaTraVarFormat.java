package VarFormat;
// SKELETON (to be replaced by its owner)
public class BellaTraVarFormat
{
    public static int TextCount = 0;
    public static int VarType = 0;
    public static String GetVariableRepresentation(String format, double value) { VarType = 0; TextCount = 0; return String.valueOf(value); }
}
