/*
 * Serves two roles through one class. As an RxJava Consumer it forwards each received value to a
 * callback object, and as a Mosby view action it starts a store-search request against the view.
 * In accept, kind decides which callback type the target is cast to. Kinds 1 to 28 map to
 * InvokeCallback, RepositorySuccessCallback, EmitterCallback or ResponseCallback, and every other
 * kind goes to ResponseHandler, including 0 and negative values. The run method ignores kind and
 * always treats the target as a StoreSearchPresenter, so each instance's target type must suit the
 * method that will be called.
 */
package app.repository.actions;

import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import emittercallback.EmitterCallback;

import invokecallback.InvokeCallback;

import presenterrequest.PresenterRequest;

import repositorycallback.ResponseCallback;
import repositorycallback.ResponseHandler;

import repositoryresult.RepositorySuccessCallback;

import searchfunction.FunctionConsumer;

public final class ConsumerViewAction implements MvpBasePresenter.ViewAction<MvpView>, Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;
    /**
     * Holds either the callback that receives values in accept or the StoreSearchPresenter used by
     * run. It is stored as Object so one class can serve both roles.
     */
    public final Object target;

    public ConsumerViewAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Many cases make the same call and differ only in the cast type. A target of the wrong
        // type throws ClassCastException here when the value arrives, not at construction.
        switch (this.kind) {
            case 1:
                ((InvokeCallback) this.target).invoke(obj);
                return;
            case 2:
                ((InvokeCallback) this.target).invoke(obj);
                return;
            case 3:
                ((RepositorySuccessCallback) this.target).invoke(obj);
                return;
            case 4:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 5:
                ((RepositorySuccessCallback) this.target).invoke(obj);
                return;
            case 6:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 7:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 8:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 9:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 10:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 11:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 12:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 13:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 14:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 15:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 16:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 17:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 18:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 19:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 20:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 21:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 22:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 23:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 24:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 25:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            case 26:
                ((ResponseCallback) this.target).invoke(obj);
                return;
            case 27:
                ((RepositorySuccessCallback) this.target).invoke(obj);
                return;
            case 28:
                ((EmitterCallback) this.target).invoke(obj);
                return;
            // Kind 0, every kind above 28 and all negative kinds land here, so an unlisted kind is
            // sent to a ResponseHandler rather than ignored.
            default:
                ((ResponseHandler) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public final void run(MvpView mvpView) {
        // The target is cast to StoreSearchPresenter and then used through its BasePresenter type
        // for createSingle and the disposable container.
        BasePresenter basePresenter = (StoreSearchPresenter) this.target;
        StoreSearchView storeSearchView = (StoreSearchView) mvpView;
        // An inactive view gets no loading indicator and no request; run just returns.
        if (storeSearchView.isActive()) {
            storeSearchView.showLoading();
            // The presenter's Single runs first. The flatMap below passes its emitted value into
            // the request function built from PresenterRequest.
            SingleCreate createdSingle = basePresenter.createSingle();
            PresenterRequest presenterRequest = new PresenterRequest(basePresenter, 28);
            FunctionConsumer requestFunction = new FunctionConsumer(presenterRequest, 15);
            Single singleExtension = ExtensionsKt.applySchedulers(new SingleFlatMap(createdSingle, requestFunction));
            if (singleExtension != null) {
                // Success and error each go to their own StoreSearchViewCallback, both bound to
                // the same view.
                StoreSearchViewCallback successCallback = new StoreSearchViewCallback(storeSearchView, 4);
                FunctionConsumer successConsumer = new FunctionConsumer(successCallback, 16);
                StoreSearchViewCallback errorCallback = new StoreSearchViewCallback(storeSearchView, 5);
                FunctionConsumer errorConsumer = new FunctionConsumer(errorCallback, 17);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);
                singleExtension.subscribe(observer);
                CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                // Without a CompositeDisposable the search still runs, but the presenter does not
                // track it.
                if (compositeDisposable != null) {
                    compositeDisposable.add(observer);
                }
            }
        }
    }
}
