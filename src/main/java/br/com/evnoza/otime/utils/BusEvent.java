/*
 * Defines plain message classes that each wrap one result of a remote operation, either an error
 * text or a typed response object, so that one component can hand a finished request's outcome to
 * another. The outer class holds no state of its own and only groups the nested static classes.
 * Each constructor stores its argument as given with no null check, so receivers must allow for a
 * null payload. Nothing here sends or receives the messages: producers construct one and consumers
 * read it back through its getter.
 */
package br.com.evnoza.otime.utils;

import br.com.evnoza.otime.models.login.response.LoginUserResponseData;
import br.com.evnoza.otime.models.pointregister.response.PointRegisterResponseData;
import br.com.evnoza.otime.models.pointsearch.period.response.PointSearchPeriodResponseData;
import br.com.evnoza.otime.models.pointsearch.today.response.PointSearchTodayResponseData;
import br.com.evnoza.otime.models.requestabscence.list.response.AbsenceListResponseData;
import br.com.evnoza.otime.models.requestabscence.request.response.RequestAbsenceResponseData;
import br.com.evnoza.otime.models.requestadjust.response.RequestAdjustResponseData;

public class BusEvent {

    /**
     * Failure message that keeps only the error text, so any status code or exception detail must
     * be folded into that string by whoever builds it.
     */
    public static class RequestError {
        private String error;

        public RequestError(String error) {
            this.error = error;
        }

        public String getError() {
            return this.error;
        }

    }

    /**
     * Success message whose payload can be replaced after construction through its setter, as can
     * the four that follow. A consumer that edits it changes what later readers of the same
     * instance see.
     */
    public static class RequestAbsenceSuccess {
        private RequestAbsenceResponseData data;

        public RequestAbsenceSuccess(RequestAbsenceResponseData data) {
            this.data = data;
        }

        public RequestAbsenceResponseData getData() {
            return this.data;
        }

        public void setData(RequestAbsenceResponseData data) {
            this.data = data;
        }
    }
    public static class GetAbsenceListSuccess {
        private AbsenceListResponseData data;

        public GetAbsenceListSuccess(AbsenceListResponseData data) {
            this.data = data;
        }

        public AbsenceListResponseData getData() {
            return this.data;
        }

        public void setData(AbsenceListResponseData data) {
            this.data = data;
        }
    }
    public static class RequestAdjustSuccess {
        private RequestAdjustResponseData data;

        public RequestAdjustSuccess(RequestAdjustResponseData data) {
            this.data = data;
        }

        public RequestAdjustResponseData getData() {
            return this.data;
        }

        public void setData(RequestAdjustResponseData data) {
            this.data = data;
        }
    }
    public static class GetPeriodRegistrationSuccess {
        private PointSearchPeriodResponseData data;

        public GetPeriodRegistrationSuccess(PointSearchPeriodResponseData data) {
            this.data = data;
        }

        public PointSearchPeriodResponseData getData() {
            return this.data;
        }

        public void setData(PointSearchPeriodResponseData data) {
            this.data = data;
        }
    }
    public static class GetTodayRegistrationSuccess {
        private PointSearchTodayResponseData data;

        public GetTodayRegistrationSuccess(PointSearchTodayResponseData data) {
            this.data = data;
        }

        public PointSearchTodayResponseData getData() {
            return this.data;
        }

        public void setData(PointSearchTodayResponseData data) {
            this.data = data;
        }
    }
    /**
     * Unlike the four classes above, this message has no setter, so its payload is fixed once
     * built.
     */
    public static class PointRegisterSuccess {
        private PointRegisterResponseData data;

        public PointRegisterSuccess(PointRegisterResponseData data) {
            this.data = data;
        }

        public PointRegisterResponseData getData() {
            return this.data;
        }

    }


    /**
     * Login result, read through getUser rather than getData like the other success messages.
     */
    public static class LoginSuccess {
        private LoginUserResponseData user;

        public LoginSuccess(LoginUserResponseData user) {
            this.user = user;
        }

        public LoginUserResponseData getUser() {
            return this.user;
        }

    }

}
