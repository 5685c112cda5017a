/*
 * Decides at launch whether login can be skipped, and otherwise runs one login round trip. The
 * button hands the typed credentials to Server, and the reply comes back as an EventBus event.
 * LoginSuccess stores the user and moves on, while RequestError restores the button and shows the
 * message. The activity receives these events only between onStart and onStop.
 */
package br.com.evnoza.otime.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.request.LoginUserRequestData;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.BusEvent;
import br.com.evnoza.otime.utils.UserPreferences;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's start: a user already stored goes straight to the main screen; otherwise the login
 * and password are checked by the server and the user it returns is stored as JSON.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Stays null when onCreate finds a stored user, because initViews is skipped; calling finish
     * during onCreate also keeps onStart from running.
     */
    private ViewHolder mHolder;

    private static class ViewHolder {

        EditText login;
        EditText password;
        Button enter;
        ProgressBar loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any stored value counts as logged in; its content is parsed only by the screens that
        // read the user back.
        if (UserPreferences.getStringPreference(Constants.USER_LOGGED) != null) {
            openMain();
            return;
        }

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so events posted while this screen is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        mHolder = new ViewHolder();

        setContentView(R.layout.activity_login);

        mHolder.login = findViewById(R.id.login);
        mHolder.password = findViewById(R.id.password);
        mHolder.loading = findViewById(R.id.loading);
        mHolder.enter = findViewById(R.id.login_button);
        mHolder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String login = mHolder.login.getText().toString();
        String password = mHolder.password.getText().toString();

        // Empty fields stop here without a request. Whitespace alone still passes, because isEmpty
        // does not trim.
        if (login.isEmpty() || password.isEmpty()) {
            showAlert("Preencha o login e a senha.");
            return;
        }

        // Hiding the button while the spinner shows keeps a second request from starting before
        // the reply arrives. onError brings the button back; success leaves the screen.
        mHolder.enter.setVisibility(View.GONE);
        mHolder.loading.setVisibility(View.VISIBLE);
        Server.getInstance(getApplicationContext()).login(new LoginUserRequestData(login, password));
    }

    @Subscribe
    public void onLoginSuccess(BusEvent.LoginSuccess event) {
        // Gson saves the whole returned object, and this is the JSON that other screens read back
        // into LoginUserResponseData.
        UserPreferences.addPreference(Constants.USER_LOGGED, new Gson().toJson(event.getUser()));
        openMain();
    }

    @Subscribe
    public void onError(BusEvent.RequestError event) {
        mHolder.loading.setVisibility(View.GONE);
        mHolder.enter.setVisibility(View.VISIBLE);
        showAlert(event.getError());
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the login screen off the back stack, so pressing back on the main screen
        // does not return here.
        finish();
    }

    private void showAlert(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setMessage(message);
        alertBuilder.setTitle("Atenção");
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }
}
