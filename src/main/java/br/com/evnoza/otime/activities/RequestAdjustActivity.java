/*
 * Lets the logged-in user request an adjustment of a time record. The user is read from
 * preferences as JSON when the screen is built. Tapping save checks the typed date and time, then
 * sends a request through Server with the user's company id and id, the combined timestamp and the
 * reason. The reply arrives later as an EventBus event. Success and error each show an alert and
 * swap the progress bar back for the save button, and OK on a success alert closes the screen.
 */
package br.com.evnoza.otime.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.models.requestadjust.request.RequestAdjustRequestData;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.BusEvent;
import br.com.evnoza.otime.utils.UserPreferences;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RequestAdjustActivity extends AppCompatActivity {

    /**
     * TIME_LENGTH is the digit count of a full time, 6 for "08:30:00" once the colons are removed.
     * DATE_LENGTH is the 8 digits of a day/month/year date.
     */
    private static final int TIME_LENGTH = 6;
    private static final int DATE_LENGTH = 8;

    private ViewHolder mHolder;

    /**
     * Parsed in initViews from the JSON saved under Constants.USER_LOGGED; checkFields reads its
     * company id and id when building the request.
     */
    private LoginUserResponseData mUser;

    private static class ViewHolder {

        EditText date;
        EditText time;
        EditText reason;
        Button save;
        ProgressBar loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from the first start until destroy, so a result posted while the screen is
        // stopped still shows its alert and brings the button back.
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

        setContentView(R.layout.activity_require_adjust);

        String userJson = UserPreferences.getStringPreference(Constants.USER_LOGGED);
        Gson gson = new Gson();
        mUser = gson.fromJson(userJson, LoginUserResponseData.class);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Solicitar ajuste");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        mHolder.date = findViewById(R.id.date);
        mHolder.time = findViewById(R.id.time);
        mHolder.reason = findViewById(R.id.reason);
        mHolder.save = findViewById(R.id.save_button);
        mHolder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFields();
            }
        });
        mHolder.loading = findViewById(R.id.loading);
    }

    /**
     * A successful request shows the result text, and the alert passes success as true, so OK also
     * finishes the activity.
     */
    @Subscribe
    public void onRequestAdjustSuccess(BusEvent.RequestAdjustSuccess event) {
        showAlert(event.getData().getResult(), true);
        mHolder.loading.setVisibility(View.GONE);
        mHolder.save.setVisibility(View.VISIBLE);
    }

    /**
     * A failed request shows its error text and the alert only dismisses, so the user can change
     * the fields and tap save again.
     */
    @Subscribe
    public void onError(BusEvent.RequestError event) {
        showAlert(event.getError(), false);
        mHolder.loading.setVisibility(View.GONE);
        mHolder.save.setVisibility(View.VISIBLE);
    }

    /**
     * Both checks run before anything is sent, so every problem goes into one alert. The time
     * messages start with a line break so they sit on their own line after a date message.
     */
    private void checkFields() {
        String message = "";
        String date = mHolder.date.getText().toString();

        // An all-zero value counts as empty; any other value with fewer than 8 digits, such as
        // "1/2/2020" (6 digits), or without its two slashes, such as "05032020", is invalid.
        if(date.equals("00/00/0000")){
            message += "Campo data inicial não pode ser vazio.";
        }else if(date.replaceAll("/","").length() < DATE_LENGTH || date.split("/").length < 3){
            message += "Data inválida.";
        }

        String time = mHolder.time.getText().toString();

        // As with the date, a zeroed time counts as empty. Otherwise only the character count is
        // checked after removing colons: "8:30" leaves 3 and fails, while "08:30:00" leaves 6 and
        // passes.
        if(time.equals("00:00:00")){
            message += "\nCampo hora não pode ser vazio.";
        }else if(time.replaceAll(":","").length() < TIME_LENGTH ){
            message += "\nHora inválida.";
        }

        if(message.length() > 0){
            showAlert(message, false);
        }else {
            // Save stays hidden until one of the bus handlers restores it, so it cannot be tapped
            // again while the request is pending.
            mHolder.save.setVisibility(View.GONE);
            mHolder.loading.setVisibility(View.VISIBLE);
            String[] dateSplit = date.split("/");
            // The date is rearranged from day/month/year to year-month-day and joined with the
            // time: "05/03/2020" with "08:30:00" becomes "2020-03-05T08:30:00".
            date = dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0] + "T" + mHolder.time.getText().toString();
            RequestAdjustRequestData requestData = new RequestAdjustRequestData(mUser.getCompanyId(),mUser.getId(),date,mHolder.reason.getText().toString());
            Server.getInstance(getApplicationContext()).requestAdjust(requestData);
        }
    }

    /**
     * success decides whether pressing OK also closes the screen.
     */
    private void showAlert(String message, final boolean success) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setMessage(message);
        alertBuilder.setTitle("Atenção");
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (success) {
                    finish();
                }
            }
        });
        alertBuilder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in initViews acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
