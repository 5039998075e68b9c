/*
 * Moves the fragment's selected year within 2000 to 2027 and reloads its entries through a mode 0
 * YearDataTask, updating the year label and the back and forward buttons. All state it reads and
 * writes (currentYear, thisYear, busy and the buttons) belongs to the fragment.
 */
package app.stepper;

import android.view.View;

import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

public final class YearClickListener implements View.OnClickListener {
	public final int action;
	public final DiniGunlerveGeceler fragment;

	/**
	 * Action 0 jumps to the year held in thisYear, action 1 steps back a year, and any other value
	 * steps forward.
	 */
	public YearClickListener(DiniGunlerveGeceler geceler, int i) {
		this.action = i;
		this.fragment = geceler;
	}

	@Override
	public final void onClick(View view) {
		String yearString;
		switch (action) {
			case 0:
				fragment.selectionButton.setText(String.valueOf(fragment.thisYear));
				// parseInt throws NumberFormatException if thisYear is not a whole number.
				fragment.currentYear = Integer.parseInt(fragment.thisYear);
				// A jump reloads only when the fragment is not busy, but it still enables both
				// buttons.
				if (!fragment.busy) {
					fragment.showLoading();
					new YearDataTask(fragment, 0).execute(new Void[0]);
				}

				fragment.backButton.setEnabled(true);
				fragment.forwardButton.setEnabled(true);
				
				break;
			case 1:
				--fragment.currentYear;
				// For example, at 2000 a back click gives 1999, which is clamped to 2000; back is
				// disabled and nothing is reloaded.
				if (fragment.currentYear < 2000) {
					fragment.currentYear = 2000;
					fragment.backButton.setEnabled(false);
					return;
				} else {
					yearString = String.valueOf(fragment.currentYear);
					fragment.selectionButton.setText(yearString);
					fragment.showLoading();
					// Stepping back always leaves room to go forward, so forward is re-enabled.
					fragment.forwardButton.setEnabled(true);
					new YearDataTask(fragment, 0).execute(new Void[0]);
				}

				break;
			default:
				fragment.currentYear += 1;
				// For example, at 2027 a forward click gives 2028, which is clamped to 2027;
				// forward is disabled and nothing is reloaded.
				if (fragment.currentYear > 2027) {
					fragment.currentYear = 2027;
					fragment.forwardButton.setEnabled(false);
				} else {
					yearString = String.valueOf(fragment.currentYear);
					fragment.selectionButton.setText(yearString);
					fragment.showLoading();
					fragment.backButton.setEnabled(true);
					new YearDataTask(fragment, 0).execute(new Void[0]);
				}

				break;
		}
	}
}
