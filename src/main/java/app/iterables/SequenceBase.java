package app.iterables;

import facade.BaseFacade;

/**
 * Has no members of its own. SequenceUtils reaches BaseFacade through it.
 */
public class SequenceBase extends BaseFacade {
}
