/*
 * Hosts the reminder settings screen. The activity puts SettingsFragment into its container, and
 * the fragment binds the preference rows from XML, attaches one listener object per row, and keeps
 * enabled states and summaries in step with the default SharedPreferences. The listener classes
 * receive the fragment and reach back into its public fields and methods, so they depend on
 * onCreatePreferences having run. Static helpers read or write single keys for code that holds
 * only a Context. Ringtone picks come back through onActivityResult, and onResume rebuilds the
 * snooze and sound summaries.
 */
package uyg.dinigunvegeceler.activty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;

import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;

import uyg.dinigunvegeceler.com.R;

public class SettingsActivity extends BaseActivity {
	@Override
    public final void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_settings);
        
        setToolbarTitle(getResources().getString(R.string.menu_ayarlar));
        
        // replace() leaves this SettingsFragment as the only fragment in R.id.container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new SettingsFragment());
        transaction.commit();        
    }
	
	
	
	/**
	 * Preference screen whose public fields are read and written by the listener classes in this
	 * package. The row fields and activity are assigned in onCreatePreferences.
	 */
	public static class SettingsFragment extends PreferenceFragmentCompat{
		/**
		 * Seed values for the update-time picker, filled by UpdateTimeClickListener or by
		 * loadCurrentTime. They stay 0 until one of those runs.
		 */
		public int hour,minute;
		/**
		 * Current clock as four digits, hour then minute, written by loadCurrentTime.
		 */
		public String timeCode;
		// When set, onResume refreshes the snooze summary
		public static boolean sifirla;
	    /**
	     * Host activity cached in onCreatePreferences; the listener classes use it as their
	     * Context.
	     */
	    public FragmentActivity activity;
	    /**
	     * Looked up by key in onCreatePreferences and used without null checks, so every key must
	     * exist in settings_preferences.
	     */
	    public Preference alarmSetPref,
	    sortPref,pastDaysPref,soundPref,activatePref,updateTimePref,notify0Pref,
	    notify1Pref,notify2Pref,notify7Pref,notify15Pref,
	    snoozePref,snoozeOptionPref,vibratePref,lightPref,alarmIconPref;
	    
	    /**
	     * Request code that onActivityResult matches to recognise a ringtone picker result.
	     */
	    public final int ringtoneRequestCode = 99;		
		/**
		 * Single time-set callback shared by every picker that UpdateTimeClickListener opens; it
		 * writes the chosen time back into this fragment.
		 */
		public final UpdateTimeSetListener timeListener = new UpdateTimeSetListener(this);	
	    
	    @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    		// getActivity() is set here because preferences are created while the fragment is
    		// attached.
    		activity = getActivity();
			alarmSetPref = getPreferenceManager().findPreference("alarm_set");
			sortPref = getPreferenceManager().findPreference("siralama");
			pastDaysPref = getPreferenceManager().findPreference("gecmis_gun_goster");
			soundPref = getPreferenceManager().findPreference("hatirlatma_ses");
			activatePref = getPreferenceManager().findPreference("activateService");
			updateTimePref = getPreferenceManager().findPreference("updateTime");
			snoozeOptionPref = getPreferenceManager().findPreference("erteleme_secenek");
			notify0Pref = getPreferenceManager().findPreference("bildirim_0");
			notify1Pref = getPreferenceManager().findPreference("bildirim_1");
			notify2Pref = getPreferenceManager().findPreference("bildirim_2");
			notify7Pref = getPreferenceManager().findPreference("bildirim_7");
			notify15Pref = getPreferenceManager().findPreference("bildirim_15");
			snoozePref = getPreferenceManager().findPreference("erteleme");
			vibratePref = getPreferenceManager().findPreference("titresim");
			lightPref = getPreferenceManager().findPreference("isik");
			alarmIconPref = getPreferenceManager().findPreference("alarm_simge");
			
			// Cleared on creation because the snooze summary is built a few lines below anyway.
			sifirla = false;
			// Shows the stored daily update time, or 09:00 when none is saved.
			// UpdateTimeClickListener later parses this summary back into hour and minute.
			String updateTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("updateTime","09:00");
			updateTimePref.setSummary(updateTime);
	    	
			// Must run after every row field is assigned, since it touches most of them.
			updateEnabledStates();
			updateSnoozeSummary();
	    	
	    	// A blank stored title keeps the summary from the XML here. onResume overwrites the
	    	// summary in any case.
	    	String ringtoneTitle = PreferenceManager.getDefaultSharedPreferences(activity).getString("hatirlatma_sesalarm_ses_title", "");
	    	if (!ringtoneTitle.trim().equals(""))
				soundPref.setSummary(ringtoneTitle);
			
			// The exact-alarm permission row applies only from Android 12 (API 31) on, so it is
			// hidden on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
				alarmSetPref.setVisible(true);
			else
				alarmSetPref.setVisible(false);
	    	
	      //Settings Listeners        
	        soundPref.setOnPreferenceClickListener(new SoundClickListener(this));
	        
	        alarmSetPref.setOnPreferenceClickListener(new ExactAlarmPermissionListener(this));
	        

	        
	        // Sorting and past-day display change what the list and widget show, so both rows
	        // trigger a refresh.
	        sortPref.setOnPreferenceChangeListener(new WidgetRefreshListener(this));
	        
	        
	        pastDaysPref.setOnPreferenceChangeListener(new WidgetRefreshSecondListener(this));
	        
	        alarmIconPref.setOnPreferenceChangeListener(new AlarmIconToggleListener(this));
	        
	        // A click listener instead of a change listener, so it reads the value after the
	        // switch has stored it.
	        activatePref.setOnPreferenceClickListener(new ActivateServiceToggleListener(this));
	        updateTimePref.setOnPreferenceClickListener(new UpdateTimeClickListener(this));        
	        snoozePref.setOnPreferenceChangeListener(new SnoozeToggleListener(this));
	        snoozeOptionPref.setOnPreferenceClickListener(new OpenErtelemeListener(this));
	    }
	    
		/**
		 * Static readers for code that has only a Context. Each default must agree with other
		 * reads of the same key; for example, activateService defaults to true in every read in
		 * these files.
		 */
		public static boolean isAlarmIconEnabled(Context context) {
			return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("alarm_simge", true));
		}
	    public static boolean isServiceActive(Context context) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("activateService", true);
	    }
	    public static boolean isSnoozeEnabled(Context context) {
	        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("erteleme", false));
	    }
	    /**
	     * Appends seconds to the stored HH:mm text, e.g. "07:30" becomes "07:30:00". A stored
	     * value not in HH:mm form makes Time.valueOf throw IllegalArgumentException.
	     */
	    public static Time getSnoozeAlarmTime(Context context) {
	        String snoozeTime = PreferenceManager.getDefaultSharedPreferences(context).getString("erteleme_alarm_saat", "09:00");
	        return Time.valueOf(snoozeTime + ":00");
	    }
	    public static boolean isPastDaysShown(Context context) {
	        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gecmis_gun_goster", true));
	    }
	    public static boolean isLightEnabled(Context context) {
		    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isik", true);
		}
	    public static boolean isSortEnabled(Context context) {
	        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("siralama", true));
	    }
	    public static boolean isVibrateEnabled(Context context) {
		    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("titresim", true);
		}
	    /**
	     * These setters use commit(), which blocks until the value is written, so a read straight
	     * afterwards sees it.
	     */
	    public static void setSnoozeStarted(Context context,boolean started) {
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	        editor.putBoolean("erteleme_basla", started); 
	        editor.commit();
	    }
	    public static void resetSnoozeCount(Context context) {
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	        editor.putInt("erteleme_sayisi", 0); 
	        editor.commit();
	    }
	    public static void saveRepeatCount(Context context, int count) {
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	        editor.putInt("tekrarlama_say", count); 
	        editor.commit();
	    }
	    /**
	     * Stores today as a yyyyMMdd number so that later days compare as larger values.
	     * Characters 0-1 of the formatted date are the day, 3-4 the month and 6-9 the year, and
	     * they are reordered year, month, day before parseLong.
	     */
	    public static void saveTodayDate(Context context) {
	        String date = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
	        date = date.substring(0,10);
	        String day = date.substring(0, 2);
	        String month = date.substring(3, 5);
	        String year = date.substring(6);
	        String yyyyMMdd = year + month + day;
	        long today = Long.parseLong(yyyyMMdd);
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	        editor.putLong("gunun_tarihi", today); 
	        editor.commit();
	    }
	    /**
	     * The service switch overrides the argument: while the service is off, the snooze option
	     * row stays disabled whatever enabled says.
	     */
	    public final void setSnoozeOptionEnabled(boolean enabled) {
	        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("activateService", true))
	            snoozeOptionPref.setEnabled(false);
	        else
	            snoozeOptionPref.setEnabled(enabled);
	    }
	    /**
	     * Enables or disables the reminder rows together with the service switch. The sort,
	     * past-days, exact-alarm, alarm-icon and service rows keep their state.
	     */
	    public final void updateEnabledStates() {
	        boolean serviceActive = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("activateService", true);
	        soundPref.setEnabled(serviceActive);
	        updateTimePref.setEnabled(serviceActive);
	        notify0Pref.setEnabled(serviceActive);
	        notify1Pref.setEnabled(serviceActive);
	        notify2Pref.setEnabled(serviceActive);
	        notify7Pref.setEnabled(serviceActive);
	        notify15Pref.setEnabled(serviceActive);
	        snoozePref.setEnabled(serviceActive);
	        vibratePref.setEnabled(serviceActive);
	        lightPref.setEnabled(serviceActive);
	        
	        // The snooze option row needs both the service and the snooze switch on, so it goes
	        // through setSnoozeOptionEnabled.
	        setSnoozeOptionEnabled(isSnoozeEnabled(activity));
	    }
	    /**
	     * aralik and tekrarlama are stored as indexes into the erteleme and tekrarlama arrays. For
	     * example, aralik 2 and tekrarlama 1 show times[2], a space, then repeats[1]. An index
	     * past an array's end throws ArrayIndexOutOfBoundsException.
	     */
	    public final void updateSnoozeSummary() {
	        int snooze = PreferenceManager.getDefaultSharedPreferences(activity).getInt("aralik", 0); 
	        int repeat = PreferenceManager.getDefaultSharedPreferences(activity).getInt("tekrarlama", 0); 
	        String[] times = getResources().getStringArray(R.array.erteleme);
	        String[] repeats = getResources().getStringArray(R.array.tekrarlama);
	        snoozeOptionPref.setSummary(times[snooze] + " " + repeats[repeat]);
	    }
	    /**
	     * Stores the file-system path behind the chosen ringtone, or "" when there is none.
	     */
	    public static void saveRingtone(FragmentActivity activity, String content) {
	        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hatirlatma_sesset_alarm_ses_content",content).commit();
	    }
	    /**
	     * Empties all three stored ringtone values and leaves the summary as the label and a
	     * trailing colon.
	     */
	    public final void clearRingtone() {
	        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hatirlatma_sesalarm_ses","").commit();
	        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hatirlatma_sesalarm_ses_title","").commit();
	        saveRingtone(activity,"");
	        String summary = activity.getResources().getString(R.string.sound_select1) + ":";
	        soundPref.setSummary(summary);
	    }    
	    
	    @Override
	    public final void onActivityResult(int requestCode, int resultCode, Intent data){
	        super.onActivityResult(requestCode, resultCode, data);	       
			try {
				// Only ringtone picker results that carry an Intent are handled; a null Intent
				// leaves the stored choice as it was.
				if (requestCode == ringtoneRequestCode && data != null) {
		            final Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		            // A null picked URI clears the stored ringtone instead of saving it.
		            if (uri != null) {
		                // For content URIs the MediaStore DATA column is queried for a file path.
		                // Any failure, including a null cursor or an empty result, leaves the path
		                // as "".
		                if(uri.toString().startsWith("content://")){
		                	String path="";        					
		    				Cursor cursor = null;
		    				try {
		    					String[] proj = { MediaStore.Images.Media.DATA };
		    					cursor = activity.getContentResolver().query(uri, proj, null,
		    							null, null);
		    					cursor.moveToFirst();
		    					int column_index = cursor.getColumnIndexOrThrow(
		    							MediaStore.Images.Media.DATA);
		    					path = cursor.getString(column_index);
		        			} catch(Exception ee){path="";}
		        			finally {
		    					if (cursor != null)
		    						cursor.close();
		    				}
		                	saveRingtone(activity,path);
		                }                    
		                else
		                    saveRingtone(activity,"");

		        		// getRingtone can return null for a URI it cannot open. The resulting
		        		// exception reaches the outer catch, which clears every ringtone value.
		        		String name = RingtoneManager.getRingtone(activity, uri).getTitle(activity);
		        		// URI and title are stored separately so the summary can be rebuilt in
		        		// onCreatePreferences and onResume without opening the ringtone again.
		        		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hatirlatma_sesalarm_ses",uri.toString()).commit();
		        		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hatirlatma_sesalarm_ses_title",name).commit();        		

		        		String summary = activity.getResources().getString(R.string.sound_select1) + ":" + name;
		        		soundPref.setSummary(summary);
		            } 
		            else 
		                clearRingtone();	        	
		        }	       
			} catch(Exception ex) {
				// Any exception while handling the result resets all ringtone values to empty.
				clearRingtone();
			}
	    }
		    
		@Override
		public final void onResume(){
		    super.onResume();
		    // When the flag is set, the snooze summary is rebuilt once and the flag is cleared so
		    // later resumes skip the rebuild.
		    if(sifirla){
		    	sifirla = false;
			    updateSnoozeSummary();
		    }
		    // Rebuilt on every resume so the row shows the latest saved title. With no title it
		    // reads as the label followed by a colon.
		    String name = PreferenceManager.getDefaultSharedPreferences(activity).getString("hatirlatma_sesalarm_ses_title", "");
		    String summary = activity.getResources().getString(R.string.sound_select1) + ":" + name;
			soundPref.setSummary(summary);
		}
	    
	    /**
	     * Fills timeCode, hour and minute from the current clock. Characters 11-12 of the
	     * formatted time are the hour and 14-15 the minute. If anything fails, the "0903" default
	     * stays.
	     */
	    public static void loadCurrentTime(SettingsFragment fragment){
	    	String timeCode = "0903";
	    	try {
				String guntarih = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
				String CurrentHour = guntarih.substring(11,13);
				String CurrentMinute = guntarih.substring(14,16);
				timeCode = HatirlatmaBroadcastReceiver.padTwoDigits(CurrentHour)+HatirlatmaBroadcastReceiver.padTwoDigits(CurrentMinute);
				// A three-character code gets a trailing zero so that substring(2, 4) below stays
				// in range.
				if(timeCode.length()==3)timeCode+="0";
			} catch(Exception e){}
	    	fragment.timeCode = timeCode;
	    	
        	// timeCode is split as two hour digits then two minute digits, so "1405" gives hour 14
        	// and minute 5. A parse failure leaves the earlier hour and minute.
        	try{
        		fragment.hour = Integer.parseInt(String.valueOf(timeCode).substring(0, 2));
        		fragment.minute = Integer.parseInt(String.valueOf(fragment.timeCode).substring(2, 4));
        	}catch(Exception ex){}
	    }
	}
}
