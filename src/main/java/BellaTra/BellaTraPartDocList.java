package BellaTra;

/**
 * Parts of drawn documents; the engine builds none.
 */
public class BellaTraPartDocList
{
}
