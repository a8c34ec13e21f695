/*
 * Selection listener for a spinner on the Enroll2Acticity screen; both callbacks are empty, so
 * picking an item has no effect here.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.widget.AdapterView;

class EnrollSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Enroll2Acticity enrollActivity;

	EnrollSpinnerListener(Enroll2Acticity enrollActivity) {
		this.enrollActivity = enrollActivity;
	}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
}
