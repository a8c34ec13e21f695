/*
 * Copies each measured thumbnail size into the adapter's shared viewportSize, which later
 * loadBitmap calls receive.
 */
package atom.huiyou.imagescan;

class AdapterMeasureListener implements DimensionListener {
	final ImagePickAdapter adapter;

	AdapterMeasureListener(ImagePickAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDimensions(int w, int h) {
		adapter.viewportSize.set(w, h);
	}
}
