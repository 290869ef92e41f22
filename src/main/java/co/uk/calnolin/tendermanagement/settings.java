package co.uk.calnolin.tendermanagement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Picks the region and category that latest reads; each pick is kept at once in latest's
 * shared preferences under "region" and "category".
 */
public class settings extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		showChoice(R.id.region, R.array.region_array, "region");
		showChoice(R.id.category, R.array.category_array, "category");
	}

	// Fills the spinner from its array, shows the saved value chosen and saves each new pick
	private void showChoice(int spinnerId, int arrayId, final String key) {
		final SharedPreferences prefs = getSharedPreferences(latest.PREFS_NAME, MODE_PRIVATE);
		Spinner spinner = (Spinner) findViewById(spinnerId);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		// getPosition gives -1 when the saved value is not in the array, as with the "" default
		// before any pick, so the spinner keeps its first item.
		int saved = adapter.getPosition(prefs.getString(key, ""));
		if (saved >= 0) spinner.setSelection(saved);

		// Spinner also reports its current selection after layout, so the shown item can be saved
		// without the user touching it.
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// commit writes before returning, so latest sees the value as soon as it reads the
				// preferences.
				prefs.edit().putString(key, parent.getItemAtPosition(position).toString()).commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
