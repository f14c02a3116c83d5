/*
 * Keeps three static slots, one per reply type. Which setResult overload runs is picked at compile
 * time by the declared type of the argument. Each getter returns the last value stored, or null
 * before the first call.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.ChatDepartment;
import com.lenovo.masses.domain.ChatDoctor;
import com.lenovo.masses.domain.ReturnResult;

/** Doctor chat: the departments, the doctors, and the reply to a new chat record. */
public class AlbumStore {

    private static ChatDepartment chatDepartment;
    private static ChatDoctor chatDoctor;
    private static ReturnResult returnResult;

    public static void setResult(ChatDepartment value) {
        chatDepartment = value;
    }

    public static ChatDepartment getChatDepartment() {
        return chatDepartment;
    }

    public static void setResult(ChatDoctor value) {
        chatDoctor = value;
    }

    public static ChatDoctor getChatDoctor() {
        return chatDoctor;
    }

    /**
     * This slot is separate from AppConfig's own ReturnResult, so a reply stored here is not seen
     * by AppConfig.getReturnResult.
     */
    public static void setResult(ReturnResult value) {
        returnResult = value;
    }

    public static ReturnResult getReturnResult() {
        return returnResult;
    }
}
