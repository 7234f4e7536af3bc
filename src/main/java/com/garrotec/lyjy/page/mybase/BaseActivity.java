/*
 * Sets up every screen in a fixed order. The subclass builds its binding in initViewBinding, and
 * that binding becomes the content view. Then @InjectPresenter fields are filled, the screen joins
 * the app event bus, and initView, initClick and initData run. Events arrive on the main thread
 * and reach handleEventMsg. onDestroy leaves the bus and clears the requests held in disposables.
 */
package com.garrotec.lyjy.page.mybase;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.mybase.event.EventMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;
import util.ToastUtil;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB vb;
    protected Context mContext;
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initViewBinding must assign vb, because setContentView reads vb.getRoot() on the next
        // line.
        initViewBinding();
        setContentView(vb.getRoot());
        for (Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(InjectPresenter.class)) {
                try {
                    field.setAccessible(true);
                    // Only fields declared on the concrete subclass are scanned, not inherited
                    // ones. The field type's first public constructor must accept this screen and
                    // the shared disposables; otherwise injection throws IllegalStateException.
                    field.set(this, field.getType().getConstructors()[0].newInstance(this, disposables));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        App.getInstance().eventBus.register(this);
        initView();
        initClick();
        initData();
    }

    public abstract void initViewBinding();

    public abstract void initView();

    public abstract void initClick();

    public abstract void initData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        handleEventMsg(eventMsg);
    }

    public void handleEventMsg(EventMsg eventMsg) {
    }

    public void showNetError(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().eventBus.unregister(this);
        // clear disposes every Disposable added to disposables, so callbacks registered there stop
        // after the screen is gone.
        disposables.clear();
    }
}
