/*
 * Reports the ar compiler name and version through the aspectj version class.
 */
package abc.ar;

public class Version extends abc.aspectj.Version {
	public String name() {
		return "ar 0.1";
	}
}
