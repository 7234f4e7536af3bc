/*
 * Base RxJava observer that turns the HttpResult envelope into success and failure callbacks.
 * onSubscribe adds the subscription to the owner's CompositeDisposable, so clearing that container
 * cancels the request. onNext routes successful envelopes to onSuccess and the rest to onFailure
 * with the server's code and message. Transport errors reach onFailure as code -1 with a fixed
 * connection-failure message. The default onFailure shows the message as a toast, and subclasses
 * override it to send errors elsewhere.
 */
package com.garrotec.lyjy.net.presenter;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.net.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import util.ToastUtil;

public abstract class HttpResultObserver<T extends HttpResult<?>> implements Observer<T> {
    private final CompositeDisposable disposables;

    public HttpResultObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public abstract void onSuccess(T result);

    /**
     * Uses the application context, so the toast does not depend on any screen still being alive.
     */
    public void onFailure(int error_code, String error_msg) {
        ToastUtil.show(App.getInstance(), error_msg);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onNext(T result) {
        // A transport-level success can still be a business failure: only the envelope's flag
        // decides which callback runs.
        if (result.success) {
            onSuccess(result);
        } else {
            onFailure(result.error.code, result.error.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any Throwable, such as a timeout or a JSON parse error, ends up here as code -1.
        onFailure(-1, "网络连接失败，请检查网络");
    }

    @Override
    public void onComplete() {
    }
}
