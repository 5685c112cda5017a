/*
 * Shows the logged-in user's punch records, either for today or for a period the user types in,
 * and keeps them current. initViews reads the user from preferences, builds the list and a
 * two-option spinner: the first option requests today's records, while the second opens a date
 * dialog whose confirmed dates are stored and then used for the period request. Requests are
 * handed to Server, and the subscribed handlers receive the success and error events only between
 * onStart and onStop. Each handler replaces the adapter's data and restores the list, loading and
 * refresh views. Swipe-to-refresh repeats the current kind of request through updateFragment.
 */
package br.com.evnoza.otime.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.adapters.RegistrationAdapter;
import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.models.pointsearch.PointSearchResponse;
import br.com.evnoza.otime.models.pointsearch.period.request.PointSearchPeriodRequestData;
import br.com.evnoza.otime.models.pointsearch.today.request.PointSearchTodayRequestData;
import br.com.evnoza.otime.server.Server;
import br.com.evnoza.otime.utils.BusEvent;
import br.com.evnoza.otime.utils.UserPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoryFragment extends Fragment {
    /**
     * Holds the four views found in initViews; it stays null until onCreateView runs, and
     * updateFragment and every event handler dereference it.
     */
    private ViewHolder mHolder;
    private RegistrationAdapter mAdapter;
    /**
     * Replaced, not appended to, on every result, and then handed to the adapter again.
     */
    private List<PointSearchResponse> mList;
    private LoginUserResponseData mUser;

    /**
     * Empty until a period is confirmed in the dialog, then in the form yyyy-MM-ddT00:00:00;
     * updateFragment treats empty as "no period chosen yet".
     */
    private String mCurrentBeginDate = "";
    /**
     * Set with T23:59:59 so that the whole of the last day falls inside the range.
     */
    private String mCurrentEndDate = "";


    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment HistoryFragment.
     */
    public static HistoryFragment newInstance(String param1, String param2) {
        // The parameters are ignored, so no arguments are attached to the fragment.
        return new HistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must stay paired with the unregister in onStop; results that arrive while the fragment
        // is stopped are not delivered to these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        mHolder = new ViewHolder();

        // The user was saved as JSON under USER_LOGGED; both request methods read its company id
        // and user id from this object.
        mUser = new Gson().fromJson(UserPreferences.getStringPreference(Constants.USER_LOGGED), LoginUserResponseData.class);
        mList = new ArrayList<>();

        // The order matters: updateFragment treats spinner position 0 as today, and the listener
        // compares the chosen text against the second entry.
        final String [] array = {"Hoje", "Período"};

        mHolder.list = view.findViewById(R.id.list);
        mHolder.list.setHasFixedSize(true);

        mHolder.list.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new RegistrationAdapter(mList);
        mHolder.list.setAdapter(mAdapter);

        mHolder.swipeRefresh = view.findViewById(R.id.swipe_container);
        mHolder.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                updateFragment();
            }
        });

        mHolder.loading = view.findViewById(R.id.loading);
        mHolder.loading.animate();

        mHolder.options = view.findViewById(R.id.option);

        ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, array);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mHolder.options.setAdapter(aa);
        // A Spinner reports its initial selection once it is laid out, so today's records are
        // requested when the screen first appears.
        mHolder.options.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();

                // Choosing the period only opens the dialog; the list is hidden and loading shown
                // only once valid dates are confirmed, so cancelling leaves the current list in
                // place.
                if(item.equals(array[1]))
                    showTimeAlert();
                else {
                    // Starts the request only; the list stays hidden until a success or error
                    // handler runs.
                    requestTodayData();
                    mHolder.loading.setVisibility(View.VISIBLE);
                    mHolder.list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Called by the swipe listener; it also runs the request that the swipe indicator waits for,
     * since every handler stops refreshing.
     */
    public void updateFragment() {
        // Position 1 reuses the last confirmed period; until a period is confirmed the list still
        // holds today's punches, so today is requested again.
        if(mHolder.options.getSelectedItemPosition() == 0 || mCurrentBeginDate.isEmpty())
            requestTodayData();
        else
            requestPeriodData();

    }

    private void requestTodayData() {
        // Built from the stored user, so it needs mUser from initViews.
        PointSearchTodayRequestData params = new PointSearchTodayRequestData(mUser.getCompanyId(), mUser.getId());
        Server.getInstance(getActivity().getApplicationContext()).getTodayRegistration(params);
    }

    @Subscribe
    public void onGetTodayRegistrationSuccess(BusEvent.GetTodayRegistrationSuccess event) {
        System.out.println("");
        mList = event.getData().getRegistrationList();
        mAdapter.setValues(mList);
        mHolder.loading.setVisibility(View.GONE);
        mHolder.list.setVisibility(View.VISIBLE);
        mHolder.swipeRefresh.setRefreshing(false);
    }

    @Subscribe
    public void onGetPeriodRegistrationSuccess(BusEvent.GetPeriodRegistrationSuccess event) {
        System.out.println("");
        mList = event.getData().getRegistrationList();
        mAdapter.setValues(mList);
        mHolder.loading.setVisibility(View.GONE);
        mHolder.list.setVisibility(View.VISIBLE);
        mHolder.swipeRefresh.setRefreshing(false);

    }

    @Subscribe
    public void onError(BusEvent.RequestError event) {
        showAlert(event.getError());
        mHolder.loading.setVisibility(View.GONE);
        mHolder.list.setVisibility(View.VISIBLE);
        mList = new ArrayList<>();
        mAdapter.setValues(mList);
        mHolder.swipeRefresh.setRefreshing(false);
    }

    /**
     * Builds a dialog from period_dialog, whose begin and end fields hold dates as dd/MM/yyyy.
     */
    private void showTimeAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View v = inflater.inflate(R.layout.period_dialog, null);

        builder.setView(v)
                // Add action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Messages for both fields are appended here so that a single alert lists
                        // every problem found.
                        String error = "";
                        EditText begin = v.findViewById(R.id.begin);
                        EditText end = v.findViewById(R.id.end);

                        String beginDate = begin.getText().toString();
                        String endDate = end.getText().toString();

                        // This exact text is treated as an empty field.
                        if(beginDate.equals("00/00/0000"))
                            error += "Data inicial não pode ser vazia.";
                        else if(beginDate.replaceAll("/", "").length() < 8 || beginDate.split("/").length < 3){
                            // Fewer than 8 digits once the slashes are removed counts as
                            // incomplete, for example 01/02/20 gives 6; so does a date without
                            // its two slashes, such as 01022020.
                            error += "Data inválida.";
                        }

                        // Same checks as for the begin date; the messages begin with a newline so
                        // that they stack under the begin-date message.
                        if(endDate.equals("00/00/0000"))
                            error += "\nData final não pode ser vazia.";
                        else if(endDate.replaceAll("/", "").length() < 8 || endDate.split("/").length < 3){
                            error += "\nData inválida.";
                        }

                        if(error.length() > 0)
                            showAlert(error);
                        else {
                            // The text is dd/MM/yyyy; the checks above make sure of its two
                            // slashes.
                            String[] aux1 = beginDate.split("/");
                            String[] aux2 = endDate.split("/");
                            // For example, 05/03/2021 splits into 05, 03 and 2021 and becomes
                            // 2021-03-05T00:00:00; the end date gets T23:59:59 instead.
                            mCurrentBeginDate = aux1[2] + "-" + aux1[1] + "-" + aux1[0] + "T00:00:00";
                            mCurrentEndDate = aux2[2] + "-" + aux2[1] + "-" + aux2[0] + "T23:59:59";

                            // Reads the two fields that were set just above, so it must come after
                            // them.
                            requestPeriodData();
                            dialog.dismiss();
                            mHolder.loading.setVisibility(View.VISIBLE);
                            mHolder.list.setVisibility(View.GONE);
                        }
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * Sends the range stored by the dialog, so it is only meaningful once mCurrentBeginDate is
     * non-empty, which updateFragment checks.
     */
    private void requestPeriodData() {
        PointSearchPeriodRequestData params = new PointSearchPeriodRequestData(mUser.getCompanyId(), mUser.getId(), mCurrentBeginDate, mCurrentEndDate);
        Server.getInstance(getActivity().getApplication()).getPeriodRegistration(params);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A single-button alert titled "Atenção" that is used for validation messages and server
     * errors.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle("Atenção");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Cache of the views that initViews looks up once, so that handlers don't have to search the
     * layout again.
     */
    private static class ViewHolder {
        RecyclerView list;
        ProgressBar loading;
        Spinner options;
        SwipeRefreshLayout swipeRefresh;
    }
}
