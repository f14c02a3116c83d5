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
 * Static handlers, one per response type. Each reads the body of an HttpReturnMessage, parses it
 * with ResponseParser and hands the value to a store. The chat, friend and group handlers work
 * differently: they write to the local database through SQLAsyncTask. They use the ThreadMessage
 * flag to report whether a write was started.
 */
public class ResponseHandlers {

    public static void handleFirstResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseUser(result));
    }

    public static void handleAlbumAndTags(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumTagStore.setText(ResponseParser.parseVersionCode(result));
        AlbumTagStore.setText(ResponseParser.parseDownloadUrl(result));
        AlbumTagStore.setResult(ResponseParser.parseUpdateType(result));
        AlbumTagStore.setResult(ResponseParser.parseAppIntro(result));
    }

    public static void handleSecondary(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumTagStore.setContent(ResponseParser.extractData(result));
    }

    /**
     * Only logs the body and writes no store, so a caller has nothing to read back from this
     * response.
     */
    public static void handleLogResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        CommonUtils.logResult(result, false);
    }

    public static void handleVoiceResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseSetting(result));
    }

    public static void handleSettingResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setBigDepartments(ResponseParser.parseBigDepartmentList(result));
    }

    public static void handleQuota(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setSmallDepartments(ResponseParser.parseSmallDepartmentList(result));
    }

    public static void handleStatus(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseDepartmentArrange(result));
    }

    public static void handleNotice(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseDoctorArrange(result));
    }

    public static void handleCertificate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseResultData(result));
    }

    public static void handleDoctorList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResultList(ResponseParser.parseBooleanResult(result));
    }

    public static void handlePatientList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        Patient p = ResponseParser.parsePatient(result);
        // The raw body is cached only when it parses into a Patient, so an unparsable response
        // never replaces a cached copy that did parse.
        if (p != null) {
            // keep the raw response for later offline use
            CommonUtils.saveCache("Patient_list", result);
            AppConfig.setResult(p);
        } else {
            // The result is cleared on failure so a caller does not see the patient from an
            // earlier response. The cast ties the null to the Patient overload of setResult.
            AppConfig.setResult((Patient) null);
        }
    }

    public static void handleLoginPatient(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        Patient p = ResponseParser.parsePatientResult(result);
        if (p != null) {
            // The rule matches handlePatientList, but under the "LoginInfo" key: only a body that
            // parsed is cached.
            CommonUtils.saveCache("LoginInfo", result);
            UserSession.setResult(p);
        } else {
            // The result is cleared on failure. The cast selects the Patient overload of
            // setResult.
            UserSession.setResult((Patient) null);
        }
    }

    public static void handleVerifyCode(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseSubmitResult(result));
    }

    public static void handleCount(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseYuYueDirectResult(result));
    }

    public static void handleDeviceInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setYuYueLoginResult(ResponseParser.parseYuYueLoginResult(result));
    }

    public static void handleDeleteResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setDoctorSearchList(ResponseParser.parseDoctorSearchList(result));
    }

    public static void handleUpdateResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setDoctorArrangeByDayList(ResponseParser.parseDoctorArrangeByDayList(result));
    }

    public static void handleAvatar(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setDoctorIntroduction(ResponseParser.parseDoctorIntroduction(result));
    }

    public static void handleBindResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setHistoryYuYueList(ResponseParser.parseHistoryYuYueList(result));
    }

    public static void handleUnbindResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setHistoryYuYueList(ResponseParser.parseHistoryYuYueList(result));
    }

    public static void handleCourse(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseYmid(result));
    }

    public static void handleRegisterResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseMyRecords(result));
    }

    public static void handleReminderUpdate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setDetailList(ResponseParser.parseReportDetailList(result));
    }

    public static void handleReminderList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseTejianImgUrl(result));
    }

    public static void handleReminderQuery(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseTejianDetail(result));
    }

    public static void handleReminderDelete(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setResult(ResponseParser.parseReportList(result));
    }

    public static void handleReminderCreate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setAllReports(ResponseParser.parseAllReportList(result));
    }

    public static void handleLoginCode(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setMyRecordsAssayList(ResponseParser.parseMyRecordsAssayList(result));
    }

    public static void handleLoginCodeRetry(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ReportStore.setDetailList(ResponseParser.parseReportDetailList(result));
    }

    public static void handleCancelResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setMyRecordsChecks(ResponseParser.parseMyRecordsCheckList(result));
    }

    public static void handleRefreshResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setCheckDetail(ResponseParser.parseCheckDetail(result));
    }

    public static void handleUploadResult(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setMyRecordsDrugs(ResponseParser.parseMyRecordsDrugsList(result));
    }

    public static void handleBodyParts(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // An empty body is not cached, so the last non-empty copy under "i_getBodyParts" stays in
        // place. The body is still parsed and stored, so the in-memory result always follows the
        // latest response.
        if (!CommonUtils.isEmpty(result)) {
            CommonUtils.saveCache("i_getBodyParts", result);
        }
        BodyPartRepository.setResult(ResponseParser.parseInteBodyPartList(result));
    }

    public static void handleHealthTips(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setResult(ResponseParser.parseSymptom(result));
        // The page info is read from the same raw body, not from the parsed list.
        PageInfo.update(result);
    }

    public static void handleBodyPartUpdate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setQuestionList(ResponseParser.parseQuestionList(result));
    }

    public static void handleBodyPartDelete(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setDiseaseListByBigId(ResponseParser.parseIntelDiseaseList(result));
    }

    public static void handleBodyPartRemove(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setDiseaseListBySmallId(ResponseParser.parseIntelDiseaseList(result));
    }

    public static void handleBodyPartDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setResult(ResponseParser.parseDiseaseDetail(result));
    }

    public static void handleBodyPartSave(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setDepartmentCode(ResponseParser.parseResultText(result));
    }

    public static void handleBodyPartStatus(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        BodyPartRepository.setOnekeyYuYueList(ResponseParser.parseOnekeyYuYueList(result));
    }

    public static void handleSessionToken(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseUser(result));
    }

    public static void handleHealthClasses(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // The rule matches handleBodyParts for "i_getHealthClassData": only a non-empty body
        // reaches the cache, and parsing runs either way.
        if (!CommonUtils.isEmpty(result)) {
            CommonUtils.saveCache("i_getHealthClassData", result);
        }
        HealthClassStore.setResult(ResponseParser.parseHealthZXClassList(result));
    }

    public static void handleStartupPage(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AdStore.setResult(ResponseParser.parseHealthSpecial(result));
    }

    public static void handleHealthSpecialData(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AdStore.setResult(ResponseParser.parseHealthSpecialList(result));
    }

    public static void handleHospitalList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setPrestoreList(ResponseParser.parsePrestoreList(result));
    }

    public static void handleDepartmentList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setInpatientCostList(ResponseParser.parseInpatientCostList(result));
    }

    public static void handleDoctorDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setInpatientPaymentList(ResponseParser.parseInpatientPaymentList(result));
    }

    public static void handleFileInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseChatDoctor(result));
    }

    public static void handleMessageReplace(HttpReturnMessage hrm) {
        // replaceAll treats "Data" as a regular expression, which here matches the literal word.
        // It rewrites every occurrence in the body, keys and values alike, so a key "DataList"
        // would become "resultList". The body must be non-null for that call.
        String result = hrm.getResultContent();
        // the response names its payload "Data", the parser expects "result"
        UserSession.setResult(ResponseParser.parseDepartmentArrange(result.replaceAll("Data", "result")));
    }

    public static void handleSymptomList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        HealthNewsStore.setResult(ResponseParser.parseHealthNews(result));
    }

    public static void handleFeedback(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugClassList(result));
    }

    public static void handleArticleA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ArticleStore.setResult(ResponseParser.parseHealthFirstaidMainList(result));
    }

    public static void handleArticleB(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ArticleStore.setResult(ResponseParser.parseHealthFirstaidClass(result));
    }

    public static void handleArticleC(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ArticleStore.setResult(ResponseParser.parseHealthFirstaidClass(result));
    }

    public static void handleRecordList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DetailTextHolder.setResult(ResponseParser.parseHealthFirstaidClassDetailText(result));
    }

    public static void handleAppointment(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setResult(ResponseParser.parseHealthYimiaoSearchList(result));
    }

    public static void handleAppointmentAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setResult(ResponseParser.parseHealthYimiaoSearchList(result));
    }

    public static void handleAppointmentCancel(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setHealthYimiaoRecentList(ResponseParser.parseHealthYimiaoRecentList(result));
    }

    public static void handleAppointmentQuery(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppointmentStore.setResult(ResponseParser.parseYiMiaoDetail(result));
    }

    public static void handleVisitRecord(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
    }

    public static void handleVisitRecordAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
    }

    public static void handleVisitRecordDelete(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDiseaseList(result));
    }

    public static void handleMedicalDiary(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrug(result));
    }

    public static void handleMedicalDiaryAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrug(result));
    }

    public static void handleMedicalDiaryAltTwo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrug(result));
    }

    public static void handleDrugInfo(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugDetail(result));
    }

    public static void handleDrugUsage(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugClassPage(result));
    }

    public static void handleDrugRemind(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugSecondClassList(result));
    }

    public static void handleDrugStock(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugInstruction(result));
    }

    public static void handleDrugOrder(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDrugInstructionDetail(result));
    }

    public static void handleDrugReturn(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportList(result));
    }

    public static void handleDrugPay(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportCheckList(result));
    }

    public static void handleDrugRefund(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportCheckTest(result));
    }

    public static void handleDrugRefundAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportCheckTest(result));
    }

    public static void handleDrugStatus(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthReportDetail(result));
    }

    public static void handleDrugPrice(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDepartmentList(result));
    }

    public static void handleDrugPriceAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseHealthDepartmentList(result));
    }

    public static void handleDrugSummary(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
    }

    public static void handleDrugSummaryAndRecord(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DataHolder.setResult(ResponseParser.parseDisease(result));
        // The parse matches handleDrugSummary. Page info is also updated from the raw body, after
        // the parsed result is stored.
        PageInfo.update(result);
    }

    public static void handleChatAck(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AdviceRepository.setResult(ResponseParser.parseAdviceList(result));
    }

    public static void handleChatSend(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseBooleanResultLogged(result));
    }

    public static void handleVideoA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandao(result));
    }

    public static void handleVideoB(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoFromResult(result));
    }

    public static void handleVideoC(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoFromResult(result));
    }

    public static void handleVideoD(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoByPhoneList(result));
    }

    public static void handleVideoE(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setNameList(ResponseParser.parseQiandaoByNameList(result));
    }

    public static void handleVideoF(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        QiandaoCache.setResult(ResponseParser.parseQiandaoFromResult(result));
    }

    public static void handleSearch(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ConsumptionCache.setResult(ResponseParser.parseConsumption(result));
    }

    public static void handleHistory(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppDataStore.setResult(ResponseParser.parseKeshiDynamicList(result));
    }

    public static void handleHistoryAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppDataStore.setHospitalDynamicList(ResponseParser.parseHospitalDynamicList(result));
    }

    public static void handleAlbum(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseChatDepartment(result));
    }

    public static void handleAlbumAlt(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseChatDoctor(result));
    }

    public static void handleChatHistory(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        ChatRecord chatRecord = ResponseParser.parseChatRecord(result);
        // Only a non-empty record list is handed to the database task. The flag is set before the
        // task is started, so it is already true for anything that reads the ThreadMessage while
        // the task runs. The flag is false when there is nothing to write.
        if (chatRecord.getData() != null && chatRecord.getData().size() != 0) {
            hrm.getThreadMessage().setThread(true);
            // SQLAsyncTask takes four list slots, and each handler here fills exactly one of them.
            // Chat messages go first, chat record data second, patient friends third and group
            // messages fourth. The same ThreadMessage is passed along.
            new SQLAsyncTask(null, chatRecord.getData(), null, null, hrm.getThreadMessage()).execute();

        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    public static void handleChatBatch(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // parseChatMessage must return a non-null wrapper; only the data list inside it is checked
        // for null or empty.
        List<ChatMessage> messageList = ResponseParser.parseChatMessage(result).getData();
        // The flag rule matches handleChatHistory: a non-empty list sets it true and starts a
        // write, anything else sets it false.
        if (messageList != null && messageList.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(messageList, null, null, null, hrm.getThreadMessage()).execute();
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    public static void handleVoiceMessage(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleVoiceMessageDownload(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // The whole body is searched, so ".mp3" anywhere in it marks the thread message. Without a
        // match, the field keeps whatever value it already held.
        if (result.contains(".mp3")) {
            hrm.getThreadMessage().setStringData4(".mp3");
        }
        List<ChatMessage> messageList = ResponseParser.parseChatMessage(result).getData();
        if (messageList != null && messageList.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(messageList, null, null, null, hrm.getThreadMessage()).execute();
            // voice messages are downloaded to their local path
            for (ChatMessage message : messageList) {
                // Media types are compared including their leading dot, e.g. ".amr". Other types
                // get no download. getMediaType() must be non-null, since equals is called on it.
                if (message.getMediaType().equals(".amr") || message.getMediaType().equals(".mp3")) {
                    // One download is started per voice message, after the database task has been
                    // started. The arguments are the local path first, then the URL.
                    new DownVoiceAsyn(hrm.getThreadMessage(), message, null).execute(message.getLocalPath(),
                            message.getURL());
                }
            }
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    public static void handleVoiceMessageRetry(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AlbumStore.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleMediaA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseDevicesUserInfoList(result));
    }

    public static void handleMediaB(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setPatientDevicesList(ResponseParser.parsePatientDevicesList(result));
    }

    public static void handleMediaC(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setDevicesZLList(ResponseParser.parseDevicesZLList(result));
    }

    public static void handleMediaD(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseDeviceInfo(result));
    }

    public static void handleMediaE(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseResultDataFromData(result));
    }

    public static void handleMediaF(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        DeviceDataCache.setResult(ResponseParser.parseResultDataFromData(result));
    }

    public static void handlePhoto(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setResult(ResponseParser.parseChatJKZSList(result));
    }

    public static void handleFriendList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<PatientFriends> patientFriendsList = ResponseParser.parsePatientFriendsList(result);
        // Friends go into the third SQLAsyncTask slot. A null or empty list sets the flag false
        // and starts no write.
        if (patientFriendsList != null && patientFriendsList.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(null, null, patientFriendsList, null, hrm.getThreadMessage()).execute();
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    public static void handleFriendGroupList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<ChatQLMessage> qlMessages = ResponseParser.parseChatQLMessageList(result);
        // Group messages go into the fourth SQLAsyncTask slot. A null or empty list sets the flag
        // false and starts no write.
        if (qlMessages != null && qlMessages.size() != 0) {
            hrm.getThreadMessage().setThread(true);
            new SQLAsyncTask(null, null, null, qlMessages, hrm.getThreadMessage()).execute();
        } else {
            hrm.getThreadMessage().setThread(false);
        }
    }

    public static void handleNotifyA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleAdList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        List<MainAd> mainAdList = ResponseParser.parseMainAdList(result);
        // A null parse leaves both the stored list and the "i_getXWGG" cache untouched. An empty
        // but non-null list is still stored and cached. The list is stored before the raw body is
        // cached.
        if (mainAdList != null) {
            AppConfig.setResultList(mainAdList);
            CommonUtils.saveCache("i_getXWGG", result);
        }
    }

    public static void handleSurgeryA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setMZQueueList(ResponseParser.parseMZQueueList(result));
    }

    public static void handleSurgeryFirst(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        // Only the first parsed surgery is kept; no list (the patient has none) keeps none.
        List<Surgery> surgeries = ResponseParser.parseSurgeryList(result);
        UserSession.setResult(surgeries == null ? null : surgeries.get(0));
    }

    public static void handleSurgeryList(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setSurgeryList(ResponseParser.parseSurgeryList(result));
    }

    public static void handleSurgeryUpdate(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setMessCostList(ResponseParser.parseMessCostList(result));
    }

    public static void handleSurgeryRemove(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseInHospital(result));
    }

    public static void handleSurgeryDetail(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setEndemicList(ResponseParser.parseEndemicList(result));
    }

    public static void handleScheduleA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setPatientFriends(ResponseParser.parsePatientFriendsByDepList(result));
    }

    public static void handleScheduleB(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setResult(ResponseParser.parseChatPatientInfo(result));
    }

    public static void handleScheduleC(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        PlanStore.setGroupApplyList(ResponseParser.parseGroupApplyList(result));
    }

    public static void handleSettingSave(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        UserSession.setResult(ResponseParser.parseMyAddressList(result));
    }

    public static void handleNoticeA(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleNoticeB(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

    public static void handleNoticeC(HttpReturnMessage hrm) {
        String result = hrm.getResultContent();
        AppConfig.setResult(ResponseParser.parseReturnResult(result));
    }

}
