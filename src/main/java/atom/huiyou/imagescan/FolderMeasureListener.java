/*
 * Stores a measured cell's width and height in the adapter, both as fields and in the size Point
 * used for later cover requests.
 */
package atom.huiyou.imagescan;

class FolderMeasureListener implements DimensionListener {
	final FolderAdapter adapter;

	FolderMeasureListener(FolderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDimensions(int w, int h) {
		adapter.measuredWidth = w;
		adapter.measuredHeight = h;
		adapter.size.set(adapter.measuredWidth, adapter.measuredHeight);
	}

}
