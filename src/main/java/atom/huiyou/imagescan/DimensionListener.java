/*
 * Callback contract receiving a width and a height pair.
 */
package atom.huiyou.imagescan;

public interface DimensionListener{
		void onDimensions(int width, int height);

	}
