package b.b.b.a.h;

/**
 * Ads stand-in: a task.
 */
public class b_2 {
}
