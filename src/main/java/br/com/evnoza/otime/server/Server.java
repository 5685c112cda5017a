/*
 * Sends each of the app's SOAP-style requests to the remote API and reports the outcome through
 * the default EventBus instead of a return value. Every public request method follows one pattern:
 * wrap the caller's data object in a Body, wrap that in an Envelope, enqueue it asynchronously
 * through the Retrofit APIService built in init, and in the callback post either a typed BusEvent
 * success carrying the parsed data or a BusEvent.RequestError with a user-facing message. Callers
 * must be registered on the EventBus to see any result. The only state the methods share is the
 * bus and the API service, both set once in init.
 */
package br.com.evnoza.otime.server;

import android.content.Context;

import br.com.evnoza.otime.application.Constants;
import br.com.evnoza.otime.models.login.request.LoginUserRequestBody;
import br.com.evnoza.otime.models.login.request.LoginUserRequestData;
import br.com.evnoza.otime.models.login.request.LoginUserRequestEnvelope;
import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.models.login.response.LoginUserResponseEnvelope;
import br.com.evnoza.otime.models.pointregister.request.PointRegisterRequestBody;
import br.com.evnoza.otime.models.pointregister.request.PointRegisterRequestData;
import br.com.evnoza.otime.models.pointregister.request.PointRegisterRequestEnvelope;
import br.com.evnoza.otime.models.pointregister.response.PointRegisterResponseData;
import br.com.evnoza.otime.models.pointregister.response.PointRegisterResponseEnvelope;
import br.com.evnoza.otime.models.pointsearch.period.request.PointSearchPeriodRequestBody;
import br.com.evnoza.otime.models.pointsearch.period.request.PointSearchPeriodRequestData;
import br.com.evnoza.otime.models.pointsearch.period.request.PointSearchPeriodRequestEnvelope;
import br.com.evnoza.otime.models.pointsearch.period.response.PointSearchPeriodResponseData;
import br.com.evnoza.otime.models.pointsearch.period.response.PointSearchPeriodResponseEnvelope;
import br.com.evnoza.otime.models.pointsearch.today.request.PointSearchTodayRequestBody;
import br.com.evnoza.otime.models.pointsearch.today.request.PointSearchTodayRequestData;
import br.com.evnoza.otime.models.pointsearch.today.request.PointSearchTodayRequestEnvelope;
import br.com.evnoza.otime.models.pointsearch.today.response.PointSearchTodayResponseData;
import br.com.evnoza.otime.models.pointsearch.today.response.PointSearchTodayResponseEnvelope;
import br.com.evnoza.otime.models.requestabscence.list.request.AbsenceListRequestBody;
import br.com.evnoza.otime.models.requestabscence.list.request.AbsenceListRequestData;
import br.com.evnoza.otime.models.requestabscence.list.request.AbsenceListRequestEnvelope;
import br.com.evnoza.otime.models.requestabscence.list.response.AbsenceListResponseData;
import br.com.evnoza.otime.models.requestabscence.list.response.AbsenceListResponseEnvelope;
import br.com.evnoza.otime.models.requestabscence.request.request.RequestAbsenceRequestBody;
import br.com.evnoza.otime.models.requestabscence.request.request.RequestAbsenceRequestData;
import br.com.evnoza.otime.models.requestabscence.request.request.RequestAbsenceRequestEnvelope;
import br.com.evnoza.otime.models.requestabscence.request.response.RequestAbsenceResponseData;
import br.com.evnoza.otime.models.requestabscence.request.response.RequestAbsenceResponseEnvelope;
import br.com.evnoza.otime.models.requestadjust.request.RequestAdjustRequestBody;
import br.com.evnoza.otime.models.requestadjust.request.RequestAdjustRequestData;
import br.com.evnoza.otime.models.requestadjust.request.RequestAdjustRequestEnvelope;
import br.com.evnoza.otime.models.requestadjust.response.RequestAdjustResponseData;
import br.com.evnoza.otime.models.requestadjust.response.RequestAdjustResponseEnvelope;
import br.com.evnoza.otime.utils.BusEvent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class Server {

    /**
     * Default EventBus; every outcome, success or failure, is posted here, so screens learn
     * results only by subscribing.
     */
    private EventBus mBus;
    /**
     * Retrofit-generated implementation of APIService, created once in init and used by every
     * request method.
     */
    private APIService mApiService;

    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    public static Server sInstance;

    /**
     * Builds the bus and the whole HTTP stack at once, so each construction yields a separate
     * client; getInstance is the path that reuses one instance.
     */
    public Server(Context context) {
        init(context);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and build two
     * clients. Only the first call's context reaches the constructor; later calls return the
     * existing instance and ignore their argument.
     */
    public static synchronized Server getInstance(Context context) {
        if (sInstance == null) sInstance = new Server(context);
        return sInstance;
    }

    private void init(Context context) {
        mBus = EventBus.getDefault();

        // Connect, write and read may each wait up to 120 seconds, so a stalled call can take
        // several minutes before onFailure is reached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .build();

        // Replies are parsed by Simple XML in non-strict mode, so elements the model classes do
        // not map are skipped instead of failing the call; AnnotationStrategy makes any @Convert
        // annotations on the models take effect. If Constants.API_URL has a path, it must end in a
        // slash or Retrofit's build throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.API_URL)
                .client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())))
                .build();

        // The returned proxy turns each envelope passed to an APIService method into an HTTP call,
        // as that interface's annotations describe.
        mApiService = retrofit.create(APIService.class);
    }

    /**
     * Unlike the other requests, login checks the status flag in the reply: true posts
     * LoginSuccess with the parsed data, and false posts RequestError with the server's message
     * appended to a fixed prefix.
     */
    public void login(final LoginUserRequestData data) {
        LoginUserRequestEnvelope envelope = new LoginUserRequestEnvelope();
        LoginUserRequestBody body = new LoginUserRequestBody();

        // The body must hold the data before it goes into the envelope; the converter serializes
        // whatever the envelope references when the call is enqueued.
        body.setData(data);
        envelope.setBody(body);

        // enqueue returns at once; the callback runs later on Retrofit's callback executor, which
        // on Android is the main thread, so nothing after this line sees the result.
        mApiService.login(envelope).enqueue(new Callback<LoginUserResponseEnvelope>() {
            @Override
            public void onResponse(Call<LoginUserResponseEnvelope> call, Response<LoginUserResponseEnvelope> response) {
                // Only 200 and 202 count as success; any other status, including other 2xx codes
                // such as 204, takes the error branch.
                if (response.code() == 200 || response.code() == 202) {
                    // Walks envelope, Body, response element and result element; every level is
                    // mapped as optional, so this chain needs all four to be present in the reply.
                    LoginUserResponseData info = response.body().getBody().getInfo().getData();
                    if (info.isStatus()) {
                        mBus.post(new BusEvent.LoginSuccess(info));
                    } else {
                        // Example: a status of false with the message "X" posts the prefix
                        // followed by "X"; a null message would be appended as the text null.
                        mBus.post(new BusEvent.RequestError("Falha no login. " + info.getMessage()));
                    }
                } else {
                    // A non-success HTTP status reuses the connectivity message, so subscribers
                    // cannot tell a server error from a network failure.
                    mBus.post(new BusEvent.RequestError("Falha no login. Verifique sua conex\u00e3o com a Internet e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponseEnvelope> call, Throwable t) {
                // Retrofit calls onFailure for I/O errors and for replies the converter cannot
                // parse, and both get this same message.
                mBus.post(new BusEvent.RequestError("Falha no login. Verifique sua conex\u00e3o com a Internet e tente novamente."));
            }
        });
    }

    /**
     * Same wrap-and-enqueue pattern as login, but the reply is posted as PointRegisterSuccess
     * without any status check, so judging a server-side rejection is left to the subscriber.
     */
    public void registerPoint(final PointRegisterRequestData data) {
        PointRegisterRequestEnvelope envelope = new PointRegisterRequestEnvelope();
        PointRegisterRequestBody body = new PointRegisterRequestBody();

        body.setData(data);
        envelope.setBody(body);

        mApiService.registerPoint(envelope).enqueue(new Callback<PointRegisterResponseEnvelope>() {
            @Override
            public void onResponse(Call<PointRegisterResponseEnvelope> call, Response<PointRegisterResponseEnvelope> response) {
                if (response.code() == 200 || response.code() == 202) {
                    // The register reply is only two levels deep: data hangs directly off Body.
                    PointRegisterResponseData info = response.body().getBody().getData();
                    mBus.post(new BusEvent.PointRegisterSuccess(info));
                } else {
                    mBus.post(new BusEvent.RequestError("Falha no registro de ponto. Verifique sua conex\u00e3o com a Internet e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<PointRegisterResponseEnvelope> call, Throwable t) {
                mBus.post(new BusEvent.RequestError("Falha no registro de ponto. Verifique sua conex\u00e3o com a Internet e tente novamente."));
            }
        });
    }

    /**
     * Asks for the current day's records and posts GetTodayRegistrationSuccess; the service method
     * it calls is the plural getTodayRegistrations.
     */
    public void getTodayRegistration(final PointSearchTodayRequestData data) {
        PointSearchTodayRequestEnvelope envelope = new PointSearchTodayRequestEnvelope();
        PointSearchTodayRequestBody body = new PointSearchTodayRequestBody();

        body.setData(data);
        envelope.setBody(body);

        mApiService.getTodayRegistrations(envelope).enqueue(new Callback<PointSearchTodayResponseEnvelope>() {
            @Override
            public void onResponse(Call<PointSearchTodayResponseEnvelope> call, Response<PointSearchTodayResponseEnvelope> response) {
                if (response.code() == 200 || response.code() == 202) {
                    // The reply is three levels deep (Body, info, data), like the login and period
                    // replies.
                    PointSearchTodayResponseData info = response.body().getBody().getInfo().getData();
                    mBus.post(new BusEvent.GetTodayRegistrationSuccess(info));
                } else {
                    mBus.post(new BusEvent.RequestError("Falha ao carregar hist\u00f3rico do dia. Verifique sua conex\u00e3o com a Internet e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<PointSearchTodayResponseEnvelope> call, Throwable t) {
                mBus.post(new BusEvent.RequestError("Falha ao carregar hist\u00f3rico do dia. Verifique sua conex\u00e3o com a Internet e tente novamente."));
            }
        });
    }

    /**
     * Same shape as the day query but with the period model types; the parsed data goes out as
     * GetPeriodRegistrationSuccess with no status check.
     */
    public void getPeriodRegistration(final PointSearchPeriodRequestData data) {
        PointSearchPeriodRequestEnvelope envelope = new PointSearchPeriodRequestEnvelope();
        PointSearchPeriodRequestBody body = new PointSearchPeriodRequestBody();

        body.setData(data);
        envelope.setBody(body);

        mApiService.getPeriodRegistrations(envelope).enqueue(new Callback<PointSearchPeriodResponseEnvelope>() {
            @Override
            public void onResponse(Call<PointSearchPeriodResponseEnvelope> call, Response<PointSearchPeriodResponseEnvelope> response) {
                if (response.code() == 200 || response.code() == 202) {
                    PointSearchPeriodResponseData info = response.body().getBody().getInfo().getData();
                    mBus.post(new BusEvent.GetPeriodRegistrationSuccess(info));
                } else {
                    // Each request has its own error text, so a subscriber showing RequestError
                    // messages can tell which operation failed.
                    mBus.post(new BusEvent.RequestError("Falha ao carregar hist\u00f3rico do per\u00edodo. Verifique sua conex\u00e3o com a Internet e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<PointSearchPeriodResponseEnvelope> call, Throwable t) {
                mBus.post(new BusEvent.RequestError("Falha ao carregar hist\u00f3rico do per\u00edodo. Verifique sua conex\u00e3o com a Internet e tente novamente."));
            }
        });
    }

    /**
     * Sends an adjustment request inside soapenv:Body as tem:SolicitarPonto and posts
     * RequestAdjustSuccess with the reply's data element.
     */
    public void requestAdjust(RequestAdjustRequestData data) {
        RequestAdjustRequestEnvelope envelope = new RequestAdjustRequestEnvelope();
        RequestAdjustRequestBody body = new RequestAdjustRequestBody();

        body.setData(data);
        envelope.setBody(body);

        mApiService.requestAdjust(envelope).enqueue(new Callback<RequestAdjustResponseEnvelope>() {
            @Override
            public void onResponse(Call<RequestAdjustResponseEnvelope> call, Response<RequestAdjustResponseEnvelope> response) {
                if (response.code() == 200 || response.code() == 202) {
                    // RequestAdjustResponseBody maps SolicitarPontoResponse straight to its data
                    // field, which is why two getters suffice here.
                    RequestAdjustResponseData info = response.body().getBody().getData();
                    mBus.post(new BusEvent.RequestAdjustSuccess(info));
                } else {
                    mBus.post(new BusEvent.RequestError("Falha ao solicitar ajuste. Verifique sua conex\u00e3o com a Internet e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<RequestAdjustResponseEnvelope> call, Throwable t) {
                mBus.post(new BusEvent.RequestError("Falha ao solicitar ajuste. Verifique sua conex\u00e3o com a Internet e tente novamente."));
            }
        });

    }

    /**
     * The reply goes envelope, Body, ListarAfastamentosResponse (info), ListarAfastamentosResult
     * (data), as mapped by the AbsenceListResponse classes; the posted data holds the inline
     * SelectListItem list, which is null when no entries came back.
     */
    public void getAbsenceList(AbsenceListRequestData data) {
        AbsenceListRequestEnvelope envelope = new AbsenceListRequestEnvelope();
        AbsenceListRequestBody body = new AbsenceListRequestBody();

        body.setData(data);
        envelope.setBody(body);

        mApiService.getAbsenceList(envelope).enqueue(new Callback<AbsenceListResponseEnvelope>() {
            @Override
            public void onResponse(Call<AbsenceListResponseEnvelope> call, Response<AbsenceListResponseEnvelope> response) {
                if (response.code() == 200 || response.code() == 202) {
                    // A present result element with no items still posts success, so subscribers
                    // must handle a null absenceList.
                    AbsenceListResponseData info = response.body().getBody().getInfo().getData();
                    mBus.post(new BusEvent.GetAbsenceListSuccess(info));
                } else {
                    // This message also asks the user to restart the app, which sets it apart from
                    // the other requests' errors.
                    mBus.post(new BusEvent.RequestError("Falha ao carregar dados. Verifique sua conex\u00e3o com a Internet, reinicie o aplicativo e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<AbsenceListResponseEnvelope> call, Throwable t) {
                mBus.post(new BusEvent.RequestError("Falha ao carregar dados. Verifique sua conex\u00e3o com a Internet, reinicie o aplicativo e tente novamente."));
            }
        });
    }

    /**
     * Wraps RequestAbsenceRequestData in RequestAbsenceRequestBody and its envelope, so the
     * request reads soapenv:Body containing tem:SolicitarAfastamento with the tem-prefixed fields;
     * ids left unset go out as 0.
     */
    public void requestAbsence(RequestAbsenceRequestData data) {
        RequestAbsenceRequestEnvelope envelope = new RequestAbsenceRequestEnvelope();
        RequestAbsenceRequestBody body = new RequestAbsenceRequestBody();

        body.setData(data);
        envelope.setBody(body);

        mApiService.requestAbsence(envelope).enqueue(new Callback<RequestAbsenceResponseEnvelope>() {
            @Override
            public void onResponse(Call<RequestAbsenceResponseEnvelope> call, Response<RequestAbsenceResponseEnvelope> response) {
                if (response.code() == 200 || response.code() == 202) {
                    // SolicitarAfastamentoResponse is bound directly to data, so only two getters
                    // are needed, and the result is posted as RequestAbsenceSuccess without a
                    // status check.
                    RequestAbsenceResponseData info = response.body().getBody().getData();
                    mBus.post(new BusEvent.RequestAbsenceSuccess(info));
                } else {
                    mBus.post(new BusEvent.RequestError("Falha ao solicitar afastamento. Verifique sua conex\u00e3o com a Internet e tente novamente."));
                }
            }

            @Override
            public void onFailure(Call<RequestAbsenceResponseEnvelope> call, Throwable t) {
                mBus.post(new BusEvent.RequestError("Falha ao solicitar afastamento. Verifique sua conex\u00e3o com a Internet e tente novamente."));
            }
        });
    }
}
