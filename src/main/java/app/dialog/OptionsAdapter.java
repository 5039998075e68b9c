/*
 * Lists a fixed String array in secenekler_row rows, one option text per row. The constructor
 * called sets the kind, and the kind only changes which holder type is stored as the row tag, so
 * both kinds display the same thing. Positions serve as both item and id.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.stepper.ItemViewHolder;
import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.com.R;

/**
 * Adapter for option lists (secenekler_row):
 *   kind 0 -> Hatirlatma (ViewHolder)
 *   kind 1 -> other activities (ItemViewHolder)
 */
public final class OptionsAdapter extends BaseAdapter {
    public final int kind;
    public final LayoutInflater inflater;
    public final String[] options;

    /**
     * Overload resolution picks this constructor when the argument's static type is Hatirlatma, as
     * in ReminderClickListener; other FragmentActivity arguments get kind 1.
     */
    public OptionsAdapter(Hatirlatma hatirlatma, String[] options) {
        this.kind = 0;
        this.inflater = LayoutInflater.from(hatirlatma);
        this.options = options;
    }

    public OptionsAdapter(FragmentActivity activity, String[] options) {
        this.kind = 1;
        this.inflater = LayoutInflater.from(activity);
        this.options = options;
    }

    @Override
    public int getCount() {
        switch (this.kind) {
            case 0:
                return this.options.length;
            default:
                return this.options.length;
        }
    }

    @Override
    public Object getItem(int position) {
        switch (this.kind) {
            case 0:
                // Returns the boxed Integer position rather than the option string.
                return position;
            default:
                return position;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.kind) {
            case 0:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder itemHolder;
        ViewHolder holder;
        switch (this.kind) {
            case 0:
                // A recycled row is cast to this kind's holder type, so the list must only receive
                // rows made by the same kind.
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.secenekler_row, null);
                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.name);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                // position indexes straight into options; getCount returns options.length, which
                // keeps it in range.
                holder.title.setText(this.options[position]);
                break;
            default:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.secenekler_row, null);
                    itemHolder = new ItemViewHolder();
                    itemHolder.titleView = (TextView) view.findViewById(R.id.name);
                    view.setTag(itemHolder);
                } else {
                    view = convertView;
                    itemHolder = (ItemViewHolder) view.getTag();
                }
                itemHolder.titleView.setText(this.options[position]);
                break;
        }
        return view;
    }
}
