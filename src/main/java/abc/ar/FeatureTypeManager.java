package abc.ar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import polyglot.types.ClassType;

/**
 * Used to operate over all available type-to-feature assignments and vice versa.
 */
public class FeatureTypeManager {
	
	private final Map feature2types = new HashMap();
	private final Map type2feature = new HashMap();
	/**
	 * Returned for unknown features. Callers that add to it would affect every later lookup that
	 * misses.
	 */
	private final Set NOTYPES = new HashSet();
	
	/**
	 * Returns the set of types with a featurename (never <code>null</code>).
	 * @param featureName
	 * @return
	 */
	public Set getTypes(String featureName) {
		assert featureName != null;
		Set r = (Set) feature2types.get(featureName);
		// The live internal set is returned, so changes made by the caller change the manager's
		// state.
		if(r != null) return r;
		return NOTYPES;
	}
	
	/**
	 * Assigns the type with a featurename.
	 * @param featureName
	 * @param type
	 */
	public void addType(String featureName, ClassType type) {
		assert featureName != null;
		Set r = (Set) feature2types.get(featureName);
		if(r == null) {
			r = new HashSet();
			feature2types.put(featureName, r);
		}
		r.add(type); 
		// Each type maps to one feature, and a later addType call overwrites it. The type stays in
		// its earlier feature's set.
		type2feature.put(type, featureName);
	}
	
	/**
	 * Returns the featurename of the type 
	 * or <code>null</code> if no featurename was assigned.
	 * @param type
	 * @return
	 */
	public String getFeature(ClassType type) {
		return (String)type2feature.get(type);
	}
	
	/**
	 * Returns all types of the features following the given feature in the feature order.
	 */
	public Set getSubsequentTypes(String featureName) {
		// The order comes from the global extension, so AbcExtension.v() must be non-null here.
		List featureOrder = AbcExtension.v().getRefinementManager().getFeatureOrder();
		int currentIdx = featureOrder.indexOf(featureName); 
		if(currentIdx < 0) return NOTYPES;
		Set result = new HashSet();
		// Example: with order [A, B, C] and feature A, the types of B and C are returned; for C,
		// an empty set is returned.
		for(int idx = currentIdx+1; idx < featureOrder.size(); idx++) {
			Set types = (Set)feature2types.get(featureOrder.get(idx));
			if(types != null) result.addAll(types);
		}
		return result;
	}
}
