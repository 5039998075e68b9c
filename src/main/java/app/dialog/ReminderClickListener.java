/*
 * Click handlers for the Hatirlatma screen, chosen by kind. Kind 0 opens a snooze options dialog.
 * Kind 1 stops the ringtone and closes the screen. Kind 2 resets to thisYear, and kind 3 and the
 * default step selectedYear down or up by one. Each year change that is applied updates yearView,
 * shows loading and starts a SaveTask built with 1.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.tasks.SaveTask;
import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.util.HatirlatmaNotification;

public final class ReminderClickListener implements View.OnClickListener {
    public final int kind;
    public final Hatirlatma reminder;

    public ReminderClickListener(Hatirlatma hatirlatma, int kind) {
        this.kind = kind;
        this.reminder = hatirlatma;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog ertele = new Dialog(this.reminder);
                ertele.getWindow();
                // The no-title feature must be requested before setContentView, or the platform
                // throws.
                ertele.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ertele.setContentView(R.layout.secenekler_layout);
                TextView txtTitle = (TextView) ertele.getWindow().findViewById(R.id.txt_header);
                txtTitle.setText(this.reminder.getResources().getString(R.string.daha_sonra_hatirlat));

                ListView lv = (ListView) ertele.getWindow().findViewById(R.id.list);
                lv.setAdapter(new OptionsAdapter(this.reminder, this.reminder.getResources().getStringArray(R.array.hatirlatma_secenekleri)));
                // Taps go to ReminderOptionListener kind 0, which turns positions 0 to 4 into
                // snooze calls and then dismisses this dialog.
                lv.setOnItemClickListener(new ReminderOptionListener(this.reminder, ertele, 0));

                Button evet = (Button) ertele.getWindow().findViewById(R.id.btn_evet);
                // Only the cancel button stays. It and the close image both just dismiss, and the
                // back key does the same through BackKeyListener.
                evet.setVisibility(View.GONE);
                Button hayir = (Button) ertele.getWindow().findViewById(R.id.btn_hayir);
                hayir.setText(android.R.string.cancel);
                ImageView img = (ImageView) ertele.getWindow().findViewById(R.id.img_cikis);
                hayir.setOnClickListener(new DismissClickListener(ertele, 1));
                img.setOnClickListener(new DismissClickListener(ertele, 2));
                ertele.setOnKeyListener(new BackKeyListener(1, this.reminder));
                ertele.show();
                break;
            case 1:
                HatirlatmaNotification.stopRingtone();
                this.reminder.finish();
                break;
            case 2:
                this.reminder.yearView.setText(String.valueOf(this.reminder.thisYear));
                // thisYear is a string and is parsed here; a non-numeric value would throw
                // NumberFormatException.
                this.reminder.selectedYear = Integer.parseInt(this.reminder.thisYear);
                // Only this branch checks busy, so no reload starts while it is set.
                if (!this.reminder.busy) {
                    Hatirlatma.showLoading(this.reminder);
                    new SaveTask(this.reminder, 1).execute(new Void[0]);
                }
                break;
            case 3:
                this.reminder.selectedYear = this.reminder.selectedYear - 1;
                // At the lower limit, 1900 becomes 1899 and is reset to 1900. In that case neither
                // the text nor a reload is touched.
                if (this.reminder.selectedYear < 1900) {
                    this.reminder.selectedYear = 1900;
                } else {
                    this.reminder.yearView.setText(String.valueOf(this.reminder.selectedYear));
                    Hatirlatma.showLoading(this.reminder);
                    new SaveTask(this.reminder, 1).execute(new Void[0]);
                }
                break;
            default:
                this.reminder.selectedYear = this.reminder.selectedYear + 1;
                // The upper limit works the same way: 2099 plus one is reset to 2099 with no
                // reload.
                if (this.reminder.selectedYear > 2099) {
                    this.reminder.selectedYear = 2099;
                } else {
                    this.reminder.yearView.setText(String.valueOf(this.reminder.selectedYear));
                    Hatirlatma.showLoading(this.reminder);
                    new SaveTask(this.reminder, 1).execute(new Void[0]);
                }
                break;
        }
    }
}
