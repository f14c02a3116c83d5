package com.lenovo.masses.data;

import com.lenovo.masses.domain.MainAd;
import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.domain.MassesSetting;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.ResultData;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.domain.SubmitResult;
import com.lenovo.masses.domain.User;
import com.lenovo.masses.domain.YuYueDirectSubmitResult;
import com.lenovo.masses.utils.CommonUtils;

import java.util.Date;
import java.util.List;

/**
 * App-wide keys and the replies that several screens share: the phone login, the SMS code, the
 * plain ReturnResult of the many submit requests, the push id (YMID), the home ads and modules.
 */
public class AppConfig {

    /** Preference key of the push channel id, which the server knows as the YMID. */
    public static final String YMID_KEY = "YMID";
    public static final String CHANNEL_ID_KEY = YMID_KEY;
    public static final String channelKey = YMID_KEY;
    public static final String CACHE_KEY = "Cache";

    static ResultData ymidResult;
    static String ymid;

    private static User user;
    private static MassesSetting setting;
    private static Patient phoneLoginResult;
    private static boolean yanZhengMaSent;
    private static boolean requestSuccess;
    private static ReturnResult returnResult;
    private static List<MainAd> mainAds;
    private static List<MainModule> mainModules;
    private static Date codeCountdownEnd;

    public static void setResult(User value) {
        user = value;
    }

    public static void setResult(MassesSetting value) {
        setting = value;
    }

    // ---------------------------------------------------------------- login

    /** The reply of i_getPatientListByPhone: the patients of a phone number and the code state. */
    public static void setResult(Patient value) {
        phoneLoginResult = value;
    }

    public static void setPatient(Patient value) {
        phoneLoginResult = value;
    }

    public static Patient getPhoneLoginResult() {
        return phoneLoginResult;
    }

    public static Patient getLoginResult() {
        return phoneLoginResult;
    }

    /** The reply of i_getYanZhengMaResult. */
    public static void setYanZhengMaSent(Boolean sent) {
        yanZhengMaSent = sent;
    }

    public static boolean isYanZhengMaSent() {
        return yanZhengMaSent;
    }

    public static Date getCodeCountdownEnd() {
        return codeCountdownEnd;
    }

    public static void setCodeCountdownEnd(Date end) {
        codeCountdownEnd = end;
    }

    /** Forgets the logged-in patient, here and in the preferences the login screens write. */
    public static void logout() {
        UserSession.setPatient(null);
        phoneLoginResult = null;
        CommonUtils.savePreference("Patient", "");
        CommonUtils.savePreference("Patient_list", "");
    }

    public static void clear() {
        logout();
    }

    // ---------------------------------------------------------------- replies

    /** The reply of i_getActivity (feedback). */
    public static void setResult(Boolean success) {
        requestSuccess = success;
    }

    public static boolean isRequestSuccess() {
        return requestSuccess;
    }

    public static void setResult(ReturnResult value) {
        returnResult = value;
    }

    public static ReturnResult getResult() {
        return returnResult;
    }

    public static ReturnResult getReturnResult() {
        return returnResult;
    }

    /** The reply of i_getCancelYuYue, read back through UserSession.getSubmitResult(). */
    public static void setResult(SubmitResult value) {
        UserSession.submitResult = value;
    }

    /** The reply of i_getDirectYuYueSubmit, read back through UserSession. */
    public static void setResult(YuYueDirectSubmitResult value) {
        UserSession.directYuYueSubmitResult = value;
    }

    // ---------------------------------------------------------------- push id

    public static ResultData getResultData() {
        return ymidResult;
    }

    public static ResultData getYMIDResult() {
        return ymidResult;
    }

    public static String getServiceYmid() {
        return ymid;
    }

    public static void setYmid(String value) {
        ymid = value;
    }

    // ---------------------------------------------------------------- home screen

    public static void setResultList(List<MainAd> list) {
        mainAds = list;
    }

    public static void saveMainAds(List<MainAd> list) {
        mainAds = list;
    }

    public static List<MainAd> getMainAds() {
        return mainAds;
    }

    public static void saveMainModules(List<MainModule> list) {
        mainModules = list;
    }

    public static List<MainModule> getMainModules() {
        return mainModules;
    }
}
