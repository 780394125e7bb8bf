package Miscellaneous;

/**
 * An entry of the engine's OpenGL queue, which nothing fills.
 */
public class GLqueueEntry
{
}
