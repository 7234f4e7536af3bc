package com.garrotec.lyjy.net.presenter;

import com.garrotec.lyjy.net.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * onSuccess for a successful answer; onFailure for an unsuccessful one or a network error. The
 * request is disposed with the given disposables.
 */
public abstract class HttpResultObserver<T extends HttpResult<?>> implements Observer<T> {
    private final CompositeDisposable disposables;

    public HttpResultObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int error_code, String error_msg);

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onNext(T result) {
        if (result.success) {
            onSuccess(result);
        } else if (result.error != null) {
            onFailure(result.error.code, result.error.message);
        } else {
            onFailure(-1, "请求失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(-1, "网络连接失败，请检查网络");
    }

    @Override
    public void onComplete() {
    }
}
