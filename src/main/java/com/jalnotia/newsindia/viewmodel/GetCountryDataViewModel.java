/*
 * Fetches country data and news from the API through RxJava and passes each result to the UI as
 * LiveData. Both request methods take the same path. They build the call on the ApiClient
 * interface for Utility.BASE_URL, run it on the io scheduler, deliver on the main thread, and
 * write the value, or null on error, into a new MutableLiveData. Each subscription goes into one
 * CompositeDisposable, which onCleared disposes so that requests still in flight stop delivering.
 */
package com.jalnotia.newsindia.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalnotia.newsindia.network.ApiClient;
import com.jalnotia.newsindia.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class GetCountryDataViewModel extends AndroidViewModel {
    /**
     * Shared by both request methods, and it gains one Disposable per call until the ViewModel is
     * cleared.
     */
    private CompositeDisposable compositeDisposal = new CompositeDisposable();

    public GetCountryDataViewModel(Application application) {
        super(application);
    }

    /**
     * Each call builds a new LiveData, so observers of an earlier call never see this result; the
     * request starts at once, before anything observes it. A failed request sets null.
     */
    public MutableLiveData<GetCountryDataModel> getCountryResponseData(String countryIds, String language, String category) {
        final MutableLiveData<GetCountryDataModel> countryDataModelMutableLiveData = new MutableLiveData<>();
        Observable<GetCountryDataModel> countryDataModelObservable = ApiClient.getApiInterface(Utility.BASE_URL).getCountryData(countryIds, language, category);
        // subscribeOn keeps the network call off the main thread. observeOn is required because
        // setValue in the observer must run on the main thread.
        Disposable disposable = countryDataModelObservable.subscribeOn(Schedulers.io())
                                                          .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<GetCountryDataModel>() {
                    @Override
                    public void onNext(GetCountryDataModel getCountryDataModel) {
                      countryDataModelMutableLiveData.setValue(getCountryDataModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Observers must check for null before they read the country list.
                        countryDataModelMutableLiveData.setValue(null);
                    }

                    // There is nothing left to do here, because onNext has already set the value.
                    @Override
                    public void onComplete() {

                    }
                });
        // Kept so that onCleared can cancel this request if the ViewModel ends before the response
        // arrives.
        compositeDisposal.add(disposable);
        return countryDataModelMutableLiveData;
    }

    /**
     * Follows the same flow as getCountryResponseData: each call makes a new LiveData, the request
     * starts at once, and a failure sets null. The seven arguments go unchanged, in the same
     * order, to getNewsData.
     */
    public MutableLiveData<GetNewsDataModel> getNewsResponseData(String key, String publisherId, String userId,String category,String country,String language,int count) {
        final MutableLiveData<GetNewsDataModel> newsDataModelMutableLiveData = new MutableLiveData<>();
        Observable<GetNewsDataModel> newsDataModelObservable = ApiClient.getApiInterface(Utility.BASE_URL).getNewsData(key, publisherId, userId,category,country,language,count);
        Disposable disposable = newsDataModelObservable.subscribeOn(Schedulers.io())
                                                       .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<GetNewsDataModel>() {
                    @Override
                    public void onNext(GetNewsDataModel getNewsDataModel) {
                        newsDataModelMutableLiveData.setValue(getNewsDataModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, so observers learn only that the request
                        // failed.
                        newsDataModelMutableLiveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposal.add(disposable);

        return newsDataModelMutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Uses dispose rather than clear, so the container stays disposed and any Disposable added
        // after this point is disposed at once.
        compositeDisposal.dispose();
    }
}
