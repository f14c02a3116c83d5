/*
 * Carries one request from a screen to HttpService and back again as a Parcelable, since both legs
 * travel as broadcast intent extras. A screen makes it with createThreadMessage and fills the data
 * slots. The service posts it to the server under the code's name and, on failure, sets the error
 * code. It then broadcasts the same object back so the named callback can read the outcome.
 * writeToParcel and CREATOR must list the fields in the same order, because a parcel holds only
 * values and no names.
 */
package com.lenovo.masses.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One request on its way from a screen to the service and back. It names the screen's callback
 * method and the request code, carries the request's data slots and, on the way back, the error
 * code. Every field travels through the parcel.
 */
public class ThreadMessage implements Parcelable {

    private String retunaMethodName;
    private NetRequestCodes operateCode;
    /** 0 means no error; otherwise a string resource id. */
    private int errorCode;
    private boolean requestLock;
    /** True while a background task that will send this message back is still running. */
    private boolean thread;

    /**
     * Untyped slots whose meaning is left to the code that fills them and to
     * ThreadResponseBuilder, which turns the message into a request.
     */
    private String stringData1;
    private String stringData2;
    private String stringData3;
    private String stringData4;
    private String stringData5;
    private int intData;
    private double doubleData;
    private boolean booleanData;

    /**
     * Private, so messages come only from createThreadMessage or from CREATOR.
     */
    private ThreadMessage() {
    }

    /**
     * A null code still reaches HttpService.send. There, getOperateCode().name() throws inside its
     * try, and the screen gets the message back with R.string.net_error.
     */
    public static ThreadMessage createThreadMessage(String callbackMethodName, NetRequestCodes code) {
        ThreadMessage message = new ThreadMessage();
        message.retunaMethodName = callbackMethodName;
        message.operateCode = code;
        return message;
    }

    public String getRetunaMethodName() {
        return retunaMethodName;
    }

    public NetRequestCodes getOperateCode() {
        return operateCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * HttpService sets R.string.net_error here when building, posting or dispatching the request
     * throws.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isRequestLock() {
        return requestLock;
    }

    public void setRequestLock(boolean requestLock) {
        this.requestLock = requestLock;
    }

    public boolean isThread() {
        return thread;
    }

    /**
     * While this is true after dispatch, HttpService skips its reply broadcast, so the task that
     * set it must send the message itself.
     */
    public void setThread(boolean thread) {
        this.thread = thread;
    }

    public String getStringData1() {
        return stringData1;
    }

    public void setStringData1(String stringData1) {
        this.stringData1 = stringData1;
    }

    public String getStringData2() {
        return stringData2;
    }

    public void setStringData2(String stringData2) {
        this.stringData2 = stringData2;
    }

    public String getStringData3() {
        return stringData3;
    }

    public void setStringData3(String stringData3) {
        this.stringData3 = stringData3;
    }

    public String getStringData4() {
        return stringData4;
    }

    public void setStringData4(String stringData4) {
        this.stringData4 = stringData4;
    }

    public String getStringData5() {
        return stringData5;
    }

    public void setStringData5(String stringData5) {
        this.stringData5 = stringData5;
    }

    public int getIntData() {
        return intData;
    }

    public void setIntData(int intData) {
        this.intData = intData;
    }

    public double getDoubleData() {
        return doubleData;
    }

    public void setDoubleData(double doubleData) {
        this.doubleData = doubleData;
    }

    public boolean isBooleanData() {
        return booleanData;
    }

    public void setBooleanData(boolean booleanData) {
        this.booleanData = booleanData;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the read order in createFromParcel; a field added to one must
        // be added to the other at the same place.
        dest.writeString(retunaMethodName);
        // The enum travels as its name, with null kept as null. On the way back, valueOf throws
        // IllegalArgumentException for a name with no matching constant.
        dest.writeString(operateCode == null ? null : operateCode.name());
        dest.writeInt(errorCode);
        // Booleans go as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(requestLock ? 1 : 0);
        dest.writeInt(thread ? 1 : 0);
        dest.writeString(stringData1);
        dest.writeString(stringData2);
        dest.writeString(stringData3);
        dest.writeString(stringData4);
        dest.writeString(stringData5);
        dest.writeInt(intData);
        dest.writeDouble(doubleData);
        dest.writeInt(booleanData ? 1 : 0);
    }

    public static final Creator<ThreadMessage> CREATOR = new Creator<ThreadMessage>() {
        @Override
        public ThreadMessage createFromParcel(Parcel source) {
            // Reads each value in exactly the order writeToParcel wrote it.
            ThreadMessage message = new ThreadMessage();
            message.retunaMethodName = source.readString();
            String code = source.readString();
            message.operateCode = code == null ? null : NetRequestCodes.valueOf(code);
            message.errorCode = source.readInt();
            message.requestLock = source.readInt() == 1;
            message.thread = source.readInt() == 1;
            message.stringData1 = source.readString();
            message.stringData2 = source.readString();
            message.stringData3 = source.readString();
            message.stringData4 = source.readString();
            message.stringData5 = source.readString();
            message.intData = source.readInt();
            message.doubleData = source.readDouble();
            message.booleanData = source.readInt() == 1;
            return message;
        }

        @Override
        public ThreadMessage[] newArray(int size) {
            return new ThreadMessage[size];
        }
    };
}
