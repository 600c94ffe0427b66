/**
 * Holds one object; put overwrites it and get returns it, null before any put.
 */
class Buffer {
	private Object item;

	void put(Object o) { item = o; }

	Object get() { return item; }
}
