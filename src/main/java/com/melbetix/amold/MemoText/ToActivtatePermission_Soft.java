/*
 * Permission screen for READ_PHONE_STATE. If the permission is already granted, it forwards to the
 * splash at once. Otherwise the button starts the runtime request, and a grant stores the
 * call-permission flag and then forwards. position tracks the step: it is 1 while waiting and
 * becomes 2 once callPhonePermission reports the permission held, when the button stores the
 * flag and forwards the same way.
 */
package com.melbetix.amold.MemoText;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;

public class ToActivtatePermission_Soft extends AppCompatActivity implements View.OnClickListener {

    Button btn_givePermission;
    /**
     * Step marker read by both onClick and onRequestPermissionsResult; only step 1 reacts to
     * presses and results.
     */
    int position = 1;
    CustomizeSharedPreference sharedPreference_obj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_take_act);
        getSupportActionBar().hide();

        btn_givePermission = (Button) findViewById(R.id.btn_givePermission);
        btn_givePermission.setOnClickListener(this);
        if (ContextCompat.checkSelfPermission(getApplicationContext()
                , Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, Soft_SplashActivity.class));
            finish();
        } else {
            // Created only on the not-granted path, which is the only path that reaches the result
            // callback that uses it.
            sharedPreference_obj=new CustomizeSharedPreference(ToActivtatePermission_Soft.this);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_givePermission:
                // A true return means the permission is held or the device predates runtime
                // permissions, so the step advances; a false return leaves step 1 for the pending
                // result.
                if (position == 1) {
                    if (callPhonePermission()) {
                        position = 2;
                        sharedPreference_obj.setIsCallPermission(true);
                        startActivity(new Intent(this, Soft_SplashActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    public boolean callPhonePermission() {
        // Before API 23, permissions are granted at install time, so the method reports success
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                // Request code 1; the result is handled by onRequestPermissionsResult, which
                // relies on position rather than this code.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the same pattern for READ_CONTACTS with request code 4, returning true if the
     * permission is held or the device is before API 23.
     */
    public boolean callContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        4);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The requestCode is not checked. An empty grantResults array, such as from a cancelled
        // request, falls through to the toast.
        if (position == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The flag is stored before leaving so other code reading
                // CustomizeSharedPreference sees that the permission was granted.
                sharedPreference_obj.setIsCallPermission(true);
                startActivity(new Intent(this, Soft_SplashActivity.class));
                finish();
            } else
                Toast.makeText(this, "permission is needed.", Toast.LENGTH_SHORT).show();
        }
    }
}
