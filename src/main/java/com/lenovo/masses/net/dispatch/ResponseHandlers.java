/*
 * Routes the body of each completed HTTP response to the matching parser and then on to the app's
 * data holders. Every handler first reads the body once through getResultContent. Most then run a
 * ResponseParser method on it and pass the parsed value to a static setter on a store such as
 * AppConfig, UserSession, ReportStore, DataHolder or AlbumStore. A few also save the raw body with
 * CommonUtils.saveCache under a fixed key, or pass it to PageInfo.update. The chat handlers
 * instead set the response's thread message flag and start a SQLAsyncTask with the parsed list,
 * and the class keeps no fields.
 */
package com.lenovo.masses.net.dispatch;

import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.domain.ChatRecord;
import com.lenovo.masses.domain.MainAd;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.domain.Surgery;
import com.lenovo.masses.net.HttpReturnMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.sqlite.SQLAsyncTask;
import com.lenovo.masses.store.AdStore;
import com.lenovo.masses.data.AdviceRepository;
import com.lenovo.masses.data.AlbumStore;
import com.lenovo.masses.data.AlbumTagStore;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.data.AppointmentStore;
import com.lenovo.masses.data.ArticleStore;
import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.data.CategoryStore;
import com.lenovo.masses.data.ConsumptionCache;
import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.data.DetailTextHolder;
import com.lenovo.masses.data.DeviceDataCache;
import com.lenovo.masses.data.HealthClassStore;
import com.lenovo.masses.data.HealthNewsStore;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PlanStore;
import com.lenovo.masses.data.QiandaoCache;
import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.DownVoiceAsyn;

import java.util.List;

/**
 * Has no fields and only static handlers, each taking the HttpReturnMessage of one finished
 * request. A call therefore has effects only through the stores, caches and tasks it invokes, and
 * handlers never call one another.
 */
public class ResponseHandlers {

    /**
     * Parses the body with parseUser and hands the value to AppConfig.setResult; handleDetailData
     * runs exactly the same two steps, so the two responses share one parser and one destination.
     */
    public static void handleUserLogin(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseUser(result));
    }

    /**
     * The same body is parsed four separate times, each parser pulling one field: version code,
     * download URL, update type and app intro. A change to the response layout can therefore need
     * matching changes in all four parsers.
     */
    public static void handleUpdateURL(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumTagStore.setVersionCode(ResponseParser.parseVersionCode(result));
        AlbumTagStore.setDownloadUrl(ResponseParser.parseDownloadUrl(result));
        AlbumTagStore.setUpdateType(ResponseParser.parseUpdateType(result));
        AlbumTagStore.setAppIntro(ResponseParser.parseAppIntro(result));
    }

    /**
     * Uses the generic extractData parser rather than a dedicated one, and stores its output as
     * the app address in the same AlbumTagStore that handleUpdateURL fills.
     */
    public static void handleAppAddress(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumTagStore.setAppAddress(ResponseParser.extractData(result));
    }

    /**
     * Nothing is parsed or stored here; the raw body only goes to CommonUtils.logResult, with the
     * flag false.
     */
    public static void handleLogResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        CommonUtils.logResult(result, false);
    }

    public static void handleSetting(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseSetting(result));
    }

    /**
     * Big and small department lists arrive in separate responses, each with its own parser and
     * its own UserSession setter (see handleSmallDepartmentClass below).
     */
    public static void handleDepartmentClass(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setBigDepartments(ResponseParser.parseBigDepartmentList(result));
    }

    public static void handleSmallDepartmentClass(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setSmallDepartments(ResponseParser.parseSmallDepartmentList(result));
    }

    /**
     * Like handleDoctorArrange, handleSetYMID, handleYMID and several later handlers, this feeds
     * the single UserSession.setResult entry; only the parser differs between them.
     */
    public static void handleDepartmentArrange(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseDepartmentArrange(result));
    }

    public static void handleDoctorArrange(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseDoctorArrange(result));
    }

    public static void handleSetYMID(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseResultData(result));
    }

    /**
     * parseBooleanResult reduces the whole body to a flag, which is what
     * AppConfig.setYanZhengMaSent receives.
     */
    public static void handleYanZhengMaResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setYanZhengMaSent(ResponseParser.parseBooleanResult(result));
    }

    /**
     * Parses the body as a Patient. On success the raw body is cached under the key "Patient_list"
     * before the Patient goes to AppConfig; on failure only a null goes to AppConfig and this call
     * leaves that cache key untouched.
     */
    public static void handlePatientList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        Patient p = ResponseParser.parsePatient(result);
        // A null from the parser is the only failure test; the raw body is not checked for
        // emptiness here.
        if (p != null) {
            // keep the raw response for later offline use
            CommonUtils.saveCache("Patient_list", result);
            AppConfig.setResult(p);
        } else {
            // The cast gives the null the static type Patient, so the call resolves to the same
            // setResult variant as the success branch.
            AppConfig.setResult((Patient) null);
        }
    }

    /**
     * Same pattern as handlePatientList, but with parsePatientResult, the cache key "LoginInfo"
     * and UserSession in place of AppConfig. A failed parse passes null to UserSession and does
     * not write "LoginInfo".
     */
    public static void handleLoginPatient(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        Patient p = ResponseParser.parsePatientResult(result);
        if (p != null) {
            CommonUtils.saveCache("LoginInfo", result);
            UserSession.setResult(p);
        } else {
            UserSession.setResult((Patient) null);
        }
    }

    /**
     * Cancel and direct submit both end in AppConfig.setResult, each with its own parser, while
     * the login submit below goes to its own UserSession setter.
     */
    public static void handleCancelYuYue(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseSubmitResult(result));
    }

    public static void handleDirectYuYueSubmit(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseYuYueDirectResult(result));
    }

    public static void handleLoginYuYueSubmit(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setYuYueLoginResult(ResponseParser.parseYuYueLoginResult(result));
    }

    public static void handleDoctorSearch(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setDoctorSearchList(ResponseParser.parseDoctorSearchList(result));
    }

    public static void handleDoctorArrangeByDay(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setDoctorArrangeByDayList(ResponseParser.parseDoctorArrangeByDayList(result));
    }

    public static void handleDoctorIntroduction(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setDoctorIntroduction(ResponseParser.parseDoctorIntroduction(result));
    }

    /**
     * The direct and login variants use the same parser and the same UserSession setter; only the
     * handler name differs.
     */
    public static void handleHistoryYuYuebyDirect(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setHistoryYuYueList(ResponseParser.parseHistoryYuYueList(result));
    }

    public static void handleHistoryYuYuebyLogin(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setHistoryYuYueList(ResponseParser.parseHistoryYuYueList(result));
    }

    public static void handleYMID(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseYmid(result));
    }

    /**
     * ReportStore.setResult is shared by this handler and the Tejian image URL, Tejian detail and
     * report list handlers, each with a different parser; the full report list has its own setter.
     */
    public static void handleMyMedicalRecords(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseMyRecords(result));
    }

    public static void handleReportDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setDetailList(ResponseParser.parseReportDetailList(result));
    }

    public static void handleTejianImgURL(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseTejianImgUrl(result));
    }

    public static void handleTejianDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseTejianDetail(result));
    }

    public static void handleReportList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseReportList(result));
    }

    public static void handleAllReportList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setAllReports(ResponseParser.parseAllReportList(result));
    }

    /**
     * The assay list goes to PlanStore, while its detail (handleMyRecordsAssayDetail) goes to
     * ReportStore.setDetailList with the same parser handleReportDetail uses.
     */
    public static void handleMyRecordsAssay(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setMyRecordsAssayList(ResponseParser.parseMyRecordsAssayList(result));
    }

    public static void handleMyRecordsAssayDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setDetailList(ResponseParser.parseReportDetailList(result));
    }

    public static void handleMyRecordsCheck(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setMyRecordsChecks(ResponseParser.parseMyRecordsCheckList(result));
    }

    public static void handleMyRecordsCheckDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setCheckDetail(ResponseParser.parseCheckDetail(result));
    }

    public static void handleMyRecordsDrug(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setMyRecordsDrugs(ResponseParser.parseMyRecordsDrugsList(result));
    }

    /**
     * The raw body is cached under "i_getBodyParts" only when CommonUtils.isEmpty reports it
     * non-empty, so an empty response does not write the cache. The parse and setResult still run
     * either way, even on an empty body.
     */
    public static void handleBodyParts(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        if (!CommonUtils.isEmpty(result)) {
            CommonUtils.saveCache("i_getBodyParts", result);
        }
        BodyPartRepository.setResult(ResponseParser.parseInteBodyPartList(result));
    }

    /**
     * PageInfo.update reads the raw body, not the parsed symptoms, and runs after they are passed
     * to BodyPartRepository.
     */
    public static void handleSymptom(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setResult(ResponseParser.parseSymptom(result));
        PageInfo.update(result);
    }

    public static void handleQuestion(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setQuestionList(ResponseParser.parseQuestionList(result));
    }

    /**
     * The big-id and small-id disease handlers share parseIntelDiseaseList but keep separate
     * BodyPartRepository setters.
     */
    public static void handleDiseaseByBigId(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setDiseaseListByBigId(ResponseParser.parseIntelDiseaseList(result));
    }

    public static void handleDiseaseBySmallId(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setDiseaseListBySmallId(ResponseParser.parseIntelDiseaseList(result));
    }

    public static void handleDiseaseDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setResult(ResponseParser.parseDiseaseDetail(result));
    }

    /**
     * parseResultText reduces the body to text, which is passed on as the department code.
     */
    public static void handleKSIDByKSMC(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setDepartmentCode(ResponseParser.parseResultText(result));
    }

    public static void handleOnekeyYuYue(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setOnekeyYuYueList(ResponseParser.parseOnekeyYuYueList(result));
    }

    /**
     * Identical to handleUserLogin: parseUser into AppConfig.setResult.
     */
    public static void handleDetailData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseUser(result));
    }

    /**
     * Same conditional caching as handleBodyParts, under the key "i_getHealthClassData"; the parse
     * and store run even when the body is empty.
     */
    public static void handleHealthClasses(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        if (!CommonUtils.isEmpty(result)) {
            CommonUtils.saveCache("i_getHealthClassData", result);
        }
        HealthClassStore.setResult(ResponseParser.parseHealthZXClassList(result));
    }

    /**
     * handleDoctorIsYYGT and handleHealthSpecialData both feed AdStore.setResult, with
     * parseHealthSpecial and parseHealthSpecialList respectively.
     */
    public static void handleDoctorIsYYGT(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AdStore.setResult(ResponseParser.parseHealthSpecial(result));
    }

    public static void handleHealthSpecialData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AdStore.setResult(ResponseParser.parseHealthSpecialList(result));
    }

    /**
     * This handler and the two after it each fill their own UserSession list setter with their own
     * parser.
     */
    public static void handleZYJL(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setPrestoreList(ResponseParser.parsePrestoreList(result));
    }

    public static void handleInpatientCostDetails(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setInpatientCostList(ResponseParser.parseInpatientCostList(result));
    }

    public static void handleInpatientPaymentDetails(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setInpatientPaymentList(ResponseParser.parseInpatientPaymentList(result));
    }

    /**
     * Identical to handleChatDoctor: parseChatDoctor into AlbumStore.setResult.
     */
    public static void handleDoctorListByHZ(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseChatDoctor(result));
    }

    /**
     * The rewrite uses String.replaceAll, which reads "Data" as a regular expression and replaces
     * every occurrence anywhere in the body. Other keys or values containing it change too; for
     * example "DataList" becomes "resultList". The rewritten text then takes the same parser and
     * UserSession setter as handleDepartmentArrange.
     */
    public static void handleZBDoctorlist(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // the response names its payload "Data", the parser expects "result"
        UserSession.setResult(ResponseParser.parseDepartmentArrange(result.replaceAll("Data", "result")));
    }

    public static void handleHealthNewsData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        HealthNewsStore.setResult(ResponseParser.parseHealthNews(result));
    }

    /**
     * DataHolder.setResult is the single destination for this handler and most of those that
     * follow, from drug classes through departments and diseases; only the parser differs between
     * them.
     */
    public static void handleHealthDrugClassData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugClassList(result));
    }

    /**
     * The first aid main, class and by-condition handlers share ArticleStore.setResult, and the
     * last two also share parseHealthFirstaidClass.
     */
    public static void handleHealthFirstaidMainData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ArticleStore.setResult(ResponseParser.parseHealthFirstaidMainList(result));
    }

    public static void handleHealthFirstaidClassData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ArticleStore.setResult(ResponseParser.parseHealthFirstaidClass(result));
    }

    public static void handleFirstaidByCondition(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ArticleStore.setResult(ResponseParser.parseHealthFirstaidClass(result));
    }

    public static void handleHealthFirstaidClassDetailTextData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DetailTextHolder.setResult(ResponseParser.parseHealthFirstaidClassDetailText(result));
    }

    /**
     * Search and all-by-date share parser and setter; the recent-by-date handler below keeps its
     * own parser and its own AppointmentStore setter.
     */
    public static void handleHealthYimiaoSearch(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setResult(ResponseParser.parseHealthYimiaoSearchList(result));
    }

    public static void handleHealthYimiaoAllByDate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setResult(ResponseParser.parseHealthYimiaoSearchList(result));
    }

    public static void handleHealthYimiaoRecentByDate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setHealthYimiaoRecentList(ResponseParser.parseHealthYimiaoRecentList(result));
    }

    public static void handleYiMiaoDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setResult(ResponseParser.parseYiMiaoDetail(result));
    }

    /**
     * parseDisease serves the common, body-part, department and condition disease handlers; only
     * the alphabet handler uses parseHealthDiseaseList.
     */
    public static void handleCommDisease(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
    }

    public static void handleDiseaseByBodyPart(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
    }

    public static void handleDiseaseByAlphabet(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDiseaseList(result));
    }

    /**
     * The list, Qiangjiu and by-condition drug handlers share parseHealthDrug; handleDrugInfo uses
     * the detail parser instead.
     */
    public static void handleHealthDrugList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrug(result));
    }

    public static void handleHealthDrugByQiangjiu(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrug(result));
    }

    public static void handleDrugByCondition(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrug(result));
    }

    public static void handleDrugInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugDetail(result));
    }

    /**
     * Uses parseHealthDrugClassPage, which is distinct from the parseHealthDrugClassList in
     * handleHealthDrugClassData, although both results end in DataHolder.setResult.
     */
    public static void handleHealthDrugFirstClassData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugClassPage(result));
    }

    public static void handleHealthDrugSecondClassData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugSecondClassList(result));
    }

    public static void handleHealthDrugInstrction(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugInstruction(result));
    }

    public static void handleHealthDrugInstrctionDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugInstructionDetail(result));
    }

    public static void handleHealthReport(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportList(result));
    }

    public static void handleHealthReportCheck(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportCheckList(result));
    }

    /**
     * Identical to handleHealthReportCheckTest: same parser, same destination.
     */
    public static void handleReportByCondition(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportCheckTest(result));
    }

    public static void handleHealthReportCheckTest(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportCheckTest(result));
    }

    public static void handleHealthReportDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportDetail(result));
    }

    /**
     * Big and small departments share one parser and DataHolder here, unlike handleDepartmentClass
     * and handleSmallDepartmentClass, which split them across parsers and UserSession setters.
     */
    public static void handleBigDepartment(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDepartmentList(result));
    }

    public static void handleSmallDepartment(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDepartmentList(result));
    }

    public static void handleDiseaseByDepartment(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
    }

    public static void handleDiseaseByCondition(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
        // The parse matches handleDiseaseByDepartment. Page info is also updated from the raw body, after
        // the parsed result is stored.
        PageInfo.update(result);
    }

    public static void handleAdviceList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AdviceRepository.setResult(ResponseParser.parseAdviceList(result));
    }

    /**
     * Uses parseBooleanResultLogged rather than the parseBooleanResult used for the YanZhengMa
     * flag, and stores the value through AppConfig.setResult.
     */
    public static void handleActivity(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseBooleanResultLogged(result));
    }

    /**
     * QiandaoCache.setResult is shared by this handler and the card, no-card, special and by-phone
     * handlers. Three of those use parseQiandaoFromResult; the name list has its own setter.
     */
    public static void handleQiandao(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandao(result));
    }

    public static void handleQiandaoDetailSignInCard(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoFromResult(result));
    }

    public static void handleQiandaoDetailSignInNoCard(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoFromResult(result));
    }

    public static void handleQiandaoDetailGetBrbhByPhone(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoByPhoneList(result));
    }

    public static void handleQiandaoByNameList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setNameList(ResponseParser.parseQiandaoByNameList(result));
    }

    public static void handleQiandaoSpecial(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoFromResult(result));
    }

    public static void handleUserXFJL(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ConsumptionCache.setResult(ResponseParser.parseConsumption(result));
    }

    /**
     * Keshi and hospital dynamics use separate parsers and separate AppDataStore setters.
     */
    public static void handleKeshiDynamic(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppDataStore.setResult(ResponseParser.parseKeshiDynamicList(result));
    }

    public static void handleHospitalDynamic(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppDataStore.setHospitalDynamicList(ResponseParser.parseHospitalDynamicList(result));
    }

    /**
     * AlbumStore.setResult is shared by the chat department, chat doctor, HZ doctor list, add chat
     * record and set message handlers; the last two use parseReturnResult.
     */
    public static void handleChatDepartment(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseChatDepartment(result));
    }

    public static void handleChatDoctor(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseChatDoctor(result));
    }

    /**
     * Stores the parsed chat record entries through SQLAsyncTask, passing them in the second of
     * its four list slots. The thread message is marked true only when there are entries to hand
     * over, and false otherwise.
     */
    public static void handleChatHistory(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ChatRecord chatRecord = ResponseParser.parseChatRecord(result);
        // A null or empty entry list both take the else branch, but parseChatRecord must itself
        // return non-null, because getData is called on its result directly.
        if (chatRecord.getData() != null && chatRecord.getData().size() != 0) {
            // The flag is set before the task is built, so the thread message already carries it
            // when passed to SQLAsyncTask.
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(null, chatRecord.getData(), null, null, hrm.getThreadMessage()).execute();

        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    /**
     * Messages go in the first list slot, with the same true/false flag rule as handleChatHistory;
     * parseChatMessage must return a non-null wrapper for getData to be called.
     */
    public static void handleHistoryMessage(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<ChatMessage> messageList = ResponseParser.parseChatMessage(result).getData();
        if (messageList != null && messageList.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(messageList, null, null, null, hrm.getThreadMessage()).execute();
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    /**
     * handleAddChatRecord and handleSetMessage are identical: parseReturnResult into
     * AlbumStore.setResult.
     */
    public static void handleAddChatRecord(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseReturnResult(result));
    }

    /**
     * Follows handleHistoryMessage, adding a raw-body check for ".mp3" and one voice download per
     * voice message.
     */
    public static void handleNewMessage(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // The check scans the whole raw body before parsing, so any ".mp3" text sets StringData4
        // even when the parsed list turns out empty, and ".amr" alone never sets it. A body with
        // one .amr message and no .mp3 leaves StringData4 unchanged but still downloads that
        // message below.
        if (result.contains(".mp3")) {
            hrm.getThreadMessage().setStringData4(".mp3");
        }
        List<ChatMessage> messageList = ResponseParser.parseChatMessage(result).getData();
        if (messageList != null && messageList.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(messageList, null, null, null, hrm.getThreadMessage()).execute();
            // voice messages are downloaded to their local path
            for (ChatMessage message : messageList) {
                // equals is called on getMediaType(), so each parsed message must carry a non-null
                // media type. Each match starts its own DownVoiceAsyn with the shared thread
                // message, passing the local path first and the URL second; three messages of
                // which two are voice give one SQLAsyncTask and two downloads.
                if (message.getMediaType().equals(".amr") || message.getMediaType().equals(".mp3")) {
                    new DownVoiceAsyn(hrm.getThreadMessage(), message, null).execute(message.getLocalPath(),
                            message.getURL());
                }
            }
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    public static void handleSetMessage(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseReturnResult(result));
    }

    /**
     * Device user info, device info, bind and divert all feed DeviceDataCache.setResult, with bind
     * and divert sharing parseResultDataFromData; the patient device and SBZL lists keep their own
     * setters.
     */
    public static void handleDevicesUserInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseDevicesUserInfoList(result));
    }

    public static void handlePatientDevices(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setPatientDevicesList(ResponseParser.parsePatientDevicesList(result));
    }

    public static void handleSBZLBySBID(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setDevicesZLList(ResponseParser.parseDevicesZLList(result));
    }

    public static void handleDeviceInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseDeviceInfo(result));
    }

    public static void handleBindDevice(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseResultDataFromData(result));
    }

    public static void handleDivertDevice(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseResultDataFromData(result));
    }

    /**
     * PlanStore.setResult is shared with handlePatientInfo, each with its own parser.
     */
    public static void handleJKZSList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setResult(ResponseParser.parseChatJKZSList(result));
    }

    /**
     * Friends go in the third list slot. Unlike the chat message handlers, the null check is on
     * the parser's return value itself, so a null list simply marks the thread false.
     */
    public static void handleFriendList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<PatientFriends> patientFriendsList = ResponseParser.parsePatientFriendsList(result);
        if (patientFriendsList != null && patientFriendsList.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(null, null, patientFriendsList, null, hrm.getThreadMessage()).execute();
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    /**
     * QL messages fill the fourth list slot, with the same flag rule as the other chat handlers.
     */
    public static void handleQLMessageList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<ChatQLMessage> qlMessages = ResponseParser.parseChatQLMessageList(result);
        if (qlMessages != null && qlMessages.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(null, null, null, qlMessages, hrm.getThreadMessage()).execute();
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    /**
     * Same parser and destination as the three address change handlers at the end of the class.
     */
    public static void handleChatSetResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

    /**
     * Nothing happens when the parser returns null: neither setResultList nor the cache is
     * touched. An empty list is still non-null, so it is both set and cached. Here the list is set
     * before the body is cached, the reverse of handlePatientList.
     */
    public static void handleAdList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<MainAd> mainAdList = ResponseParser.parseMainAdList(result);
        if (mainAdList != null) {
            AppConfig.setResultList(mainAdList);
            CommonUtils.saveCache("i_getXWGG", result);
        }
    }

    public static void handlePBYYPD(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setMZQueueList(ResponseParser.parseMZQueueList(result));
    }

    public static void handleSurgeryFirst(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // Only the first parsed surgery is kept; no list (the patient has none) keeps none.
        List<Surgery> surgeries = ResponseParser.parseSurgeryList(result);
        // The null check covers only a missing list; when the list is non-null, get(0) needs it to
        // hold at least one surgery.
        UserSession.setResult(surgeries == null ? null : surgeries.get(0));
    }

    /**
     * Uses the same parseSurgeryList as handleSurgeryFirst but keeps the whole list through its
     * own setter.
     */
    public static void handleSurgeryList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setSurgeryList(ResponseParser.parseSurgeryList(result));
    }

    public static void handleMessCost(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setMessCostList(ResponseParser.parseMessCostList(result));
    }

    /**
     * UserSession.setResult is also the destination of the arrangement, YMID, login patient, ZB
     * doctor list, first surgery and delivery address handlers.
     */
    public static void handleZyd(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseInHospital(result));
    }

    public static void handleSSSBQ(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setEndemicList(ResponseParser.parseEndemicList(result));
    }

    /**
     * Patients by department and group apply lists go to separate PlanStore setters, each with its
     * own parser.
     */
    public static void handlePatientFriendsByDep(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setPatientFriends(ResponseParser.parsePatientFriendsByDepList(result));
    }

    public static void handlePatientInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setResult(ResponseParser.parseChatPatientInfo(result));
    }

    public static void handleJoinGroupApplylist(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setGroupApplyList(ResponseParser.parseGroupApplyList(result));
    }

    /**
     * The address list goes to UserSession.setResult, while add, delete and edit results go to
     * AppConfig.setResult below.
     */
    public static void handleMyDeliveryAddress(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseMyAddressList(result));
    }

    /**
     * Add, delete and edit share parseReturnResult and AppConfig.setResult; this code adds nothing
     * that tells their results apart.
     */
    public static void handleAddAddress(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleDeleteAddress(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleEditAddress(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

}
