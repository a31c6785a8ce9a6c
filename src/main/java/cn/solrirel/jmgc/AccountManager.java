/*
 * Keeps the signed-in member, the category list, the city list, the selected city and the
 * last-used contact name and phone in one private SharedPreferences file, exposed as
 * RxSharedPreferences Preference objects. The four objects are stored as JSON through
 * JsonPreferenceAdapter, and the two contact entries are plain strings. One instance is built by
 * init and read through getInstance. The convenience getters derive ids and flags from the stored
 * member and city, falling back to 0 or false when nothing is stored.
 */
package cn.solrirel.jmgc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.solrirel.jmgc.model.Category;
import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.response.CityRes;
import cn.solrirel.jmgc.util.JsonPreferenceAdapter;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class AccountManager {

    private static final String ACCOUNT_PRE_NAME = "accountsPref";
    private static final String KEY_MEMBER = "member-info";
    private static final String KEY_CATEGORIES = "category-info";
    private static final String KEY_CITIES = "cities-info";
    private static final String KEY_CURRENT_CITY = "current_city-info";
    private static final String KEY_LATEST_CONTACT_PEO = "latest_contact_peo";
    private static final String KEY_LATEST_CONTACT_PHO = "latest_contact_pho";

    /**
     * Stays null until init runs, so getInstance must not be used before the application calls
     * init.
     */
    private static AccountManager instance;
    private Preference<Member> memberPref;
    private Preference<Category.Categories> categoriesPref;
    private Preference<CityRes> allCitiesPref;
    private Preference<City> currentCityPref;
    private Preference<String> contactPeoPre;
    private Preference<String> contactPhoPre;

    /**
     * All six Preferences share the file named by ACCOUNT_PRE_NAME, one key each, and are created
     * once here.
     */
    private AccountManager(Context context) {
        SharedPreferences accountsPref = context.getSharedPreferences(ACCOUNT_PRE_NAME, Context.MODE_PRIVATE);
        RxSharedPreferences rxPref = RxSharedPreferences.create(accountsPref);
        memberPref = rxPref.getObject(KEY_MEMBER, new JsonPreferenceAdapter<Member>(Member.class));
        categoriesPref = rxPref.getObject(KEY_CATEGORIES, new JsonPreferenceAdapter<Category.Categories>(Category.Categories.class));
        allCitiesPref = rxPref.getObject(KEY_CITIES, new JsonPreferenceAdapter<CityRes>(CityRes.class));
        currentCityPref = rxPref.getObject(KEY_CURRENT_CITY, new JsonPreferenceAdapter<City>(City.class));
        contactPeoPre = rxPref.getString(KEY_LATEST_CONTACT_PEO);
        contactPhoPre = rxPref.getString(KEY_LATEST_CONTACT_PHO);
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Synchronized, so calls run one at a time. Each call replaces the instance with a fresh one
     * over the same preference file.
     */
    public static synchronized void init(Application application) {
        instance = new AccountManager(application);
    }

    public Preference<CityRes> getAllCitiesPref() {
        return allCitiesPref;
    }

    public Preference<Category.Categories> getCategoriesPref() {
        return categoriesPref;
    }

    public Preference<String> getContactPeoPre() {
        return contactPeoPre;
    }

    public Preference<String> getContactPhoPre() {
        return contactPhoPre;
    }

    /**
     * Returns 0 when no city has been stored, so 0 doubles as "no city selected".
     */
    public long getCurrentCityId() {
        City city = getCurrentCityPref().get();
        long cityId = 0;
        if (city != null) {
            cityId = city.getId();
        }
        return cityId;
    }

    public Preference<City> getCurrentCityPref() {
        return currentCityPref;
    }

    public Member getCurrentMember() {
        return memberPref.get();
    }

    public long getCurrentMemberId() {
        Member member = getCurrentMember();
        long id = 0;
        if (member != null) {
            id = member.getId();
        }
        return id;
    }

    public Preference<Member> getMemberPref() {
        return memberPref;
    }

    /**
     * False whenever no member is stored, otherwise the stored member's own flag.
     */
    public boolean isProduces() {
        Member member = getCurrentMember();
        boolean isProduces = false;
        if (member != null) {
            isProduces = member.isProduces();
        }
        return isProduces;
    }

    /**
     * Login state is only whether a member object is stored, so deleting the member preference
     * makes this false.
     */
    public boolean isUserLogin() {
        return getCurrentMember() != null;
    }

}
