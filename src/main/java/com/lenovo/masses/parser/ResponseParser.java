/*
 * Turns server response text into domain objects, lists, strings, numbers and flags for the rest
 * of the app. Most methods either hand the whole text to Gson or open it with org.json, take one
 * key's text and pass only that text to Gson. The version methods near the end instead cut text
 * between XML-style tags through CommonUtils, and parsePageCount cuts between two fixed markers.
 * No fields are shared, so calls may come in any order. Gson reports bad JSON with its own
 * unchecked exceptions, which the JSONException handlers here do not catch, so a malformed inner
 * value reaches the caller.
 */
package com.lenovo.masses.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.masses.domain.Advice;
import com.lenovo.masses.domain.AllReport;
import com.lenovo.masses.domain.BigDepartment;
import com.lenovo.masses.domain.ChatDepartment;
import com.lenovo.masses.domain.ChatDoctor;
import com.lenovo.masses.domain.ChatJKZS;
import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.ChatPatientInfo;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.domain.ChatRecord;
import com.lenovo.masses.domain.CheckDetail;
import com.lenovo.masses.domain.CommGuaHao;
import com.lenovo.masses.domain.Consumption;
import com.lenovo.masses.domain.DepartmentArrange;
import com.lenovo.masses.domain.DeviceInfo;
import com.lenovo.masses.domain.DevicesDetailAll;
import com.lenovo.masses.domain.DevicesUserInfo;
import com.lenovo.masses.domain.DevicesZL;
import com.lenovo.masses.domain.Disease;
import com.lenovo.masses.domain.DiseaseDetail;
import com.lenovo.masses.domain.DoctorArrange;
import com.lenovo.masses.domain.DoctorArrangeByDay;
import com.lenovo.masses.domain.DoctorIntroduction;
import com.lenovo.masses.domain.DoctorSearch;
import com.lenovo.masses.domain.Endemic;
import com.lenovo.masses.domain.GroupApply;
import com.lenovo.masses.domain.HealthDepartment;
import com.lenovo.masses.domain.HealthDisease;
import com.lenovo.masses.domain.HealthDrug;
import com.lenovo.masses.domain.HealthDrugClass;
import com.lenovo.masses.domain.HealthDrugClassPage;
import com.lenovo.masses.domain.HealthDrugDetail;
import com.lenovo.masses.domain.HealthDrugInstrction;
import com.lenovo.masses.domain.HealthDrugInstrctionDetail;
import com.lenovo.masses.domain.HealthDrugSecondClass;
import com.lenovo.masses.domain.HealthFirstaidClass;
import com.lenovo.masses.domain.HealthFirstaidClassDetailText;
import com.lenovo.masses.domain.HealthFirstaidMain;
import com.lenovo.masses.domain.HealthNews;
import com.lenovo.masses.domain.HealthReport;
import com.lenovo.masses.domain.HealthReportCheck;
import com.lenovo.masses.domain.HealthReportCheckTest;
import com.lenovo.masses.domain.HealthReportDetail;
import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.domain.HealthYimiaoRecent;
import com.lenovo.masses.domain.HealthYimiaoSearch;
import com.lenovo.masses.domain.HealthZXClass;
import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.domain.HospitalDynamic;
import com.lenovo.masses.domain.InHospital;
import com.lenovo.masses.domain.InpatientCost;
import com.lenovo.masses.domain.InpatientPayment;
import com.lenovo.masses.domain.InteBodyPart;
import com.lenovo.masses.domain.IntelDisease;
import com.lenovo.masses.domain.KeshiDynamic;
import com.lenovo.masses.domain.MZQueue;
import com.lenovo.masses.domain.MainAd;
import com.lenovo.masses.domain.MassesSetting;
import com.lenovo.masses.domain.MessCost;
import com.lenovo.masses.domain.MyAddress;
import com.lenovo.masses.domain.MyDoctor;
import com.lenovo.masses.domain.MyRecords;
import com.lenovo.masses.domain.MyRecordsAssay;
import com.lenovo.masses.domain.MyRecordsCheck;
import com.lenovo.masses.domain.MyRecordsDrugs;
import com.lenovo.masses.domain.OnekeyYuYue;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.PatientDevices;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.domain.PatientFriendsByDep;
import com.lenovo.masses.domain.Prestore;
import com.lenovo.masses.domain.PushMessage;
import com.lenovo.masses.domain.Qiandao;
import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.domain.QiandaoByPhone;
import com.lenovo.masses.domain.Question;
import com.lenovo.masses.domain.Report;
import com.lenovo.masses.domain.ReportDetail;
import com.lenovo.masses.domain.ResultData;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.domain.SmallDepartment;
import com.lenovo.masses.domain.SubmitResult;
import com.lenovo.masses.domain.Surgery;
import com.lenovo.masses.domain.Symptom;
import com.lenovo.masses.domain.TejianDetail;
import com.lenovo.masses.domain.TejianImgUrl;
import com.lenovo.masses.domain.User;
import com.lenovo.masses.domain.YiMiaoDetail;
import com.lenovo.masses.domain.YuYueDirectSubmitResult;
import com.lenovo.masses.domain.YuYueLoginSubmitResult;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static, keeps no state and builds a fresh e instance per call. The methods
 * differ mainly in which top-level key they read before handing text to Gson: "Data", "result",
 * "resultDetail", "resultList", or none, where the whole string is passed. Callers must pick the
 * method whose key matches the response. A missing key throws JSONException inside the method,
 * which is only printed, and the method then returns its default: null for objects and lists, ""
 * for strings, false for booleans.
 */
public class ResponseParser {

	/** json转成User */
	public static User parseUser(String json) {
		// The whole response is mapped onto User; JSON keys with no matching field are ignored,
		// and fields absent from the JSON keep User's defaults. Gson returns null for an empty
		// string.
		return new Gson().fromJson(json, User.class);
	}
	public static MassesSetting parseSetting(String json) {
		// Maps the whole text, not a nested key, so the settings fields must sit at the top level
		// of the response.
		return new Gson().fromJson(json, MassesSetting.class);
	}

	/**
	 * 获取json中Data节点数据
	 * 其它非Data节点的都丢失
	 */
	public static String extractData(String json) {
		// Stays "" when the Data key is missing or the text is not a JSON object, so a caller
		// cannot tell a missing Data key from a Data value that is itself empty.
		String str = "";
		try {
			JSONObject obj = new JSONObject(json);
			// The Data value is returned as raw text, not decoded. Every other key and its value
			// is dropped.
			str = obj.getString("Data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	/* 推送命令 */
	public static PushMessage parsePushMessage(String json) {
		// The push payload is mapped whole, with no wrapper key to strip.
		return new Gson().fromJson(json, PushMessage.class);
	}

	/* 部门类别 */
	public static List<BigDepartment> parseBigDepartmentList(String json) {
		// The whole response goes to Gson, not a key within it, and the list comes from
		// getResult() on the returned object.
		return new Gson().fromJson(json, BigDepartment.class).getResult();

	}

	/* 科室类别 */
	public static List<SmallDepartment> parseSmallDepartmentList(String json) {
		// Follows the same pattern as parseBigDepartmentList: the whole response is decoded into
		// one SmallDepartment, and the list comes from its getResult().
		return new Gson().fromJson(json, SmallDepartment.class).getResult();
	}

	public static DepartmentArrange parseDepartmentArrange(String json) {
		// Goes through JsonUtils rather than Gson directly, so how bad or empty input is handled
		// depends on that helper, not on the rules of the other methods.
		return JsonUtils.fromJson(json,DepartmentArrange.class);
	}

	/* 医生排班json转成 */
	public static DoctorArrange parseDoctorArrange(String json) {
		// The whole response maps onto DoctorArrange; no wrapper key is removed first.
		return new Gson().fromJson(json, DoctorArrange.class);
	}

	/*预约直接挂号执行结果*/
	public static YuYueDirectSubmitResult parseYuYueDirectResult(String json){
		// Stays null when "result" is absent, so callers must check for null before reading the
		// submit outcome.
		YuYueDirectSubmitResult result=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Two levels are parsed: org.json opens the envelope, and the text under "result" is
			// then parsed again by Gson, e.g. {"result":{...}} yields one YuYueDirectSubmitResult
			// built from the inner object.
			String str = obj.getString("result");
			result = new Gson().fromJson(str, YuYueDirectSubmitResult.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/*布尔型结果*/
	public static Boolean parseBooleanResult(String json){
		// Starts as false, so a missing key, a non-object response and any value other than the
		// exact text "true" all give false.
		Boolean result = false;
		try {
			JSONObject obj = new JSONObject(json);
			String str = obj.getString("result");
			// Exact, case-sensitive comparison: "true" gives true, while "True", "1" or "yes" give
			// false. str cannot be null here, because getString either returns a value or throws.
			if (str.equals("true")) {
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/* 患者信息 */
	public static Patient parsePatient(String json) {
		// Use when the patient fields sit at the top level of the response; parsePatientResult
		// handles the case where they sit under "result".
		return new Gson().fromJson(json, Patient.class);
	}
	
	/* 患者信息（result节点） */
	public static Patient parsePatientResult(String json) {
		Patient pat = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Only the "result" value is decoded, so any sibling keys in the response are dropped.
			String patientdata = obj.getString("result");
			pat = new Gson().fromJson(patientdata, Patient.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pat;
	}
	
	/*预约取号执行结果*/
	public static YuYueLoginSubmitResult parseYuYueLoginResult(String json){
		// Returned as null unless "result" exists and decodes to an object.
		YuYueLoginSubmitResult result=null;
		try {
			JSONObject obj = new JSONObject(json);
			String str = obj.getString("result");
			// Gson maps the inner "result" text; its own syntax errors are unchecked and pass
			// through the catch below.
			result = new Gson().fromJson(str, YuYueLoginSubmitResult.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/* 通用挂号 */
	public static List<CommGuaHao>  parseCommGuaHaoList(String json){
		// The anonymous TypeToken keeps the element type CommGuaHao; with a raw List.class, Gson
		// would fill the list with generic maps instead. The response must itself be a JSON array,
		// e.g. [{...},{...}] gives two items.
		return new Gson().fromJson(json, new TypeToken<List<CommGuaHao>>(){}.getType());
	}

	/* 我的医生 */
	public static List<MyDoctor>  parseMyDoctorList(String json){
		// The top level of the response must be an array of doctors; an object with a wrapper key
		// would not decode into a list.
		return new Gson().fromJson(json, new TypeToken<List<MyDoctor>>(){}.getType());
	}
	
	/* 查找医生 */
	public static List<DoctorSearch>  parseDoctorSearchList(String json){
		List<DoctorSearch> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// The list sits under "result", e.g. {"result":[{...},{...},{...}]} gives three
			// DoctorSearch items. An empty array gives an empty list, not null.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<DoctorSearch>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*获取指定医生的排班信息（按天排班）*/
	public static List<DoctorArrangeByDay>  parseDoctorArrangeByDayList(String json){
		List<DoctorArrangeByDay> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// "result" must hold an array of per-day schedules; each element becomes one
			// DoctorArrangeByDay.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<DoctorArrangeByDay>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 医生简介 */
	public static DoctorIntroduction  parseDoctorIntroduction(String json){
		DoctorIntroduction doc=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Here "result" holds a single object rather than an array, so it is decoded with the
			// plain class.
			String data = obj.getString("result");
			doc = new Gson().fromJson(data, DoctorIntroduction.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doc;
	}
	
	/* 历史预约 */
	public static List<HistoryYuYue>  parseHistoryYuYueList(String json){
		List<HistoryYuYue> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Same "result" array shape as the other history and record lists; element order
			// follows the array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HistoryYuYue>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 预约提交结果 */
	public static SubmitResult  parseSubmitResult(String json){
		SubmitResult result=null;
		try {
			JSONObject obj = new JSONObject(json);
			// "result" is expected to be one object describing the submit outcome, not a list.
			String data = obj.getString("result");
			result= new Gson().fromJson(data, SubmitResult.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/*我的记录*/
	public static MyRecords parseMyRecords(String json){
		// The records summary is read from the top level of the whole response.
		return new Gson().fromJson(json, MyRecords.class);
	}
	
	public static List<MyRecordsAssay> parseMyRecordsAssayList(String json) {
		List<MyRecordsAssay> list = null;
		try {
			JSONObject obj = new JSONObject(json);
			// The assay list is taken from the "result" array; the remaining record lists below
			// follow the same shape.
			String data = obj.getString("result");
			list = new Gson().fromJson(data,
					new TypeToken<List<MyRecordsAssay>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Reads the check records from the "result" array; an element that fails to map raises an
	 * unchecked Gson error, not a JSONException.
	 */
	public static List<MyRecordsCheck> parseMyRecordsCheckList(String json){
		List<MyRecordsCheck> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<MyRecordsCheck>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static CheckDetail  parseCheckDetail(String json){
		// The whole text maps to CheckDetail, with no wrapper key.
		return new Gson().fromJson(json, CheckDetail.class);
	}

	public static List<MyRecordsDrugs> parseMyRecordsDrugsList(String json) {
		List<MyRecordsDrugs> list = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Drug records come from the "result" array, in server order.
			String data = obj.getString("result");
			list = new Gson().fromJson(data,
					new TypeToken<List<MyRecordsDrugs>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<AllReport> parseAllReportList(String json) {
		List<AllReport> list = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Each element of the "result" array becomes one AllReport.
			String data = obj.getString("result");
			list = new Gson().fromJson(data,
					new TypeToken<List<AllReport>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static List<Report> parseReportList(String json){
		List<Report> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// "result" holds the report array; an empty array gives an empty list.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<Report>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<ReportDetail> parseReportDetailList(String json) {
		List<ReportDetail> list = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Report detail rows also come as an array under "result", not under "resultDetail" as
			// the single-detail methods expect.
			String data = obj.getString("result");
			list = new Gson().fromJson(data,
					new TypeToken<List<ReportDetail>>(){}
							.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*体检套餐详情*/
	public static TejianDetail parseTejianDetail(String json) {
		// Package detail is mapped from the whole response.
		return new Gson().fromJson(json, TejianDetail.class);
	}

	/*体检套餐详情中url*/
	public static TejianImgUrl parseTejianImgUrl(String json) {
		// The image URL object is likewise mapped from the top level.
		return new Gson().fromJson(json, TejianImgUrl.class);
	}

	/* 智能建议部位 */
	public static List<InteBodyPart>  parseInteBodyPartList(String json){
		List<InteBodyPart> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// The body-part choices are read from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<InteBodyPart>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 症状 */
	public static Symptom parseSymptom (String json) {
		// Symptom is decoded from the whole text.
		return new Gson().fromJson(json, Symptom.class);
	}
	
	/* 智能建议：选择症状时 */
	public static List<SelectSymptom> parseSelectSymptomList(String json) {
		// The whole response must be a bare JSON array of symptoms; there is no "result" wrapper
		// here.
		return new Gson().fromJson(json, new TypeToken<List<SelectSymptom>>() {}.getType());
	}
	
	public static List<Question> parseQuestionList(String json) {
		List<Question> list = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Questions come from the "result" array, one Question per element.
			String data = obj.getString("result");
			list = new Gson().fromJson(data,
					new TypeToken<List<Question>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  list;
	}

	/* 智能判断的疾病 */
	public static List<IntelDisease>  parseIntelDiseaseList(String json){
		List<IntelDisease> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Candidate diseases are read from the "result" array in the order the server sends
			// them.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<IntelDisease>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*智能建议疾病详情*/
	public static DiseaseDetail parseDiseaseDetail(String json) {
		DiseaseDetail disease=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Detail responses of this kind put their object under "resultDetail", not "result",
			// so parseResultText or a "result"-based method would miss it.
			String data = obj.getString("resultDetail");
			disease = new Gson().fromJson(data,DiseaseDetail.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return disease;
	}

	/* 一键预约附近 */
	public static List<OnekeyYuYue>  parseOnekeyYuYueList(String json){
		List<OnekeyYuYue> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Nearby results are an array under "result".
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<OnekeyYuYue>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/* 返回result节点文本 */
	public static String parseResultText(String json){
		// Defaults to "" on failure, which callers cannot distinguish from an empty "result"
		// value.
		String result="";
		try {
			JSONObject obj = new JSONObject(json);
			// The value is returned as raw text, with no Gson step, so it can carry a plain
			// message or nested JSON for the caller to parse further.
			result = obj.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/* 健康资讯分类 */
	public static List<HealthZXClass>  parseHealthZXClassList(String json){
		List<HealthZXClass> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// News categories are the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthZXClass>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 健康资讯 */
	public static HealthNews  parseHealthNews(String json){
		HealthNews news=null;
		try {
			JSONObject obj = new JSONObject(json);
			String data = obj.getString("result");
			// A TypeToken of a non-generic type behaves the same as passing HealthNews.class;
			// "result" holds one object here.
			news= new Gson().fromJson(data, new TypeToken<HealthNews>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}
	
	/* 健康药典 分类 */
	public static List<HealthDrugClass>  parseHealthDrugClassList(String json){
		List<HealthDrugClass> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Drug categories come from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthDrugClass>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 急救措施 */
	public static List<HealthFirstaidMain>  parseHealthFirstaidMainList(String json){
		List<HealthFirstaidMain> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// First-aid entries are read from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthFirstaidMain>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 急救措施 二级列表 */
	public static HealthFirstaidClass  parseHealthFirstaidClass(String json){
		// The second-level first-aid data maps from the whole response.
		return  new Gson().fromJson(json, HealthFirstaidClass.class);
	}
	
	/* 急救措施 二级列表文本 */
	public static HealthFirstaidClassDetailText  parseHealthFirstaidClassDetailText(String json){
		HealthFirstaidClassDetailText text=null;
		try {
			JSONObject obj = new JSONObject(json);
			// The detail text object lives under "resultDetail".
			String data = obj.getString("resultDetail");
			text= new Gson().fromJson(data, HealthFirstaidClassDetailText.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/*预约搜索*/
	public static List<HealthYimiaoSearch>  parseHealthYimiaoSearchList(String json){
		List<HealthYimiaoSearch> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Search hits are the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthYimiaoSearch>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*预约附近*/
	public static List<HealthYimiaoRecent>  parseHealthYimiaoRecentList(String json){
		List<HealthYimiaoRecent> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Nearby entries are the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthYimiaoRecent>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 疫苗预约详情 */
	public static YiMiaoDetail parseYiMiaoDetail(String json) {
		YiMiaoDetail yimiao=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Vaccine detail is the object under "resultDetail".
			String data = obj.getString("resultDetail");
			yimiao = new Gson().fromJson(data,YiMiaoDetail.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return yimiao;
	}
	
	/* 疾病详细介绍 */
	public static Disease parseDisease(String json) {
		// Disease detail is mapped from the whole response, unlike parseDiseaseDetail, which reads
		// "resultDetail".
		return  new Gson().fromJson(json, Disease.class);
	}
	

	
	/* 健康资讯相关疾病 */
	public static List<HealthDisease>  parseHealthDiseaseList(String json){
		List<HealthDisease> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Related diseases come as the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthDisease>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/* 药典入口  最新推荐 */
	public static HealthDrug parseHealthDrug(String json){
		// The drug entry page maps from the top level.
		return  new Gson().fromJson(json, HealthDrug.class);
	}
	
	/* 药物介绍  */
	public static HealthDrugDetail parseHealthDrugDetail(String json) {
		HealthDrugDetail drug=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Drug detail is the "resultDetail" object.
			String data = obj.getString("resultDetail");
			drug = new Gson().fromJson(data,HealthDrugDetail.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return drug;
	}
	
	/*药典二级目录*/
	public static HealthDrugClassPage  parseHealthDrugClassPage(String json){
		// The second-level page object maps from the whole text.
		return  new Gson().fromJson(json,HealthDrugClassPage.class);
	}
	
	/*药典二级目录列表*/
	public static List<HealthDrugSecondClass>  parseHealthDrugSecondClassList(String json){
		List<HealthDrugSecondClass> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Second-level classes are the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthDrugSecondClass>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*说明书首页*/
	public static HealthDrugInstrction  parseHealthDrugInstruction(String json){
		// The instruction front page maps from the whole response.
		return  new Gson().fromJson(json,HealthDrugInstrction.class);
	}
	
	/*说明书详情*/
	public static HealthDrugInstrctionDetail parseHealthDrugInstructionDetail(String json) {
		HealthDrugInstrctionDetail text=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Unlike the other detail methods, this one reads "result", not "resultDetail", so the
			// response for instruction details must use that key.
			String data = obj.getString("result");
			text = new Gson().fromJson(data,HealthDrugInstrctionDetail.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/*健康档案*/
	public static List<HealthReport> parseHealthReportList(String json) {
		List<HealthReport> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Health records come from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthReport>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*健康档案报告列表*/
	public static List<HealthReportCheck>  parseHealthReportCheckList(String json){
		List<HealthReportCheck> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Report checks come from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthReportCheck>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	

	/* 体检报告解释的 指标升降状态 */
	public static HealthReportCheckTest parseHealthReportCheckTest(String json) {
	    // The rise and fall states map from the whole text.
	    return new Gson().fromJson(json,HealthReportCheckTest.class);
	}
	
	/*报告详情解释*/
	public static HealthReportDetail parseHealthReportDetail(String json) {
		HealthReportDetail report=null;
		try {
			JSONObject obj = new JSONObject(json);
			String data = obj.getString("resultDetail");
			// "resultDetail" holds one object; the TypeToken here is equivalent to
			// HealthReportDetail.class.
			report = new Gson().fromJson(data,new TypeToken<HealthReportDetail>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return report;
	}

	/*常见科室*/
	public static List<HealthDepartment>  parseHealthDepartmentList(String json){
		List<HealthDepartment> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Departments come from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<HealthDepartment>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*医生建议结果列表*/
	public static List<Advice>  parseAdviceList(String json){
		List<Advice> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Advice entries come from the "result" array.
			String data = obj.getString("result");
			list= new Gson().fromJson(data, new TypeToken<List<Advice>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/* bool 返回结果 */
	public static Boolean parseBooleanResultLogged(String json) {
		// Follows the same rule as parseBooleanResult: only the exact text "true" under "result"
		// gives true.
		Boolean result = false;
		try {
			JSONObject obj = new JSONObject(json);
			String str = obj.getString("result");
			if (str.equals("true")) {
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Prints an empty line after the stack trace; the value returned is unaffected.
			System.out.println("");
		}
		return result;
	}
	
	/*列表 pageCount*/
	public static int  parsePageCount(String json){
		// 0 is returned when the marker is absent or the text between the markers is not a whole
		// number.
		int pageCount=0;
		String str="";
		try {
			// The marker needs a comma before "pageCount" and ends at the next "}", so
			// ...,"pageCount":12} yields "12". A further key after pageCount inside the same
			// braces puts extra text into str, and the parse below then fails.
			str = CommonUtils.substringBetween(json, ",\"pageCount\":", "}");
			// Integer.valueOf("12") gives 12; non-numeric text throws, and the catch below
			// swallows it, so the method returns 0.
			pageCount=Integer.valueOf(str);
		} catch (Exception e) {
		}
		return pageCount;
	}

	/*  获取最新版本号 */
	public static int  parseVersionCode(String json){
		int code = 0;
		// The version text is cut out by tag, so the response is treated as tagged text, not JSON.
		String codeStr= CommonUtils.substringBetween(json, "<VersionCode>","</VersionCode>");
		if (CommonUtils.isEmpty(codeStr)) {
			code=0;
		}else{
			// Only the empty case is guarded: non-numeric text between the tags throws
			// NumberFormatException to the caller, unlike parsePageCount, which swallows that
			// error.
			code=Integer.valueOf(codeStr);
		}
        return code;
	}
	
	/* 获取最新版本下载地址 */
	public static String  parseDownloadUrl(String json){
		// The text between the DownloadUrl tags is returned exactly as CommonUtils yields it, with
		// no default.
		return CommonUtils.substringBetween(json, "<DownloadUrl>","</DownloadUrl>");
	}

	/* 获取最新版本升级状态 */
	public static int  parseUpdateType(String json){
		int updateType = 0;
		// The update type is read the same way as the version code; an empty value gives 0.
		String str= CommonUtils.substringBetween(json, "<UpdateType>","</UpdateType>");
		if (CommonUtils.isEmpty(str)) {
			updateType=0;
		}else{
			// Non-numeric text throws NumberFormatException here too; it is not caught.
			updateType=Integer.valueOf(str);
		}
        return updateType;
	}
	
	/* 获取最新版本升级提示 */
	public static String  parseAppIntro(String json){
		// "无" is the fallback shown when the tag is absent or empty.
		String intro="无";
		// The extraction runs only when the opening tag is present; otherwise the fallback stays.
		if (json.indexOf("<AppIntro>") > -1) {
			intro = CommonUtils.substringBetween(json, "<AppIntro>", "</AppIntro>");
			// "|" in the intro text marks line breaks, e.g. "a|b" becomes "a" and "b" on two
			// lines.
			if(CommonUtils.isEmpty(intro))
				intro = "无";
			else
				intro = intro.replace("|", "\n");
		}
		return intro;
	}
	
	/*获取签到列表*/
	public static Qiandao parseQiandao(String json){
		// The check-in list maps from the whole response.
		return new Gson().fromJson(json, Qiandao.class);
	}
	
	/*由result节点解析签到对象*/
	public static Qiandao parseQiandaoFromResult(String json){
		// When "result" is missing, this stays null, and Gson returns null for null input, so the
		// method returns null rather than throwing.
		String result = null;
		try {
			JSONObject obj = new JSONObject(json);
			result= obj.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Gson().fromJson(result, Qiandao.class);
	}
	
	/*获取签到冠名列表*/
	public static List<QiandaoByName> parseQiandaoByNameList(String json){
		List<QiandaoByName> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Named entries come from "result" first; entries from "tjlist" are appended after
			// them, so the returned order is all "result" items, then all "tjlist" items.
			String str= obj.getString("result");
		    list= new Gson().fromJson(str, new TypeToken<List<QiandaoByName>>(){}.getType());
		    // If "tjlist" is missing, getString throws after list was set, so the method returns
		    // just the "result" entries.
		    String str1= obj.getString("tjlist");
			Gson gson = new Gson();
			List<QiandaoByName> list1 = gson.fromJson(str1, 
					new TypeToken<List<QiandaoByName>>(){}.getType());
			// An empty or null "tjlist" array leaves the list as decoded from "result".
			if(list1!=null && list1.size() > 0 ){
				list.addAll(list1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*获取签到分院列表*/
	public static List<QiandaoByPhone> parseQiandaoByPhoneList(String json){
		List<QiandaoByPhone> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Branch entries sit under "resultList", a third envelope key besides "result" and
			// "Data".
			String str= obj.getString("resultList");
		    list= new Gson().fromJson(str, new TypeToken<List<QiandaoByPhone>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*获取签到消费记录*/
	public static Consumption parseConsumption(String json){
		// The TypeToken yields a Type, so the untyped result is cast back to Consumption; the
		// whole response is mapped.
		return (Consumption) new Gson().fromJson(json, new TypeToken<Consumption>(){}.getType());
	}


	/*获取科室动态列表*/
	public static List<KeshiDynamic> parseKeshiDynamicList(String json){
		List<KeshiDynamic> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Department news lives under "Data", so this response uses the other envelope style.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<KeshiDynamic>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

/*获取医院动态列表*/
	public static List<HospitalDynamic> parseHospitalDynamicList(String json){
		List<HospitalDynamic> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Hospital news is read from "resultList", not "Data".
			String data = obj.getString("resultList");
			list= new Gson().fromJson(data, new TypeToken<List<HospitalDynamic>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/*获取特色科室列表*/
	public static List<HealthSpecial> parseHealthSpecialList(String json){
		List<HealthSpecial> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Here "Data" holds an array; parseHealthSpecial reads the same key as a single
			// object.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<HealthSpecial>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/*获取特色科室信息*/
	public static HealthSpecial parseHealthSpecial(String json){
		HealthSpecial list=null;
		try {
			JSONObject obj = new JSONObject(json);
			String data = obj.getString("Data");
			// "Data" must hold one object for this call; an array would make Gson fail with an
			// unchecked error.
			list= new Gson().fromJson(data, new TypeToken<HealthSpecial>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static ChatDepartment parseChatDepartment(String json) {
		// Chat department data maps from the whole text.
		return  new Gson().fromJson(json, ChatDepartment.class);
	}

	public static ChatDoctor parseChatDoctor(String json) {
		// The chat doctor maps from the whole text.
		return  new Gson().fromJson(json, ChatDoctor.class);
	}

	public static ChatRecord parseChatRecord(String json) {
		// The chat record maps from the whole response.
		return  new Gson().fromJson(json, ChatRecord.class);
	}

	public static ChatMessage parseChatMessage(String json) {
		// The chat message maps from the whole response.
		return  new Gson().fromJson(json, ChatMessage.class);
	}

	public static ReturnResult parseReturnResult(String json) {
		// ReturnResult is decoded from the top level, with no envelope key removed.
		return  new Gson().fromJson(json, ReturnResult.class);
	}

    public static ResultData parseResultData(String json) {
		// Maps the whole response; parseResultDataFromData handles the case where the same type
		// sits under "Data".
		return  new Gson().fromJson(json, ResultData.class);
    }

	public static List<DevicesUserInfo> parseDevicesUserInfoList(String json) {
		List<DevicesUserInfo> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Device users come from the "Data" array; the remaining list methods in this group
			// read the same key.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<DevicesUserInfo>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<PatientDevices> parsePatientDevicesList(String json) {
		List<PatientDevices> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Each element of the "Data" array becomes one PatientDevices.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<PatientDevices>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<DevicesZL> parseDevicesZLList(String json) {
		List<DevicesZL> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// The "Data" array is mapped to DevicesZL items in server order.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<DevicesZL>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<ChatJKZS> parseChatJKZSList(String json) {
		List<ChatJKZS> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// "Data" holds the ChatJKZS array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<ChatJKZS>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<PatientFriends> parsePatientFriendsList(String json) {
		List<PatientFriends> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Friends are read from the "Data" array; an empty array gives an empty list.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<PatientFriends>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<ChatQLMessage> parseChatQLMessageList(String json) {
		List<ChatQLMessage> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Group messages come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<ChatQLMessage>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<PatientFriendsByDep> parsePatientFriendsByDepList(String json) {
		List<PatientFriendsByDep> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Friends by department come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<PatientFriendsByDep>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<MZQueue> parseMZQueueList(String json) {
		List<MZQueue> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Queue entries come from the "Data" array, in server order.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<MZQueue>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Surgery> parseSurgeryList(String json) {
		List<Surgery> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Surgery entries come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<Surgery>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<MessCost> parseMessCostList(String json) {
		List<MessCost> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Meal cost rows come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<MessCost>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Endemic> parseEndemicList(String json) {
		List<Endemic> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Endemic entries come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<Endemic>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<MainAd> parseMainAdList(String json) {
		List<MainAd> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Ad entries come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<MainAd>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<GroupApply> parseGroupApplyList(String json) {
		List<GroupApply> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Group requests come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<GroupApply>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static InHospital parseInHospital(String json) {
		InHospital inHospital=null;
		try {
			JSONObject obj = new JSONObject(json);
			// "Data" holds one object here, not an array.
			String data = obj.getString("Data");
			 inHospital= new Gson().fromJson(data, new TypeToken<InHospital>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inHospital;
	}

	/*获得ymid*/
	public static String parseYmid(String json) {
		// Stays "" when "Data" is missing.
		String ymid="";
		try {
			JSONObject obj = new JSONObject(json);
			String data = obj.getString("Data");
			// The whole Patient is decoded only to read one field; Gson yields null for a JSON
			// null value, which the check below covers.
			Patient pt= new Gson().fromJson(data, new TypeToken<Patient>(){}.getType());
			if (pt != null) {
				// getYMID may itself return null, so the result is not always a non-null string.
				ymid = pt.getYMID();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ymid;
	}

	public static ChatPatientInfo parseChatPatientInfo(String json) {
		ChatPatientInfo chatPatientInfo =null;
		try {
			JSONObject obj = new JSONObject(json);
			// Chat patient details are the single object under "Data".
			String data = obj.getString("Data");
			chatPatientInfo= new Gson().fromJson(data, new TypeToken<ChatPatientInfo>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chatPatientInfo;
	}

	public static DeviceInfo parseDeviceInfo(String json) {
		DeviceInfo deviceInfo =null;
		try {
			JSONObject obj = new JSONObject(json);
			// Device info is the single object under "Data".
			String data = obj.getString("Data");
			deviceInfo= new Gson().fromJson(data, new TypeToken<DeviceInfo>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	public static ResultData parseResultDataFromData(String json) {
		ResultData resultData =null;
		try {
			JSONObject obj = new JSONObject(json);
			// Same type as parseResultData, but read from under "Data" instead of the top level.
			String data = obj.getString("Data");
			resultData= new Gson().fromJson(data, new TypeToken<ResultData>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultData;
	}

	public static DevicesDetailAll parseDevicesDetailAll(String json) {
		DevicesDetailAll devicesDetailAll =null;
		try {
			JSONObject obj = new JSONObject(json);
			// The full device detail is the object under "Data".
			String data = obj.getString("Data");
			devicesDetailAll= new Gson().fromJson(data, new TypeToken<DevicesDetailAll>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return devicesDetailAll;
	}

	public static List<MyAddress> parseMyAddressList(String json) {
		List<MyAddress> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Addresses come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<MyAddress>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Prestore> parsePrestoreList(String json) {
		List<Prestore> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Prestore rows come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<Prestore>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<InpatientCost> parseInpatientCostList(String json) {
		List<InpatientCost> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Inpatient cost rows come from the "Data" array.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<InpatientCost>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<InpatientPayment> parseInpatientPaymentList(String json) {
		List<InpatientPayment> list=null;
		try {
			JSONObject obj = new JSONObject(json);
			// Payment rows come from the "Data" array, one InpatientPayment per element.
			String data = obj.getString("Data");
			list= new Gson().fromJson(data, new TypeToken<List<InpatientPayment>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


}
