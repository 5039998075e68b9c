/*
 * Opens an AlertDialog with a NumberPicker for choosing a year on a long click. Kind 0 builds it
 * for a Hatirlatma owner with range 1900 to 2099. Other kinds build it for a DiniGunlerveGeceler
 * fragment with range 2000 to 2027. The picker starts at the current calendar year, and the OK
 * button passes it to YearPickerConfirmListener with the matching kind, while ButtonBoldListener
 * bolds the buttons on show.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

public final class YearPickerLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;

    public YearPickerLongClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                ((Hatirlatma) this.owner).busy = true;
                AlertDialog.Builder builder = new AlertDialog.Builder((Hatirlatma) this.owner, R.style.AlertDialogStyle);
                LayoutInflater inflater = ((Hatirlatma) this.owner).getLayoutInflater();
                Calendar now = Calendar.getInstance();
                View dialogView = inflater.inflate(R.layout.month_year_picker_dialog, null);
                NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.picker_year);
                int currentYear = now.get(Calendar.YEAR);
                picker.setMinValue(1900);
                picker.setMaxValue(2099);
                // Starts the picker at the current year, read from the device calendar.
                picker.setValue(currentYear);
                builder.setView(dialogView);
                builder.setPositiveButton(((Hatirlatma) this.owner).getResources().getString(R.string.button_tamam), new YearPickerConfirmListener(this.owner, picker, 0));
                builder.setView(dialogView);
                // The cancel button has no listener, so the dialog simply closes and no year is
                // applied.
                builder.setNegativeButton(((Hatirlatma) this.owner).getResources().getString(R.string.button_iptal), null);
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new ButtonBoldListener(this.owner, dialog, 0));
                dialog.show();
                ((Hatirlatma) this.owner).busy = false;
                break;
            default:
                ((DiniGunlerveGeceler) this.owner).busy = true;
                DiniGunlerveGeceler.pendingYear = 0;
                // The fragment's activity supplies the builder context and inflater, so this
                // branch needs the fragment attached; getActivity returns null otherwise.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(((DiniGunlerveGeceler) this.owner).getActivity(), R.style.AlertDialogStyle);
                LayoutInflater inflater2 = ((DiniGunlerveGeceler) this.owner).getActivity().getLayoutInflater();
                Calendar now2 = Calendar.getInstance();
                View dialogView2 = inflater2.inflate(R.layout.month_year_picker_dialog, null);
                NumberPicker picker2 = (NumberPicker) dialogView2.findViewById(R.id.picker_year);
                int currentYear2 = now2.get(Calendar.YEAR);
                picker2.setMinValue(2000);
                picker2.setMaxValue(2027);
                picker2.setValue(currentYear2);
                builder2.setView(dialogView2);
                builder2.setPositiveButton(((DiniGunlerveGeceler) this.owner).getResources().getString(R.string.button_tamam), new YearPickerConfirmListener(this.owner, picker2, 1));
                builder2.setView(dialogView2);
                builder2.setNegativeButton(((DiniGunlerveGeceler) this.owner).getResources().getString(R.string.button_iptal), null);
                AlertDialog dialog2 = builder2.create();
                dialog2.setOnShowListener(new ButtonBoldListener(this.owner, dialog2, 1));
                dialog2.show();
                ((DiniGunlerveGeceler) this.owner).busy = false;
                break;
        }
        // Returning false leaves the long click unconsumed, so a click listener on the same view
        // can also run when the touch is released.
        return false;
    }
}
