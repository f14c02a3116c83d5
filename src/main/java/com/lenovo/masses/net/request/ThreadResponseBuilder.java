/*
 * Chooses how the HTTP request for a ThreadMessage is built, picking a RequestFactory method by
 * the message's NetRequestCodes value. buildRequest switches on that code, hands the whole
 * ThreadMessage to one factory method and returns the RequestBuilder it gets back, so the message
 * is the factory's only input. Many codes share a factory, so a change to a shared factory reaches
 * every code listed with it. Replies are routed separately by HttpReturnDispatcher.dispatchReturn,
 * which pairs codes with handlers independently of how this switch pairs them with factories.
 */
package com.lenovo.masses.net.request;

import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.RequestBuilder;
import com.lenovo.masses.net.ThreadMessage;

/**
 * Has no fields, so each buildRequest call depends only on the ThreadMessage it is given.
 */
public class ThreadResponseBuilder {
	/**
	 * For a listed code the result is exactly what the chosen RequestFactory method returns,
	 * unchecked. For any other code it is the empty builder made on the first line, never null. A
	 * null tMessage throws NullPointerException at getOperateCode, and a null code throws one at
	 * the switch, since Java cannot switch on a null enum.
	 */
	public static RequestBuilder buildRequest(ThreadMessage tMessage){
		// Only the default branch keeps this builder; every listed case replaces it with the
		// factory's result.
		RequestBuilder rb=new RequestBuilder();
		NetRequestCodes netRequestCodes=tMessage.getOperateCode();
		// Cases run in a different order from HttpReturnDispatcher, so compare the two switches by
		// code, not by position. Each case must end with break, or the next factory would also run
		// and its builder would overwrite rb.
		switch(netRequestCodes){

		case i_UserLogin:
			rb=RequestFactory.buildNamePhoneRequest(tMessage);
	        break;
	        
		// buildSimpleRequest also builds i_getXWGG and i_getSSSBQ further down, so a change to it
		// alters all three requests.
		case i_UpdateURL:
			rb=RequestFactory.buildSimpleRequest(tMessage);
	        break;
	      
		case i_getAppAddress:
			rb=RequestFactory.buildBasicRequest(tMessage);
	        break;
	        
		// i_getUser and i_getSetting share buildDefaultRequest, yet their replies go to
		// handleLogResult and handleSetting.
		case i_getUser:
			rb=RequestFactory.buildDefaultRequest(tMessage);
	        break;
	        
		case i_getSetting:
			rb=RequestFactory.buildDefaultRequest(tMessage);
	        break;
	        
		case i_SetPeople:
			rb=RequestFactory.buildNameOnlyRequest(tMessage);
	        break;
	        
		case i_getDepartmentClass:
			rb=RequestFactory.buildMinimalRequest(tMessage);
	        break;
	        
		case i_getSmallDepartmentClass:
			rb=RequestFactory.buildFlRequest(tMessage);
	        break;
	        
		case i_getDepartmentArrange:
			rb=RequestFactory.buildBmidRequest(tMessage);
	        break;
	        
		case i_getDoctorArrange:
			rb=RequestFactory.buildPbidYsyhidRequest(tMessage);
	        break;
	        
		case i_getDirectYuYueSubmit:
			rb=RequestFactory.buildAppointmentSubmitRequest(tMessage);
	        break;
	        
		case i_getYanZhengMaResult:
			rb=RequestFactory.buildSmsRequest(tMessage);
	        break;
	        
		case i_getPatientListByPhone:
			rb=RequestFactory.buildSmsCodeRequest(tMessage);
	        break;
	        
		case i_getPatient:
			rb=RequestFactory.buildPatientContactRequest(tMessage);
	        break;
	        
		case i_setYMID:
			rb=RequestFactory.buildContactInfoRequest(tMessage);
	        break;
	        
		case i_getYMID:
			rb=RequestFactory.buildPatientIdRequest(tMessage);
	        break;
	        
		case i_getLoginYuYueSubmit:
			rb=RequestFactory.buildAppointmentChangeRequest(tMessage);
	        break;
	        
		case i_getDoctorSearch:
			rb=RequestFactory.buildHzRequest(tMessage);
	        break;
	        
		case i_getDoctorArrangeByDay:
			rb=RequestFactory.buildRykRequest(tMessage);
	        break;
	        
		case i_getDoctorIntroduction:
			rb=RequestFactory.buildYsyhidRequest(tMessage);
	        break;
	        
		case i_getHistoryYuYuebyDirect:
			rb=RequestFactory.buildPatientNamePhoneRequest(tMessage);
	        break;
	        
		case i_getHistoryYuYuebyLogin:
			rb=RequestFactory.buildPatientContactLookupRequest(tMessage);
	        break;
	        
		case i_getCancelYuYue:
			rb=RequestFactory.buildFzyyRequest(tMessage);
	        break;
	        
		// The records codes from here to i_getMyRecordsDrug use six different factories despite
		// their similar names: buildIdPagedRequest, buildByIdRequest, buildDetailByIdRequest,
		// buildRecordByIdRequest, buildItemByIdRequest and buildEntryByIdRequest.
		case i_getMyMedicalRecords:
			rb=RequestFactory.buildIdPagedRequest(tMessage);
	        break;
	        
		case i_getMyRecordsAssay:
			rb=RequestFactory.buildByIdRequest(tMessage);
	        break;
	        
		case i_geMyRecordsAssayDetail:
			rb=RequestFactory.buildDetailByIdRequest(tMessage);
	        break;
	        
		case i_getMyRecordsCheck:
			rb=RequestFactory.buildRecordByIdRequest(tMessage);
	        break;
	        
		case i_getMyRecordsCheckDetail:
			rb=RequestFactory.buildItemByIdRequest(tMessage);
	        break;
	        
		// buildEntryByIdRequest also builds i_getDoctorIsYYGT, so the two requests change
		// together.
		case i_getMyRecordsDrug:
			rb=RequestFactory.buildEntryByIdRequest(tMessage);
	        break;
	        
		// buildPatientCodeRequest serves four codes: i_getAllReportList here, and i_getSSSByBRBH,
		// i_getMessCost and i_getzyd near the end, so a change to it reaches all four requests.
		case i_getAllReportList:
			rb=RequestFactory.buildPatientCodeRequest(tMessage);
	        break;
	        
		case i_getReportList:
			rb=RequestFactory.buildTxmRequest(tMessage);
	        break;
	        
		case i_getReportDetail:
			rb=RequestFactory.buildYbhRequest(tMessage);
	        break;
	        
		case i_getTejianDetail:
			rb=RequestFactory.buildReportRequest(tMessage);
	        break;
	        
		case i_getTejianImgURL:
			rb=RequestFactory.buildReportListRequest(tMessage);
	        break;
	        
		case i_getBodyParts:
			rb=RequestFactory.buildNoArgRequest(tMessage);
	        break;
	        
		case i_getSymptom:
			rb=RequestFactory.buildPagedSexAgeRequest(tMessage);
	        break;
	        
		case i_getQuestion:
			rb=RequestFactory.buildIdFetchRequest(tMessage);
	        break;
	        
		// i_getSelect has a request here but no case in HttpReturnDispatcher.dispatchReturn, so a
		// reply to it reaches no handler.
		case i_getSelect:
			rb=RequestFactory.buildIdRemoveRequest(tMessage);
	        break;
	        
		// Pair codes with factory methods by this switch, not by name: here i_getDiseaseByBigId is
		// built by buildIdCancelRequest, and i_getDiseaseDetail below by buildIdStatusRequest.
		case i_getDiseaseByBigId:
			rb=RequestFactory.buildIdCancelRequest(tMessage);
	        break;
	        
		case i_getDiseaseBySmallId:
			rb=RequestFactory.buildIdConfirmRequest(tMessage);
	        break;
	        
		case i_getDiseaseDetail:
			rb=RequestFactory.buildIdStatusRequest(tMessage);
	        break;
	        
		case i_getOnekeyYuYue:
			rb=RequestFactory.buildKsmcRequest(tMessage);
	        break;
	        
		case i_getKSIDByKSMC:
			rb=RequestFactory.buildKsmcLookupRequest(tMessage);
	        break;
	        
		case i_getDetailData:
			rb=RequestFactory.buildEmptyRequest(tMessage);
	        break;
	        
		case i_getHealthClassData:
			rb=RequestFactory.buildSyncRequest(tMessage);
	        break;
	        
		case i_getHealthSpecialData:
			rb=RequestFactory.buildDmRequest(tMessage);
	        break;
	        
		case i_getHealthNewsData:
			rb=RequestFactory.buildIdCheckRequest(tMessage);
	        break;
	        
		case i_getHealthDrugClassData:
			rb=RequestFactory.buildTokenRequest(tMessage);
	        break;
	        
		// i_getHealthFirstaidMainData is built by buildLoginRequest, and i_getHealthReport later
		// by buildLogoutRequest. These pairings exist only here, so check this switch before
		// renaming or reusing those factories.
		case i_getHealthFirstaidMainData:
			rb=RequestFactory.buildLoginRequest(tMessage);
	        break;
	        
		case i_getHealthFirstaidClassData:
			rb=RequestFactory.buildIdPagedQueryRequest(tMessage);
	        break;
	        
		case i_getFirstaidByCondition:
			rb=RequestFactory.buildHzPagedRequest(tMessage);
	        break;
	        
		case i_getHealthFirstaidClassDetailTextData:
			rb=RequestFactory.buildIdQueryRequest(tMessage);
	        break;
	        
		case i_getHealthYimiaoSearch:
			rb=RequestFactory.buildHzPageDefaultRequest(tMessage);
	        break;
	        
		case i_getHealthYimiaoAllByDate:
			rb=RequestFactory.buildRefreshRequest(tMessage);
	        break;
	        
		case i_getHealthYimiaoRecentByDate:
			rb=RequestFactory.buildDateRequest(tMessage);
	        break;
	        
		case i_getYiMiaoDetail:
			rb=RequestFactory.buildIdLoadRequest(tMessage);
	        break;
	        
		case i_getCommDisease:
			rb=RequestFactory.buildPagedListRequest(tMessage);
	        break;	
	        
		case i_getDiseaseByBodyPart:
			rb=RequestFactory.buildIdPagedListRequest(tMessage);
	        break;
	        
		case i_getDiseaseByAlphabet:
			rb=RequestFactory.buildSignRequest(tMessage);
	        break;
	        
		// i_getHealthDrugByComm and i_getHealthDrugByRecsue send requests from the same factory,
		// so anything that must differ between them has to come from the ThreadMessage itself.
		case i_getHealthDrugByComm:
			rb=RequestFactory.buildIdPagedDetailRequest(tMessage);
	        break;
	        
		// Giving this code its own request shape means pointing it at a new factory method here;
		// editing buildIdPagedDetailRequest would change i_getHealthDrugByComm too.
		case i_getHealthDrugByRecsue:
			rb=RequestFactory.buildIdPagedDetailRequest(tMessage);
	        break;
	        
		case i_getHealthDrugByqiangjiu:
			rb=RequestFactory.buildHzPagedListRequest(tMessage);
	        break;
	        
		case i_getDrugByCondition:
			rb=RequestFactory.buildHzPagedSearchRequest(tMessage);
	        break;
	        
		case i_getHealthDrugDetail:
			rb=RequestFactory.buildIdSaveRequest(tMessage);
	        break;
	        
		case i_getHealthDrugFirstClassData:
			rb=RequestFactory.buildIdPagedSaveRequest(tMessage);
	        break;
	        
		case i_getHealthDrugSecondClassData:
			rb=RequestFactory.buildIdDeleteRequest(tMessage);
	        break;
	        
		case i_getHealthDrugInstrction:
			rb=RequestFactory.buildPagedOnlyRequest(tMessage);
	        break;
	        
		case i_getHealthDrugInstrctionDetail:
			rb=RequestFactory.buildIdSubmitRequest(tMessage);
	        break;
	        
		case i_getHealthReport:
			rb=RequestFactory.buildLogoutRequest(tMessage);
	        break;
	        
		case i_getHealthReportCheck:
			rb=RequestFactory.buildIdPagedUpdateRequest(tMessage);
	        break;
	        
		case i_getReportdByCondition:
			rb=RequestFactory.buildHzPagedUpdateRequest(tMessage);
	        break;
	        
		case i_getHealthReportCheckTest:
			rb=RequestFactory.buildIdPagedRefreshRequest(tMessage);
	        break;
	        
		case i_getHealthReportDetail:
			rb=RequestFactory.buildIdSimpleRequest(tMessage);
	        break;
	        
		case i_getBigDepartment:
			rb=RequestFactory.buildVersionRequest(tMessage);
	        break;
	        
		case i_getSmallDepartment:
			rb=RequestFactory.buildIdCommitRequest(tMessage);
	        break;
	        
		case i_getDiseaseByDepartment:
			rb=RequestFactory.buildIdPagedCommitRequest(tMessage);
	        break;
	        
		case i_getDiseaseByCondition:
			rb=RequestFactory.buildHzPagedCommitRequest(tMessage);
	        break;
	        
		case i_getAdviceList:
			rb=RequestFactory.buildLxfsRequest(tMessage);
	        break;
	        
		case i_getActivity:
			rb=RequestFactory.buildFeedbackRequest(tMessage);
	        break;
	        
		case i_getQiandao:
			rb=RequestFactory.buildBrbhRequest(tMessage);
	        break;
	        
		// The three i_getQiandaoDetail codes each use their own factory and, in dispatchReturn,
		// their own handler.
		case i_getQiandaoDetail_SignInCard:
			rb=RequestFactory.buildFzyyLookupRequest(tMessage);
	        break;
	        
		case i_getQiandaoDetail_SignInNoCard:
			rb=RequestFactory.buildFzyyPatientRequest(tMessage);
	        break;
	        
		case i_getQiandaoDetail_GetBrbhByPhone:
			rb=RequestFactory.buildPhoneRequest(tMessage);
	        break;
	        
		case i_getPatientByName:
			rb=RequestFactory.buildPatientNamePhoneCodeRequest(tMessage);
	        break;
	        	        
		case i_getQiandaoById:
			rb=RequestFactory.buildPatientIdOnlyRequest(tMessage);
	        break;
	        
		case i_getQiandaoSpecial:
			rb=RequestFactory.buildJchRequest(tMessage);
	        break;
	        
		// i_getKeshiDynamic and i_getHospitalDynamic use different paged factories,
		// buildPagedCurrentRequest and buildPagedDefaultRequest.
		case i_getKeshiDynamic:
			rb=RequestFactory.buildPagedCurrentRequest(tMessage);
	        break;
	        
		case i_getHospitalDynamic:
			rb=RequestFactory.buildPagedDefaultRequest(tMessage);
	        break;
	        
		case i_getUserXFJL:
			rb=RequestFactory.buildCurrentPatientRequest(tMessage);
	        break;
	        
		case i_getChatDepartment:
			rb=RequestFactory.buildStatusRequest(tMessage);
	        break;
	        
		case i_getChatDoctor:
			rb=RequestFactory.buildBmidSubmitRequest(tMessage);
	        break;
	        
		case i_getChatRecord:
			rb=RequestFactory.buildPatientAllRequest(tMessage);
	        break;
	        
		case i_getHistoryMessage:
			rb=RequestFactory.buildPatientJlRequest(tMessage);
	        break;
	        
		case i_addChatRecord:
			rb=RequestFactory.buildRecordSaveRequest(tMessage);
	        break;
	        
		case i_getNewMessage:
			rb=RequestFactory.buildRecordReplyRequest(tMessage);
	        break;
	        
		case i_setMessage:
			rb=RequestFactory.buildRecordUpdateRequest(tMessage);
	        break;
	        
		case i_getNewChatRecord:
			rb=RequestFactory.buildRecordTimeRequest(tMessage);
	        break;
	        
		// buildPatientRequest serves three codes, i_getJKZSList here and i_getJoinGroupApplylist
		// and i_getPatientInfo below, each with its own reply handler.
		case i_getJKZSList:
			rb=RequestFactory.buildPatientRequest(tMessage);
	        break;
	        
		case i_getYHYList:
			rb=RequestFactory.buildPatientCheckoutRequest(tMessage);
	        break;
	        
		case i_setAddJKZS:
			rb=RequestFactory.buildZsbhStatusRequest(tMessage);
	        break;
	        
		case i_setDelJKZS:
			rb=RequestFactory.buildZsbhRequest(tMessage);
	        break;
	        
		case i_getJoinGroupApplylist:
			rb=RequestFactory.buildPatientRequest(tMessage);
	        break;
	        
		// The two group-join set codes use separate factories, buildPatientIdStateSaveRequest here
		// and buildPatientIdSubmitRequest for i_setApplyJoinGroup, even though their replies meet
		// in one handler.
		case i_setJoinGroupApplyState:
			rb=RequestFactory.buildPatientIdStateSaveRequest(tMessage);
	        break;
	        
		case i_getPatientFriendsByDep:
			rb=RequestFactory.buildBmidOnlyRequest(tMessage);
	        break;
	        
		case i_setApplyJoinGroup:
			rb=RequestFactory.buildPatientIdSubmitRequest(tMessage);
	        break;
	        
		case i_getSearchPatientFriends:
			rb=RequestFactory.buildHzOnlyRequest(tMessage);
	        break;
	        
		// i_getQLMessage and i_getPrivateMessage share a reply handler but not a factory: the
		// private request uses buildHyhidCheckoutPatientRequest, not buildHyhidCheckoutRequest.
		case i_getQLMessage:
			rb=RequestFactory.buildHyhidCheckoutRequest(tMessage);
	        break;
	        
		case i_getPrivateMessage:
			rb=RequestFactory.buildHyhidCheckoutPatientRequest(tMessage);
	        break;
	        
		case i_getPatientInfo:
			rb=RequestFactory.buildPatientRequest(tMessage);
	        break;
	        
		case i_setNickName:
			rb=RequestFactory.buildPatientNcRequest(tMessage);
	        break;
	        
		// buildIdPatientStateRequest here and buildPatientIdStateRequest for
		// i_setExitPatientFriends below are two separate factories whose names differ only in word
		// order; check which one a change is meant for.
		case i_setPBAPP:
			rb=RequestFactory.buildIdPatientStateRequest(tMessage);
	        break;
	        
		case i_setExitPatientFriends:
			rb=RequestFactory.buildPatientIdStateRequest(tMessage);
	        break;
	        	        
		case i_getDevicesUserInfo:
			rb=RequestFactory.buildPatientSessionRequest(tMessage);
	        break;
	        
		// buildPatientOnlyRequest also builds i_getZYJL near the end of the switch.
		case i_getPatientDevices:
			rb=RequestFactory.buildPatientOnlyRequest(tMessage);
	        break;
	        
		case i_getSBZLBySBID:
			rb=RequestFactory.buildSbidRequest(tMessage);
	        break;
	        
		case i_getDeviceInfo:
			rb=RequestFactory.buildSbidZlRequest(tMessage);
	        break;
	        
		case i_getDivertDevice:
			rb=RequestFactory.buildDeviceDivertRequest(tMessage);
	        break;
	        
		case i_getBindDevice:
			rb=RequestFactory.buildDeviceBindRequest(tMessage);
	        break;
	        
		case i_getMyDeliveryAddress:
			rb=RequestFactory.buildPatientOwnRequest(tMessage);
	        break;
	        
		case i_getAddAddress:
			rb=RequestFactory.buildShrContactRequest(tMessage);
	        break;
	        
		case i_getDeletAddress:
			rb=RequestFactory.buildJlidRequest(tMessage);
	        break;
	        
		case i_getEditAddress:
			rb=RequestFactory.buildShrJlRequest(tMessage);
	        break;
	        
		case i_getXWGG:
			rb=RequestFactory.buildSimpleRequest(tMessage);
	        break;
	        
		case i_getPBYYPD:
			rb=RequestFactory.buildPbidRequest(tMessage);
	        break;
	        
		case i_getSSSBQ:
			rb=RequestFactory.buildSimpleRequest(tMessage);
	        break;
	        
		// Several cases from here down reuse factories from earlier cases
		// (buildPatientCodeRequest, buildEntryByIdRequest, buildPatientOnlyRequest), so check
		// those earlier users before changing any of them.
		case i_getSSSByBRBH:
			rb=RequestFactory.buildPatientCodeRequest(tMessage);
	        break;
	        
		case i_getSSSByBQID:
			rb=RequestFactory.buildBqidRequest(tMessage);
	        break;
	        
		case i_getMessCost:
			rb=RequestFactory.buildPatientCodeRequest(tMessage);
	        break;
	        
		case i_getzyd:
			rb=RequestFactory.buildPatientCodeRequest(tMessage);
	        break;
	        
		case i_getDoctorIsYYGT:
			rb=RequestFactory.buildEntryByIdRequest(tMessage);
	        break;
	        
		case i_getZYJL:
			rb=RequestFactory.buildPatientOnlyRequest(tMessage);
	        break;
	        
		case i_getInpatientCostDetails:
			rb=RequestFactory.buildSchedulePeriodRequest(tMessage);
	        break;
	        
		case i_getInpatientPaymentDetails:
			rb=RequestFactory.buildZyidRequest(tMessage);
	        break;
	        
		case i_getDoctorListByHZ:
			rb=RequestFactory.buildHzSubmitRequest(tMessage);
	        break;
	        
		case i_getZBDoctorlist:
			rb=RequestFactory.buildDmSubmitRequest(tMessage);
	        break;

		// An unlisted code, including any NetRequestCodes value added later without a case, ends
		// here and gets the empty RequestBuilder from the top. Nothing reports the missing case.
		default:
			break;	
		}

		// The builder is returned untouched; this method adds nothing to what the factory
		// produced.
		return rb;
	}
}
