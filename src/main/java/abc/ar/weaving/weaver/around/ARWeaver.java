package abc.ar.weaving.weaver.around;

import abc.weaving.weaver.Weaver;

/**
 * The weaver of the aspect refinement extension: the host's weaver.
 */
public class ARWeaver extends Weaver {
}
