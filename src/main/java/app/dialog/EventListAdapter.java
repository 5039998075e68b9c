/*
 * Backs three list screens from static lists, so every adapter of a kind reads the list most
 * recently passed to a constructor of that kind. getView inflates a row layout only when no
 * recycled row is given. It caches the child views in a holder stored as the view tag, then
 * rebinds texts from the DayEntry or StringPair at the position. Day rows turn daysLeft into a
 * label, and event rows also show or hide the alarm icon from notified.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.holidays.DayEntry;
import app.holidays.StringPair;
import app.stepper.ItemViewHolder;
import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

/**
 * BaseAdapter shared by three list screens:
 *   kind 1 -> message list (mesaj_row)
 *   kind 2 -> DiniGunlerveGeceler list (ItemViewHolder)
 *   any other kind -> Hatirlatma day list (ViewHolder)
 * The data of each kind is kept in the matching public static field.
 */
public final class EventListAdapter extends BaseAdapter {
    /**
     * Static, so a new adapter of a kind replaces the list read by every existing adapter of that
     * kind.
     */
    public static ArrayList dayList;
    public static ArrayList messageList;
    public static ArrayList eventList;

    /**
     * Fixed at construction; picks the list, row layout and holder type in each method.
     */
    public final int kind;
    public final LayoutInflater inflater;

    /**
     * Stores data by reference in the static field for its kind. Kind 2 also copies it into
     * DiniGunlerveGeceler.dayEntries.
     */
    public EventListAdapter(FragmentActivity activity, ArrayList data, int kind) {
        this.kind = kind;
        // Although default is written first, Java still matches case 1 and case 2 first. Only
        // kinds other than 1 and 2 store into dayList.
        switch (kind) {
            default:
                dayList = data;
                this.inflater = LayoutInflater.from(activity);
                break;
            case 1:
                messageList = data;
                this.inflater = LayoutInflater.from(activity);
                break;
            case 2:
                eventList = data;
                this.inflater = LayoutInflater.from(activity);
                DiniGunlerveGeceler.dayEntries = new ArrayList();
                // dayEntries is a separate list holding the same DayEntry objects, so adding or
                // removing in eventList does not change it, but edits to an entry show in both.
                DiniGunlerveGeceler.dayEntries.addAll(eventList);
                break;
        }
    }

    @Override
    public int getCount() {
        // Kind 0 counts dayList, kind 1 messageList and every other kind eventList. The list read
        // must already have been set by a constructor, otherwise the size call throws a
        // NullPointerException.
        int count = 0;
        switch (this.kind) {
            case 0:
                count = dayList.size();
                break;
            case 1:
                count = messageList.size();
                break;
            default:
                count = eventList.size();
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        switch (this.kind) {
            case 0:
                obj = dayList.get(position);
                break;
            case 1:
                obj = messageList.get(position);
                break;
            default:
                obj = eventList.get(position);
                break;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id in every kind, so an id follows the slot, not the entry, when the
        // list changes.
        long itemId = 0;
        switch (this.kind) {
            case 0:
                itemId = (long) position;
                break;
            case 1:
                itemId = (long) position;
                break;
            default:
                itemId = (long) position;
                break;
        }
        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextHolder textHolder;
        ViewHolder holder;
        switch (this.kind) {
            case 0:
                if (convertView == null) {
                    // Inflated without a parent. The holder set as tag lets later recycled rows
                    // skip the findViewById calls.
                    convertView = this.inflater.inflate(R.layout.ana_sayfa_row, null);
                    holder = new ViewHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.name);
                    holder.date = (TextView) convertView.findViewById(R.id.date);
                    holder.hijri = (TextView) convertView.findViewById(R.id.hicri);
                    holder.remaining = (TextView) convertView.findViewById(R.id.kalan_gun);
                    holder.alarmIcon = (ImageView) convertView.findViewById(R.id.alarm);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.title.setText(String.valueOf(((DayEntry) dayList.get(position)).holidayName));
                holder.date.setText(String.valueOf(((DayEntry) dayList.get(position)).dateText));
                holder.hijri.setText(String.valueOf(((DayEntry) dayList.get(position)).hijriText));
                // Rows of this kind always hide the alarm icon, whatever the entry holds.
                holder.alarmIcon.setVisibility(View.GONE);
                // daysLeft picks the label. 99999 shows gecmis and 0 shows today. 1 shows "1 "
                // plus day. Any other value, for example 12, shows "12 " plus kalan_gun. The
                // strings come from Hatirlatma.context, which must be set before these rows are
                // drawn.
                if (((DayEntry) dayList.get(position)).daysLeft == 99999) {
                    holder.remaining.setText(Hatirlatma.context.getResources().getString(R.string.gecmis));
                } else if (((DayEntry) dayList.get(position)).daysLeft == 0) {
                    holder.remaining.setText(Hatirlatma.context.getResources().getString(R.string.today));
                } else if (((DayEntry) dayList.get(position)).daysLeft == 1) {
                    holder.remaining.setText(String.valueOf(((DayEntry) dayList.get(position)).daysLeft) + " " + Hatirlatma.context.getResources().getString(R.string.day));
                } else {
                    holder.remaining.setText(String.valueOf(((DayEntry) dayList.get(position)).daysLeft) + " " + Hatirlatma.context.getResources().getString(R.string.kalan_gun));
                }
                view = convertView;
                break;
            case 1:
                if (convertView == null) {
                    // Message rows use mesaj_row and show only the key of each StringPair.
                    view = this.inflater.inflate(R.layout.mesaj_row, null);
                    textHolder = new TextHolder();
                    textHolder.textView = (TextView) view.findViewById(R.id.name);
                    view.setTag(textHolder);
                } else {
                    textHolder = (TextHolder) convertView.getTag();
                    view = convertView;
                }
                textHolder.textView.setText(String.valueOf(((StringPair) messageList.get(position)).key));
                break;
            default:
                ItemViewHolder itemHolder;
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.ana_sayfa_row, null);
                    itemHolder = new ItemViewHolder();
                    itemHolder.titleView = (TextView) view.findViewById(R.id.name);
                    itemHolder.subtitleView = (TextView) view.findViewById(R.id.date);
                    // Holder fields follow the layout's views, not their names: timeView holds the
                    // hicri view and dateView the kalan_gun view.
                    itemHolder.timeView = (TextView) view.findViewById(R.id.hicri);
                    itemHolder.dateView = (TextView) view.findViewById(R.id.kalan_gun);
                    itemHolder.iconView = (ImageView) view.findViewById(R.id.alarm);
                    view.setTag(itemHolder);
                } else {
                    itemHolder = (ItemViewHolder) convertView.getTag();
                    view = convertView;
                }
                itemHolder.titleView.setText(String.valueOf(((DayEntry) eventList.get(position)).holidayName));
                // The date and hijri cells each get two lines, joining dateText with dayName and
                // hijriText with arabicDayName by a newline.
                itemHolder.subtitleView.setText(((DayEntry) eventList.get(position)).dateText + "\n" + ((DayEntry) eventList.get(position)).dayName);
                itemHolder.timeView.setText(((DayEntry) eventList.get(position)).hijriText + "\n" + ((DayEntry) eventList.get(position)).arabicDayName);
                // notified 0 hides the alarm icon; any non-zero value shows it.
                if (((DayEntry) eventList.get(position)).notified == 0) {
                    itemHolder.iconView.setVisibility(View.GONE);
                } else {
                    itemHolder.iconView.setVisibility(View.VISIBLE);
                }
                // Same daysLeft rules as kind 0, with text from DiniGunlerveGeceler.hostActivity.
                if (((DayEntry) eventList.get(position)).daysLeft == 99999) {
                    itemHolder.dateView.setText(DiniGunlerveGeceler.hostActivity.getResources().getString(R.string.gecmis));
                } else if (((DayEntry) eventList.get(position)).daysLeft == 0) {
                    itemHolder.dateView.setText(DiniGunlerveGeceler.hostActivity.getResources().getString(R.string.today));
                } else if (((DayEntry) eventList.get(position)).daysLeft == 1) {
                    itemHolder.dateView.setText(String.valueOf(((DayEntry) eventList.get(position)).daysLeft) + " " + DiniGunlerveGeceler.hostActivity.getResources().getString(R.string.day));
                } else {
                    itemHolder.dateView.setText(String.valueOf(((DayEntry) eventList.get(position)).daysLeft) + " " + DiniGunlerveGeceler.hostActivity.getResources().getString(R.string.kalan_gun));
                }
                break;
        }
        return view;
    }
}
