/* Stand-in for the abc host: its back end, which weaves the compiled aspects. Weaving is not rebuilt. */
package abc.weaving.weaver;

public class Weaver {
}
