/*
 * Shows a full-screen splash and starts listening for ad settings in the Firebase realtime
 * database. MainActivity opens three seconds after the INTERNET permission check passes. The
 * database listeners write globalClick and countDown into the shared settings file that
 * SSHActivity reads. They write again whenever those values change, since the listeners are never
 * removed.
 */
package com.lorralor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    int PERMISSION_REQUEST_CODE_INTERNET = 0;
    String[] izin = {Manifest.permission.INTERNET};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Listeners are attached before the permission check so their values can arrive during the
        // three-second wait.
        initFirebase();
        loadPermission();
    }

    /**
     * Posts to a handler on the main thread. After 3000 ms MainActivity starts and the splash
     * finishes, so back does not return to it.
     */
    public void mulai() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }, 3000);
    }

    /**
     * INTERNET is a normal permission granted at install, so this check normally passes and mulai
     * runs directly.
     */
    private boolean checkReadPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), izin[0]);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void loadPermission() {
        if (checkReadPermission()) {
            mulai();
        } else {
            requestInternetPermission();
        }
    }

    private void requestInternetPermission() {
        // When a rationale is due the splash simply continues through mulai; otherwise it asks the
        // system for the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET)) {
            mulai();
        } else {
            ActivityCompat.requestPermissions(this, izin, PERMISSION_REQUEST_CODE_INTERNET);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant moves on to MainActivity; a denial or empty result asks again through
        // requestInternetPermission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mulai();
        } else {
            requestInternetPermission();
        }
    }

    private void initFirebase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference rootReference = database.getReference();

        rootReference.child("ads_setting").child("@globalClick")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Integer p = dataSnapshot.getValue(Integer.class);
                        // Null or non-positive values are ignored, and the stored threshold stays
                        // as it was.
                        if (p != null && p > 0) {
                            SPHelper.createSP(SplashActivity.this, "globalClick", p);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On a cancelled read the click threshold falls back to 5.
                        SPHelper.createSP(SplashActivity.this, "globalClick", 5);
                    }
                });
        rootReference.child("ads_setting").child("@countDown")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Integer p = dataSnapshot.getValue(Integer.class);
                        // Same rule as globalClick: only positive values replace the stored delay
                        // in milliseconds.
                        if (p != null && p > 0) {
                            SPHelper.createSP(SplashActivity.this, "countDown", p);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On a cancelled read the ad delay falls back to 60000 ms, one minute.
                        SPHelper.createSP(SplashActivity.this, "countDown", 60000);
                    }
                });
    }

    /**
     * Empty override, so back is ignored while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }
}
