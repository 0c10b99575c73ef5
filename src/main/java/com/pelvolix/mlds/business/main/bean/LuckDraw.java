/*
 * Response body holding code, msg and a nested Data whose only value is result, made Parcelable so
 * it can travel between components. Data itself is not Parcelable, so writeToParcel flattens it to
 * its result string and the parcel constructor rebuilds it. Both sides must keep the same
 * three-string order.
 */
package com.pelvolix.mlds.business.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抽奖资格（user/checkLotteryQualify）和抽奖入口显示（activity/getLuckDrawShow）的返回
 */
public class LuckDraw implements Parcelable {
    private String code;
    private String msg;
    private Data data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Plain holder, not Parcelable; its only state crosses a parcel as the third string.
     */
    public static class Data {
        private String result;
        public String getResult() { return result; }
        public void setResult(String result) { this.result = result; }
    }

    public LuckDraw() {}

    protected LuckDraw(Parcel in) {
        code = in.readString();
        msg = in.readString();
        String result = in.readString();
        // A null third string means no Data, so both a null data and a Data whose result is null
        // come back as data == null.
        if (result != null) {
            data = new Data();
            data.setResult(result);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        // Writing null when data is absent keeps the slot count fixed at three, so the reader
        // stays aligned.
        dest.writeString(data == null ? null : data.getResult());
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<LuckDraw> CREATOR = new Creator<LuckDraw>() {
        @Override
        public LuckDraw createFromParcel(Parcel in) { return new LuckDraw(in); }
        @Override
        public LuckDraw[] newArray(int size) { return new LuckDraw[size]; }
    };
}
