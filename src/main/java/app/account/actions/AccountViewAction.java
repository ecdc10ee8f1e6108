/*
 * Implements a Mosby view action that starts one of two asynchronous account requests when the
 * presenter replays it against its view. The kind field is set once in the constructor and picks
 * the branch in run. Kind 0 builds a Single from a source object and subscribes without touching
 * the view. Any other kind shows the view's loading state, chains the presenter's created Single
 * into a request function through flatMap, and reports success or error back to the same view.
 * Both branches pass the Single through applySchedulers before subscribing, but only the second
 * adds its observer to the presenter's CompositeDisposable.
 */
package app.account.actions;

import com.app.foodmandu.mvpArch.feature.account.AccountPresenter;
import com.app.foodmandu.mvpArch.feature.account.AccountView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import accountsource.RxLambda;
import adapters.AccountCallback;
import app.orderhistory.adapters.RxCallbackAdapter;

public final class AccountViewAction implements MvpBasePresenter.ViewAction<MvpView> {
    // Selects which account request this action runs.
    public final int kind;
    /**
     * Supplies the repository, the Single factory and the CompositeDisposable that run reads; it
     * is never reassigned after construction.
     */
    public final AccountPresenter presenter;

    public AccountViewAction(AccountPresenter accountPresenter, int kind) {
        this.kind = kind;
        this.presenter = accountPresenter;
    }

    @Override
    public final void run(MvpView mvpView) {
        switch (this.kind) {
            case 0:
                // Fails fast when the repository is missing.
                this.presenter.accountRepository.getClass();
                RxLambda source = new RxLambda(18);
                Single singleExtension = ExtensionsKt.applySchedulers(new SingleCreate(source));
                // Subscription happens only when applySchedulers returns a non-null Single;
                // otherwise no callback fires.
                if (singleExtension != null) {
                    AccountCallback successCallback = new AccountCallback(1);
                    AccountCallback errorCallback = new AccountCallback(2);
                    RxLambda successConsumer = new RxLambda(successCallback, 17);
                    RxCallbackAdapter errorConsumer = new RxCallbackAdapter(errorCallback, 15);
                    // Unlike the default branch, this observer is not added to any
                    // CompositeDisposable.
                    singleExtension.subscribe(new ConsumerSingleObserver(successConsumer, errorConsumer));
                    return;
                }
                return;
            default:
                ((AccountView) mvpView).showLoading();
                SingleCreate createdSingle = this.presenter.createSingle();
                AccountRequestLambda requestLambda = new AccountRequestLambda(this.presenter, 1);
                RxCallbackAdapter requestFunction = new RxCallbackAdapter(requestLambda, 16);
                // flatMap runs the request function only after the presenter's Single emits, and
                // passes that value into it.
                Single singleExtension2 = ExtensionsKt.applySchedulers(new SingleFlatMap(createdSingle, requestFunction));
                if (singleExtension2 != null) {
                    // The view is cast to AccountView, so run needs an AccountView here or it
                    // throws ClassCastException.
                    AccountViewCallback successCallback2 = new AccountViewCallback((AccountView) mvpView, 2);
                    RxCallbackAdapter successConsumer2 = new RxCallbackAdapter(successCallback2, 17);
                    AccountViewCallback errorCallback2 = new AccountViewCallback((AccountView) mvpView, 0);
                    RxCallbackAdapter errorConsumer2 = new RxCallbackAdapter(errorCallback2, 11);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer2, errorConsumer2);
                    singleExtension2.subscribe(observer);
                    CompositeDisposable compositeDisposable2 = this.presenter.compositeDisposable;
                    // When the presenter has no CompositeDisposable, the request still runs but
                    // its observer is not tracked.
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(observer);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
