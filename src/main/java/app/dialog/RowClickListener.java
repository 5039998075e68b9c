/*
 * Tapping a row takes one of three paths, picked by kind. A tap in the message list shares that
 * message. A tap in the day list builds an options dialog, and that dialog's rows get a second
 * instance of this class made with kind 5, so they reach the default branch. That branch acts on
 * the chosen option and then dismisses the dialog it was given. Each position is used as an index
 * into a static list (Mesajlar.messages or DiniGunlerveGeceler.dayEntries), so each list must be
 * in the order its adapter shows.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.holidays.DayEntry;
import app.holidays.StringPair;
import app.stepper.DialogDismissListener;
import app.stepper.YearDataTask;
import app.tools.ReminderScheduler;
import uyg.dinigunvegeceler.activty.Information;
import uyg.dinigunvegeceler.activty.Mesajlar;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

/**
 * Row clicks: kind 3 shares the clicked message of a Mesajlar screen, kind 4 opens the options
 * dialog of a day in the DiniGunlerveGeceler list, and any other kind handles a choice in that
 * dialog (0 Information, 1 Mesajlar, 2 share, 3 notification on/off), then closes it.
 */
public final class RowClickListener implements AdapterView.OnItemClickListener {
    /**
     * Picks the branch in onItemClick: 3, 4, or anything else for the default branch.
     */
    public final int kind;
    public final Object owner;
    public final Dialog dialog;
    /**
     * The day the options dialog belongs to; null when the two-argument constructor is used.
     */
    public final DayEntry entry;
    /**
     * The day's position in the day list, passed on as lastPosition when the notification is
     * toggled.
     */
    public final int row;

    public RowClickListener(int kind, Object owner) {
        // Leaves dialog and entry null and row 0, so it suits kinds 3 and 4 only; the default
        // branch reads entry and dialog and needs the five-argument constructor.
        this(kind, owner, null, null, 0);
    }

    public RowClickListener(int kind, Object owner, Dialog dialog, DayEntry entry, int row) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.entry = entry;
        this.row = row;
    }

    @Override
    public void onItemClick(AdapterView<?> lv, View view, int position, long id) {
        switch (this.kind) {
            case 3: {
                Mesajlar mesajlar = (Mesajlar) this.owner;
                // SaveTask mode 2 fills this static list with key and value holding the same
                // message, and that text goes out as both the subject and the body.
                String text = ((StringPair) Mesajlar.messages.get(position)).key;
                ReminderScheduler.show(mesajlar, text, text);
                break;
            }
            case 4: {
                DiniGunlerveGeceler fragment = (DiniGunlerveGeceler) this.owner;
                // The position indexes the static day list directly, so its order must match the
                // order the adapter shows.
                DayEntry day = (DayEntry) DiniGunlerveGeceler.dayEntries.get(position);
                Dialog options = new Dialog(fragment.getActivity());
                options.requestWindowFeature(Window.FEATURE_NO_TITLE);
                options.setContentView(R.layout.secenekler_layout);
                TextView header = (TextView) options.getWindow().findViewById(R.id.txt_header);
                header.setText(day.holidayName);
                // The last row offers the opposite of the day's current notification state.
                String[] labels = fragment.getResources().getStringArray(R.array.gun_secenekleri);
                String[] rows = new String[]{labels[0], labels[1], labels[2], day.notified == 1 ? labels[3] : labels[4]};
                ListView list = (ListView) options.getWindow().findViewById(R.id.list);
                list.setAdapter(new OptionsAdapter(fragment.getActivity(), rows));
                // The option rows get kind 5, which falls into the default branch and carries this
                // dialog, the day and its list position.
                list.setOnItemClickListener(new RowClickListener(5, fragment, options, day, position));
                Button evet = (Button) options.getWindow().findViewById(R.id.btn_evet);
                // The evet button is hidden, which leaves the hayir button and the close image,
                // each wired to a listener built on this dialog.
                evet.setVisibility(View.GONE);
                Button hayir = (Button) options.getWindow().findViewById(R.id.btn_hayir);
                hayir.setOnClickListener(new DismissClickListener(options, 0));
                ImageView close = (ImageView) options.getWindow().findViewById(R.id.img_cikis);
                close.setOnClickListener(new DialogDismissListener(options, 0));
                options.setOnKeyListener(new BackKeyListener(2, fragment));
                options.show();
                break;
            }
            default: {
                DiniGunlerveGeceler fragment = (DiniGunlerveGeceler) this.owner;
                if (position == 0) {
                    Intent intent = new Intent(fragment.getActivity(), Information.class);
                    intent.putExtra("dini_gun_no", this.entry.holidayType);
                    fragment.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(fragment.getActivity(), Mesajlar.class);
                    intent.putExtra("dini_gun_no", this.entry.holidayType);
                    fragment.startActivity(intent);
                } else if (position == 2) {
                    DiniGunlerveGeceler.shareText(fragment, this.entry.holidayName);
                } else if (position == 3) {
                    // YearDataTask mode 1 stores newNotified as the new bildirim of selectedDay and
                    // puts the entry back at lastPosition.
                    DiniGunlerveGeceler.selectedDay = this.entry;
                    fragment.lastPosition = this.row;
                    // Flips the state: 1 becomes 0, and 0 or any other value becomes 1.
                    fragment.newNotified = this.entry.notified == 1 ? 0 : 1;
                    new YearDataTask(fragment, 1).execute(new Void[0]);
                }
                // Every choice closes the dialog, including a position with no branch of its own,
                // such as 4.
                this.dialog.dismiss();
                break;
            }
        }
    }
}
