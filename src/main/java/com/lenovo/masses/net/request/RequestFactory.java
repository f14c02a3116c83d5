/*
 * Turns a ThreadMessage into a ready RequestBuilder. Each static method wraps the message in a new
 * RequestBuilder and copies chosen string slots of the message (getStringData1 to getStringData5)
 * under fixed service keys with addParam. Most methods then call setBody(buildBody()) as the last
 * step. Some methods take values from shared static state instead of the message: the current page
 * from PageRequestHelper, the logged-in user's BRBH from UserSession, the fields held by
 * YuYueDirectSubmit, and the version name from CommonUtils. Paging keys are added only when a
 * current page exists, though a few methods send fixed paging values instead; the class has no
 * fields, so each call yields a separate builder.
 */
package com.lenovo.masses.net.request;

import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.YuYueDirectSubmit;
import com.lenovo.masses.net.RequestBuilder;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;

/**
 * Builds the parameters of each service request from the data carried by a ThreadMessage.
 */
public class RequestFactory {

    /**
     * Maps string slot 1 to the lower-case key "name" and slot 2 to "phone". Slot order matters: a
     * caller that fills the slots the other way round sends the phone value under "name".
     */
    public static RequestBuilder buildNamePhoneRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("name", message.getStringData1());
        requestBuilder.addParam("phone", message.getStringData2());
        // Follows the pattern used across this class: all parameters are added first, and the body
        // is built and set as the last step before returning.
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Adds no keys of its own: the builder is created from the message and its body set straight
     * away. buildBasicRequest, buildDefaultRequest and the other parameterless builders below take
     * the same steps, but each is a separate method, so changing one leaves the others as they
     * are.
     */
    public static RequestBuilder buildSimpleRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same steps as buildSimpleRequest. Because it is its own method, parameters could be added
     * here without affecting the other parameterless builders.
     */
    public static RequestBuilder buildBasicRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * The message is used only as the constructor argument; none of its string slots are read
     * before the body is set.
     */
    public static RequestBuilder buildDefaultRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Reads only string slot 1 and sends it as "name"; slots 2 and up are ignored even if they are
     * filled.
     */
    public static RequestBuilder buildNameOnlyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("name", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Parameterless: the body is built and set at once, so the message's string slots play no part
     * in this request.
     */
    public static RequestBuilder buildMinimalRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Copies string slot 1 unchanged under "LS_FL". A null or empty slot is handed to addParam as
     * it is, since this method checks nothing.
     */
    public static RequestBuilder buildFlRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_FL", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends string slot 1 as "LS_BMID". buildBmidSubmitRequest and buildBmidOnlyRequest send the
     * same slot under "BMID", without the "LS_" prefix.
     */
    public static RequestBuilder buildBmidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BMID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends string slot 1 as "LS_YSYHID", the same key that buildPbidYsyhidRequest fills from slot
     * 2.
     */
    public static RequestBuilder buildYsyhidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_YSYHID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Two-value request: slot 1 goes to "LS_PBID" and slot 2 to "LS_YSYHID", so the caller must
     * fill the slots in that order.
     */
    public static RequestBuilder buildPbidYsyhidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_PBID", message.getStringData1());
        requestBuilder.addParam("LS_YSYHID", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Ignores the message's string slots and takes all seven values from the static getters of
     * YuYueDirectSubmit, so that shared state must be filled before this builder is called. The
     * message is used only to create the builder, and changing its slots has no effect on what is
     * sent.
     */
    public static RequestBuilder buildAppointmentSubmitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);

        // The seven values are read in one pass with no checks, so a field left unset in
        // YuYueDirectSubmit reaches addParam as whatever its getter returns.
        requestBuilder.addParam("LS_BRXM", YuYueDirectSubmit.getPatientName());
        requestBuilder.addParam("LS_BRXB", YuYueDirectSubmit.getGender());
        requestBuilder.addParam("LS_YDDH", YuYueDirectSubmit.getPhoneNumber());
        requestBuilder.addParam("LS_YSXM", YuYueDirectSubmit.getDoctorName());
        requestBuilder.addParam("LS_PBID", YuYueDirectSubmit.getArrangeId());
        requestBuilder.addParam("LS_YYSJ", YuYueDirectSubmit.getYuYueDate());
        requestBuilder.addParam("LS_YYXH", YuYueDirectSubmit.getYuYueHao());

        // The body is set only after all seven keys are in place, keeping the add-then-build order
        // of the other builders.
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends string slot 1 under "SJH" and returns with no setBody call, unlike the builders that
     * end with setBody(buildBody()). The builders from here through buildAppointmentChangeRequest
     * share this shape.
     */
    public static RequestBuilder buildSmsRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("SJH", message.getStringData1());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "SJH" and slot 2 to "YZM". As in buildSmsRequest, the builder is returned
     * with only its parameters added and no body set here.
     */
    public static RequestBuilder buildSmsCodeRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("SJH", message.getStringData1());
        requestBuilder.addParam("YZM", message.getStringData2());
        return requestBuilder;
    }

    /**
     * Slot 1 becomes "LS_BRBH" and slot 2 becomes "LS_SJH". buildPatientContactLookupRequest sends
     * the same two keys but also sets the body.
     */
    public static RequestBuilder buildPatientContactRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BRBH", message.getStringData1());
        requestBuilder.addParam("LS_SJH", message.getStringData2());
        return requestBuilder;
    }

    /**
     * Three slots map in order to "BRBH", "YMID" and "LXFS", and "DEVICE" is always the literal
     * "2" whatever the message holds. No body is set in this method.
     */
    public static RequestBuilder buildContactInfoRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("YMID", message.getStringData2());
        requestBuilder.addParam("LXFS", message.getStringData3());
        requestBuilder.addParam("DEVICE", "2");
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BRBH" without setting a body. buildPatientCodeRequest and buildBrbhRequest
     * send the same key and do set it.
     */
    public static RequestBuilder buildPatientIdRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        return requestBuilder;
    }

    /**
     * Five positional values: slots 1 to 5 map in order to "LS_BRBH", "LS_PBID", "LS_YYSJ",
     * "LS_YYXH" and "LS_CZZID". Besides buildDeviceBindRequest, this is the only builder that
     * reads getStringData5, and it sets no body.
     */
    public static RequestBuilder buildAppointmentChangeRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BRBH", message.getStringData1());
        requestBuilder.addParam("LS_PBID", message.getStringData2());
        requestBuilder.addParam("LS_YYSJ", message.getStringData3());
        requestBuilder.addParam("LS_YYXH", message.getStringData4());
        requestBuilder.addParam("LS_CZZID", message.getStringData5());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "LS_HZ"; the HZ builders further down use the key "HZ" without the prefix.
     */
    public static RequestBuilder buildHzRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_HZ", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "LS_RYKID" and slot 2 to "LS_DATEEND". The slot 2 value is passed as a raw
     * string, so any formatting is left to the caller.
     */
    public static RequestBuilder buildRykRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_RYKID", message.getStringData1());
        requestBuilder.addParam("LS_DATEEND", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 is sent as "LS_BRXM" and slot 2 as "LS_SJH". buildPatientNamePhoneCodeRequest has
     * exactly the same body, so the two produce the same keys for the same message.
     */
    public static RequestBuilder buildPatientNamePhoneRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BRXM", message.getStringData1());
        requestBuilder.addParam("LS_SJH", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same keys and slot order as buildPatientContactRequest, but this builder ends with
     * setBody(buildBody()).
     */
    public static RequestBuilder buildPatientContactLookupRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BRBH", message.getStringData1());
        requestBuilder.addParam("LS_SJH", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "LS_FZYYID"; buildFzyyLookupRequest sends the same slot as "FZYYID".
     */
    public static RequestBuilder buildFzyyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_FZYYID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Adds "ID" from slot 1, then paging from the shared current page. For example, a current page
     * with index 2 and size 20 adds "PAGE_INDEX" = "2" and "PAGE_SIZE" = "20".
     */
    public static RequestBuilder buildIdPagedRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        // The page comes from PageRequestHelper's shared state, not from the message, so it has to
        // be set before this builder runs for paging to be included.
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        // With no current page, both paging keys are left out entirely rather than sent with
        // default values.
        if (pageInfo != null) {
            // Concatenating with "" turns the value into its string form, so an index of 1 is sent
            // as "1".
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Plain lookup shape: slot 1 is sent as "ID", no paging keys are added, and the body is set
     * last.
     */
    public static RequestBuilder buildByIdRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same steps as buildByIdRequest: one "ID" key from slot 1, and no paging keys even if a
     * current page is set.
     */
    public static RequestBuilder buildDetailByIdRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "ID". Unlike buildIdPagedRequest, it never consults the shared page state.
     */
    public static RequestBuilder buildRecordByIdRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * One-key request: "ID" comes from slot 1, and slots 2 and up are not read.
     */
    public static RequestBuilder buildItemByIdRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same "ID"-only shape. A null slot 1 reaches addParam unchanged, because nothing here checks
     * it.
     */
    public static RequestBuilder buildEntryByIdRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BRBH" and sets the body. The code comes from the message, not from
     * UserSession as in buildCurrentPatientRequest.
     */
    public static RequestBuilder buildPatientCodeRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BQID" and nothing else.
     */
    public static RequestBuilder buildBqidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BQID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 under "AS_TXM"; it is one of two builders here that use the "AS_" prefix.
     */
    public static RequestBuilder buildTxmRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("AS_TXM", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 under "AS_YBH"; apart from the key, it matches buildTxmRequest.
     */
    public static RequestBuilder buildYbhRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("AS_YBH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BGBS" and slot 2 to "JCLX"; buildReportListRequest sends exactly the same
     * pair.
     */
    public static RequestBuilder buildReportRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BGBS", message.getStringData1());
        requestBuilder.addParam("JCLX", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same two keys and slot order as buildReportRequest.
     */
    public static RequestBuilder buildReportListRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BGBS", message.getStringData1());
        requestBuilder.addParam("JCLX", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Parameterless builder: it reads no slots and adds no paging.
     */
    public static RequestBuilder buildNoArgRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Three slots map to "ID", "SEX" and "AGE", and paging keys follow only when a current page
     * exists. The slot values are already strings, so each reaches addParam exactly as the caller
     * wrote it.
     */
    public static RequestBuilder buildPagedSexAgeRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.addParam("SEX", message.getStringData2());
        requestBuilder.addParam("AGE", message.getStringData3());
        // Paging is read after the three data keys are added; without a current page the request
        // carries just those three.
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" key from slot 1, with the body set last.
     */
    public static RequestBuilder buildIdFetchRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same single-"ID" shape as buildIdFetchRequest; the builder itself adds nothing that differs
     * between the two.
     */
    public static RequestBuilder buildIdRemoveRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "ID" and nothing else.
     */
    public static RequestBuilder buildIdCancelRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "ID"; it reads no other slot and no shared state.
     */
    public static RequestBuilder buildIdConfirmRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Only "ID" from slot 1 is added before the body is set.
     */
    public static RequestBuilder buildIdStatusRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "LS_KSMC".
     */
    public static RequestBuilder buildKsmcRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_KSMC", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same key and slot as buildKsmcRequest.
     */
    public static RequestBuilder buildKsmcLookupRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_KSMC", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Adds no keys; the message serves only as the constructor argument.
     */
    public static RequestBuilder buildEmptyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Parameterless: the body is built and set at once.
     */
    public static RequestBuilder buildSyncRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 under "DM"; buildDmSubmitRequest repeats the same steps.
     */
    public static RequestBuilder buildDmRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("DM", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" key from slot 1.
     */
    public static RequestBuilder buildIdCheckRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Adds no keys from the message before setting the body.
     */
    public static RequestBuilder buildTokenRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Reads none of the message's string slots; the body is set right after construction.
     */
    public static RequestBuilder buildLoginRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same shape as buildIdPagedRequest: "ID" from slot 1, with paging only when PageRequestHelper
     * has a current page.
     */
    public static RequestBuilder buildIdPagedQueryRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "HZ", then paging from the shared current page. For example, index 1 with
     * size 10 adds "PAGE_INDEX" = "1" and "PAGE_SIZE" = "10".
     */
    public static RequestBuilder buildHzPagedRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" key; unlike buildIdPagedQueryRequest, it adds no paging.
     */
    public static RequestBuilder buildIdQueryRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "HZ" with fixed paging instead of the shared page: every call asks for page
     * "1" with size "500", whatever PageRequestHelper holds.
     */
    public static RequestBuilder buildHzPageDefaultRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        requestBuilder.addParam("PAGE_SIZE", "500");
        requestBuilder.addParam("PAGE_INDEX", "1");
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Parameterless: the body is set right after the builder is made.
     */
    public static RequestBuilder buildRefreshRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "DATE" exactly as given; this method does no date parsing or formatting.
     */
    public static RequestBuilder buildDateRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("DATE", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" key from slot 1.
     */
    public static RequestBuilder buildIdLoadRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends paging only. With no current page, this method adds no keys at all.
     */
    public static RequestBuilder buildPagedListRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        // The page is read once into a local, so index and size come from the same PageInfo
        // object.
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "ID" plus optional paging, the same steps as buildIdPagedRequest.
     */
    public static RequestBuilder buildIdPagedListRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * No keys are added before the body is set.
     */
    public static RequestBuilder buildSignRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "ID" from slot 1, then the two paging keys if a current page is set. For example, index 3
     * and size 15 give "3" and "15".
     */
    public static RequestBuilder buildIdPagedDetailRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "HZ" from slot 1 plus optional paging; same steps as buildHzPagedRequest.
     */
    public static RequestBuilder buildHzPagedListRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same as buildHzPagedListRequest: "HZ" first, then paging only when PageRequestHelper returns
     * a page.
     */
    public static RequestBuilder buildHzPagedSearchRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" from slot 1; it adds no paging even when a current page exists.
     */
    public static RequestBuilder buildIdSaveRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "ID" plus shared paging. When getCurrentPage returns null, the keys added match those of
     * buildIdSaveRequest.
     */
    public static RequestBuilder buildIdPagedSaveRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" from slot 1.
     */
    public static RequestBuilder buildIdDeleteRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Paging keys only; same steps as buildPagedListRequest.
     */
    public static RequestBuilder buildPagedOnlyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Single "ID" from slot 1, with the body set last.
     */
    public static RequestBuilder buildIdSubmitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Reads nothing from the message or from UserSession; no keys are added.
     */
    public static RequestBuilder buildLogoutRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "ID" plus optional paging from PageRequestHelper.
     */
    public static RequestBuilder buildIdPagedUpdateRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "HZ" plus optional paging from PageRequestHelper.
     */
    public static RequestBuilder buildHzPagedUpdateRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "ID" plus optional paging. A page index of 0 would be sent as "0", since no range check is
     * made here.
     */
    public static RequestBuilder buildIdPagedRefreshRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * One "ID" key from slot 1.
     */
    public static RequestBuilder buildIdSimpleRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Adds no keys; unlike buildFeedbackRequest, it does not read CommonUtils.getVersionName.
     */
    public static RequestBuilder buildVersionRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * One "ID" key from slot 1.
     */
    public static RequestBuilder buildIdCommitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "ID" plus optional paging.
     */
    public static RequestBuilder buildIdPagedCommitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "HZ" plus optional paging.
     */
    public static RequestBuilder buildHzPagedCommitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "LXFS". buildContactInfoRequest and buildFeedbackRequest fill the same key
     * from slots 3 and 2.
     */
    public static RequestBuilder buildLxfsRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LXFS", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot order is reversed from key order: slot 2 goes to "LXFS" and slot 1 to "FKNR". The value
     * meant for "FKNR" therefore goes in slot 1, while "BBH" comes from CommonUtils rather than
     * the message.
     */
    public static RequestBuilder buildFeedbackRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LXFS", message.getStringData2());
        requestBuilder.addParam("FKNR", message.getStringData1());
        // Read when the request is built, so "BBH" carries whatever CommonUtils.getVersionName
        // returns at that moment.
        requestBuilder.addParam("BBH", CommonUtils.getVersionName());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BRBH".
     */
    public static RequestBuilder buildBrbhRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "FZYYID", not the "LS_FZYYID" key used by buildFzyyRequest.
     */
    public static RequestBuilder buildFzyyLookupRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("FZYYID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "FZYYID" and slot 2 to "BRBH".
     */
    public static RequestBuilder buildFzyyPatientRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("FZYYID", message.getStringData1());
        requestBuilder.addParam("BRBH", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 under the upper-case "PHONE"; buildNamePhoneRequest uses the lower-case
     * "phone".
     */
    public static RequestBuilder buildPhoneRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("PHONE", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same keys and slot order as buildPatientNamePhoneRequest.
     */
    public static RequestBuilder buildPatientNamePhoneCodeRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BRXM", message.getStringData1());
        requestBuilder.addParam("LS_SJH", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "LS_BRBH" alone.
     */
    public static RequestBuilder buildPatientIdOnlyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("LS_BRBH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "JCH".
     */
    public static RequestBuilder buildJchRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("JCH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Takes "BRBH" from the logged-in user held by UserSession rather than from the message. If
     * getCurrentUser returns null, the chained getBRBH call throws NullPointerException, so a user
     * must be set first.
     */
    public static RequestBuilder buildCurrentPatientRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Paging keys only, read from PageRequestHelper.
     */
    public static RequestBuilder buildPagedCurrentRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same steps as buildPagedCurrentRequest; no default page is sent when none is set.
     */
    public static RequestBuilder buildPagedDefaultRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        PageInfo pageInfo = PageRequestHelper.getCurrentPage();
        if (pageInfo != null) {
            requestBuilder.addParam("PAGE_INDEX", "" + pageInfo.getPageIndex());
            requestBuilder.addParam("PAGE_SIZE", "" + pageInfo.getPageSize());
        }
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * No keys are added.
     */
    public static RequestBuilder buildStatusRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BMID".
     */
    public static RequestBuilder buildBmidSubmitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BMID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BRBH" with fixed paging of "1" and "10000", ignoring PageRequestHelper.
     * Each call asks for page 1 with a size of 10000.
     */
    public static RequestBuilder buildPatientAllRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("PAGE_INDEX", "1");
        requestBuilder.addParam("PAGE_SIZE", "10000");
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH" and slot 2 to "JLID".
     */
    public static RequestBuilder buildPatientJlRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("JLID", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Four slots map in order to "BRBH", "NR", "YSYHID" and "BT". buildRecordUpdateRequest takes
     * the same first three but sends slot 4 as "JLID" instead of "BT".
     */
    public static RequestBuilder buildRecordSaveRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("NR", message.getStringData2());
        requestBuilder.addParam("YSYHID", message.getStringData3());
        requestBuilder.addParam("BT", message.getStringData4());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH", slot 2 to "JLID" and slot 3 to "HFSJ"; all three are passed as given.
     */
    public static RequestBuilder buildRecordReplyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("JLID", message.getStringData2());
        requestBuilder.addParam("HFSJ", message.getStringData3());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same first three keys as buildRecordSaveRequest, but slot 4 here becomes "JLID".
     */
    public static RequestBuilder buildRecordUpdateRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("NR", message.getStringData2());
        requestBuilder.addParam("YSYHID", message.getStringData3());
        requestBuilder.addParam("JLID", message.getStringData4());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH" and slot 2 to "JLSJ".
     */
    public static RequestBuilder buildRecordTimeRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("JLSJ", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "BRBH" comes from UserSession and "YHID" is always the empty string, so no value from the
     * message is sent. A null current user makes the getBRBH call throw.
     */
    public static RequestBuilder buildPatientSessionRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.addParam("YHID", "");
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same single session-based "BRBH" key as buildCurrentPatientRequest and
     * buildPatientOwnRequest.
     */
    public static RequestBuilder buildPatientOnlyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "ZYID", slot 2 to "KSSJ" and slot 3 to "JSSJ"; no relation between slots 2
     * and 3 is checked here.
     */
    public static RequestBuilder buildSchedulePeriodRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ZYID", message.getStringData1());
        requestBuilder.addParam("KSSJ", message.getStringData2());
        requestBuilder.addParam("JSSJ", message.getStringData3());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "ZYID" only.
     */
    public static RequestBuilder buildZyidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ZYID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "HZ" without paging.
     */
    public static RequestBuilder buildHzSubmitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same key and slot as buildDmRequest.
     */
    public static RequestBuilder buildDmSubmitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("DM", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BRBH", taken from the message.
     */
    public static RequestBuilder buildPatientRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH" and slot 2 to "NC".
     */
    public static RequestBuilder buildPatientNcRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("NC", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "ID", slot 2 to "BRBH" and slot 3 to the mixed-case key "State".
     * buildPatientIdStateRequest reads "ID" and "BRBH" from swapped slots, so callers must fill
     * the slots to match the builder they call.
     */
    public static RequestBuilder buildIdPatientStateRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ID", message.getStringData1());
        requestBuilder.addParam("BRBH", message.getStringData2());
        requestBuilder.addParam("State", message.getStringData3());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH", slot 2 to "ID" and slot 3 to "State"; buildPatientIdStateSaveRequest
     * is the same.
     */
    public static RequestBuilder buildPatientIdStateRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("ID", message.getStringData2());
        requestBuilder.addParam("State", message.getStringData3());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH" and slot 2 to "SCCKSJ"; buildHyhidCheckoutRequest sends "SCCKSJ" with
     * "HYHID" instead.
     */
    public static RequestBuilder buildPatientCheckoutRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("SCCKSJ", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Identical steps to buildPatientIdStateRequest.
     */
    public static RequestBuilder buildPatientIdStateSaveRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("ID", message.getStringData2());
        requestBuilder.addParam("State", message.getStringData3());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "BMID".
     */
    public static RequestBuilder buildBmidOnlyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BMID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "BRBH" and slot 2 to "ID".
     */
    public static RequestBuilder buildPatientIdSubmitRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("ID", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "HZ", with no paging.
     */
    public static RequestBuilder buildHzOnlyRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HZ", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "HYHID" and slot 2 to "SCCKSJ".
     */
    public static RequestBuilder buildHyhidCheckoutRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HYHID", message.getStringData1());
        requestBuilder.addParam("SCCKSJ", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Adds "BRBH" from slot 3 after the two keys that buildHyhidCheckoutRequest also sends.
     */
    public static RequestBuilder buildHyhidCheckoutPatientRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("HYHID", message.getStringData1());
        requestBuilder.addParam("SCCKSJ", message.getStringData2());
        requestBuilder.addParam("BRBH", message.getStringData3());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "ZSBH".
     */
    public static RequestBuilder buildZsbhRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ZSBH", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Mixes sources: three keys come from slots 1 to 3, and "BRBH" comes from the UserSession
     * user. That user must be set, or the chained call throws NullPointerException.
     */
    public static RequestBuilder buildZsbhStatusRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("ZSBH", message.getStringData1());
        requestBuilder.addParam("ZT", message.getStringData2());
        requestBuilder.addParam("NR", message.getStringData3());
        requestBuilder.addParam("BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "SBID".
     */
    public static RequestBuilder buildSbidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("SBID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Slot 1 goes to "SBID" and slot 2 to "SBZLID".
     */
    public static RequestBuilder buildSbidZlRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("SBID", message.getStringData1());
        requestBuilder.addParam("SBZLID", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Reads all five slots in order into "BRBH", "SBID", "YHXH", "YHMC" and "SBZLID", then adds
     * "CURRENT_BRBH" from UserSession. The request can therefore carry two different codes, one
     * from the message and one from the session.
     */
    public static RequestBuilder buildDeviceBindRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("SBID", message.getStringData2());
        requestBuilder.addParam("YHXH", message.getStringData3());
        requestBuilder.addParam("YHMC", message.getStringData4());
        requestBuilder.addParam("SBZLID", message.getStringData5());
        requestBuilder.addParam("CURRENT_BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * "CURRENT_BRBH" comes from UserSession first, then slot 1 goes to "SBLBID" and slot 2 to
     * "DIVERT_BRBH". This method does not check whether the two codes differ.
     */
    public static RequestBuilder buildDeviceDivertRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("CURRENT_BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.addParam("SBLBID", message.getStringData1());
        requestBuilder.addParam("DIVERT_BRBH", message.getStringData2());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Session-based "BRBH" only, the same as buildPatientOnlyRequest.
     */
    public static RequestBuilder buildPatientOwnRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", UserSession.getCurrentUser().getBRBH());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Four slots map in order to "BRBH", "SHRXM", "LXDZ" and "LXDH".
     */
    public static RequestBuilder buildShrContactRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("BRBH", message.getStringData1());
        requestBuilder.addParam("SHRXM", message.getStringData2());
        requestBuilder.addParam("LXDZ", message.getStringData3());
        requestBuilder.addParam("LXDH", message.getStringData4());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "JLID".
     */
    public static RequestBuilder buildJlidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("JLID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Same three keys as buildShrContactRequest but shifted one slot earlier, with "JLID" taken
     * from slot 4 and no "BRBH".
     */
    public static RequestBuilder buildShrJlRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("SHRXM", message.getStringData1());
        requestBuilder.addParam("LXDZ", message.getStringData2());
        requestBuilder.addParam("LXDH", message.getStringData3());
        requestBuilder.addParam("JLID", message.getStringData4());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }

    /**
     * Sends slot 1 as "PBID", without the "LS_" prefix used by buildPbidYsyhidRequest.
     */
    public static RequestBuilder buildPbidRequest(ThreadMessage message) {
        RequestBuilder requestBuilder = new RequestBuilder(message);
        requestBuilder.addParam("PBID", message.getStringData1());
        requestBuilder.setBody(requestBuilder.buildBody());
        return requestBuilder;
    }
}
