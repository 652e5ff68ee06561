/*
 * Parcelable holder of three settings that decide how a permission request reacts to refusal. It
 * can travel as an Intent extra.
 */
package com.tornelor.android.permissions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限请求选项
 */
public class Options implements Parcelable {

    /**
     * 权限被拒绝后的提示方式
     */
    public TipMode tipMode = TipMode.Toast;

    /**
     * 权限被拒绝后是否退出应用
     */
    public boolean exitWhenRejected = false;

    /**
     * 权限被拒绝后是否仍然执行
     */
    public boolean execWhenRejected = true;

    public Options() {
    }

    protected Options(Parcel in) {
        // The read order must match writeToParcel: tipMode as its ordinal, then the two booleans
        // as bytes. Reordering the TipMode constants changes which value a given ordinal maps to.
        tipMode = TipMode.values()[in.readInt()];
        exitWhenRejected = in.readByte() != 0;
        execWhenRejected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tipMode.ordinal());
        dest.writeByte((byte) (exitWhenRejected ? 1 : 0));
        dest.writeByte((byte) (execWhenRejected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
