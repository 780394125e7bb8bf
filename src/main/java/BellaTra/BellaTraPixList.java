package BellaTra;

/**
 * Pictures of drawn documents; the engine builds none.
 */
public class BellaTraPixList
{
}
