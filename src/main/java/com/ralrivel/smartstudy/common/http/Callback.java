package com.ralrivel.smartstudy.common.http;

import com.ralrivel.smartstudy.common.utils.ToastUtils;

import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Receives an HTTP call's outcome. Subclasses must handle success, while failure and completion
 * have default handling they can override.
 */
public abstract class Callback<T> {
    public abstract void onSuccess(Response<T> response);
    /**
     * Any error other than a server, socket or unknown-host error is only printed, with no message
     * to the user.
     */
    public void onFailure(Throwable throwable) {
        if(throwable instanceof ServerException){
            ToastUtils.show(throwable.getMessage());
        }else if((throwable instanceof SocketException || throwable instanceof UnknownHostException)){
            ToastUtils.show("网络异常");
        }else{
            throwable.printStackTrace();
        }
    }
    public void onComplete() {

    }
}
