/*
 * Routes each finished HTTP response to the ResponseHandlers method for the kind of request that
 * produced it. dispatchReturn reads the NetRequestCodes value from the ThreadMessage held by the
 * HttpReturnMessage, switches on it and passes the whole return message, unchanged, to one static
 * handler. Several codes share a handler, so such a handler has to read every response shape
 * routed to it. A response whose code has no case is ignored. ThreadResponseBuilder.buildRequest
 * decides how the request for each code is built, so a new code needs a case in both switches to
 * be sent and then handled.
 */
package com.lenovo.masses.net.dispatch;

import com.lenovo.masses.net.HttpReturnMessage;
import com.lenovo.masses.net.NetRequestCodes;

/**
 * Has no fields or instance methods; all routing happens in the static dispatchReturn, so nothing
 * is shared between calls.
 */
public class HttpReturnDispatcher {
	/**
	 * Calls exactly one handler for a listed code and returns nothing itself; any effect of a
	 * response comes from that handler. A null returnMessage, or a null ThreadMessage inside it,
	 * throws NullPointerException before the switch, and a null operate code throws one at the
	 * switch, since Java cannot switch on a null enum.
	 */
	public static void dispatchReturn(HttpReturnMessage returnMessage){
		// Routing depends only on this code; nothing in the response data is looked at here, so a
		// reply is handled as whatever request kind its ThreadMessage names.
		NetRequestCodes operateCode=returnMessage.getThreadMessage().getOperateCode();
		// There is no default branch. A code without a case, such as i_getSelect, for which
		// buildRequest does build a request, leaves the switch without calling anything, and its
		// response is dropped with no error.
		switch (operateCode) {
		// Each case ends with break; leaving one out would make a response also run the next
		// case's handler, for example an i_UserLogin reply reaching handleUpdateURL as well.
		case i_UserLogin:
			ResponseHandlers.handleUserLogin(returnMessage);
			break;
		case i_UpdateURL:
			ResponseHandlers.handleUpdateURL(returnMessage);
			break;
		case i_getAppAddress:
			ResponseHandlers.handleAppAddress(returnMessage);
			break;
		case i_getSetting:
			ResponseHandlers.handleSetting(returnMessage);
			break;
		// i_getUser and i_SetPeople both end in handleLogResult, though buildRequest builds them
		// with buildDefaultRequest and buildNameOnlyRequest, so that handler must read both
		// replies and any change to it affects both.
		case i_getUser:
			ResponseHandlers.handleLogResult(returnMessage);
			break;
		case i_SetPeople:
			ResponseHandlers.handleLogResult(returnMessage);
			break;
		case i_getDepartmentClass:
			ResponseHandlers.handleDepartmentClass(returnMessage);
			break;
		case i_getSmallDepartmentClass:
			ResponseHandlers.handleSmallDepartmentClass(returnMessage);
			break;
		case i_getDepartmentArrange:
			ResponseHandlers.handleDepartmentArrange(returnMessage);
			break;
		case i_getDoctorArrange:
			ResponseHandlers.handleDoctorArrange(returnMessage);
			break;
		case i_getDirectYuYueSubmit:
			ResponseHandlers.handleDirectYuYueSubmit(returnMessage);
			break;
		case i_getYanZhengMaResult:
			ResponseHandlers.handleYanZhengMaResult(returnMessage);
			break;
		case i_getPatientListByPhone:
			ResponseHandlers.handlePatientList(returnMessage);
			break;
		// Handler names do not always repeat the code name, as with handleLoginPatient here,
		// handleDrugInfo for i_getHealthDrugDetail and handleAdList for i_getXWGG, so trace a
		// response by its case, not by searching for the code name.
		case i_getPatient:
			ResponseHandlers.handleLoginPatient(returnMessage);
			break;
		case i_setYMID:
			ResponseHandlers.handleSetYMID(returnMessage);
			break;	
		case i_getYMID:
			ResponseHandlers.handleYMID(returnMessage);
			break;	
		case i_getLoginYuYueSubmit:
			ResponseHandlers.handleLoginYuYueSubmit(returnMessage);
			break;	
		case i_getDoctorSearch:
			ResponseHandlers.handleDoctorSearch(returnMessage);
			break;
		case i_getDoctorArrangeByDay:
			ResponseHandlers.handleDoctorArrangeByDay(returnMessage);
			break;
		case i_getDoctorIntroduction:
			ResponseHandlers.handleDoctorIntroduction(returnMessage);
			break;	
		case i_getHistoryYuYuebyDirect:
			ResponseHandlers.handleHistoryYuYuebyDirect(returnMessage);
			break;
		case i_getHistoryYuYuebyLogin:
			ResponseHandlers.handleHistoryYuYuebyLogin(returnMessage);
			break;	
		case i_getCancelYuYue:
			ResponseHandlers.handleCancelYuYue(returnMessage);
			break;
		case i_getMyMedicalRecords:
			ResponseHandlers.handleMyMedicalRecords(returnMessage);
			break;
		case i_getMyRecordsAssay:
			ResponseHandlers.handleMyRecordsAssay(returnMessage);
			break;
		case i_geMyRecordsAssayDetail:
			ResponseHandlers.handleMyRecordsAssayDetail(returnMessage);
			break;	
		case i_getMyRecordsCheck:
			ResponseHandlers.handleMyRecordsCheck(returnMessage);
			break;
		case i_getMyRecordsCheckDetail:
			ResponseHandlers.handleMyRecordsCheckDetail(returnMessage);
			break;
		case i_getMyRecordsDrug:
			ResponseHandlers.handleMyRecordsDrug(returnMessage);
			break;
		case i_getAllReportList:
			ResponseHandlers.handleAllReportList(returnMessage);
			break;
		case i_getReportList:
			ResponseHandlers.handleReportList(returnMessage);
			break;
		case i_getReportDetail:
			ResponseHandlers.handleReportDetail(returnMessage);
			break;
		case i_getTejianDetail:
			ResponseHandlers.handleTejianDetail(returnMessage);
			break;
		case i_getTejianImgURL:
			ResponseHandlers.handleTejianImgURL(returnMessage);
			break;	
		case i_getBodyParts:
			ResponseHandlers.handleBodyParts(returnMessage);
			break;
		case i_getSymptom:
			ResponseHandlers.handleSymptom(returnMessage);
			break;
		case i_getQuestion:
			ResponseHandlers.handleQuestion(returnMessage);
			break;
		case i_getDiseaseByBigId:
			ResponseHandlers.handleDiseaseByBigId(returnMessage);
			break;
		case i_getDiseaseBySmallId:
			ResponseHandlers.handleDiseaseBySmallId(returnMessage);
			break;
		case i_getDiseaseDetail:
			ResponseHandlers.handleDiseaseDetail(returnMessage);
			break;
		case i_getOnekeyYuYue:
			ResponseHandlers.handleOnekeyYuYue(returnMessage);
			break;
		case i_getKSIDByKSMC:
			ResponseHandlers.handleKSIDByKSMC(returnMessage);
			break;
		case i_getDetailData:
			ResponseHandlers.handleDetailData(returnMessage);
			break;
		case i_getHealthClassData:
			ResponseHandlers.handleHealthClasses(returnMessage);
			break;
		case i_getHealthSpecialData:
			ResponseHandlers.handleHealthSpecialData(returnMessage);
			break;
		case i_getHealthNewsData:
			ResponseHandlers.handleHealthNewsData(returnMessage);
			break;
		case i_getHealthDrugClassData:
			ResponseHandlers.handleHealthDrugClassData(returnMessage);
			break;
		case i_getHealthFirstaidMainData:
			ResponseHandlers.handleHealthFirstaidMainData(returnMessage);
			break;
		case i_getHealthFirstaidClassData:
			ResponseHandlers.handleHealthFirstaidClassData(returnMessage);
			break;
		case i_getFirstaidByCondition:
			ResponseHandlers.handleFirstaidByCondition(returnMessage);
			break;
		case i_getHealthFirstaidClassDetailTextData:
			ResponseHandlers.handleHealthFirstaidClassDetailTextData(returnMessage);
			break;
		case i_getHealthYimiaoSearch:
			ResponseHandlers.handleHealthYimiaoSearch(returnMessage);
			break;
		case i_getHealthYimiaoAllByDate:
			ResponseHandlers.handleHealthYimiaoAllByDate(returnMessage);
			break;	
		case i_getHealthYimiaoRecentByDate:
			ResponseHandlers.handleHealthYimiaoRecentByDate(returnMessage);
			break;	
		case i_getYiMiaoDetail:
			ResponseHandlers.handleYiMiaoDetail(returnMessage);
			break;
		case i_getCommDisease:
			ResponseHandlers.handleCommDisease(returnMessage);
			break;	
		case i_getDiseaseByBodyPart:
			ResponseHandlers.handleDiseaseByBodyPart(returnMessage);
			break;	
		case i_getDiseaseByAlphabet:
			ResponseHandlers.handleDiseaseByAlphabet(returnMessage);
			break;
		case i_getHealthDrugByComm:
			// i_getHealthDrugByComm and i_getHealthDrugByRecsue both go to handleHealthDrugList,
			// matching their shared buildIdPagedDetailRequest on the request side.
			ResponseHandlers.handleHealthDrugList(returnMessage);
			break;	
		case i_getHealthDrugByRecsue:
			ResponseHandlers.handleHealthDrugList(returnMessage);
			break;	
		case i_getHealthDrugByqiangjiu:
			ResponseHandlers.handleHealthDrugByQiangjiu(returnMessage);
			break;	
		case i_getDrugByCondition:
			ResponseHandlers.handleDrugByCondition(returnMessage);
			break;
		case i_getHealthDrugDetail:
			ResponseHandlers.handleDrugInfo(returnMessage);
			break;
		case i_getHealthDrugFirstClassData:
			ResponseHandlers.handleHealthDrugFirstClassData(returnMessage);
			break;	
		case i_getHealthDrugSecondClassData:
			ResponseHandlers.handleHealthDrugSecondClassData(returnMessage);
			break;	
		case i_getHealthDrugInstrction:
			ResponseHandlers.handleHealthDrugInstrction(returnMessage);
			break;	
		case i_getHealthDrugInstrctionDetail:
			ResponseHandlers.handleHealthDrugInstrctionDetail(returnMessage);
			break;
		case i_getHealthReport:
			ResponseHandlers.handleHealthReport(returnMessage);
			break;
		case i_getHealthReportCheck:
			ResponseHandlers.handleHealthReportCheck(returnMessage);
			break;
		case i_getReportdByCondition:
			ResponseHandlers.handleReportByCondition(returnMessage);
			break;	
		case i_getHealthReportCheckTest:
			ResponseHandlers.handleHealthReportCheckTest(returnMessage);
			break;	
		case i_getHealthReportDetail:
			ResponseHandlers.handleHealthReportDetail(returnMessage);
			break;	
		case i_getBigDepartment:
			ResponseHandlers.handleBigDepartment(returnMessage);
			break;
		case i_getSmallDepartment:
			ResponseHandlers.handleSmallDepartment(returnMessage);
			break;	
		case i_getDiseaseByDepartment:
			ResponseHandlers.handleDiseaseByDepartment(returnMessage);
			break;	
		case i_getDiseaseByCondition:
			ResponseHandlers.handleDiseaseByCondition(returnMessage);
			break;	
		case i_getAdviceList:
			ResponseHandlers.handleAdviceList(returnMessage);
			break;
		case i_getActivity:
			ResponseHandlers.handleActivity(returnMessage);
			break;
		case i_getQiandao:
			ResponseHandlers.handleQiandao(returnMessage);
			break;
		case i_getQiandaoById:
			// i_getQiandaoById and i_getPatientByName both end in handleQiandaoByNameList, although their
			// requests are built by different factory methods.
			ResponseHandlers.handleQiandaoByNameList(returnMessage);
			break;
		case i_getPatientByName:
			ResponseHandlers.handleQiandaoByNameList(returnMessage);
			break;
		case i_getQiandaoSpecial:
			ResponseHandlers.handleQiandaoSpecial(returnMessage);
			break;	
		case i_getQiandaoDetail_SignInCard:
			ResponseHandlers.handleQiandaoDetailSignInCard(returnMessage);
			break;	
		case i_getQiandaoDetail_SignInNoCard:
			ResponseHandlers.handleQiandaoDetailSignInNoCard(returnMessage);
			break;	
		case i_getQiandaoDetail_GetBrbhByPhone:
			ResponseHandlers.handleQiandaoDetailGetBrbhByPhone(returnMessage);
			break;	
		case i_getUserXFJL:
			ResponseHandlers.handleUserXFJL(returnMessage);
			break;
		case i_getKeshiDynamic:
			ResponseHandlers.handleKeshiDynamic(returnMessage);
			break;
		case i_getHospitalDynamic:
			ResponseHandlers.handleHospitalDynamic(returnMessage);
			break;
		case i_getChatDepartment:
			ResponseHandlers.handleChatDepartment(returnMessage);
			break;	
		case i_getChatDoctor:
			ResponseHandlers.handleChatDoctor(returnMessage);
			break;	
		// i_getChatRecord and i_getNewChatRecord share handleChatHistory although buildRequest
		// makes them with buildPatientAllRequest and buildRecordTimeRequest, so both replies must
		// fit what that handler reads.
		case i_getChatRecord:
			ResponseHandlers.handleChatHistory(returnMessage);
			break;
		case i_getNewChatRecord:
			ResponseHandlers.handleChatHistory(returnMessage);
			break;
		case i_getHistoryMessage:
			ResponseHandlers.handleHistoryMessage(returnMessage);
			break;	
		case i_addChatRecord:
			ResponseHandlers.handleAddChatRecord(returnMessage);
			break;	
		case i_getNewMessage:
			ResponseHandlers.handleNewMessage(returnMessage);
			break;
		case i_setMessage:
			ResponseHandlers.handleSetMessage(returnMessage);
			break;	
		// Each device code has its own handler; i_getPatientDevices shares its factory,
		// buildPatientOnlyRequest, with i_getZYJL, whose reply goes to handleZYJL instead.
		case i_getDevicesUserInfo:
			ResponseHandlers.handleDevicesUserInfo(returnMessage);
			break;	
		case i_getPatientDevices:
			ResponseHandlers.handlePatientDevices(returnMessage);
			break;
		case i_getSBZLBySBID:
			ResponseHandlers.handleSBZLBySBID(returnMessage);
			break;
		case i_getDeviceInfo:
			ResponseHandlers.handleDeviceInfo(returnMessage);
			break;	
		case i_getBindDevice:
			ResponseHandlers.handleBindDevice(returnMessage);
			break;
		case i_getDivertDevice:
			ResponseHandlers.handleDivertDevice(returnMessage);
			break;
		case i_getMyDeliveryAddress:
			ResponseHandlers.handleMyDeliveryAddress(returnMessage);
			break;
		case i_getAddAddress:
			ResponseHandlers.handleAddAddress(returnMessage);
			break;	
		case i_getDeletAddress:
			ResponseHandlers.handleDeleteAddress(returnMessage);
			break;
		case i_getEditAddress:
			ResponseHandlers.handleEditAddress(returnMessage);
			break;	
		case i_getJKZSList:
			ResponseHandlers.handleJKZSList(returnMessage);
			break;
		// i_getYHYList is answered by handleFriendList, another case where the handler name does
		// not follow the code.
		case i_getYHYList:
			ResponseHandlers.handleFriendList(returnMessage);
			break;
		case i_setAddJKZS:
			// handleChatSetResult serves seven codes: i_setAddJKZS, i_setDelJKZS,
			// i_setJoinGroupApplyState, i_setApplyJoinGroup, i_setNickName,
			// i_setExitPatientFriends and i_setPBAPP. To give one of them its own handling,
			// replace its call here; editing handleChatSetResult changes all seven.
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;
		// Both JKZS set codes reach the shared handler even though their requests differ:
		// i_setAddJKZS is built by buildZsbhStatusRequest and i_setDelJKZS by buildZsbhRequest.
		case i_setDelJKZS:
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;	
		case i_getJoinGroupApplylist:
			ResponseHandlers.handleJoinGroupApplylist(returnMessage);
			break;	
		// i_setJoinGroupApplyState sits next to list cases but still goes to handleChatSetResult,
		// so its reply is treated like the other set results rather than like
		// i_getJoinGroupApplylist just above.
		case i_setJoinGroupApplyState:
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;
		case i_getPatientFriendsByDep:
			// i_getPatientFriendsByDep and i_getSearchPatientFriends share handlePatientFriendsByDep, so
			// both responses must fit what it reads.
			ResponseHandlers.handlePatientFriendsByDep(returnMessage);
			break;
		case i_getSearchPatientFriends:
			ResponseHandlers.handlePatientFriendsByDep(returnMessage);
			break;
		case i_setApplyJoinGroup:
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;
		case i_getQLMessage:
			// i_getQLMessage and i_getPrivateMessage share handleQLMessageList, so both
			// responses must fit what it reads.
			ResponseHandlers.handleQLMessageList(returnMessage);
			break;	
		case i_getPrivateMessage:
			ResponseHandlers.handleQLMessageList(returnMessage);
			break;
		case i_getPatientInfo:
			ResponseHandlers.handlePatientInfo(returnMessage);
			break;	
		case i_setNickName:
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;
		case i_setExitPatientFriends:
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;
		case i_setPBAPP:
			ResponseHandlers.handleChatSetResult(returnMessage);
			break;	
		// i_getXWGG, i_UpdateURL and i_getSSSBQ all send requests built by buildSimpleRequest but
		// are told apart here only by their codes, each reaching its own handler.
		case i_getXWGG:
			ResponseHandlers.handleAdList(returnMessage);
			break;	
		case i_getPBYYPD:
			ResponseHandlers.handlePBYYPD(returnMessage);
			break;	
		case i_getSSSBQ:
			ResponseHandlers.handleSSSBQ(returnMessage);
			break;
		// i_getSSSByBRBH and i_getSSSByBQID go to different handlers, handleSurgeryFirst and
		// handleSurgeryList, so the two replies may differ in shape without affecting each other.
		case i_getSSSByBRBH:
			ResponseHandlers.handleSurgeryFirst(returnMessage);
			break;	
		case i_getSSSByBQID:
			ResponseHandlers.handleSurgeryList(returnMessage);
			break;
		// i_getMessCost, i_getzyd and i_getSSSByBRBH above share buildPatientCodeRequest on the
		// request side, but each has its own handler here.
		case i_getMessCost:
			ResponseHandlers.handleMessCost(returnMessage);
			break;
		case i_getzyd:
			ResponseHandlers.handleZyd(returnMessage);
			break;	
		// i_getDoctorIsYYGT is built by buildEntryByIdRequest like i_getMyRecordsDrug, yet the two
		// replies go to handleDoctorIsYYGT and handleMyRecordsDrug.
		case i_getDoctorIsYYGT:
			ResponseHandlers.handleDoctorIsYYGT(returnMessage);
			break;	
		case i_getZYJL:
			ResponseHandlers.handleZYJL(returnMessage);
			break;	
		case i_getInpatientCostDetails:
			ResponseHandlers.handleInpatientCostDetails(returnMessage);
			break;	
		case i_getInpatientPaymentDetails:
			ResponseHandlers.handleInpatientPaymentDetails(returnMessage);
			break;	
		// i_getDoctorListByHZ and i_getZBDoctorlist, the last two cases, each have their own
		// handler; a code added after them needs its own case and break here and a matching case
		// in buildRequest.
		case i_getDoctorListByHZ:
			ResponseHandlers.handleDoctorListByHZ(returnMessage);
			break;	
		case i_getZBDoctorlist:
			ResponseHandlers.handleZBDoctorlist(returnMessage);
			break;	
		}
	}
}
