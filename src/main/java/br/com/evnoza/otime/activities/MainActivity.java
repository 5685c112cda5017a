/*
 * Builds a three-tab pager and keeps the newest GPS fix in mLocation, which RegisterFragment reads
 * through the listener interface. Each new fix also re-enables the fragment's register button once
 * its view exists. Both permissions are checked at start; if either is missing, both are asked
 * for, and updates start once location alone is granted. Camera results for the fragment arrive
 * here and are passed back to it.
 */
package br.com.evnoza.otime.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.fragments.HistoryFragment;
import br.com.evnoza.otime.fragments.RegisterFragment;
import br.com.evnoza.otime.fragments.RequestFragment;

/**
 * Hosts the register, history and request tabs, and gives RegisterFragment what it asks of its
 * host: the current location, the permission requests, the history refresh and the camera's
 * result.
 */
public class MainActivity extends AppCompatActivity implements RegisterFragment.OnRegisterFragmentInteractionListener {

    /**
     * Request code for the combined camera and location prompt. onRequestPermissionsResult does
     * not compare it and rereads the location permission instead.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * Held as fields so the listener callbacks can reach the same fragment instances the pager was
     * given.
     */
    private RegisterFragment mRegisterFragment = new RegisterFragment();
    private HistoryFragment mHistoryFragment = new HistoryFragment();
    private RequestFragment mRequestFragment = new RequestFragment();

    /**
     * The newest fix from the LocationManager; null until the first one arrives.
     */
    private Location mLocation;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
            // The view check keeps a fix that arrives before the register tab has built its view
            // from touching that view.
            if (mRegisterFragment.getView() != null)
                mRegisterFragment.toogleRegisterButton(true);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Position in this array is the tab index, so titles must keep the same length and order.
        final Fragment[] fragments = {mRegisterFragment, mHistoryFragment, mRequestFragment};
        final String[] titles = {"Registrar", "Histórico", "Solicitações"};

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // Updates start here only if both permissions are already held; otherwise mLocation stays
        // null until the permission result arrives.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(Manifest.permission.CAMERA))
            startLocationUpdates();
        else
            requestPermissions();
    }

    /**
     * Stops GPS updates so the listener, which refers to this activity, is not called after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
    }

    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and zero distance ask for every fix the GPS provider produces. Only
        // GPS is used, so nothing arrives until GPS has a fix.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only location is checked here, so updates start even when the camera was refused.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))
            startLocationUpdates();
    }

    /**
     * RegisterFragment starts the camera itself, so the request code carries the fragment's index
     * in its upper 16 bits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, a code arriving as 0x10001 masks to 1. resultCode is not checked here, so a
        // cancelled capture also reaches processImage.
        if ((requestCode & 0xffff) == RegisterFragment.REQUEST_IMAGE_CAPTURE)
            mRegisterFragment.processImage(data);
    }

    @Override
    public Location getCurrentLocation() {
        // Null until the first fix arrives, so callers must check it before reading coordinates.
        return mLocation;
    }

    @Override
    public void requestPermissions() {
        // Asks for both permissions in one prompt, also when the fragment calls this through the
        // listener.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
    }

    @Override
    public void updateHistory() {
        // Lets RegisterFragment refresh the history tab through its host instead of holding a
        // direct reference to it.
        mHistoryFragment.updateFragment();
    }
}
