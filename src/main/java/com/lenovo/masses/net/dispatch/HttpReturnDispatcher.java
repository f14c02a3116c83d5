package com.lenovo.masses.net.dispatch;

import com.lenovo.masses.net.HttpReturnMessage;
import com.lenovo.masses.net.NetRequestCodes;

/**
 * Routes each completed HTTP response to the one ResponseHandlers method paired with the request
 * code that produced it. The pairing exists only in this switch, so the code chooses the handler,
 * not the handler's name. Renaming or reordering handlers must keep every code pointing at the
 * same target.
 */
public class HttpReturnDispatcher {
	/**
	 * returnMessage and its thread message must be non-null. The operate code read from them is
	 * the value ThreadResponseBuilder switched on when the request was built, so a code needs a
	 * case in both switches to complete a round trip. The handler runs on the calling thread
	 * before this method returns.
	 */
	public static void dispatchReturn(HttpReturnMessage returnMessage){
		// A null code is not ignored: the enum switch below throws NullPointerException for it.
		NetRequestCodes operateCode=returnMessage.getThreadMessage().getOperateCode();
		// There is no default branch. A code without a case here, such as i_getSelect (which
		// ThreadResponseBuilder does build), leaves the method without calling any handler and
		// without raising an error.
		switch (operateCode) {
		case i_UserLogin:
			ResponseHandlers.handleFirstResult(returnMessage);
			// Every case ends in break. Dropping one would also run the next code's handler on the
			// same message.
			break;
		case i_UpdateURL:
			ResponseHandlers.handleAlbumAndTags(returnMessage);
			break;
		case i_getAppAddress:
			ResponseHandlers.handleSecondary(returnMessage);
			break;
		case i_getSetting:
			ResponseHandlers.handleVoiceResult(returnMessage);
			break;
		case i_getUser:
			// i_getUser and i_SetPeople share handleLogResult, so that handler receives both
			// responses and any change to it must suit both.
			ResponseHandlers.handleLogResult(returnMessage);
			break;
		case i_SetPeople:
			ResponseHandlers.handleLogResult(returnMessage);
			break;
		case i_getDepartmentClass:
			ResponseHandlers.handleSettingResult(returnMessage);
			break;
		case i_getSmallDepartmentClass:
			ResponseHandlers.handleQuota(returnMessage);
			break;
		case i_getDepartmentArrange:
			ResponseHandlers.handleStatus(returnMessage);
			break;
		case i_getDoctorArrange:
			ResponseHandlers.handleNotice(returnMessage);
			break;
		case i_getDirectYuYueSubmit:
			ResponseHandlers.handleCount(returnMessage);
			break;
		case i_getYanZhengMaResult:
			ResponseHandlers.handleDoctorList(returnMessage);
			break;
		case i_getPatientListByPhone:
			ResponseHandlers.handlePatientList(returnMessage);
			break;
		case i_getPatient:
			ResponseHandlers.handleLoginPatient(returnMessage);
			break;
		case i_setYMID:
			ResponseHandlers.handleCertificate(returnMessage);
			break;	
		case i_getYMID:
			ResponseHandlers.handleCourse(returnMessage);
			break;	
		case i_getLoginYuYueSubmit:
			ResponseHandlers.handleDeviceInfo(returnMessage);
			break;	
		case i_getDoctorSearch:
			ResponseHandlers.handleDeleteResult(returnMessage);
			break;
		case i_getDoctorArrangeByDay:
			ResponseHandlers.handleUpdateResult(returnMessage);
			break;
		case i_getDoctorIntroduction:
			ResponseHandlers.handleAvatar(returnMessage);
			break;	
		case i_getHistoryYuYuebyDirect:
			ResponseHandlers.handleBindResult(returnMessage);
			break;
		case i_getHistoryYuYuebyLogin:
			ResponseHandlers.handleUnbindResult(returnMessage);
			break;	
		case i_getCancelYuYue:
			ResponseHandlers.handleVerifyCode(returnMessage);
			break;
		case i_getMyMedicalRecords:
			ResponseHandlers.handleRegisterResult(returnMessage);
			break;
		case i_getMyRecordsAssay:
			ResponseHandlers.handleLoginCode(returnMessage);
			break;
		case i_geMyRecordsAssayDetail:
			ResponseHandlers.handleLoginCodeRetry(returnMessage);
			break;	
		case i_getMyRecordsCheck:
			ResponseHandlers.handleCancelResult(returnMessage);
			break;
		case i_getMyRecordsCheckDetail:
			ResponseHandlers.handleRefreshResult(returnMessage);
			break;
		case i_getMyRecordsDrug:
			ResponseHandlers.handleUploadResult(returnMessage);
			break;
		case i_getAllReportList:
			ResponseHandlers.handleReminderCreate(returnMessage);
			break;
		case i_getReportList:
			ResponseHandlers.handleReminderDelete(returnMessage);
			break;
		case i_getReportDetail:
			ResponseHandlers.handleReminderUpdate(returnMessage);
			break;
		case i_getTejianDetail:
			ResponseHandlers.handleReminderQuery(returnMessage);
			break;
		case i_getTejianImgURL:
			ResponseHandlers.handleReminderList(returnMessage);
			break;	
		case i_getBodyParts:
			ResponseHandlers.handleBodyParts(returnMessage);
			break;
		case i_getSymptom:
			ResponseHandlers.handleHealthTips(returnMessage);
			break;
		case i_getQuestion:
			ResponseHandlers.handleBodyPartUpdate(returnMessage);
			break;
		case i_getDiseaseByBigId:
			ResponseHandlers.handleBodyPartDelete(returnMessage);
			break;
		case i_getDiseaseBySmallId:
			ResponseHandlers.handleBodyPartRemove(returnMessage);
			break;
		case i_getDiseaseDetail:
			ResponseHandlers.handleBodyPartDetail(returnMessage);
			break;
		case i_getOnekeyYuYue:
			ResponseHandlers.handleBodyPartStatus(returnMessage);
			break;
		case i_getKSIDByKSMC:
			ResponseHandlers.handleBodyPartSave(returnMessage);
			break;
		case i_getDetailData:
			ResponseHandlers.handleSessionToken(returnMessage);
			break;
		case i_getHealthClassData:
			ResponseHandlers.handleHealthClasses(returnMessage);
			break;
		case i_getHealthSpecialData:
			ResponseHandlers.handleHealthSpecialData(returnMessage);
			break;
		case i_getHealthNewsData:
			ResponseHandlers.handleSymptomList(returnMessage);
			break;
		case i_getHealthDrugClassData:
			ResponseHandlers.handleFeedback(returnMessage);
			break;
		case i_getHealthFirstaidMainData:
			ResponseHandlers.handleArticleA(returnMessage);
			break;
		case i_getHealthFirstaidClassData:
			ResponseHandlers.handleArticleB(returnMessage);
			break;
		case i_getFirstaidByCondition:
			ResponseHandlers.handleArticleC(returnMessage);
			break;
		case i_getHealthFirstaidClassDetailTextData:
			ResponseHandlers.handleRecordList(returnMessage);
			break;
		case i_getHealthYimiaoSearch:
			ResponseHandlers.handleAppointment(returnMessage);
			break;
		case i_getHealthYimiaoAllByDate:
			ResponseHandlers.handleAppointmentAlt(returnMessage);
			break;	
		case i_getHealthYimiaoRecentByDate:
			ResponseHandlers.handleAppointmentCancel(returnMessage);
			break;	
		case i_getYiMiaoDetail:
			ResponseHandlers.handleAppointmentQuery(returnMessage);
			break;
		case i_getCommDisease:
			ResponseHandlers.handleVisitRecord(returnMessage);
			break;	
		case i_getDiseaseByBodyPart:
			ResponseHandlers.handleVisitRecordAlt(returnMessage);
			break;	
		case i_getDiseaseByAlphabet:
			ResponseHandlers.handleVisitRecordDelete(returnMessage);
			break;
		case i_getHealthDrugByComm:
			// i_getHealthDrugByComm and i_getHealthDrugByRecsue both go to handleMedicalDiary,
			// matching their shared buildIdPagedDetailRequest on the request side.
			ResponseHandlers.handleMedicalDiary(returnMessage);
			break;	
		case i_getHealthDrugByRecsue:
			ResponseHandlers.handleMedicalDiary(returnMessage);
			break;	
		case i_getHealthDrugByqiangjiu:
			ResponseHandlers.handleMedicalDiaryAlt(returnMessage);
			break;	
		case i_getDrugByCondition:
			ResponseHandlers.handleMedicalDiaryAltTwo(returnMessage);
			break;
		case i_getHealthDrugDetail:
			ResponseHandlers.handleDrugInfo(returnMessage);
			break;
		case i_getHealthDrugFirstClassData:
			ResponseHandlers.handleDrugUsage(returnMessage);
			break;	
		case i_getHealthDrugSecondClassData:
			ResponseHandlers.handleDrugRemind(returnMessage);
			break;	
		case i_getHealthDrugInstrction:
			ResponseHandlers.handleDrugStock(returnMessage);
			break;	
		case i_getHealthDrugInstrctionDetail:
			ResponseHandlers.handleDrugOrder(returnMessage);
			break;
		case i_getHealthReport:
			ResponseHandlers.handleDrugReturn(returnMessage);
			break;
		case i_getHealthReportCheck:
			ResponseHandlers.handleDrugPay(returnMessage);
			break;
		case i_getReportdByCondition:
			ResponseHandlers.handleDrugRefund(returnMessage);
			break;	
		case i_getHealthReportCheckTest:
			ResponseHandlers.handleDrugRefundAlt(returnMessage);
			break;	
		case i_getHealthReportDetail:
			ResponseHandlers.handleDrugStatus(returnMessage);
			break;	
		case i_getBigDepartment:
			ResponseHandlers.handleDrugPrice(returnMessage);
			break;
		case i_getSmallDepartment:
			ResponseHandlers.handleDrugPriceAlt(returnMessage);
			break;	
		case i_getDiseaseByDepartment:
			ResponseHandlers.handleDrugSummary(returnMessage);
			break;	
		case i_getDiseaseByCondition:
			ResponseHandlers.handleDrugSummaryAndRecord(returnMessage);
			break;	
		case i_getAdviceList:
			ResponseHandlers.handleChatAck(returnMessage);
			break;
		case i_getActivity:
			ResponseHandlers.handleChatSend(returnMessage);
			break;
		case i_getQiandao:
			ResponseHandlers.handleVideoA(returnMessage);
			break;
		case i_getQiandaoById:
			// i_getQiandaoById and i_getPatientByName both end in handleVideoE, although their
			// requests are built by different factory methods.
			ResponseHandlers.handleVideoE(returnMessage);
			break;
		case i_getPatientByName:
			ResponseHandlers.handleVideoE(returnMessage);
			break;
		case i_getQiandaoSpecial:
			ResponseHandlers.handleVideoF(returnMessage);
			break;	
		case i_getQiandaoDetail_SignInCard:
			ResponseHandlers.handleVideoB(returnMessage);
			break;	
		case i_getQiandaoDetail_SignInNoCard:
			ResponseHandlers.handleVideoC(returnMessage);
			break;	
		case i_getQiandaoDetail_GetBrbhByPhone:
			ResponseHandlers.handleVideoD(returnMessage);
			break;	
		case i_getUserXFJL:
			ResponseHandlers.handleSearch(returnMessage);
			break;
		case i_getKeshiDynamic:
			ResponseHandlers.handleHistory(returnMessage);
			break;
		case i_getHospitalDynamic:
			ResponseHandlers.handleHistoryAlt(returnMessage);
			break;
		case i_getChatDepartment:
			ResponseHandlers.handleAlbum(returnMessage);
			break;	
		case i_getChatDoctor:
			ResponseHandlers.handleAlbumAlt(returnMessage);
			break;	
		case i_getChatRecord:
			// i_getChatRecord and i_getNewChatRecord share handleChatHistory, although their
			// requests come from different builders.
			ResponseHandlers.handleChatHistory(returnMessage);
			break;
		case i_getNewChatRecord:
			ResponseHandlers.handleChatHistory(returnMessage);
			break;
		case i_getHistoryMessage:
			ResponseHandlers.handleChatBatch(returnMessage);
			break;	
		case i_addChatRecord:
			ResponseHandlers.handleVoiceMessage(returnMessage);
			break;	
		case i_getNewMessage:
			ResponseHandlers.handleVoiceMessageDownload(returnMessage);
			break;
		case i_setMessage:
			ResponseHandlers.handleVoiceMessageRetry(returnMessage);
			break;	
		case i_getDevicesUserInfo:
			ResponseHandlers.handleMediaA(returnMessage);
			break;	
		case i_getPatientDevices:
			ResponseHandlers.handleMediaB(returnMessage);
			break;
		case i_getSBZLBySBID:
			ResponseHandlers.handleMediaC(returnMessage);
			break;
		case i_getDeviceInfo:
			ResponseHandlers.handleMediaD(returnMessage);
			break;	
		case i_getBindDevice:
			ResponseHandlers.handleMediaE(returnMessage);
			break;
		case i_getDivertDevice:
			ResponseHandlers.handleMediaF(returnMessage);
			break;
		case i_getMyDeliveryAddress:
			ResponseHandlers.handleSettingSave(returnMessage);
			break;
		case i_getAddAddress:
			ResponseHandlers.handleNoticeA(returnMessage);
			break;	
		case i_getDeletAddress:
			ResponseHandlers.handleNoticeB(returnMessage);
			break;
		case i_getEditAddress:
			ResponseHandlers.handleNoticeC(returnMessage);
			break;	
		case i_getJKZSList:
			ResponseHandlers.handlePhoto(returnMessage);
			break;
		case i_getYHYList:
			ResponseHandlers.handleFriendList(returnMessage);
			break;
		case i_setAddJKZS:
			// handleNotifyA serves seven codes: i_setAddJKZS, i_setDelJKZS,
			// i_setJoinGroupApplyState, i_setApplyJoinGroup, i_setNickName,
			// i_setExitPatientFriends and i_setPBAPP. To give one of them its own handling,
			// replace its call here; editing handleNotifyA changes all seven.
			ResponseHandlers.handleNotifyA(returnMessage);
			break;
		case i_setDelJKZS:
			ResponseHandlers.handleNotifyA(returnMessage);
			break;	
		case i_getJoinGroupApplylist:
			ResponseHandlers.handleScheduleC(returnMessage);
			break;	
		case i_setJoinGroupApplyState:
			ResponseHandlers.handleNotifyA(returnMessage);
			break;
		case i_getPatientFriendsByDep:
			// i_getPatientFriendsByDep and i_getSearchPatientFriends share handleScheduleA, so
			// both responses must fit what it reads.
			ResponseHandlers.handleScheduleA(returnMessage);
			break;
		case i_getSearchPatientFriends:
			ResponseHandlers.handleScheduleA(returnMessage);
			break;
		case i_setApplyJoinGroup:
			ResponseHandlers.handleNotifyA(returnMessage);
			break;
		case i_getQLMessage:
			// i_getQLMessage and i_getPrivateMessage share handleFriendGroupList, so both
			// responses must fit what it reads.
			ResponseHandlers.handleFriendGroupList(returnMessage);
			break;	
		case i_getPrivateMessage:
			ResponseHandlers.handleFriendGroupList(returnMessage);
			break;
		case i_getPatientInfo:
			ResponseHandlers.handleScheduleB(returnMessage);
			break;	
		case i_setNickName:
			ResponseHandlers.handleNotifyA(returnMessage);
			break;
		case i_setExitPatientFriends:
			ResponseHandlers.handleNotifyA(returnMessage);
			break;
		case i_setPBAPP:
			ResponseHandlers.handleNotifyA(returnMessage);
			break;	
		case i_getXWGG:
			ResponseHandlers.handleAdList(returnMessage);
			break;	
		case i_getPBYYPD:
			ResponseHandlers.handleSurgeryA(returnMessage);
			break;	
		case i_getSSSBQ:
			ResponseHandlers.handleSurgeryDetail(returnMessage);
			break;
		case i_getSSSByBRBH:
			ResponseHandlers.handleSurgeryFirst(returnMessage);
			break;	
		case i_getSSSByBQID:
			ResponseHandlers.handleSurgeryList(returnMessage);
			break;
		case i_getMessCost:
			ResponseHandlers.handleSurgeryUpdate(returnMessage);
			break;
		case i_getzyd:
			ResponseHandlers.handleSurgeryRemove(returnMessage);
			break;	
		case i_getDoctorIsYYGT:
			ResponseHandlers.handleStartupPage(returnMessage);
			break;	
		case i_getZYJL:
			ResponseHandlers.handleHospitalList(returnMessage);
			break;	
		case i_getInpatientCostDetails:
			ResponseHandlers.handleDepartmentList(returnMessage);
			break;	
		case i_getInpatientPaymentDetails:
			ResponseHandlers.handleDoctorDetail(returnMessage);
			break;	
		case i_getDoctorListByHZ:
			ResponseHandlers.handleFileInfo(returnMessage);
			break;	
		case i_getZBDoctorlist:
			ResponseHandlers.handleMessageReplace(returnMessage);
			break;	
		}
	}
}
