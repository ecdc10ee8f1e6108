/*
 * Bundles the setup for several network or search requests into one object. It works either as a
 * Single's subscribe source or as a Mosby view action, depending on which interface method is
 * called. In subscribe, kind picks a repository call (app info, home page layout, social login,
 * previously ordered vendors, profile, or posting an age range), subscribes to it and passes the
 * outcome to the outer SingleEmitter through callback objects. In run, it starts a store search
 * (kind 0) or a host search (every other kind) and reports back to the view. The three Object
 * fields mean different things per kind, so each instance must carry the types its branch casts
 * to.
 */
package app.repository.actions;

import android.content.Context;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.model.login.SocialLoginRequest;
import com.app.foodmandu.model.request.AgeRangePostRequest;
import com.app.foodmandu.model.response.userinfo.UserInfoResponse;
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository;
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository;
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository;
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryFilterRepository;
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository;
import com.app.foodmandu.mvpArch.feature.repository.UserAgeRangeRepository;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityPresenter;
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityView;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.app.foodmandu.util.extensions.RequestBodyExtensionKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import retrofit2.Response;

import emittercallback.EmitterCallback;
import emittercallback.HostSearchSource;

import hostcallback.HostViewCallback;

import repositorycallback.EmitterErrorCallback;
import repositorycallback.EmitterResultHandler;
import repositorycallback.LoginResultHandler;
import repositorycallback.ProfileResultHandler;
import repositorycallback.RequestConsumer;
import repositorycallback.ResponseConsumer;
import repositorycallback.ViewConsumer;

import repositoryresult.RepositorySuccessCallback;

import searchfunction.FunctionConsumer;

import searchrequest.StoreSearchRequest;

public final class SingleRequestAction implements MvpBasePresenter.ViewAction<MvpView>, SingleOnSubscribe {
    // Selects which request this action runs.
    public final int kind;
    /**
     * Holds the branch's main object: a repository, a SocialLoginRequest, a StoreSearchPresenter
     * or a Context, depending on kind.
     */
    public final Object target;
    /**
     * Holds a CompositeDisposable in most subscribe branches, an Integer in the age-range and
     * store-search branches, and the HostActivityPresenter in the host-search branch.
     */
    public final Object extra;
    /**
     * Usually holds the string passed to the API call or the search. In kind 3 it holds the
     * LoginRepository instead.
     */
    public final Object arg;

    /**
     * Fixes kind 7, which run sends to its default host-search branch. The context, host presenter
     * and query go into target, extra and arg.
     */
    public SingleRequestAction(Context context, HostActivityPresenter hostActivityPresenter, String query) {
        this.kind = 7;
        this.target = context;
        this.extra = hostActivityPresenter;
        this.arg = query;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Kind 0, kind 6 and above, and negative kinds all fall to the default age-range branch.
        switch (this.kind) {
            case 1:
                AppInfoRepository appInfoRepository = (AppInfoRepository) this.target;
                String appInfoArgument = (String) this.arg;
                CompositeDisposable compositeDisposable = (CompositeDisposable) this.extra;
                FoodmanduApiInterface privomexApiInterface = appInfoRepository.apiInterface;
                // The apiInterface check stops getAppInfo from being called on null; when the
                // check fails, null is handed to applySchedulers. The request is subscribed only
                // if that call returns a non-null Single.
                Single singleExtension = ExtensionsKt.applySchedulers(privomexApiInterface != null ? privomexApiInterface.getAppInfo(appInfoArgument) : null);
                if (singleExtension != null) {
                    // Both callbacks hold the outer emitter, so the inner request's result or
                    // error completes the Single that this object was subscribed for.
                    RepositorySuccessCallback appInfoSuccess = new RepositorySuccessCallback(emitter, appInfoRepository, 22);
                    ConsumerViewAction appInfoSuccessConsumer = new ConsumerViewAction(appInfoSuccess, 5);
                    EmitterCallback appInfoError = new EmitterCallback(emitter, 2);
                    ConsumerViewAction appInfoErrorConsumer = new ConsumerViewAction(appInfoError, 6);
                    ConsumerSingleObserver appInfoObserver = new ConsumerSingleObserver(appInfoSuccessConsumer, appInfoErrorConsumer);
                    singleExtension.subscribe(appInfoObserver);
                    // The inner observer is added to the passed CompositeDisposable, so clearing
                    // that container disposes the inner subscription. A null container still lets
                    // the request run.
                    if (compositeDisposable != null) {
                        compositeDisposable.add(appInfoObserver);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                HomePageLayoutRepository homePageLayoutRepository = (HomePageLayoutRepository) this.target;
                String layoutArgument = (String) this.arg;
                CompositeDisposable compositeDisposable2 = (CompositeDisposable) this.extra;
                FoodmanduApiInterface privomexApiInterface2 = homePageLayoutRepository.apiInterface;
                Single singleExtension2 = ExtensionsKt.applySchedulers(privomexApiInterface2 != null ? privomexApiInterface2.getHomePageLayout(layoutArgument) : null);
                if (singleExtension2 != null) {
                    EmitterCallback layoutSuccess = new EmitterCallback(emitter, homePageLayoutRepository);
                    ResponseConsumer layoutSuccessConsumer = new ResponseConsumer(layoutSuccess, 7);
                    EmitterCallback layoutError = new EmitterCallback(emitter, 19);
                    ResponseConsumer layoutErrorConsumer = new ResponseConsumer(layoutError, 8);
                    ConsumerSingleObserver layoutObserver = new ConsumerSingleObserver(layoutSuccessConsumer, layoutErrorConsumer);
                    singleExtension2.subscribe(layoutObserver);
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(layoutObserver);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // In this branch target holds the request body and arg holds the repository, the
                // reverse of the neighbouring branches.
                SocialLoginRequest socialLoginRequest = (SocialLoginRequest) this.target;
                LoginRepository loginRepository = (LoginRepository) this.arg;
                CompositeDisposable compositeDisposable3 = (CompositeDisposable) this.extra;
                FoodmanduApiInterface privomexApiInterface3 = loginRepository.apiInterface;
                // The first argument is an empty string, and the request object is converted to a
                // RequestBody before the call.
                Single socialLogin = privomexApiInterface3 != null ? privomexApiInterface3.socialLogin("", RequestBodyExtensionKt.toRequestBody(socialLoginRequest)) : null;
                Single singleExtension3 = ExtensionsKt.applySchedulers(socialLogin);
                if (singleExtension3 != null) {
                    LoginResultHandler loginSuccess = new LoginResultHandler(emitter, loginRepository, 0);
                    ResponseConsumer loginSuccessConsumer = new ResponseConsumer(loginSuccess, 11);
                    EmitterCallback loginError = new EmitterCallback(emitter, 21);
                    ResponseConsumer loginErrorConsumer = new ResponseConsumer(loginError, 12);
                    ConsumerSingleObserver loginObserver = new ConsumerSingleObserver(loginSuccessConsumer, loginErrorConsumer);
                    singleExtension3.subscribe(loginObserver);
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(loginObserver);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                OrderHistoryFilterRepository orderHistoryFilterRepository = (OrderHistoryFilterRepository) this.target;
                String vendorListArgument = (String) this.arg;
                CompositeDisposable compositeDisposable4 = (CompositeDisposable) this.extra;
                FoodmanduApiInterface privomexApiInterface4 = orderHistoryFilterRepository.apiInterface;
                Single singleExtension4 = ExtensionsKt.applySchedulers(privomexApiInterface4 != null ? privomexApiInterface4.getPreviouslyOrderVendorList(vendorListArgument) : null);
                if (singleExtension4 != null) {
                    RepositorySuccessCallback vendorListSuccess = new RepositorySuccessCallback(emitter, orderHistoryFilterRepository, 29);
                    ResponseConsumer vendorListSuccessConsumer = new ResponseConsumer(vendorListSuccess, 19);
                    EmitterCallback vendorListError = new EmitterCallback(emitter, 24);
                    ResponseConsumer vendorListErrorConsumer = new ResponseConsumer(vendorListError, 20);
                    ConsumerSingleObserver vendorListObserver = new ConsumerSingleObserver(vendorListSuccessConsumer, vendorListErrorConsumer);
                    singleExtension4.subscribe(vendorListObserver);
                    if (compositeDisposable4 != null) {
                        compositeDisposable4.add(vendorListObserver);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                UpdateProfileRepository updateProfileRepository = (UpdateProfileRepository) this.target;
                String profileArgument = (String) this.arg;
                CompositeDisposable compositeDisposable5 = (CompositeDisposable) this.extra;
                FoodmanduApiInterface privomexApiInterface5 = updateProfileRepository.apiInterface;
                // This Single is subscribed without going through applySchedulers, so that
                // helper's scheduler change does not apply to the profile request.
                Single<Response<UserInfoResponse>> profile = privomexApiInterface5 != null ? privomexApiInterface5.getProfile(profileArgument) : null;
                if (profile != null) {
                    ProfileResultHandler profileSuccess = new ProfileResultHandler(updateProfileRepository, emitter);
                    RequestConsumer profileSuccessConsumer = new RequestConsumer(profileSuccess, 19);
                    EmitterErrorCallback profileError = new EmitterErrorCallback(emitter, 14);
                    RequestConsumer profileErrorConsumer = new RequestConsumer(profileError, 20);
                    ConsumerSingleObserver profileObserver = new ConsumerSingleObserver(profileSuccessConsumer, profileErrorConsumer);
                    profile.subscribe(profileObserver);
                    if (compositeDisposable5 != null) {
                        compositeDisposable5.add(profileObserver);
                        return;
                    }
                    return;
                }
                return;
            default:
                UserAgeRangeRepository userAgeRangeRepository = (UserAgeRangeRepository) this.target;
                String ageRangeArgument = (String) this.arg;
                // Here extra carries the age range as an Integer, which is wrapped in an
                // AgeRangePostRequest body. Because no CompositeDisposable is available in this
                // branch, the inner subscription is not tracked.
                Integer ageRange = (Integer) this.extra;
                FoodmanduApiInterface privomexApiInterface6 = userAgeRangeRepository.apiInterface;
                Single ageRangeRequest = privomexApiInterface6 != null ? privomexApiInterface6.postUserAgeRanges(ageRangeArgument, RequestBodyExtensionKt.toRequestBody(new AgeRangePostRequest(ageRange))) : null;
                Single singleExtension6 = ExtensionsKt.applySchedulers(ageRangeRequest);
                if (singleExtension6 != null) {
                    EmitterResultHandler ageRangeSuccess = new EmitterResultHandler(emitter, userAgeRangeRepository, 1);
                    RequestConsumer ageRangeSuccessConsumer = new RequestConsumer(ageRangeSuccess, 25);
                    EmitterErrorCallback ageRangeError = new EmitterErrorCallback(emitter, 17);
                    RequestConsumer ageRangeErrorConsumer = new RequestConsumer(ageRangeError, 26);
                    singleExtension6.subscribe(new ConsumerSingleObserver(ageRangeSuccessConsumer, ageRangeErrorConsumer));
                    return;
                }
                return;
        }
    }

    @Override
    public final void run(MvpView mvpView) {
        // Kind 0 runs the store search. Every other kind runs the host search, including the 7 set
        // by the three-argument constructor.
        switch (this.kind) {
            case 0:
                StoreSearchPresenter storeSearchPresenter = (StoreSearchPresenter) this.target;
                String searchArgument = (String) this.arg;
                Integer searchExtra = (Integer) this.extra;
                StoreSearchView storeSearchView = (StoreSearchView) mvpView;
                // An inactive view gets neither the search loading indicator nor a request.
                if (storeSearchView.isActive()) {
                    storeSearchView.showSearchLoading();
                    SingleCreate createdSingle = storeSearchPresenter.createSingle();
                    // The query and the Integer from extra are captured in the request object,
                    // which flatMap calls once the presenter's Single emits.
                    StoreSearchRequest storeSearchRequest = new StoreSearchRequest(storeSearchPresenter, searchArgument, searchExtra);
                    FunctionConsumer requestFunction = new FunctionConsumer(storeSearchRequest, 18);
                    Single singleExtension = ExtensionsKt.applySchedulers(new SingleFlatMap(createdSingle, requestFunction));
                    if (singleExtension != null) {
                        StoreSearchViewCallback successCallback = new StoreSearchViewCallback(storeSearchView, 6);
                        FunctionConsumer successConsumer = new FunctionConsumer(successCallback, 19);
                        StoreSearchViewCallback errorCallback = new StoreSearchViewCallback(storeSearchView, 7);
                        FunctionConsumer errorConsumer = new FunctionConsumer(errorCallback, 20);
                        ConsumerSingleObserver searchObserver = new ConsumerSingleObserver(successConsumer, errorConsumer);
                        singleExtension.subscribe(searchObserver);
                        CompositeDisposable compositeDisposable = storeSearchPresenter.compositeDisposable;
                        if (compositeDisposable != null) {
                            compositeDisposable.add(searchObserver);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                Context context = (Context) this.target;
                HostActivityPresenter hostActivityPresenter = (HostActivityPresenter) this.extra;
                String hostArgument = (String) this.arg;
                HostActivityView hostActivityView = (HostActivityView) mvpView;
                // Both network availability and an active view are required. If either is missing,
                // run returns without telling the view.
                if (Util.isNetworkAvailable(context) && hostActivityView.isActive()) {
                    // The search source is built only when the presenter's search repository has
                    // an apiInterface. The source itself receives only the context and the query.
                    HostSearchSource hostSearchSource = hostActivityPresenter.searchRepository.apiInterface != null ? new HostSearchSource(context, hostArgument) : null;
                    if (hostSearchSource != null) {
                        // SingleCreate calls the source's subscribe with a fresh emitter each time
                        // the Single is subscribed.
                        Single singleExtension2 = ExtensionsKt.applySchedulers(new SingleCreate(hostSearchSource));
                        if (singleExtension2 != null) {
                            // Success and error each go to their own HostViewCallback, both bound
                            // to the same view.
                            HostViewCallback hostSuccess = new HostViewCallback(hostActivityView, 3);
                            ViewConsumer hostSuccessConsumer = new ViewConsumer(hostSuccess, 6);
                            HostViewCallback hostError = new HostViewCallback(hostActivityView, 4);
                            ViewConsumer hostErrorConsumer = new ViewConsumer(hostError, 7);
                            ConsumerSingleObserver hostObserver = new ConsumerSingleObserver(hostSuccessConsumer, hostErrorConsumer);
                            singleExtension2.subscribe(hostObserver);
                            CompositeDisposable compositeDisposable2 = hostActivityPresenter.compositeDisposable;
                            if (compositeDisposable2 != null) {
                                compositeDisposable2.add(hostObserver);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * This is the general constructor for all kinds other than the fixed host search. The caller
     * must pass arg and extra of the types the chosen branch casts to; for example, kind 1 needs a
     * String in arg and a CompositeDisposable in extra.
     */
    public SingleRequestAction(Object target, int kind, Object arg, Object extra) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }
}
