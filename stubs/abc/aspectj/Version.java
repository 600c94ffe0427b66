/* Stand-in for the abc host: its version. */
package abc.aspectj;

public class Version extends polyglot.main.Version {
	public String name() { return "abc 1.2.1 (stand-in host)"; }
	public int major() { return 1; }
	public int minor() { return 2; }
	public int patch_level() { return 1; }
	public String toString() { return name(); }
}
