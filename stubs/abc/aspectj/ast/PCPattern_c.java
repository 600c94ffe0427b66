/* Stand-in for the abc host: execution(...), call(...) or within(...), with the pattern kept as its text. */
package abc.aspectj.ast;

import java.util.Iterator;
import java.util.List;

import polyglot.lex.Identifier;
import polyglot.lex.Token;
import polyglot.util.Position;

public class PCPattern_c extends Pointcut {
	protected final String kind;
	protected String pattern;

	public PCPattern_c(Position pos, String kind, String pattern) {
		super(pos);
		this.kind = kind;
		this.pattern = pattern;
	}

	/** The text of the tokens, spaced as they stand in the source. */
	public static String text(List tokens) {
		StringBuffer sb = new StringBuffer();
		Position last = null;
		for (Iterator i = tokens.iterator(); i.hasNext();) {
			Token t = (Token) i.next();
			if (last != null && t.getPosition().column() > last.endColumn()) sb.append(' ');
			String s = t instanceof Identifier ? ((Identifier) t).getIdentifier() : t.toString();
			sb.append(s.substring(s.lastIndexOf(' ') + 1));
			last = t.getPosition();
		}
		return sb.toString();
	}

	public String kind() { return kind; }

	public String pattern() { return pattern; }

	public PCPattern_c pattern(String pattern) {
		PCPattern_c n = (PCPattern_c) copy();
		n.pattern = pattern;
		return n;
	}

	public String toString() {
		return kind + "(" + pattern + ")";
	}
}
