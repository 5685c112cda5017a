/*
 * Records a punch for the logged-in user with the current local time, the device location and,
 * when the user's settings require it, a camera photo. The user is read from preferences in
 * onCreate; the view shows a greeting, the date, the weekday and a clock that ticks every second
 * from onAttach until onDetach. The register button starts disabled and the host enables it
 * through toogleRegisterButton. A click either sends the punch at once or first asks for a photo,
 * whose capture result processImage turns into Base64 before sending. The host must implement
 * OnRegisterFragmentInteractionListener to supply the location, request permissions and refresh
 * the history, and the request outcomes arrive as EventBus events between onStart and onStop.
 */
package br.com.evnoza.otime.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.application.App;
import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.models.pointregister.request.PointRegisterRequestData;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.BusEvent;
import br.com.evnoza.otime.utils.UserPreferences;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RegisterFragment.OnRegisterFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link RegisterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegisterFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; register and the success handler call it, so they
     * rely on the fragment being attached.
     */
    private OnRegisterFragmentInteractionListener mListener;
    /**
     * Request code passed to startActivityForResult for the camera; it is public so that the code
     * handling the result can match it.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 2;

    private ViewHolder mHolder;
    private LoginUserResponseData mUser;
    /**
     * Stays empty when no photo is required and is then sent as is; processImage overwrites it
     * with a captured image.
     */
    private String mImageBase64 = "";

    /**
     * Non-null only while the clock runs; onDetach checks this before stopping it.
     */
    private Handler mClockHandler;
    private Runnable mClockRunnable;


    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in initViews because onCreate runs before onCreateView, which
        // needs the name for the greeting.
        mUser = new Gson().fromJson(UserPreferences.getStringPreference(Constants.USER_LOGGED), LoginUserResponseData.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mHolder = new ViewHolder();
        mHolder.greeting = view.findViewById(R.id.greeting);
        mHolder.greeting.setText("Olá, " + mUser.getName() + "!");
        mHolder.dayOfWeek = view.findViewById(R.id.week_day);
        mHolder.date = view.findViewById(R.id.date);
        mHolder.time = view.findViewById(R.id.time);

        mHolder.loading = view.findViewById(R.id.loading);

        mHolder.register = view.findViewById(R.id.register_button);
        mHolder.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mUser.isCaptureImage())
                    showCameraAlert();
                else
                    register();
            }
        });

        // Remains disabled until the host calls toogleRegisterButton with true.
        mHolder.register.setEnabled(false);

        Calendar c = Calendar.getInstance();

        // Uses the default locale; the three space-separated parts are day, month name and year,
        // so 05, the month and 2021 are joined as "05 de <month> de 2021".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String current = dateFormat.format(c.getTime());

        String[] splt = current.split(" ");

        mHolder.date.setText(splt[0] + " de " + splt[1] + " de " + splt[2]);

        dateFormat = new SimpleDateFormat("EEEE");
        current = dateFormat.format(c.getTime());
        // Capitalises only the first letter of the weekday name and keeps the rest as formatted.
        mHolder.dayOfWeek.setText(current.substring(0, 1).toUpperCase() + current.substring(1));

        // Shows the time straight away; the clock runnable then refreshes it once a second.
        mHolder.time.setText(hmsTimeFormatter(System.currentTimeMillis()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The clock runs only while a user is logged in; onDetach invalidates it whenever it was
        // started, even if the user has logged out since.
        if(UserPreferences.getStringPreference(Constants.USER_LOGGED) != null)
            initClock();

        // The host activity must implement the listener, otherwise attaching fails with this
        // exception.
        if (context instanceof OnRegisterFragmentInteractionListener) {
            mListener = (OnRegisterFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // invalidateClock dereferences the handler, hence the guard for the case where the clock
        // never started.
        if(mClockHandler != null)
            invalidateClock();

        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnRegisterFragmentInteractionListener {
        /**
         * register reads latitude and longitude from the returned value to build the punch
         * request.
         */
        Location getCurrentLocation();
        /**
         * Called when the camera is needed but the CAMERA permission isn't granted.
         */
        void requestPermissions();
        /**
         * Called after a successful punch so that the history screen can reload.
         */
        void updateHistory();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must stay paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRegisterSuccess(BusEvent.PointRegisterSuccess event) {
        mHolder.loading.setVisibility(View.GONE);
        mHolder.register.setVisibility(View.VISIBLE);
        mListener.updateHistory();
        showAlert("Sucesso", event.getData().getResult());
    }

    @Subscribe
    public void onError(BusEvent.RequestError event) {
        mHolder.loading.setVisibility(View.GONE);
        mHolder.register.setVisibility(View.VISIBLE);
        showAlert("Atenção", event.getError());
    }

    private void register() {
        // The button is hidden while the request is pending to block a second tap; both event
        // handlers show it again.
        mHolder.loading.setVisibility(View.VISIBLE);
        mHolder.register.setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        // Local time without a zone, for example 2021-03-05T08:30:00.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String date = dateFormat.format(c.getTime());

        Location location = mListener.getCurrentLocation();

        PointRegisterRequestData params = new PointRegisterRequestData(mUser.getCompanyId(), mUser.getId(), date,
                location.getLatitude(), location.getLongitude(), mImageBase64);

        Server.getInstance(App.getAppContext()).registerPoint(params);
    }

    /**
     * Called by the host to enable or disable registering; the button starts disabled in
     * initViews.
     */
    public void toogleRegisterButton(boolean currentState) {
        if(currentState)
            mHolder.register.setEnabled(true);
        else
            mHolder.register.setEnabled(false);
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Explains that a photo is required before the camera opens; cancelling only shows a reminder,
     * and no punch is sent.
     */
    private void showCameraAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Para registrar o ponto é necessário que você tire uma foto.");
        builder.setTitle("Atenção");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the camera only with the CAMERA permission; otherwise the host asks for
                // it, and nothing is registered on that tap.
                if(checkPermissions()) initCamera();
                else mListener.requestPermissions();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                showAlert("Atenção", "Nenhuma foto foi tirada. \n" +
                        "Para registrar o ponto é necessário que você tira uma foto. Tente novamente.");
            }
        });

        builder.create().show();
    }

    /**
     * resolveActivity returns null when no app handles image capture, and in that case nothing
     * happens.
     */
    private void initCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Expects the capture result Intent; for ACTION_IMAGE_CAPTURE without an output file, the
     * "data" extra holds a small Bitmap.
     */
    public void processImage(Intent data) {
        try {
            // Cleared first so that a failed capture doesn't leave an earlier photo to be sent.
            mImageBase64 = null;
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 100, written into memory and then Base64-encoded with the DEFAULT
            // flag, which inserts line breaks.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            mImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

            if(mImageBase64 == null)
                showAlert("Atenção", "Nenhuma foto foi tirada. \n" +
                        "Para registrar o ponto é necessário que você tire uma foto. Tente novamente.");
            else
                register();
        } catch (Exception ex) {
            // A null Intent, a missing extra or a failed compression all end up here with the same
            // message, and no punch is sent.
            showAlert("Atenção", "Nenhuma foto foi tirada. \n" +
                    "Para registrar o ponto é necessário que você tira uma foto. Tente novamente.");
        }
    }

    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 24-hour hours, minutes and seconds in the device's time zone.
     */
    private String hmsTimeFormatter(long milliSeconds) {
        Date date = new Date(milliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Removing the pending callback stops the runnable from re-posting itself; the fields are
     * nulled so that onDetach's guard sees the clock as stopped.
     */
    private void invalidateClock() {
        mClockHandler.removeCallbacks(mClockRunnable);
        mClockHandler = null;
        mClockRunnable = null;
    }

    /**
     * The runnable re-posts itself every 1000 ms, and its first tick comes one second after start;
     * it writes to mHolder.time, which initViews sets.
     */
    private void initClock() {
        mClockRunnable = new Runnable() {
            @Override
            public void run() {
                mHolder.time.setText(hmsTimeFormatter(System.currentTimeMillis()));
                mClockHandler.postDelayed(mClockRunnable, 1000);
            }
        };

        // Handler() binds to the looper of the calling thread, here the one that runs onAttach.
        mClockHandler = new Handler();
        mClockHandler.postDelayed(mClockRunnable, 1000);
    }

    /**
     * Views looked up once in initViews and used by the clock, the button handlers and the event
     * handlers.
     */
    private static class ViewHolder {
        ProgressBar loading;
        TextView greeting, dayOfWeek, date, time;
        Button register;
    }
}
