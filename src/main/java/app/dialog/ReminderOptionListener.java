/*
 * Handles taps in option lists on the Hatirlatma screen. Kind 0 turns the position into a snooze
 * call. Any other kind either schedules a reminder for the current day or opens the Information or
 * Mesajlar screen, depending on the dil string resource and the day's holidayType. Both paths then
 * dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.tools.ReminderScheduler;
import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.activty.Information;
import uyg.dinigunvegeceler.activty.Mesajlar;
import uyg.dinigunvegeceler.com.R;

public final class ReminderOptionListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Hatirlatma reminder;
    public final Dialog dialog;

    public ReminderOptionListener(Hatirlatma hatirlatma, Dialog dialog, int kind) {
        this.kind = kind;
        this.reminder = hatirlatma;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> lv, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                // Positions 0 to 2 pass false with 15, 30 and 45, and positions 3 and 4 pass true
                // with 1 and 6. Any other position only dismisses.
                if (position == 0) {
                    Hatirlatma.snooze(this.reminder, false, 15);
                } else if (position == 1) {
                    Hatirlatma.snooze(this.reminder, false, 30);
                } else if (position == 2) {
                    Hatirlatma.snooze(this.reminder, false, 45);
                } else if (position == 3) {
                    Hatirlatma.snooze(this.reminder, true, 1);
                } else if (position == 4) {
                    Hatirlatma.snooze(this.reminder, true, 6);
                }
                this.dialog.dismiss();
                break;
            default:
                // With dil "0", only position 0 acts, scheduling a reminder titled with
                // holidayName. With any other dil, position 0 opens Information with dayNumber.
                if (this.reminder.getResources().getString(R.string.dil).equals("0")) {
                    if (position == 0) {
                        ReminderScheduler.show(this.reminder, Hatirlatma.currentDay.holidayName, Hatirlatma.currentDay.holidayName);
                    }
                } else if (position == 0) {
                    Intent intent2 = new Intent(this.reminder, Information.class);
                    intent2.putExtra("dini_gun_no", this.reminder.dayNumber);
                    this.reminder.startActivity(intent2);
                } else if (position == 1) {
                    // Position 1 schedules a reminder when dil is "1" or holidayType is 4.
                    // Otherwise it opens Mesajlar with dayNumber as the dini_gun_no extra.
                    if (this.reminder.getResources().getString(R.string.dil).equals("1")) {
                        ReminderScheduler.show(this.reminder, Hatirlatma.currentDay.holidayName, Hatirlatma.currentDay.holidayName);
                    } else if (Hatirlatma.currentDay.holidayType == 4) {
                        ReminderScheduler.show(this.reminder, Hatirlatma.currentDay.holidayName, Hatirlatma.currentDay.holidayName);
                    } else {
                        Intent intent = new Intent(this.reminder, Mesajlar.class);
                        intent.putExtra("dini_gun_no", this.reminder.dayNumber);
                        this.reminder.startActivity(intent);
                    }
                }
                this.dialog.dismiss();
                break;
        }
    }
}
