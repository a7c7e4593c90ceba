/*
 * Shows a splash screen with a version label and moves on to LoginActivity after two seconds, but
 * only once the CALL_PHONE permission is granted. onCreate checks the permission and either
 * schedules the move or asks for it with request code 1, and onRequestPermissionsResult then moves
 * on or closes the app's task. The Handler field holds the delayed move so onDestroy can drop it.
 */
package com.Brilefen.PAYTVUSER.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

public class Splash extends AppCompatActivity {

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        TextView appVersion=findViewById(R.id.splash_tvversion);
        String version="Version 1.0";
        appVersion.setText(version);

        // True when the permission is missing, so the first branch below runs when it is granted.
        boolean permissionNotGranted = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED;

        if(!permissionNotGranted){
            navigateToLogin();
        }else{
            Toast.makeText(Splash.this, "ALLOW Calling Permission", Toast.LENGTH_SHORT).show();
            requestPermission();
        }

    }

    private void requestPermission() {
        // Request code 1 is the only code onRequestPermissionsResult acts on.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, which comes back when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Splash.this, "Granted Calling Permission", Toast.LENGTH_SHORT).show();
                    navigateToLogin();
                } else {
                    // finishAndRemoveTask exists from API 21 and also removes the task from
                    // recents; older devices just finish.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                }
                break;
            }
            default:
        }
    }

    public void navigateToLogin() {

        // Navigation is delayed 2000 ms, and the splash finishes so Back from login does not
        // return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent next=new Intent(Splash.this, LoginActivity.class);
                startActivity(next);
                finish();
            }
        },2000);
    }

    @Override
    public void onDestroy() {
        // Drops a pending navigation so a destroyed splash never starts the login screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
