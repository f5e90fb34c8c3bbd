/*
 * Consent screen shown before the splash. If the stored "privacy_design" flag is true, it forwards
 * straight to Soft_SplashActivity; otherwise it shows a web view, a checkbox and a button whose
 * getAllowed handler, once the box is ticked, stores the agreement and opens the permission
 * screen. PrivacyShared wraps the "PrivacyPolic"
 * preferences file, but it reads and writes through the outer activity's prefs and editor fields.
 * It must therefore be constructed before any of its getters or setters run.
 */
package com.melbetix.amold.MemoText;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;

public class SoftPrivacyActivity extends Activity {
    PrivacyShared sharedPrefs_obj;
    SharedPreferences prefs;
    public class PrivacyShared {
        public PrivacyShared(Context context) {
            // Assigns the outer activity's prefs field, which both methods below depend on.
            prefs = context.getSharedPreferences("PrivacyPolic", Context.MODE_PRIVATE);
        }
        public void setFirstTerm(boolean firstTerm) {
            // commit writes synchronously, so the flag is on disk before this method returns.
            editor = prefs.edit();
            //  Storing data into SharedPreferences
            editor.putBoolean("privacy_design", firstTerm);
            // Save the changes in SharedPreferences
            editor.commit();
        }
        public boolean getFirstTerm() {
            // Defaults to false when the key has never been written, so a first launch shows the
            // consent screen.
            boolean isPrivacyAllow = prefs.getBoolean("privacy_design", false);
            return isPrivacyAllow;
        }
    }
    boolean isPrivacyAllow =  false;
    SharedPreferences.Editor editor=null;
    Button btnDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_first);
        sharedPrefs_obj=new SoftPrivacyActivity.PrivacyShared(SoftPrivacyActivity.this);
        if (sharedPrefs_obj.getFirstTerm()) {
            startActivity(new Intent(SoftPrivacyActivity.this, Soft_SplashActivity.class));
            finish();
        }
        WebView wv = findViewById(R.id.wv_privacy);

        wv.loadUrl("");
        btnDone = (Button) findViewById(R.id.btn_start);

        CheckBox checkbox = findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the checkbox state; unchecking switches the button to its unselected
                // background, while checking leaves the background unchanged.
                isPrivacyAllow = isChecked;
                if (!isPrivacyAllow)
                    btnDone.setBackgroundResource(R.drawable.btn_unselected);


            }
        });
    }

    /**
     * Does nothing until the checkbox is ticked; then stores the agreement, so later launches go
     * straight to the splash, opens the permission screen and closes this one.
     */
    public void getAllowed(View view) {
        if (isPrivacyAllow) {
            sharedPrefs_obj.setFirstTerm(true);
            startActivity(new Intent(SoftPrivacyActivity.this, ToActivtatePermission_Soft.class));
            finish();
        }
    }

}
