/*
 * Lets the logged-in user ask for an absence. onCreate reads the stored user and asks Server for
 * the company's absence types, and the reply fills the spinner. The save button validates the date
 * and type, converts the date and sends the request with any photo taken. Replies come back as
 * EventBus events, and the screen stays registered from its first onStart until onDestroy. Both
 * the request result and any error hide the spinner and restore the save button. Only the success
 * alert closes the screen when it is dismissed.
 */
package br.com.evnoza.otime.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.models.requestabscence.list.AbsenceListItem;
import br.com.evnoza.otime.models.requestabscence.list.request.AbsenceListRequestData;
import br.com.evnoza.otime.models.requestabscence.request.request.RequestAbsenceRequestData;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.BusEvent;
import br.com.evnoza.otime.utils.UserPreferences;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for sending an absence request for the logged-in user: the company's absence types are
 * loaded on open, and the request goes out through Server with an optional photo.
 */
public class RequestAbscenceActivity extends AppCompatActivity {

    /**
     * Digits in a full dd/mm/yyyy date once the slashes are removed: two for the day, two for the
     * month and four for the year.
     */
    private static final int DATE_LENGTH = 8;
    /**
     * Used both as the camera activity's request code and as the camera permission request code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private ViewHolder mHolder;

    private LoginUserResponseData mUser;
    /**
     * Starts empty, so a reply without a list leaves the spinner empty rather than null. Its order
     * matches the spinner labels, so a spinner position indexes this list directly.
     */
    private List<AbsenceListItem> mAbsenceList = new ArrayList<>();

    /**
     * Null until a photo is taken, so a request without one leaves the image element out.
     */
    private String mImageBase64;

    private static class ViewHolder {

        Spinner type;
        EditText date;
        EditText observation;
        Button photo;
        Button save;
        ProgressBar loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because it loads mUser, whose company id this request needs.
        Server.getInstance(getApplicationContext()).getAbsenceList(new AbsenceListRequestData(mUser.getCompanyId()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered until destroy, as on the adjustment screen: results still come while the
        // camera is open or the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        mHolder = new ViewHolder();

        setContentView(R.layout.activity_request_abscence);

        // Reads back the user JSON saved at login, which supplies the company and user ids sent
        // with both requests.
        mUser = new Gson().fromJson(UserPreferences.getStringPreference(Constants.USER_LOGGED), LoginUserResponseData.class);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Solicitar afastamento");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        mHolder.type = findViewById(R.id.absence_type);
        mHolder.date = findViewById(R.id.date);
        mHolder.observation = findViewById(R.id.observation);
        mHolder.photo = findViewById(R.id.photo_button);
        mHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(RequestAbscenceActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    initCamera();
                else
                    ActivityCompat.requestPermissions(RequestAbscenceActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
            }
        });
        mHolder.save = findViewById(R.id.save_button);
        mHolder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFields();
            }
        });
        mHolder.loading = findViewById(R.id.loading);
    }

    @Subscribe
    public void onGetAbsenceListSuccess(BusEvent.GetAbsenceListSuccess event) {
        // A missing list keeps whatever mAbsenceList already held; on the first reply that is the
        // empty list.
        if (event.getData().getAbsenceList() != null)
            mAbsenceList = event.getData().getAbsenceList();

        // Labels are built in list order so spinner positions line up with mAbsenceList indexes.
        List<String> labels = new ArrayList<>();
        for (AbsenceListItem item : mAbsenceList)
            labels.add(item.getText());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHolder.type.setAdapter(adapter);
    }

    @Subscribe
    public void onRequestAbsenceSuccess(BusEvent.RequestAbsenceSuccess event) {
        // The server's result text is shown with success set, so dismissing the alert closes the
        // screen.
        showAlert(event.getData().getResult(), true);
        mHolder.loading.setVisibility(View.GONE);
        mHolder.save.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onError(BusEvent.RequestError event) {
        showAlert(event.getError(), false);
        mHolder.loading.setVisibility(View.GONE);
        mHolder.save.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the date as the adjustment screen does; with no absence type loaded there is nothing
     * to ask for.
     */
    private void checkFields() {
        String message = "";
        String date = mHolder.date.getText().toString();

        // The literal all-zero value is reported as empty. Otherwise the date needs 8 digits once
        // slashes are removed and at least three slash-separated parts. For example, a
        // single-digit day leaves 7 digits and is reported as invalid.
        if (date.equals("00/00/0000")) {
            message += "Campo data não pode ser vazio.";
        } else if (date.replaceAll("/", "").length() < DATE_LENGTH || date.split("/").length < 3) {
            message += "Data inválida.";
        }

        // getSelectedItemPosition returns -1 when the spinner has no items, which happens while
        // the absence list is empty or has not arrived.
        if (mHolder.type.getSelectedItemPosition() < 0) {
            message += "\nSelecione o tipo de afastamento.";
        }

        // Messages accumulate, so an empty date and a missing type are reported together in one
        // alert.
        if (message.length() > 0) {
            showAlert(message, false);
        } else {
            mHolder.save.setVisibility(View.GONE);
            mHolder.loading.setVisibility(View.VISIBLE);
            // Reorders day, month and year into year-month-day with a midnight time: parts dd, mm,
            // yyyy become yyyy-mm-ddT00:00:00. Any parts past the third are ignored.
            String[] dateSplit = date.split("/");
            date = dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0] + "T00:00:00";
            // The item's value is its numeric id as text. A value that is not a decimal integer
            // makes parseInt throw NumberFormatException.
            int absenceId = Integer.parseInt(mAbsenceList.get(mHolder.type.getSelectedItemPosition()).getValue());
            RequestAbsenceRequestData requestData = new RequestAbsenceRequestData(mUser.getCompanyId(), mUser.getId(),
                    absenceId, date, mHolder.observation.getText().toString(), mImageBase64);
            Server.getInstance(getApplicationContext()).requestAbsence(requestData);
        }
    }

    private void initCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to take a photo, the tap does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or any other request code, leaves the previous photo in place.
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != RESULT_OK) return;

        // As in RegisterFragment.processImage: the thumbnail in the "data" extra, as JPEG in Base64.
        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 asks for the least JPEG loss.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Base64.DEFAULT wraps the output with line breaks. A new photo replaces the one taken
        // before.
        mImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    private void showAlert(String message, final boolean success) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setMessage(message);
        alertBuilder.setTitle("Atenção");
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the success alert closes the screen; validation and error alerts leave the
                // form as it was.
                if (success) {
                    finish();
                }
            }
        });
        alertBuilder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
