package cn.solrirel.jmgc.data;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.model.Category;

import com.f2prateek.rx.preferences.Preference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The resource categories with their parameters.
 */
public class CategoryProvider {

    /**
     * Fetches the categories and caches them in AccountManager. When the server fails, the cached
     * ones are given, or null if there are none; it never signals an error. Delivers on the main
     * thread.
     */
    public static Observable<Category.Categories> loadCategories() {
        Preference<Category.Categories> cache = AccountManager.getInstance().getCategoriesPref();
        return JmgcApplication.getServerAPI().categories()
                .subscribeOn(Schedulers.io())
                .map(res -> {
                    if (res.isSuccess() && res.getResult() != null) {
                        cache.set(res.getResult());
                    }
                    return cache.get();
                })
                .onErrorReturn(throwable -> cache.get())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
