/*
 * Start screen that shows a greeting picked by the hour of day. When the stored version marker
 * matches, it moves straight to MainActivity; otherwise it runs SaveTask. A back press sets
 * MOVE_NEXT so that the delayed launch is skipped.
 */
package uyg.dinigunvegeceler.activty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.util.Calendar;

import app.tasks.SaveTask;

import uyg.dinigunvegeceler.com.R;

@SuppressLint("HandlerLeak")
public class Splash extends Activity {
	/**
	 * Name of the private preference file that holds the version marker under versionKey.
	 */
	public final String MyPREFERENCES = "uyg.dinigunvegeceler.comVer";
	public final String versionKey = "Ver";
	/**
	 * Set by a back press so that a pending delayed launch does not open MainActivity after the
	 * user has left.
	 */
	public boolean MOVE_NEXT = false;
	
	public static final int initialState = 0;	
	
    @Override
    public final void onBackPressed() {
        MOVE_NEXT = true;
        finish();
    }
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.splash);  
        MOVE_NEXT = false;
	
		SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES,MODE_PRIVATE);
        // The marker must equal "202" exactly. A missing key reads as "0" and takes the SaveTask
        // path.
        if (sharedPreferences.getString(versionKey, "0").equals("202"))
        	new Handler().postDelayed(() -> {
        		if (!MOVE_NEXT) {
        			startActivity(new Intent(this, MainActivity.class));
        			finish();
        		}
        	}, 10);
		else
	        new SaveTask(this, 3).execute();
		
		
	    TextView txtMessage = findViewById(R.id.txt_mesaj);
	    Calendar calendar = Calendar.getInstance();
	    int hour = calendar.get(Calendar.HOUR_OF_DAY);
	    
	    // Hours 6-10, 11-16 and 17-22 each get their own message, and the rest (23 through 5) get
	    // the fourth; e.g. hour 23 shows splash_4.
	    if(hour >= 6 && hour <= 10)
	    	txtMessage.setText(getResources().getString(R.string.splash_1));
	    else if(hour >= 11 && hour <= 16)
	    	txtMessage.setText(getResources().getString(R.string.splash_2));
	    else if(hour >= 17 && hour <= 22)
	    	txtMessage.setText(getResources().getString(R.string.splash_3));
	    else
	    	txtMessage.setText(getResources().getString(R.string.splash_4));
    }
}
