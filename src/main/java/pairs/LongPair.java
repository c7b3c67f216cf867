/*
 * Immutable pair of long values set once by the constructor.
 */
package pairs;

public final class LongPair {

	public final long first;
	public final long second;

	public LongPair(long first, long second, int ignored) {
		this.first = first;
		this.second = second;
	}

}
