/*
 * Forwards one value to a target object under four callback interfaces: the RxJava 2 Consumer
 * (accept), the RxJava 1 Action1 (call), the RxJava 2 Function that returns a SingleSource
 * (apply), and the Mosby ViewAction (run). In each method caseId picks the type that target is
 * cast to, so a caseId paired with a target of another type throws ClassCastException on the first
 * call, not at construction. Instances also wrap one another: run builds adapters with cases 19,
 * 20 and 21 to feed a filter presenter's Single into its view.
 */
package app.orderhistory.adapters

import app.account.actions.AccountAction
import app.account.actions.AccountConsumer
import app.account.actions.AccountMapper
import app.apicall.ApiCallHandler
import app.orderhistory.filter.FilterHandler
import app.orderhistory.presenter.PresenterMapper
import app.orderhistory.sources.OrderHistorySourceMapper
import app.orderhistory.status.StatusAction
import app.orderhistory.status.StatusConsumer

import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterPresenter
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterView
import com.app.foodmandu.util.extensions.toSingle
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap

import rx.functions.Action1

// Adapts lambda groups to the RxJava and Mosby callback interfaces; caseId selects the target.
class RxCallbackAdapter(val target: Any, val caseId: Int) :
    Consumer<Any>, Action1<Any?>, Function<Any, SingleSource<Any>>,
    MvpBasePresenter.ViewAction<MvpView> {

    /**
     * Cases 1 to 3 share ResultConsumer, and 11, 14 and 17 share AccountConsumer; any unlisted
     * case, 28 for example, casts to StatusConsumer.
     */
    override fun accept(o: Any) {
        when (caseId) {
            0 -> (target as ApiCallHandler).invoke(o)
            1 -> (target as ResultConsumer).invoke(o)
            2 -> (target as ResultConsumer).invoke(o)
            3 -> (target as ResultConsumer).invoke(o)
            11 -> (target as AccountConsumer).invoke(o)
            13 -> (target as OrderHistorySourceMapper).invoke(o)
            14 -> (target as AccountConsumer).invoke(o)
            15 -> (target as ItemConsumer).invoke(o)
            17 -> (target as AccountConsumer).invoke(o)
            20 -> (target as FilterHandler).invoke(o)
            21 -> (target as FilterHandler).invoke(o)
            23 -> (target as StatusConsumer).invoke(o)
            24 -> (target as StatusConsumer).invoke(o)
            26 -> (target as StatusAction).invoke(o)
            27 -> (target as StatusConsumer).invoke(o)
            else -> (target as StatusConsumer).invoke(o)
        }
    }

    /**
     * Generic arguments are erased, so each cast below checks only that the result is a
     * SingleSource.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): SingleSource<Any> {
        // Case 22 and the default branch both cast to ApiCallHandler.
        return when (caseId) {
            12 -> (target as AccountMapper).invoke(o) as SingleSource<Any>
            16 -> (target as AccountMapper).invoke(o) as SingleSource<Any>
            19 -> (target as PresenterMapper).invoke(o) as SingleSource<Any>
            22 -> (target as ApiCallHandler).invoke(o) as SingleSource<Any>
            25 -> (target as OrderHistorySourceMapper).invoke(o) as SingleSource<Any>
            else -> (target as ApiCallHandler).invoke(o) as SingleSource<Any>
        }
    }

    /**
     * Every branch casts to AccountAction, so here caseId does not change behaviour; o may be
     * null.
     */
    override fun call(o: Any?) {
        when (caseId) {
            4 -> (target as AccountAction).invoke(o)
            5 -> (target as AccountAction).invoke(o)
            6 -> (target as AccountAction).invoke(o)
            7 -> (target as AccountAction).invoke(o)
            8 -> (target as AccountAction).invoke(o)
            9 -> (target as AccountAction).invoke(o)
            else -> (target as AccountAction).invoke(o)
        }
    }

    override fun run(view: MvpView) {
        // A view that is not an OrderHistoryFilterView throws here before anything is subscribed.
        val presenter = target as OrderHistoryFilterPresenter
        val filterView = view as OrderHistoryFilterView
        val create = presenter.createSingle()
        val mapper = PresenterMapper(presenter, 26)
        // Case 19 makes apply cast to PresenterMapper, so each value from createSingle is mapped
        // by PresenterMapper(presenter, 26) into the SingleSource that the flat map subscribes to.
        val flatMapper = RxCallbackAdapter(mapper, 19)
        val single = SingleFlatMap(create, flatMapper).toSingle()
        // When toSingle gives null, nothing is subscribed and neither handler runs.
        if (single != null) {
            // Success goes through accept case 20 to FilterHandler 0 and errors through case 21 to
            // FilterHandler 1; both share the same view.
            val successHandler = FilterHandler(filterView, 0)
            val onSuccess = RxCallbackAdapter(successHandler, 20)
            val errorHandler = FilterHandler(filterView, 1)
            val onError = RxCallbackAdapter(errorHandler, 21)
            val observer = ConsumerSingleObserver<Any>(onSuccess, onError)
            single.subscribe(observer)
            // The observer is added after subscribing; with a null compositeDisposable it is not
            // tracked, so disposing the presenter's set does not cancel it.
            val disposables = presenter.compositeDisposable
            if (disposables != null) {
                disposables.add(observer)
            }
        }
    }
}
