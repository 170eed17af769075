package app.iterables;

/**
 * Has no members of its own; the base of SequenceUtils.
 */
public class SequenceBase {
}
