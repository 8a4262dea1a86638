/*
 * Contract for objects that supply a value, with a nested interface that redeclares toString.
 */
package app.init;

public interface ValueProvider {
	public Object getValue();

	public interface TextRepresentable {
		@Override
		public String toString();
	}
}
