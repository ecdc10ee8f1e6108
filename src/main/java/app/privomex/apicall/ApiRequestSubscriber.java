/*
 * Builds and starts one network call per instance, with the integer kind choosing which one and
 * the four Object slots holding that call's inputs. As a view action, run(MvpView) handles the
 * presenter-side kinds: it checks form input or network state, shows progress, gets an access
 * token where needed, and subscribes the request with callbacks for success and error. As a
 * SingleOnSubscribe, subscribe(SingleEmitter) handles the repository-side kinds: it calls one API
 * method and passes the outcome to handlers that hold the emitter. Kind 4 in run links the two
 * roles by wrapping a kind-22 instance in a SingleCreate. Each subscription goes into a
 * CompositeDisposable when one is present, so clearing that container also cancels calls that are
 * still running.
 */
package app.privomex.apicall;

import android.content.Context;
import android.location.Location;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailInteractor;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.CheckOutRepository;
import com.app.foodmandu.feature.shared.repository.DeleteAccountRepository;
import com.app.foodmandu.feature.shared.repository.HomeRepository;
import com.app.foodmandu.feature.shared.repository.OrderRepository;
import com.app.foodmandu.feature.shared.repository.RestaurantRepository;
import com.app.foodmandu.feature.shared.repository.VendorRepository;
import com.app.foodmandu.model.AddAddressDTO;
import com.app.foodmandu.model.CancelOrderRequest;
import com.app.foodmandu.model.UpdateProfile;
import com.app.foodmandu.model.changePassword.ChangePasswordRequest;
import com.app.foodmandu.model.checkout.CheckoutOrderRequest;
import com.app.foodmandu.model.checkout.CheckoutValidate;
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest;
import com.app.foodmandu.model.forgotPaswordRequest.ForgotPasswordRequest;
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest;
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack;
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew;
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordPresenter;
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordView;
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogPresenter;
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogView;
import com.app.foodmandu.mvpArch.feature.login.LoginInteractor;
import com.app.foodmandu.mvpArch.feature.login.LoginPresenter;
import com.app.foodmandu.mvpArch.feature.login.LoginView;
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass;
import com.app.foodmandu.mvpArch.feature.repository.AddAddressRepository;
import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository;
import com.app.foodmandu.mvpArch.feature.repository.ChangePasswordRepository;
import com.app.foodmandu.mvpArch.feature.repository.DirectionMapRepository;
import com.app.foodmandu.mvpArch.feature.repository.ForgotPasswordDialogRepository;
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository;
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository;
import com.app.foodmandu.mvpArch.feature.repository.ManageDeliveryAddressRepository;
import com.app.foodmandu.mvpArch.feature.repository.SendFeedbackRepository;
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView;
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteView;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter;
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.app.foodmandu.util.extensions.RequestBodyExtensionKt;
import com.app.foodmandu.util.prefs.Prefs;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import app.repository.actions.ConsumerViewAction;
import app.repository.actions.StoreSearchViewCallback;
import adapters.ConsumerAdapterAction;
import bottomsheet.ConsumerBottomSheetAction;
import cartdialog.CartDialogCallbackAdapter;
import cartdialog.CartDialogViewCallback;
import featureresults.CartConfirmResultHandler;
import featureresults.DirectionMapResultHandler;
import featureresults.FeedbackResultHandler;
import repositorycallback.LoginResultHandler;
import featureresults.RepositoryConsumerAdapter;
import featureresults.RepositoryConsumerRelay;
import featureresults.ShoppingCartCallback;
import login.LoginViewCallback;
import loginadapters.LoginConsumerAdapter;
import orderdetail.OrderDetailConsumerAdapter;
import orderdetailview.OrderDetailViewCallback;
import repositoryresults.BaseRepositoryResultHandler;
import sharedresults.EmitterErrorHandler;
import sharedresults.EmitterFailureHandler;
import sharedresults.HomeResultHandler;
import sharedresults.OrderResultHandler;
import sharedresults.RestaurantResultHandler;
import sharedresults.ResultConsumerAdapter;
import sharedresults.ResultConsumerRelay;
import storesearch.StoreSearchConsumerAdapter;
import wrappers.ErrorConsumerAdapter;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import retrofit2.Response;

/* Runs a presenter view action or a repository request, chosen by kind. */
public final class ApiRequestSubscriber implements MvpBasePresenter.ViewAction<MvpView>, SingleOnSubscribe
{
    /**
     * Chooses the branch in run or subscribe. run handles 0 to 5 and 13, and its default takes
     * every other value. subscribe handles 6 to 12 and 15 to 28, and its default takes the rest.
     * The kind must fit the types stored in the slots, or the casts fail with ClassCastException.
     */
    public final int kind;
    /**
     * An untyped slot whose content depends on the constructor. It holds a repository or presenter
     * in most kinds, but holds the Boolean flag in kind 0 and the second string in kinds 1 and 2.
     */
    public final Object owner;
    /**
     * An untyped slot for the request body or the second value. In kind 0 it holds the presenter,
     * and in kind 17 it holds the CompositeDisposable.
     */
    public final Object payload;
    /**
     * An untyped slot that usually holds the authorization or access token string. In kinds 1 and
     * 2 it holds the first form field, in kind 0 the vendor id string, and in kinds 3 and 13 and
     * run's default the third Integer.
     */
    public final Object token;
    /**
     * Usually the CompositeDisposable used in subscribe. In kind 0 it holds the position, in kind
     * 5 the Context, in kind 17 the vendor id, in kinds 1 and 2 the presenter, and in kinds 3 and
     * 13 and run's default the first Integer.
     */
    public final Object disposables;

    /**
     * Always sets kind 0, the favourite toggle for a restaurant run by run. The slots are filled
     * so that case 0 reads the flag from owner, the presenter from payload, the vendor id from
     * token and the position from disposables.
     */
    public ApiRequestSubscriber(Boolean addToFavourites, RestaurantDetailPresenter presenter, String vendorId, Integer position) {
        this.kind = 0;
        this.owner = addToFavourites;
        this.payload = presenter;
        this.token = vendorId;
        this.disposables = position;
    }

    /**
     * Used for the form kinds 1 and 2. The first string goes to token, the second to owner, the
     * third to payload and the presenter to disposables. For kind 1 that is first name, last name,
     * phone; for kind 2 it is old, confirm, new password.
     */
    public ApiRequestSubscriber(String firstValue, String secondValue, String thirdValue, BasePresenter presenter, int kind) {
        this.kind = kind;
        this.token = firstValue;
        this.owner = secondValue;
        this.payload = thirdValue;
        this.disposables = presenter;
    }

    /**
     * Used for kinds 3 and 13 and run's default. The first Integer goes to disposables, the second
     * to payload and the third to token. Case 3 reads them as quantity, parent position and cart
     * id; the others read them as vendor id, vendor product id and favourite flag.
     */
    public ApiRequestSubscriber(BasePresenter presenter, Integer firstValue, Integer secondValue, Integer thirdValue, int kind) {
        this.kind = kind;
        this.owner = presenter;
        this.disposables = firstValue;
        this.payload = secondValue;
        this.token = thirdValue;
    }

    /**
     * The general constructor for the repository kinds that subscribe runs. It fills owner, token,
     * payload and disposables in the order the case blocks read them. Kind 4 in run uses it to
     * make the kind-22 login subscriber.
     */
    public ApiRequestSubscriber(Object owner, String token, Object payload, CompositeDisposable compositeDisposable, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
        this.payload = payload;
        this.disposables = compositeDisposable;
    }

    /**
     * Always sets kind 17. The vendor id goes to disposables and the CompositeDisposable to
     * payload, the reverse of the general constructor. Case 17 in subscribe reads them in that
     * swapped way.
     */
    public ApiRequestSubscriber(CartConfirmRepository cartConfirmRepository, String token, Integer vendorId, CompositeDisposable compositeDisposable) {
        this.kind = 17;
        this.owner = cartConfirmRepository;
        this.token = token;
        this.disposables = vendorId;
        this.payload = compositeDisposable;
    }

    /**
     * Always sets kind 5, order cancellation in run. The cancel request goes to payload, the
     * Context to disposables and the order id to token.
     */
    public ApiRequestSubscriber(OrderHistoryDetailPresenter orderHistoryDetailPresenter, CancelOrderRequest cancelOrderRequest, Context context, String orderId) {
        this.kind = 5;
        this.owner = orderHistoryDetailPresenter;
        this.payload = cancelOrderRequest;
        this.disposables = context;
        this.token = orderId;
    }

    /**
     * Gets the attached view from the presenter base class and casts it to the view type of the
     * branch's presenter. A kind given with the wrong view type fails at the cast. Every path
     * returns with nothing sent back; the results arrive later through the subscribed callbacks.
     */
    @Override
    public final void run(MvpView mvpView) {
        // Each case first takes its inputs out of the slots by cast. The same field means a
        // different thing in different cases, so a new case must read the slots in the order its
        // constructor wrote them.
        switch (this.kind) {
            case 0:
                Boolean addToFavourites = (Boolean) this.owner;
                BasePresenter basePresenter = (RestaurantDetailPresenter) this.payload;
                String vendorId = (String) this.token;
                Integer position = (Integer) this.disposables;
                RestaurantDetailView view = (RestaurantDetailView) mvpView;
                // When the view reports no network, the branch returns at once. No progress is
                // shown and no error or callback is raised.
                if (view.isNetworkAvailable()) {
                    view.showProgress();
                    // addToFavourites picks the action sent with the vendor request: true sends
                    // "Add", false sends "Remove".
                    String action = addToFavourites ? "Add" : "Remove";
                    // Getting the token comes first. The favourite request is built only after
                    // this Single succeeds, inside the flatMap mapper.
                    SingleCreate tokenRequest = basePresenter.getAccessToken();
                    // The CallbackAdapter serves as the flatMap mapper. It gets the token result
                    // and, through PresenterCallback, gives back the vendor request built with
                    // vendorId and the chosen action.
                    Single request = ExtensionsKt.applySchedulers(new SingleFlatMap<>(tokenRequest, new CallbackAdapter(new PresenterCallback(basePresenter, 0, vendorId, action), 9)));
                    if (request != null) {
                        // The success callback gets vendorId, addToFavourites and position, so the
                        // view can update the right row without another lookup.
                        ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(new CallbackAdapter(new ItemRequestCallback(vendorId, addToFavourites, position, view, 0), 10), new CallbackAdapter(new ViewCallback(view, 4), 11));
                        // Subscribing starts the whole chain, token first and vendor call second.
                        // The observer goes into the presenter's CompositeDisposable, so disposing
                        // it when the presenter ends also cancels a call still running.
                        request.subscribe(consumerSingleObserver);
                        CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                        if (compositeDisposable != null) {
                            compositeDisposable.add(consumerSingleObserver);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Checks the profile form locally and, only when every field passes, sends the update.
            // Each check runs even when an earlier one failed, so all field errors can show
            // together.
            case 1:
                String firstName = (String) this.token;
                String lastName = (String) this.owner;
                String phoneNumber = (String) this.payload;
                MvpBasePresenter updateProfilePresenter = (UpdateProfilePresenter) this.disposables;
                UpdateProfileView updateProfileView = (UpdateProfileView) mvpView;
                // Any one of these punctuation characters anywhere in the phone number counts as
                // invalid, because find() searches the whole string rather than matching all of
                // it.
                Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                int valid = 0;
                int namesValid;
                // A name shorter than 3 characters is rejected. The zero-length test is already
                // covered by the length < 3 test. For example, "Al" (2) shows the error and sets
                // namesValid to 0.
                if (firstName.length() == 0 || firstName.length() < 3) {
                    updateProfileView.showFirstNameError();
                    namesValid = 0;
                } else {
                    namesValid = 1;
                }
                // The last-name check can only lower namesValid, never raise it. So namesValid is
                // 1 only when both names have at least 3 characters.
                if (lastName.length() == 0 || lastName.length() < 3) {
                    updateProfileView.showLastNameError();
                    namesValid = 0;
                }
                // The phone number must have at least 10 characters. Only when it also has no
                // pattern character and no space does valid take the value of namesValid. Example:
                // "9812345678" with first name "Ali" and last name "Khan" gives valid = 1.
                if (phoneNumber.length() == 0 || phoneNumber.length() < 10) {
                    updateProfileView.showPhoneNumberLengthError();
                } else if (!pattern.matcher(phoneNumber).find() && !StringsKt.contains(phoneNumber, " ", false)) {
                    valid = namesValid;
                } else {
                    updateProfileView.showPhoneNumberInvalidError();
                }
                // valid is still 0 if any check failed, so the errors stay on screen and no
                // request is sent.
                if (valid != 0) {
                    updateProfileView.showUpdateProgress();
                    // The full name is built as first name, one space, then last name. Example:
                    // "Ali" and "Khan" give "Ali Khan". The separate first and last names go into
                    // the same request as well.
                    UpdateProfile updateProfile = new UpdateProfile(firstName + " " + lastName, phoneNumber, firstName, lastName);
                    // getClass() is called only for its side effect: it throws
                    // NullPointerException when the presenter is null, before the update action is
                    // built.
                    updateProfilePresenter.getClass();
                    // The update action runs straight away with the same view, rather than being
                    // queued on the presenter again.
                    new PresenterViewAction(updateProfilePresenter, updateProfile, 5).run(mvpView);
                    return;
                }
                return;
            // Checks the password form field by field, clearing the error of each field that
            // passes, and sends the change only when all pass and the two new entries are equal.
            case 2:
                String oldPassword = (String) this.token;
                String confirmPassword = (String) this.owner;
                String newPassword = (String) this.payload;
                MvpBasePresenter changePasswordPresenter = (ChangePasswordPresenter) this.disposables;
                ChangePasswordView changePasswordView = (ChangePasswordView) mvpView;
                int valid2 = 0;
                int passwordsValid;
                // The old password only needs to be non-empty, unlike the other two fields, which
                // need at least 6 characters.
                if (oldPassword.length() == 0) {
                    changePasswordView.showOldPasswordError();
                    passwordsValid = 0;
                } else {
                    changePasswordView.clearOldPasswordError();
                    passwordsValid = 1;
                }
                // A confirm password of 0 to 5 characters shows its error and forces
                // passwordsValid to 0. Otherwise any earlier error on this field is cleared.
                if (confirmPassword.length() == 0 || confirmPassword.length() < 6) {
                    changePasswordView.showConfirmPasswordError();
                    passwordsValid = 0;
                } else {
                    changePasswordView.clearConfirmPasswordError();
                }
                // valid2 takes passwordsValid only when the new password also has 6 or more
                // characters. So one failing field stops the request.
                if (newPassword.length() == 0 || newPassword.length() < 6) {
                    changePasswordView.showNewPasswordError();
                } else {
                    changePasswordView.clearNewPasswordError();
                    valid2 = passwordsValid;
                }
                // The equality check runs only after the length checks pass. So "abc" and "abc"
                // show length errors, not a mismatch.
                if (valid2 != 0) {
                    // Example: "secret1" and "secret2" both pass the length checks but differ, so
                    // only the mismatch error is shown and no request is sent.
                    if (confirmPassword.equals(newPassword)) {
                        changePasswordView.showPasswordChangeProgress();
                        // The three passwords go to the request in the same order as the slots:
                        // old, confirm, new.
                        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(oldPassword, confirmPassword, newPassword);
                        changePasswordPresenter.getClass();
                        // getClass() throws if the presenter is null. Otherwise the change action
                        // runs at once with the same view.
                        new PresenterViewAction(changePasswordPresenter, changePasswordRequest, 25).run(mvpView);
                        return;
                    }
                    changePasswordView.showPasswordMismatchError();
                    return;
                }
                return;
            // Updates one cart item's quantity from the edit dialog, with the item found by parent
            // position and cart id.
            case 3:
                BasePresenter editShoppingCartDialogPresenter = (EditShoppingCartDialogPresenter) this.owner;
                Integer quantity = (Integer) this.disposables;
                Integer parentPosition = (Integer) this.payload;
                Integer cartId = (Integer) this.token;
                EditShoppingCartDialogView shoppingCartDialogView = (EditShoppingCartDialogView) mvpView;
                // Unlike case 0, there is no network check; progress is shown and the token
                // request starts every time.
                shoppingCartDialogView.showProgress();
                SingleCreate tokenRequest2 = editShoppingCartDialogPresenter.getAccessToken();
                // After the token arrives, the mapper builds the cart request from the quantity,
                // the parent position and the cart id.
                Single request2 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(tokenRequest2, new CartDialogCallbackAdapter(new ItemRequestCallback(editShoppingCartDialogPresenter, quantity, parentPosition, cartId, 6), 8)));
                if (request2 != null) {
                    // The dialog view gets both outcomes: one callback for success and one for
                    // error, each wrapped in a CartDialogCallbackAdapter.
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver(new CartDialogCallbackAdapter(new CartDialogViewCallback(shoppingCartDialogView, 2), 9), new CartDialogCallbackAdapter(new CartDialogViewCallback(shoppingCartDialogView, 3), 10));
                    request2.subscribe(consumerSingleObserver2);
                    CompositeDisposable compositeDisposable2 = editShoppingCartDialogPresenter.compositeDisposable;
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(consumerSingleObserver2);
                        return;
                    }
                    return;
                }
                return;
            // Logs in with a user name and OTP through the kind-22 repository subscriber, then
            // reports to the login view.
            case 4:
                LoginPresenter loginPresenter = (LoginPresenter) this.owner;
                String userName = (String) this.token;
                String otp = (String) this.payload;
                CompositeDisposable compositeDisposable3 = (CompositeDisposable) this.disposables;
                LoginView loginView = (LoginView) mvpView;
                loginView.showProgress();
                // The stored access token is removed before the login request is built, so no
                // earlier token is kept in prefs while this login runs.
                Prefs.remove("key_prefs_access_token");
                LoginInteractor loginInteractor = loginPresenter.interactor;
                // loginRequest stays null when the interactor or its repository is null. It is
                // still passed to applySchedulers, and nothing is subscribed if that gives back
                // null.
                SingleCreate loginRequest = null;
                if (loginInteractor != null) {
                    LoginRepository loginRepository = loginInteractor.loginRepository;
                    if (loginRepository != null) {
                        // The SingleCreate calls this new instance's subscribe, case 22, on each
                        // subscription. So each subscription sends its own login request.
                        loginRequest = new SingleCreate<>(new ApiRequestSubscriber(loginRepository, userName, otp, compositeDisposable3, 22));
                    }
                }
                // Unlike cases 0, 3 and 13, login does not get an access token first, because the
                // request itself logs in.
                Single request3 = ExtensionsKt.applySchedulers(loginRequest);
                if (request3 != null) {
                    // The observer is added to the CompositeDisposable passed in from the slot,
                    // not to a presenter field, because this kind was built with the general
                    // constructor.
                    ConsumerSingleObserver consumerSingleObserver3 = new ConsumerSingleObserver(new LoginConsumerAdapter(new LoginViewCallback(loginView, 5), 14), new LoginConsumerAdapter(new LoginViewCallback(loginView, 0), 5));
                    request3.subscribe(consumerSingleObserver3);
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(consumerSingleObserver3);
                        return;
                    }
                    return;
                }
                return;
            // Cancels an order through the order repository and, on success, hands the context and
            // order id to a presenter callback.
            case 5:
                OrderHistoryDetailPresenter orderHistoryDetailPresenter = (OrderHistoryDetailPresenter) this.owner;
                CancelOrderRequest cancelRequest = (CancelOrderRequest) this.payload;
                Context context = (Context) this.disposables;
                String orderId = (String) this.token;
                OrderHistoryDetailView detailView = (OrderHistoryDetailView) mvpView;
                // The interactor and its repository are read with no null check. A null here
                // throws before any request is built.
                OrderHistoryDetailInteractor orderHistoryDetailInteractor = orderHistoryDetailPresenter.interactor;
                CompositeDisposable compositeDisposable4 = orderHistoryDetailPresenter.compositeDisposable;
                OrderRepository orderRepository = orderHistoryDetailInteractor.orderRepository;
                orderRepository.getClass();
                // The repository request is made by a separate subscriber type with its own kind
                // number. It gets the presenter's CompositeDisposable so the inner call can be
                // cancelled with the presenter.
                Single request4 = ExtensionsKt.applySchedulers(new SingleCreate<>(new RepositoryRequestSubscriber(orderRepository, 27, cancelRequest, compositeDisposable4)));
                ConsumerSingleObserver consumerSingleObserver4;
                if (request4 != null) {
                    // On success the presenter callback gets the Context and the order id, which
                    // lets it act on that order after the cancel.
                    consumerSingleObserver4 = new ConsumerSingleObserver(new OrderDetailConsumerAdapter(new PresenterCallback(context, orderHistoryDetailPresenter, orderId, 21), 18), new OrderDetailConsumerAdapter(new OrderDetailViewCallback(detailView, 3), 19));
                    request4.subscribe(consumerSingleObserver4);
                } else {
                    consumerSingleObserver4 = null;
                }
                // consumerSingleObserver4 is null only when request4 was null, so this check skips
                // the add when nothing was subscribed.
                if (consumerSingleObserver4 != null) {
                    if (compositeDisposable4 != null) {
                        compositeDisposable4.add(consumerSingleObserver4);
                        return;
                    }
                    return;
                }
                return;
            // Toggles a product favourite in the store menu. Unlike case 0 it has no network check
            // and shows no progress before the token request.
            case 13:
                BasePresenter basePresenter2 = (StoreMenuFavouritePresenter) this.owner;
                Integer vendorId2 = (Integer) this.disposables;
                Integer vendorProductId = (Integer) this.payload;
                Integer isFavourite = (Integer) this.token;
                StoreMenuFavouriteView view2 = (StoreMenuFavouriteView) mvpView;
                SingleCreate tokenRequest3 = basePresenter2.getAccessToken();
                // After the token arrives, the mapper builds the favourite request from the vendor
                // id, the vendor product id and the favourite flag, in slot order.
                Single request5 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(tokenRequest3, new ConsumerBottomSheetAction(new ItemRequestCallback(basePresenter2, vendorId2, vendorProductId, isFavourite, 8), 25)));
                if (request5 != null) {
                    ConsumerSingleObserver consumerSingleObserver5 = new ConsumerSingleObserver(new ConsumerBottomSheetAction(new ConsumerAdapterAction(view2, 4), 26), new ConsumerBottomSheetAction(new ConsumerAdapterAction(view2, 5), 27));
                    request5.subscribe(consumerSingleObserver5);
                    CompositeDisposable compositeDisposable6 = basePresenter2.compositeDisposable;
                    if (compositeDisposable6 != null) {
                        compositeDisposable6.add(consumerSingleObserver5);
                        return;
                    }
                    return;
                }
                return;
            // Takes every run kind not listed above. It expects a StoreSearchPresenter in owner
            // and a StoreSearchView, so any other kind that reaches it fails at the cast.
            default:
                BasePresenter basePresenter3 = (StoreSearchPresenter) this.owner;
                Integer vendorId3 = (Integer) this.disposables;
                Integer vendorProductId2 = (Integer) this.payload;
                Integer isFavourite2 = (Integer) this.token;
                StoreSearchView view3 = (StoreSearchView) mvpView;
                // The search view shows its own progress before the token request. Both outcomes
                // return through StoreSearchViewCallback.
                view3.showSearchProgress();
                SingleCreate tokenRequest4 = basePresenter3.getAccessToken();
                Single request6 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(tokenRequest4, new StoreSearchConsumerAdapter(new ItemRequestCallback(basePresenter3, vendorId3, vendorProductId2, isFavourite2, 11), 21)));
                if (request6 != null) {
                    ConsumerSingleObserver consumerSingleObserver6 = new ConsumerSingleObserver(new StoreSearchConsumerAdapter(new StoreSearchViewCallback(view3, 8), 22), new StoreSearchConsumerAdapter(new StoreSearchViewCallback(view3, 9), 23));
                    request6.subscribe(consumerSingleObserver6);
                    CompositeDisposable compositeDisposable7 = basePresenter3.compositeDisposable;
                    if (compositeDisposable7 != null) {
                        compositeDisposable7.add(consumerSingleObserver6);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Called each time the SingleCreate built from this instance is subscribed. It sends one API
     * call and links its outcome to the emitter. subscribe itself never signals the emitter, so
     * any result comes from the handlers it registers.
     */
    @Override
    public final void subscribe(SingleEmitter it) {
        ConsumerSingleObserver consumerSingleObserver;
        // Each case follows the same steps: read the slots, call the repository's API if it is
        // non-null, pass the call through applySchedulers, subscribe, and add the observer to the
        // CompositeDisposable when there is one.
        switch (this.kind) {
            // Validates a checkout for an order. The CheckoutValidate body is turned into a
            // request body before the call.
            case 6:
                BaseRepository checkOutRepository = (CheckOutRepository) this.owner;
                String orderId = (String) this.token;
                CheckoutValidate checkoutValidate = (CheckoutValidate) this.payload;
                CompositeDisposable compositeDisposable = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api = checkOutRepository.api;
                // When the repository's api is null, null goes into applySchedulers, and the null
                // check below decides whether anything is subscribed.
                Single request = ExtensionsKt.applySchedulers(api != null ? api.validateRequest(orderId, RequestBodyExtensionKt.toRequestBody(checkoutValidate)) : null);
                if (request != null) {
                    // Both handlers are given the emitter it. The success handler also gets the
                    // repository, and the error handler passes failures on through it.
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver(new ResultConsumerAdapter(new BaseRepositoryResultHandler(it, checkOutRepository, 4), 2), new ResultConsumerAdapter(new EmitterErrorHandler(it, 2), 3));
                    request.subscribe(consumerSingleObserver2);
                    consumerSingleObserver = consumerSingleObserver2;
                } else {
                    consumerSingleObserver = null;
                }
                // The shared consumerSingleObserver variable is null when nothing was subscribed.
                // In that case, or when there is no CompositeDisposable, nothing is added.
                if (consumerSingleObserver == null || compositeDisposable == null) {
                    return;
                }
                compositeDisposable.add(consumerSingleObserver);
                return;
            // Deletes the account. The authorization key goes as the first argument and the
            // DeleteAccountRequest as the request body.
            case 7:
                BaseRepository deleteAccountRepository = (DeleteAccountRepository) this.owner;
                String authorizationKey = (String) this.token;
                DeleteAccountRequest deleteAccountRequest = (DeleteAccountRequest) this.payload;
                CompositeDisposable compositeDisposable2 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api2 = deleteAccountRepository.api;
                // A null api skips the whole call. The emitter is then never signalled, so the
                // outer Single neither succeeds nor fails.
                Single request2 = ExtensionsKt.applySchedulers(api2 != null ? api2.deleteAccount(authorizationKey, RequestBodyExtensionKt.toRequestBody(deleteAccountRequest)) : null);
                if (request2 != null) {
                    ConsumerSingleObserver consumerSingleObserver3 = new ConsumerSingleObserver(new ResultConsumerAdapter(new BaseRepositoryResultHandler(it, deleteAccountRepository, 5), 4), new ResultConsumerAdapter(new EmitterErrorHandler(it, 3), 5));
                    request2.subscribe(consumerSingleObserver3);
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(consumerSingleObserver3);
                        return;
                    }
                    return;
                }
                return;
            // Asks the city-status endpoint about a location, with the token first.
            case 8:
                HomeRepository homeRepository = (HomeRepository) this.owner;
                String token = (String) this.token;
                Location location = (Location) this.payload;
                CompositeDisposable compositeDisposable3 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api3 = homeRepository.api;
                // The coordinates are sent as strings made by String.valueOf. For example,
                // latitude 27.7 becomes "27.7". The Location is read only when api3 is non-null.
                Single request3 = ExtensionsKt.applySchedulers(api3 != null ? api3.callCityStatus(token, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())) : null);
                if (request3 != null) {
                    ConsumerSingleObserver consumerSingleObserver4 = new ConsumerSingleObserver(new ResultConsumerAdapter(new HomeResultHandler(it, homeRepository, 2), 13), new ResultConsumerAdapter(new EmitterErrorHandler(it, 9), 14));
                    request3.subscribe(consumerSingleObserver4);
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(consumerSingleObserver4);
                        return;
                    }
                    return;
                }
                return;
            // Fetches one order's history detail by order id and user id. No authorization string
            // is passed here.
            case 9:
                OrderRepository orderRepository = (OrderRepository) this.owner;
                String orderId2 = (String) this.token;
                String userId = (String) this.payload;
                CompositeDisposable compositeDisposable4 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api4 = orderRepository.api;
                // The order id and user id go through exactly as stored in token and payload.
                Single request4 = ExtensionsKt.applySchedulers(api4 != null ? api4.getOrderHistoryDetail(orderId2, userId) : null);
                if (request4 != null) {
                    ConsumerSingleObserver consumerSingleObserver5 = new ConsumerSingleObserver(new ResultConsumerAdapter(new OrderResultHandler(it, orderRepository, 2), 22), new ResultConsumerAdapter(new EmitterErrorHandler(it, 13), 17));
                    request4.subscribe(consumerSingleObserver5);
                    consumerSingleObserver = consumerSingleObserver5;
                } else {
                    consumerSingleObserver = null;
                }
                if (consumerSingleObserver == null || compositeDisposable4 == null) {
                    return;
                }
                compositeDisposable4.add(consumerSingleObserver);
                return;
            // Sends a reorder for an order id, with the ReOrderDataClass turned into a request
            // body.
            case 10:
                OrderRepository orderRepository2 = (OrderRepository) this.owner;
                String orderId3 = (String) this.token;
                ReOrderDataClass reOrderDataClass = (ReOrderDataClass) this.payload;
                CompositeDisposable compositeDisposable5 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api5 = orderRepository2.api;
                // The success handler is the same OrderResultHandler type as in case 9, built with
                // a different mode number.
                Single request5 = ExtensionsKt.applySchedulers(api5 != null ? api5.postReorder(orderId3, RequestBodyExtensionKt.toRequestBody(reOrderDataClass)) : null);
                if (request5 != null) {
                    ConsumerSingleObserver consumerSingleObserver6 = new ConsumerSingleObserver(new ResultConsumerAdapter(new OrderResultHandler(it, orderRepository2, 0), 18), new ResultConsumerAdapter(new EmitterErrorHandler(it, 11), 19));
                    request5.subscribe(consumerSingleObserver6);
                    if (compositeDisposable5 != null) {
                        compositeDisposable5.add(consumerSingleObserver6);
                        return;
                    }
                    return;
                }
                return;
            // Gets a vendor's timing, with the authorization first and the vendor id second.
            case 11:
                RestaurantRepository restaurantRepository = (RestaurantRepository) this.owner;
                String authorization = (String) this.token;
                String vendorId4 = (String) this.payload;
                CompositeDisposable compositeDisposable6 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api6 = restaurantRepository.api;
                Single request6 = ExtensionsKt.applySchedulers(api6 != null ? api6.getVendorTiming(authorization, vendorId4) : null);
                if (request6 != null) {
                    // This case wraps its handlers in ResultConsumerRelay instead of the
                    // ResultConsumerAdapter used in cases 6 to 10.
                    ConsumerSingleObserver consumerSingleObserver7 = new ConsumerSingleObserver(new ResultConsumerRelay(new RestaurantResultHandler(it, restaurantRepository, 3), 1), new ResultConsumerRelay(new EmitterErrorHandler(it, 18), 2));
                    request6.subscribe(consumerSingleObserver7);
                    if (compositeDisposable6 != null) {
                        compositeDisposable6.add(consumerSingleObserver7);
                        return;
                    }
                    return;
                }
                return;
            // Checks vendor availability. The authorization and the id read from payload are
            // passed in that order.
            case 12:
                BaseRepository vendorRepository = (VendorRepository) this.owner;
                String authorization2 = (String) this.token;
                String orderId4 = (String) this.payload;
                CompositeDisposable compositeDisposable7 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api7 = vendorRepository.api;
                Single request7 = ExtensionsKt.applySchedulers(api7 != null ? api7.vendorAvailability(authorization2, orderId4) : null);
                if (request7 != null) {
                    // From this case on, failures go through EmitterFailureHandler rather than
                    // EmitterErrorHandler. Each is still given the same emitter.
                    ConsumerSingleObserver consumerSingleObserver8 = new ConsumerSingleObserver(new ResultConsumerRelay(new BaseRepositoryResultHandler(it, vendorRepository, 7), 22), new ResultConsumerRelay(new EmitterFailureHandler(it, 0), 23));
                    request7.subscribe(consumerSingleObserver8);
                    if (compositeDisposable7 != null) {
                        compositeDisposable7.add(consumerSingleObserver8);
                        return;
                    }
                    return;
                }
                return;
            // Adds or updates a user address. The AddAddressDTO is sent as the request body with
            // the access token.
            case 15:
                BaseRepository addAddressRepository = (AddAddressRepository) this.owner;
                String accessToken = (String) this.token;
                AddAddressDTO addAddressDTO = (AddAddressDTO) this.payload;
                CompositeDisposable compositeDisposable8 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api8 = addAddressRepository.api;
                // If api8 is null, no request is made and the emitter is never signalled.
                Single request8 = ExtensionsKt.applySchedulers(api8 != null ? api8.addOrUpdateUserAddress(accessToken, RequestBodyExtensionKt.toRequestBody(addAddressDTO)) : null);
                if (request8 != null) {
                    ConsumerSingleObserver consumerSingleObserver9 = new ConsumerSingleObserver(new ConsumerViewAction(new BaseRepositoryResultHandler(it, addAddressRepository, 21), 3), new ConsumerViewAction(new EmitterFailureHandler(it, 1), 4));
                    request8.subscribe(consumerSingleObserver9);
                    consumerSingleObserver = consumerSingleObserver9;
                } else {
                    consumerSingleObserver = null;
                }
                if (consumerSingleObserver == null || compositeDisposable8 == null) {
                    return;
                }
                compositeDisposable8.add(consumerSingleObserver);
                return;
            // Sends the checkout order. The CheckoutOrderRequest is turned into a request body and
            // sent with the authorization key.
            case 16:
                CartConfirmRepository cartConfirmRepository = (CartConfirmRepository) this.owner;
                String authorizationKey2 = (String) this.token;
                CheckoutOrderRequest checkoutOrderRequest = (CheckoutOrderRequest) this.payload;
                CompositeDisposable compositeDisposable9 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api9 = cartConfirmRepository.api;
                // The result goes to CartConfirmResultHandler, which is also given the repository
                // and the emitter.
                Single request9 = ExtensionsKt.applySchedulers(api9 != null ? api9.checkoutOrders(authorizationKey2, RequestBodyExtensionKt.toRequestBody(checkoutOrderRequest)) : null);
                if (request9 != null) {
                    ConsumerSingleObserver consumerSingleObserver10 = new ConsumerSingleObserver(new ConsumerViewAction(new CartConfirmResultHandler(it, cartConfirmRepository, 9), 26), new ConsumerViewAction(new EmitterFailureHandler(it, 12), 7));
                    request9.subscribe(consumerSingleObserver10);
                    consumerSingleObserver = consumerSingleObserver10;
                } else {
                    consumerSingleObserver = null;
                }
                if (consumerSingleObserver == null || compositeDisposable9 == null) {
                    return;
                }
                compositeDisposable9.add(consumerSingleObserver);
                return;
            // Lists vouchers for a vendor. This is the only kind that uses the swapped slots set
            // by the four-argument CartConfirmRepository constructor.
            case 17:
                CartConfirmRepository cartConfirmRepository2 = (CartConfirmRepository) this.owner;
                String accessToken2 = (String) this.token;
                Integer vendorId5 = (Integer) this.disposables;
                // The CompositeDisposable is read from payload here, because that constructor
                // stored it there and put the vendor id in disposables.
                CompositeDisposable compositeDisposable10 = (CompositeDisposable) this.payload;
                FoodmanduApiInterface api10 = cartConfirmRepository2.api;
                // Only the access token, the vendor id and the status string "ACTIVE" are filled
                // in; the other four arguments are null.
                Single request10 = ExtensionsKt.applySchedulers(api10 != null ? api10.getVoucherVaultList(accessToken2, vendorId5, null, null, "ACTIVE", null, null) : null);
                if (request10 != null) {
                    ConsumerSingleObserver consumerSingleObserver11 = new ConsumerSingleObserver(new ConsumerViewAction(new CartConfirmResultHandler(it, cartConfirmRepository2, 6), 24), new ConsumerViewAction(new EmitterFailureHandler(it, 11), 25));
                    request10.subscribe(consumerSingleObserver11);
                    if (compositeDisposable10 != null) {
                        compositeDisposable10.add(consumerSingleObserver11);
                        return;
                    }
                    return;
                }
                return;
            // Changes the password with the ChangePasswordRequest that case 2 built and checked.
            case 18:
                BaseRepository changePasswordRepository = (ChangePasswordRepository) this.owner;
                String authorizationKey3 = (String) this.token;
                ChangePasswordRequest changePasswordRequest = (ChangePasswordRequest) this.payload;
                CompositeDisposable compositeDisposable11 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api11 = changePasswordRepository.api;
                // The request body holds the old, confirm and new passwords in the order case 2
                // built them.
                Single request11 = ExtensionsKt.applySchedulers(api11 != null ? api11.changePassword(authorizationKey3, RequestBodyExtensionKt.toRequestBody(changePasswordRequest)) : null);
                if (request11 != null) {
                    ConsumerSingleObserver consumerSingleObserver12 = new ConsumerSingleObserver(new ConsumerViewAction(new BaseRepositoryResultHandler(it, changePasswordRepository, 23), 27), new ConsumerViewAction(new EmitterFailureHandler(it, 13), 28));
                    request11.subscribe(consumerSingleObserver12);
                    if (compositeDisposable11 != null) {
                        compositeDisposable11.add(consumerSingleObserver12);
                        return;
                    }
                    return;
                }
                return;
            // Looks up an address for a location, with the key first and then a single
            // latitude-longitude string.
            case 19:
                DirectionMapRepository directionMapRepository = (DirectionMapRepository) this.owner;
                String key = (String) this.token;
                String latLng = (String) this.payload;
                CompositeDisposable compositeDisposable12 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface mapApi = directionMapRepository.api;
                // The latLng string is passed as one value, so its format must already suit the
                // API. This method does not split or check it.
                Single request12 = ExtensionsKt.applySchedulers(mapApi != null ? mapApi.getAddress(key, latLng) : null);
                if (request12 != null) {
                    ConsumerSingleObserver consumerSingleObserver13 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new DirectionMapResultHandler(it, directionMapRepository, 1), 1), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 15), 2));
                    request12.subscribe(consumerSingleObserver13);
                    if (compositeDisposable12 != null) {
                        compositeDisposable12.add(consumerSingleObserver13);
                        return;
                    }
                    return;
                }
                return;
            // Requests a password reset. The value read from token is passed as the first argument
            // of forgotPassword.
            case 20:
                BaseRepository forgotPasswordDialogRepository = (ForgotPasswordDialogRepository) this.owner;
                String version = (String) this.token;
                ForgotPasswordRequest receiverEmail = (ForgotPasswordRequest) this.payload;
                CompositeDisposable compositeDisposable13 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api12 = forgotPasswordDialogRepository.api;
                // The ForgotPasswordRequest becomes the request body. Its result goes to
                // BaseRepositoryResultHandler with this repository.
                Single request13 = ExtensionsKt.applySchedulers(api12 != null ? api12.forgotPassword(version, RequestBodyExtensionKt.toRequestBody(receiverEmail)) : null);
                if (request13 != null) {
                    ConsumerSingleObserver consumerSingleObserver14 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new BaseRepositoryResultHandler(it, forgotPasswordDialogRepository, 25), 5), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 17), 6));
                    request13.subscribe(consumerSingleObserver14);
                    if (compositeDisposable13 != null) {
                        compositeDisposable13.add(consumerSingleObserver14);
                        return;
                    }
                    return;
                }
                return;
            // Registers a push token with the server, using the authorization token and a
            // RegisterToken body.
            case 21:
                BaseRepository homePageLayoutRepository = (HomePageLayoutRepository) this.owner;
                String authorizationToken = (String) this.token;
                RegisterToken registerToken = (RegisterToken) this.payload;
                CompositeDisposable compositeDisposable14 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface registerPushTokenApi = homePageLayoutRepository.api;
                // If the repository's api is null, null goes to applySchedulers and the null check
                // below skips the subscribe.
                Single request14 = ExtensionsKt.applySchedulers(registerPushTokenApi != null ? registerPushTokenApi.registerPushToken(authorizationToken, RequestBodyExtensionKt.toRequestBody(registerToken)) : null);
                if (request14 != null) {
                    ConsumerSingleObserver consumerSingleObserver15 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new BaseRepositoryResultHandler(it, homePageLayoutRepository, 26), 9), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 20), 10));
                    request14.subscribe(consumerSingleObserver15);
                    consumerSingleObserver = consumerSingleObserver15;
                } else {
                    consumerSingleObserver = null;
                }
                if (consumerSingleObserver == null || compositeDisposable14 == null) {
                    return;
                }
                compositeDisposable14.add(consumerSingleObserver);
                return;
            // Sends the login request that case 4 in run sets up. Here the value in token is read
            // as the phone number and payload as the OTP.
            case 22:
                LoginRepository loginRepository = (LoginRepository) this.owner;
                String phoneNumber = (String) this.token;
                String otp = (String) this.payload;
                CompositeDisposable compositeDisposable15 = (CompositeDisposable) this.disposables;
                // This case uses the repository's loginApi, not the api field that every other
                // case uses.
                FoodmanduApiInterface api13 = loginRepository.loginApi;
                // The login call takes an empty first argument, the phone number, the OTP, and
                // fixed strings passed as they stand, ending with "password".
                Single request15 = ExtensionsKt.applySchedulers(api13 != null ? api13.login("", phoneNumber, otp, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password") : null);
                if (request15 != null) {
                    ConsumerSingleObserver consumerSingleObserver16 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new LoginResultHandler(it, loginRepository, 1), 13), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 22), 14));
                    request15.subscribe(consumerSingleObserver16);
                    if (compositeDisposable15 != null) {
                        compositeDisposable15.add(consumerSingleObserver16);
                        return;
                    }
                    return;
                }
                return;
            // Deletes a saved delivery address by id, with the authorization key.
            case 23:
                BaseRepository manageDeliveryAddressRepository = (ManageDeliveryAddressRepository) this.owner;
                String authorizationKey4 = (String) this.token;
                String addressId = (String) this.payload;
                CompositeDisposable compositeDisposable16 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api14 = manageDeliveryAddressRepository.api;
                Single<Response<String>> deleteRequest;
                // Returns early when the api is null or deleteAddress gives back null, so no
                // observer is made or added.
                if (api14 == null || (deleteRequest = api14.deleteAddress(authorizationKey4, addressId)) == null) {
                    return;
                }
                // This request skips applySchedulers, so it runs on whatever schedulers the API
                // Single brings. A failure is passed on to the emitter it.
                ConsumerSingleObserver consumerSingleObserver17 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new BaseRepositoryResultHandler(it, manageDeliveryAddressRepository, 27), 16), new ErrorConsumerAdapter(new EmitterFailureHandler(it, 29), 19));
                deleteRequest.subscribe(consumerSingleObserver17);
                if (compositeDisposable16 != null) {
                    compositeDisposable16.add(consumerSingleObserver17);
                    return;
                }
                return;
            // Posts feedback for an order. The SendOrderFeedbackRequest becomes the body, sent
            // with the order id.
            case 24:
                SendFeedbackRepository sendFeedbackRepository = (SendFeedbackRepository) this.owner;
                String orderId5 = (String) this.token;
                SendOrderFeedbackRequest feedback = (SendOrderFeedbackRequest) this.payload;
                CompositeDisposable compositeDisposable17 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api15 = sendFeedbackRepository.api;
                // No authorization key is passed on this feedback call; only the order id and the
                // body are sent.
                Single request16 = ExtensionsKt.applySchedulers(api15 != null ? api15.doOrderFeedbackTest(orderId5, RequestBodyExtensionKt.toRequestBody(feedback)) : null);
                if (request16 != null) {
                    ConsumerSingleObserver consumerSingleObserver18 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new FeedbackResultHandler(it, sendFeedbackRepository, 1), 28), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 29), 29));
                    request16.subscribe(consumerSingleObserver18);
                    if (compositeDisposable17 != null) {
                        compositeDisposable17.add(consumerSingleObserver18);
                        return;
                    }
                    return;
                }
                return;
            // Sends customer feedback with an authorization key and a CustomerFeedBack body. Its
            // result goes to FeedbackResultHandler in a different mode from case 24.
            case 25:
                SendFeedbackRepository sendFeedbackRepository2 = (SendFeedbackRepository) this.owner;
                String authorizationKey5 = (String) this.token;
                CustomerFeedBack feedbackRequest = (CustomerFeedBack) this.payload;
                CompositeDisposable compositeDisposable18 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api16 = sendFeedbackRepository2.api;
                Single request17 = ExtensionsKt.applySchedulers(api16 != null ? api16.doCustomerFeedback(authorizationKey5, RequestBodyExtensionKt.toRequestBody(feedbackRequest)) : null);
                if (request17 != null) {
                    ConsumerSingleObserver consumerSingleObserver19 = new ConsumerSingleObserver(new RepositoryConsumerAdapter(new FeedbackResultHandler(it, sendFeedbackRepository2, 0), 26), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 28), 27));
                    request17.subscribe(consumerSingleObserver19);
                    if (compositeDisposable18 != null) {
                        compositeDisposable18.add(consumerSingleObserver19);
                        return;
                    }
                    return;
                }
                return;
            // Fetches feedback data for an order id and a project id.
            case 26:
                SendFeedbackRepository sendFeedbackRepository3 = (SendFeedbackRepository) this.owner;
                String orderId6 = (String) this.token;
                String projectId = (String) this.payload;
                CompositeDisposable compositeDisposable19 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api17 = sendFeedbackRepository3.api;
                // Like case 23, this call is not passed through applySchedulers; the API Single is
                // subscribed directly.
                Single<Response<FeedbackResponseNew>> orderFeedbackTest = api17 != null ? api17.getOrderFeedbackTest(orderId6, projectId) : null;
                if (orderFeedbackTest != null) {
                    // Success goes through RepositoryConsumerRelay and failure through
                    // RepositoryConsumerAdapter. The two outcomes use different wrapper types.
                    ConsumerSingleObserver consumerSingleObserver20 = new ConsumerSingleObserver(new RepositoryConsumerRelay(new FeedbackResultHandler(it, sendFeedbackRepository3, 2), 0), new RepositoryConsumerAdapter(new EmitterFailureHandler(it, 27), 25));
                    orderFeedbackTest.subscribe(consumerSingleObserver20);
                    if (compositeDisposable19 != null) {
                        compositeDisposable19.add(consumerSingleObserver20);
                        return;
                    }
                    return;
                }
                return;
            // Marks a food item as favourite or not favourite. The FavouriteItem body carries that
            // choice.
            case 27:
                ShoppingCartRepository shoppingCartRepository = (ShoppingCartRepository) this.owner;
                String accessToken3 = (String) this.token;
                FavouriteItem favouriteItem = (FavouriteItem) this.payload;
                CompositeDisposable compositeDisposable20 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api18 = shoppingCartRepository.api;
                Single request18 = ExtensionsKt.applySchedulers(api18 != null ? api18.makeFoodFavouriteUnFavourite(accessToken3, RequestBodyExtensionKt.toRequestBody(favouriteItem)) : null);
                if (request18 != null) {
                    // Both outcomes go to ShoppingCartCallback. Only the success one is also given
                    // the repository; failure uses the two-argument form with the emitter.
                    ConsumerSingleObserver consumerSingleObserver21 = new ConsumerSingleObserver(new RepositoryConsumerRelay(new ShoppingCartCallback(it, shoppingCartRepository, 6), 9), new RepositoryConsumerRelay(new ShoppingCartCallback(it, 7), 10));
                    request18.subscribe(consumerSingleObserver21);
                    if (compositeDisposable20 != null) {
                        compositeDisposable20.add(consumerSingleObserver21);
                        return;
                    }
                    return;
                }
                return;
            // Deletes the carts for a vendor, passing the vendor id string with the access token.
            case 28:
                ShoppingCartRepository shoppingCartRepository2 = (ShoppingCartRepository) this.owner;
                String accessToken4 = (String) this.token;
                String vendorId6 = (String) this.payload;
                CompositeDisposable compositeDisposable21 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api19 = shoppingCartRepository2.api;
                Single request19 = ExtensionsKt.applySchedulers(api19 != null ? api19.deleteCarts(accessToken4, vendorId6) : null);
                if (request19 != null) {
                    // The success callback gets the repository before the emitter, the reverse of
                    // case 27's argument order.
                    ConsumerSingleObserver consumerSingleObserver22 = new ConsumerSingleObserver(new RepositoryConsumerRelay(new ShoppingCartCallback(shoppingCartRepository2, it, 4), 7), new RepositoryConsumerRelay(new ShoppingCartCallback(it, 5), 8));
                    request19.subscribe(consumerSingleObserver22);
                    if (compositeDisposable21 != null) {
                        compositeDisposable21.add(consumerSingleObserver22);
                        return;
                    }
                    return;
                }
                return;
            // Takes every kind not listed above and changes a cart item. It expects a
            // ShoppingCartRepository in owner and a FoodCart in payload, so any other kind fails
            // at the cast.
            default:
                ShoppingCartRepository shoppingCartRepository3 = (ShoppingCartRepository) this.owner;
                String accessToken5 = (String) this.token;
                FoodCart foodCart = (FoodCart) this.payload;
                CompositeDisposable compositeDisposable22 = (CompositeDisposable) this.disposables;
                FoodmanduApiInterface api20 = shoppingCartRepository3.api;
                // The FoodCart becomes the request body for changeCartItem. Success and failure
                // both go to ShoppingCartCallback with different mode numbers.
                Single request20 = ExtensionsKt.applySchedulers(api20 != null ? api20.changeCartItem(accessToken5, RequestBodyExtensionKt.toRequestBody(foodCart)) : null);
                if (request20 != null) {
                    ConsumerSingleObserver consumerSingleObserver23 = new ConsumerSingleObserver(new RepositoryConsumerRelay(new ShoppingCartCallback(shoppingCartRepository3, it, 11), 14), new RepositoryConsumerRelay(new ShoppingCartCallback(it, 0), 1));
                    request20.subscribe(consumerSingleObserver23);
                    if (compositeDisposable22 != null) {
                        compositeDisposable22.add(consumerSingleObserver23);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
