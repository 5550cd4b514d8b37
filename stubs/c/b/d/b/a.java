package c.b.d.b;

/**
 * Stand-in for the ad SDK: the ad info handed to listeners. Nothing reads it.
 */
public class a {
}
