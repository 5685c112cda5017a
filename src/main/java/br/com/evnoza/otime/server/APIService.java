/*
 * Declares the Retrofit calls for the seven SOAP operations the app uses. Each method posts the
 * given request envelope to the same relative path with a text/xml UTF-8 Content-Type and a
 * SOAPAction header naming the operation. The reply is converted into the matching response
 * envelope type by the converter the Retrofit instance was built with. The returned Call objects
 * are not run here; callers execute or enqueue them.
 */
package br.com.evnoza.otime.server;

import br.com.evnoza.otime.models.login.request.LoginUserRequestEnvelope;
import br.com.evnoza.otime.models.login.response.LoginUserResponseEnvelope;
import br.com.evnoza.otime.models.pointregister.request.PointRegisterRequestEnvelope;
import br.com.evnoza.otime.models.pointregister.response.PointRegisterResponseEnvelope;
import br.com.evnoza.otime.models.pointsearch.period.request.PointSearchPeriodRequestEnvelope;
import br.com.evnoza.otime.models.pointsearch.period.response.PointSearchPeriodResponseEnvelope;
import br.com.evnoza.otime.models.pointsearch.today.request.PointSearchTodayRequestEnvelope;
import br.com.evnoza.otime.models.pointsearch.today.response.PointSearchTodayResponseEnvelope;
import br.com.evnoza.otime.models.requestabscence.list.request.AbsenceListRequestEnvelope;
import br.com.evnoza.otime.models.requestabscence.list.response.AbsenceListResponseEnvelope;
import br.com.evnoza.otime.models.requestabscence.request.request.RequestAbsenceRequestEnvelope;
import br.com.evnoza.otime.models.requestabscence.request.response.RequestAbsenceResponseEnvelope;
import br.com.evnoza.otime.models.requestadjust.request.RequestAdjustRequestEnvelope;
import br.com.evnoza.otime.models.requestadjust.response.RequestAdjustResponseEnvelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The company's SOAP service: every call posts its envelope to the same address, and the
 * SOAPAction header names the operation.
 */
public interface APIService {

    String PATH = "Service.asmx";
    String CONTENT_TYPE = "Content-Type: text/xml; charset=utf-8";

    /**
     * The SOAPAction text is sent exactly as written, so editing it changes which operation the
     * header names even though the path stays the same.
     */
    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/Atenticar"})
    @POST(PATH)
    Call<LoginUserResponseEnvelope> login(@Body LoginUserRequestEnvelope envelope);

    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/MarcarPonto"})
    @POST(PATH)
    Call<PointRegisterResponseEnvelope> registerPoint(@Body PointRegisterRequestEnvelope envelope);

    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/BuscarMarcacaoDia"})
    @POST(PATH)
    Call<PointSearchTodayResponseEnvelope> getTodayRegistrations(@Body PointSearchTodayRequestEnvelope envelope);

    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/BuscarMarcacaoPeriodo"})
    @POST(PATH)
    Call<PointSearchPeriodResponseEnvelope> getPeriodRegistrations(@Body PointSearchPeriodRequestEnvelope envelope);

    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/SolicitarPonto"})
    @POST(PATH)
    Call<RequestAdjustResponseEnvelope> requestAdjust(@Body RequestAdjustRequestEnvelope envelope);

    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/ListarAfastamentos"})
    @POST(PATH)
    Call<AbsenceListResponseEnvelope> getAbsenceList(@Body AbsenceListRequestEnvelope envelope);

    @Headers({CONTENT_TYPE, "SOAPAction: http://tempuri.org/SolicitarAfastamento"})
    @POST(PATH)
    Call<RequestAbsenceResponseEnvelope> requestAbsence(@Body RequestAbsenceRequestEnvelope envelope);
}
